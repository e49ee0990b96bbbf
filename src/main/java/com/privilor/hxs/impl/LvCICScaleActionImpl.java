/*
 * Connects the host interface to a bound BLE body-fat scale service. init registers a broadcast
 * receiver and binds to the service, and connect starts the service with a device address and
 * binds again. Once bound, the service gets this object as its data listener and the stored user
 * profile. Broadcasts and service callbacks update connectState and are passed to a single host
 * callback, always with device type 3. Repeated stable weights are filtered out. Scan and connect
 * each start a 60-second watchdog thread that reports a timeout unless the state has progressed.
 * init must run first because every other path uses its context.
 */
package com.privilor.hxs.impl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.privilor.cic.bleprofile.CICBleProfileService;
import com.privilor.cic.entity.SportData;
import com.privilor.cic.wby.CICWBYService;
import com.privilor.hxs.intf.WeightScaleActionInterface;
import com.privilor.hxs.intf.WeightScaleHostInterface;
import com.privilor.hxs.util.BluetoothUtil;
import com.privilor.hxs.util.DateUtil;
import com.privilor.hxs.util.Logger;
import com.privilor.libbodyfat.entity.BodyFatData;
import com.privilor.libbodyfat.entity.UserInfos;
import com.privilor.libbodyfat.entity.WBYBleManager;
import com.privilor.libbodyfat.impl.OnBodyFatDataListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class LvCICScaleActionImpl implements WeightScaleActionInterface,OnBodyFatDataListener{

    /**
     * Holds only one host listener. addCallback replaces any previous one, and removeCallback
     * clears it whatever argument is passed.
     */
    protected WeightScaleHostInterface callback;
    private Context context;
    private CICWBYService wbyService;
    /**
     * Set when the service connects, and used by disConnect and destroy to drop the link.
     */
    private CICWBYService.WBYBinder wbyBinder=null;

    /**
     * Copied from the service in attachService rather than from the argument to connect, then
     * reported in connect, disconnect and data callbacks.
     */
    protected String connectingAddr;
    private String connectingName;

    /** 1 = connecting, 2 = connected, 3 = disconnected */
    public int connectState = 3;
    /**体重秤广播接受器*/
    private ScaleWeightReceiver weightReceiver;

    /**蓝牙扫描时间*/
    private long scanStartTime;
    /**
     * Watchdogs that sleep 60 s. Interrupting them makes sleep throw, the exception is swallowed,
     * and no timeout is reported.
     */
    private Thread scanThread;
    private Thread connectThread;

    public BluetoothAdapter bluetoothAdapter;
    public BluetoothManager bluetoothManager;

    /**
     * Runs only when BLE is supported and no receiver is registered yet, so calling init again
     * does nothing. bindService with flag 0 does not create the service, so the binding completes
     * only once connect has started it.
     */
    @Override
    public void init(Context context) {
        this.context=context;
        if (BluetoothUtil.isBleSupported(this.context)) {
            Logger.logDebug("init:"+weightReceiver);
            if (weightReceiver == null) {
                weightReceiver = new ScaleWeightReceiver(this);
                this.context.registerReceiver(weightReceiver, buildIntentFilter());

                Intent intent = new Intent(context,CICWBYService.class);
                this.context.bindService(intent,serviceConnection,0);
            }
        }
    }

    @Override
    public void addCallback(WeightScaleHostInterface wshi) {
        callback=wshi;
    }

    @Override
    public void removeCallback(WeightScaleHostInterface wshi)
    {
        callback=null;
    }

    @Override
    public boolean containsCallback(WeightScaleHostInterface wshi) {
        return callback==wshi;
    }

    @Override
    public void destroy() {
        try {
            stopLeScan();
            if (connectThread != null && connectThread.isAlive()) {
                connectThread.interrupt();
            }
            if (wbyBinder != null) {
                wbyBinder.disconnect();
            }
            context.unregisterReceiver(weightReceiver);
            weightReceiver = null;
            wbyService = null;
            context.unbindService(serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object getController() {
        return wbyService;
    }

    @Override
    public void resume() {

    }

    /**
     * Pushes the stored profile into the service. This may be null if updateUserInfo has not run
     * yet.
     */
    private void attachService(CICBleProfileService.LocalBinder service) {
        wbyService = ((CICWBYService.WBYBinder)service).getService();
        wbyService.setListener(this);
        wbyService.setUserInfo(userInfos);
        connectingAddr=wbyService.getDeviceAddress2();
        connectingName=wbyService.getDeviceName2();
    }

    /**
     * Interrupting the connect watchdog here stops it from reporting a timeout after a successful
     * connection.
     */
    private void notifyConnected(String connectingAddr){
        connectState = 2;
        if(callback!=null)
            callback.onConnected(3, connectingAddr);
        if(connectThread!=null&&connectThread.isAlive())
            connectThread.interrupt();
    }


    /**
     * The same connection object is used by both the init and connect bindService calls, so either
     * binding ends up in attachService.
     */
    private ServiceConnection serviceConnection=new ServiceConnection(){

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // If the binder is of another type, the method returns quietly and the service
                // stays unattached.
                wbyBinder = (CICWBYService.WBYBinder) service;
            } catch (Throwable localThrowable) {
                return;
            }

            attachService(wbyBinder);
            // Reports a link that already exists at bind time straight away, instead of waiting
            // for a connection broadcast.
            if (wbyService.isConnected2()) {
                notifyConnected(connectingAddr);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // After this, getController returns null until the service binds again.
            wbyService=null;
            if(callback!=null)
                callback.onServerDisconnected(3);
        }
    };

    @Override
    public void getResult(String s) {
        // Only the "low_power" result is handled, and it is reported as device status 1. Every
        // other string is ignored.
        if(TextUtils.equals(s,"low_power")){
            if(callback!=null)
                callback.onDeviceStatChange(3, 1);
        }
    }

    @Override
    public void getAicareWei(WBYBleManager s){
    }

    /**CIN  的com口数据*/
    @Override
    public void onCINCOMevent(SportData data)
    {
        if(callback!=null) callback.onCINCOMevent(3, data);
    }

    @Override
    public boolean setupUserInfo(String uid, float height, boolean isMan, long birthday){
        return updateUserInfo(uid, height, isMan, birthday);
    }

    /**
     * Four actions specific to the scale service, plus the adapter's discovery-finished and
     * state-changed actions.
     */
    private static IntentFilter buildIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.icare.itmp.BROADCAST_CONNECTION_STATE_cic");
        intentFilter.addAction("com.icare.itmp.BROADCAST_SERVICES_DISCOVERED_cic");
        intentFilter.addAction("com.icare.itmp.BROADCAST_BOND_STATE_cic");
        intentFilter.addAction("com.icare.itmp.BROADCAST_ERROR_cic");

        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return intentFilter;
    }

    /**
     * Static, so it holds the scale object only through the explicit reference passed to its
     * constructor.
     */
    private static class ScaleWeightReceiver extends BroadcastReceiver{
        private LvCICScaleActionImpl scaleAction;
        public ScaleWeightReceiver(LvCICScaleActionImpl scaleAction){
            this.scaleAction=scaleAction;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)){
                //本地蓝牙状态改变
                int status=intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                // Only the adapter turning off counts as a disconnect. Other adapter states leave
                // connectState unchanged.
                if(status==BluetoothAdapter.STATE_OFF){
                    //关闭蓝牙
                    scaleAction.connectState=3;
                    if(scaleAction.callback!=null) scaleAction.callback.onDisconnected(3, scaleAction.connectingAddr);
                }
            }else if ("com.icare.itmp.BROADCAST_CONNECTION_STATE_cic".equals(action)) {
                final int state = intent.getIntExtra("com.icare.itmp.EXTRA_CONNECTION_STATE_cic", 0);
                Logger.logDebug("state:"+state);
                // Example: state 2 or 3 sets connectState to 1 without notifying. Unknown values,
                // and a missing extra (default 0), fall to the disconnected branch or are ignored.
                switch (state) {
                    case 1: {
                        // connected
                        if(scaleAction!=null)
                            scaleAction.notifyConnected(scaleAction.connectingAddr);
                        break;
                    }
                    case 2:
                    case 3:
                        scaleAction.connectState=1;
                        break;
                    case -1:
                    case 0: {
                        scaleAction.connectState=3;
                        if(scaleAction.callback!=null) scaleAction.callback.onDisconnected(3, scaleAction.connectingAddr);
                        break;
                    }
                    default:
                        break;
                }
            } else if ("com.icare.itmp.BROADCAST_SERVICES_DISCOVERED_cic".equals(action)) {
                final boolean primaryService = intent.getBooleanExtra("com.icare.itmp.EXTRA_SERVICE_PRIMARY_cic", false);
                final boolean secondaryService = intent.getBooleanExtra("com.icare.itmp.EXTRA_SERVICE_SECONDARY_cic", false);
                if(scaleAction.callback!=null) {
                    // The device counts as supported only when the primary service was found. The
                    // secondary flag is just passed on.
                    if(primaryService)
                        scaleAction.callback.onServicesDiscovered(3,secondaryService);
                    else
                        scaleAction.callback.onDeviceNotSupported(3);
                }
            } else if ("com.icare.itmp.BROADCAST_BOND_STATE_cic".equals(action)) {
                intent.getIntExtra("com.icare.itmp.EXTRA_BOND_STATE_cic", BluetoothDevice.BOND_NONE);
            }else if ("com.icare.itmp.BROADCAST_ERROR_cic".equals(action)) {
                // this is called when an error has occurred
                final String message = intent.getStringExtra("com.icare.itmp.EXTRA_ERROR_MESSAGE_cic");
                final int errorCode = intent.getIntExtra("com.icare.itmp.EXTRA_ERROR_CODE_cic", 0);
                // The state is marked disconnected in every case, but the scan throttle time is
                // reset only when a host callback is registered.
                scaleAction.connectState=3;
                if(scaleAction.callback!=null){
                    scaleAction.scanStartTime=0;
                    scaleAction.callback.onBletoothError(3, errorCode, message);
                }
            } else if(BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)){
                // Reported with 0 on every discovery-finished broadcast, whether or not this
                // object started the scan.
                if(scaleAction.callback!=null)
                    scaleAction.callback.onScanComplete(3, 0);
            }
        }
    }

    private UserInfos userInfos;
    /**上次返回的体重信息**/
    private double lastWeight;
    /**
     * Example: type-1 readings of 60.0, 60.0 and 60.2 forward only the first and third. A reading
     * of another type is always forwarded and resets lastWeight, so the next type-1 reading is
     * forwarded unless its weight is exactly 0.
     */
    @Override
    public void getBodyFatData(byte status,int i, final BodyFatData data){
        if(i==1){
            if(lastWeight!=data.getWeight()&&callback!=null)
                callback.onReceivedData(3, i, connectingAddr, data);
            lastWeight=data.getWeight();
        }else{
            if(callback!=null)
                callback.onReceivedData(3, i, connectingAddr, data);
            lastWeight=0;
        }
    }

    @Override
    public void getADC(double adc){
    }

    @Override
    public void setUserInfos(UserInfos per){
        // A bound service is always given the profile; it is sent to the scale only while connected,
        // otherwise it is applied on the next attachService.
        if(this.wbyService!=null){
            this.wbyService.setUserInfo(per);
            if(this.wbyService.isConnected2())
                this.wbyService.sendUserInfo(per);
        }
    }

    @Override
    public boolean updateUserInfo(String uid, float height, boolean man, long birthday)
    {
        userInfos = new UserInfos();
        // Only the hash of uid is stored, so getUserId returns that number as text, not the
        // original uid. A null uid throws here.
        userInfos.setId(uid.hashCode());

        int sex;
        if(!man)
            sex=2;
        else
            sex=1;
        // Age is the year difference, less one if the birthday has not yet come this year.
        Calendar cal = Calendar.getInstance();
        // The Calendar is used only to format the birthday as a yyyy-MM-dd date in the default
        // time zone.
        cal.setTimeInMillis(birthday);
        int age=DateUtil.yearsSince(birthday);

        userInfos.setSex(sex);
        userInfos.setAge(age);
        userInfos.setHeight(height);
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        userInfos.setBirthday(sdf.format(cal.getTime()));

        // Always returns true, even when no service is bound and the profile is only stored.
        setUserInfos(userInfos);
        return true;
    }

    @Override
    public String getUserId()
    {
        if(userInfos!=null)
            return userInfos.getId()+"";
        else
            return "";
    }

    @Override
    public float getUserHeight()
    {
        if(userInfos!=null)
            return userInfos.getHeight();
        else
            return 0;
    }

    @Override
    public boolean getUserSexIsMale()
    {
        // Any sex value other than 2 counts as male.
        if(userInfos!=null)
            return userInfos.getSex()!=2;
        else
            return false;
    }

    @Override
    public long getUserBirthday()
    {
        try
        {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // Parses the stored date back to local midnight, so the time of day passed to
            // updateUserInfo is lost. With no profile, the null access is caught and 0 is
            // returned.
            return sdf.parse(userInfos.getBirthday()).getTime();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getUserAge()
    {
        if(userInfos!=null)
            return (int)userInfos.getAge();
        return 0;
    }

    @Override
    public String getConnectingAddr() {
        return connectingAddr;
    }

    @Override
    public String getConnectingName() {
        return connectingName;
    }

    /**开始扫描设备，返回false表示未启动扫描*/
    @Override
    public boolean startScan() {
        // Refuses a scan only when a recorded start time is later than the current clock. The
        // value stored is one millisecond before now.
        if(scanStartTime>0&&System.currentTimeMillis()<scanStartTime){
            Logger.logWarn("扫描过快，不启动扫描!");
            return false;
        }else
            scanStartTime=System.currentTimeMillis()-1*1;

        // Only one scan watchdog runs at a time. It reports a scan timeout unless the state became
        // connecting or connected within 60 s.
        if(scanThread!=null&&scanThread.isAlive()){
            Logger.logWarn("不需要开启等待线程");
        }else{
            scanThread=new Thread(){
                public void run(){
                    try{
                        Thread.sleep(60*1000);
                        if(connectState!=1&&connectState!=2&&callback!=null)
                            callback.onDeviceTimeOut(3, true, false);
                    }catch (Exception e) {

                    }
                }
            };
            scanThread.start();
        }

        try {
            // The manager and adapter are fetched lazily. If they are missing, the exception is
            // printed and false is returned.
            if(bluetoothManager==null){
                bluetoothManager =(BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE);
            }

            if(bluetoothAdapter==null){
                bluetoothAdapter=bluetoothManager.getAdapter();
            }
            // The boolean result of startLeScan is not checked, so true is returned once the call
            // itself does not throw.
            bluetoothAdapter.startLeScan(leScanCallback);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void stopLeScan(){
        try {
            // Also resets the throttle. If startScan never ran, the adapter is null and the
            // exception is caught after these two steps.
            if(scanThread!=null&&scanThread.isAlive()){
                scanThread.interrupt();
            }
            scanStartTime=0;
            bluetoothAdapter.cancelDiscovery();
            bluetoothAdapter.stopLeScan(leScanCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**连接通过扫描获得的设备或者地址
     * @return 这个函数终于返回意味着已经可以执行了,并不意味着连接成功.
     * */
    @Override
    public boolean connect(Object dev)
    {
        // Cancels the scan watchdog so it cannot report a scan timeout during connection. The LE
        // scan itself is not stopped here.
        if(scanThread!=null&&scanThread.isAlive()){
            scanThread.interrupt();
        }
        if(connectThread==null||!connectThread.isAlive()){
            connectThread=new Thread(){
                public void run(){
                    try{
                        Thread.sleep(60*1000);
                        // Reports a connect timeout unless notifyConnected has set the state to 2
                        // within 60 s.
                        if(connectState!=2&&callback!=null)
                            callback.onDeviceTimeOut(3, false, true);
                    }catch (Exception e){}
                }
            };
            connectThread.start();
        }

        if(callback!=null)
            callback.onConnectStart(3, dev);

        Intent intent = new Intent(context, CICWBYService.class);
        String device_address="";
        // Accepts an address string or a BluetoothDevice. Any other type sends an empty address.
        if (dev instanceof String) {
            device_address=String.valueOf(dev);
        }else if (dev instanceof BluetoothDevice) {
            device_address=((BluetoothDevice) dev).getAddress();
        }
        intent.putExtra("com.icare.itmp.EXTRA_DEVICE_ADDRESS_cic", device_address);
        // The service is started first so the flag-0 bind below has a running service to attach
        // to.
        context.startService(intent);
        context.bindService(intent, serviceConnection, 0);
        return true;
    }

    @Override
    public boolean disConnect(Object dev)
    {
        // Returns false if the service was never bound. The argument is ignored, and the state
        // change arrives later through the connection broadcast.
        if(wbyBinder==null)
            return false;
        wbyBinder.disconnect();
        scanStartTime=0;
        return true;
    }

    @Override
    public int getConnectStat(){
        return connectState;
    }

    /**体重秤BLE广播扫描回调*/
    BluetoothAdapter.LeScanCallback leScanCallback=new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] b) {
            // Forwards every advertisement without filtering, so the same device can be reported
            // many times.
            if(callback!=null)
                callback.onScanDevice(3, device);
        }
    };

}
