/*
 * Public entry point of the SDK, kept as one shared instance. Construction runs init, which looks
 * up the BLEManager, UpgradeManager and LogManager singletons and reads the system Bluetooth
 * adapter. Every public method forwards its arguments unchanged to BLEManager, except
 * startUpgrade, which goes to UpgradeManager. Command results and failures come back through the
 * callback objects passed in, not through the boolean return values alone.
 */
package com.jalmerel.icomwellblesdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.net.Uri;

import com.jalmerel.icomwellblesdk.listener.CommandListener;
import com.jalmerel.icomwellblesdk.listener.OnDeviceConnectionStateChangeListener;
import com.jalmerel.icomwellblesdk.listener.OnDeviceFoundCallback;
import com.jalmerel.icomwellblesdk.upgrade.IUpgradeModel;
import com.jalmerel.icomwellblesdk.upgrade.UpgradeManager;
import com.jalmerel.icomwellblesdk.utils.LogManager;

import java.util.Date;

/**
 * 主要看这个类的方法
 */
public class BLEApi {
    //升级的功能
    private UpgradeManager upgradeManager;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile BLEApi instance;
    //单例模式
    private static BLEManager bleManager;
    //日志的管理
    private LogManager logger;
    //蓝牙的控制器
    private BluetoothAdapter bluetoothAdapter;

    private BLEApi(Context context){
        this.init(context);
    }

    /**
     * 获取单例
     * @param context
     * @return
     */
    public static BLEApi getInstance(Context context){

        // The first null check skips locking once the instance exists; the second, inside the
        // lock, stops two racing threads from each building one.
        if (instance==null){
            synchronized(BLEApi.class){
                if (instance==null){
                    // The application context is passed on, so an Activity handed in by the caller
                    // is not retained for the life of the singleton.
                    instance=new BLEApi(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 初始化BLEApi  bluetoothAdaoter 蓝牙的控制器 upgradeManager 升级的控制 logger 日志的控制
     * @param context
     */
    private void init(Context context){
        // bleManager is static and BLEManager.getInstance returns its own singleton, so every path
        // here ends up sharing one manager.
        if (bleManager==null) {
            bleManager=BLEManager.getInstance(context);
        }
        // getSystemService can return null where the Bluetooth service is unavailable, hence the
        // null check before reading the adapter.
        BluetoothManager bluetoothService =(BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothService!=null){
            bluetoothAdapter =bluetoothService.getAdapter();
            if (bluetoothAdapter !=null){}

        }
        if (upgradeManager==null){
            upgradeManager=UpgradeManager.getInstance(context);
        }
        if (logger ==null){
            logger =LogManager.getInstance();
        }
    }

    /**
     * 断开连接
     * @param callback
     */
    public  void disconnectDevice(CommandListener.onDisconnectDeviceCallback callback){
        bleManager.disconnectDevice(callback);
    }

    /**
     * 蓝牙是否已打开
     * @return
     */
    public boolean isBluetoothEnabled(){
        return bleManager.isBluetoothEnabled();
    }


    /**
     * 设置显示灯
     * @param shakeSw
     * @param fastSw
     * @param runSw
     * @param impactSw
     * @param slowSw
     * @param callback
     * @return
     */
    public boolean setLightSwitch(int shakeSw,int fastSw,int runSw,int impactSw,int slowSw,CommandListener.onSetLightSwitchCallback callback){
        return bleManager.setLightSwitch(shakeSw, fastSw, runSw, impactSw,slowSw,callback);
    }

    public  boolean calibrate(CommandListener.onCalibrationCallback callback){
        return  bleManager.calibrate(callback);
    }

    public boolean getBattery(CommandListener.onGetBatteryCallback callback){
        return bleManager.getBattery(callback);
    }

    public boolean getVersion(CommandListener.onGetVersionCallback callback){
        return bleManager.getVersion(callback);
    }

    public boolean startRealTimeSports(CommandListener.onRealTimeSportsStartCallback callback){
        return bleManager.startRealTimeSports(callback);
    }

    public boolean stopRealTimeSports(CommandListener.onRealTimeSportsStopCallback callback){
        return bleManager.stopRealTimeSports(callback);
    }

    public boolean showLight(CommandListener.onShowLightCallback callback){
        return  bleManager.showLight(callback);
    }

    public boolean stopSearchDevice(CommandListener.onStopSearchDeviceCallback callback){
        return bleManager.stopSearchDevice(callback);
    }

    public boolean startSearchDevice(OnDeviceFoundCallback callback){
        return bleManager.startSearchDevice(callback);
    }

    /**
     * Firmware upgrade bypasses BLEManager entirely and is handled by UpgradeManager with the
     * target MAC address and the firmware file Uri.
     */
    public boolean startUpgrade(String mac,Uri Uri,IUpgradeModel model){
        return upgradeManager.startUpgrade(mac,Uri,model);
    }

    public boolean connectDevice(String mac,OnDeviceConnectionStateChangeListener listener){
        return  bleManager.connectDevice(mac,listener);
    }

    public boolean setTime(Date date,CommandListener.onSetTimeCallback callback){
        return bleManager.setTime(date,callback);
    }

    public boolean getSportsData(Date start,Date end,CommandListener.onGetSportsDataCallback callback){
        return bleManager.getSportsData(start,end,callback);
    }

    /**
     * Reads the connection state straight from the bound BLEService through BLEManager.
     */
    public int getState(){
        return bleManager.getState();
    }

    /**
     * Answers with the service's isApplicationMode, not the isConnected check that BLEManager's
     * command methods use as their guard.
     */
    public boolean isConnected(){
        return bleManager.isConnected();
    }

}
