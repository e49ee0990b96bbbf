/*
 * Drives a Bluetooth LE body-fat scale for one host listener: it scans with the platform adapter,
 * starts and binds a WBYService to connect by address, and relays scale events to the listener.
 * Events arrive along three paths: the LE scan callback, the service's listener methods (body-fat
 * data, results, sport events), and a broadcast receiver that maps service and adapter broadcasts
 * onto connectStat and callback calls. A scan or a connect starts a watchdog thread that waits 60
 * seconds and reports a timeout unless the connection moved on; connecting or stopping interrupts
 * it. init must run first, since it stores the Context and registers the receiver, and destroy
 * undoes it. The user profile is kept in userInfos and is sent to the service when the service is
 * connected or when it binds.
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

import com.privilor.cic.entity.SportData;
import com.privilor.hxs.intf.WeightScaleActionInterface;
import com.privilor.hxs.intf.WeightScaleHostInterface;
import com.privilor.hxs.util.BluetoothUtil;
import com.privilor.hxs.util.DateUtil;
import com.privilor.hxs.util.Logger;
import com.privilor.libbodyfat.bleprofile.BleProfileService;
import com.privilor.libbodyfat.entity.BodyFatData;
import com.privilor.libbodyfat.entity.UserInfos;
import com.privilor.libbodyfat.entity.WBYBleManager;
import com.privilor.libbodyfat.impl.OnBodyFatDataListener;
import com.privilor.libbodyfat.wby.WBYService;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 体脂秤
 *
 */
public class LvWeightScaleActionImpl implements WeightScaleActionInterface,OnBodyFatDataListener {

    /**
     * Fetched from the Context on the first startScan and kept; the adapter below is cached the
     * same way.
     */
    public BluetoothManager bluetoothManager;

    public BluetoothAdapter bluetoothAdapter;

    /**
     * Values in use: 1 while the service reports state 2 or 3, 2 once connected, and 3 initially
     * and after a disconnect, an error or the adapter turning off. The scan watchdog counts 1 and
     * 2 as progress; the connect watchdog counts only 2.
     */
    public int connectStat = 3;


	/**
	 * Single host listener that addCallback replaces; every call made on it passes 1 as the first
	 * argument.
	 */
	protected WeightScaleHostInterface callback;

    /**
     * Read from the service in attachService, so it stays null until the service binds; it is the
     * address passed with connected, disconnected and data callbacks.
     */
    protected String connectingAddr;
    
    private Context context;

    private String connectingName;

    private ScaleWeightReceiver weightReceiver;

    /**
     * Set by startScan and reset to 0 by stopLeScan, disConnect and an error broadcast.
     */
    private long lastScanTime;

    private WBYService wbyService;

    /**
     * Watchdog threads that sleep 60 seconds; an interrupt ends them, and the swallowed
     * InterruptedException means no timeout is reported.
     */
    private Thread scanThread,connectThread;

    /**
     * Built by updateUserInfo; if no service is connected it waits here and is handed over in
     * attachService.
     */
    private UserInfos userInfos;

    /**
     * Weight of the previous state-1 reading, used to drop repeated weights.
     */
    private double lastWeight = 0;

    /**
     * Callback for peer devices
     */
    BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        // Only the device is forwarded; rssi and scanRecord are not passed on.
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if(callback!=null) {
                callback.onScanDevice(1,device);
            }
        }
    };

    public LvWeightScaleActionImpl() {
    }

    @Override
    public boolean setupUserInfo(String userId, float height, boolean isSexMale, long birthday) {
        return updateUserInfo(userId,height,isSexMale,birthday);
    }

    @Override
    public boolean updateUserInfo(String userId, float height, boolean isSexMale, long birthday) {
        userInfos = new UserInfos();
        // userId must be non-null, and only its hashCode is kept, so getUserId later returns that
        // number as text; "abc" becomes "96354".
        userInfos.setId(userId.hashCode());

        // 1 for male and 2 otherwise; getUserSexIsMale reads any value but 2 as male.
        int sex = isSexMale?1:2;

        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);

        // Age is the difference of calendar years, less one if the birthday has not yet come this
        // year.
        int age = DateUtil.yearsSince(birthday);

        userInfos.setSex(sex);
        userInfos.setAge(age);
        userInfos.setHeight(height);

        // Stored as a date only, in the default time zone, so getUserBirthday returns midnight of
        // that day rather than the millis passed in.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        userInfos.setBirthday(simpleDateFormat.format(birthCalendar.getTime()));

        // Sends the profile only if the service is already connected; otherwise attachService
        // applies the stored field when the service binds. The method always returns true.
        setUserInfos(userInfos);
        return true;
    }

    @Override
    public String getUserId() {
        return userInfos!=null ? ""+ userInfos.getId() : "";
    }

    @Override
    public float getUserHeight() {
        return userInfos!=null ? userInfos.getHeight() : 0;
    }

    @Override
    public boolean getUserSexIsMale() {
        return userInfos!=null ? (userInfos.getSex() != 2) : false;
    }

    @Override
    public long getUserBirthday() {
        long result = 0;
        // With no profile, the null dereference is caught and 0 is returned, as it is for a parse
        // error.
        try {
            result = new SimpleDateFormat("yyyy-MM-dd").parse(userInfos.getBirthday()).getTime();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public int getUserAge() {
        return userInfos!=null ? (int)userInfos.getAge() : 0;
    }


	@Override
	public int getConnectStat(){
		return connectStat;
	}

	/**
	 * 初始化广播接收器并绑定服务
	 * 
	 * @param context
	 */
	@Override
	public void init(Context context) {
		this.context = context;
		// Without BLE support only the context is stored.
		if (BluetoothUtil.isBleSupported(this.context)) {
			Logger.logDebug("init:" + weightReceiver);
			// The receiver check keeps a repeated init from registering or binding twice; destroy
			// clears it, so init can run again.
			if (weightReceiver == null) {
				weightReceiver = new ScaleWeightReceiver(this);
				this.context.registerReceiver(weightReceiver,createIntentFilter());
                Intent service = new Intent(context, WBYService.class);
                // Flags 0 means this bind does not create the service; onServiceConnected fires
                // only once something starts it, as connect does.
                context.bindService(service, serviceConnection, 0);
			}
		}
	}

	@Override
	public void addCallback(WeightScaleHostInterface wshi) {
		this.callback = wshi;
	}

	@Override
	public void removeCallback(WeightScaleHostInterface wshi) {
		// Clears the slot whatever listener is passed.
		this.callback = null;
	}

    @Override
    public String getConnectingAddr() {
        return connectingAddr;
    }

    @Override
    public String getConnectingName() {
        return connectingName;
    }

    @Override
	public boolean startScan() {
        // The call is refused only while the current time is still before lastScanTime; otherwise
        // the mark moves to one millisecond before now.
        if(lastScanTime <= 0 || System.currentTimeMillis() >= lastScanTime) {
            lastScanTime = System.currentTimeMillis() + (-1);
        }else{
            Logger.logError("扫描过快，不启动扫描!");
            return false;
        }

        // A live watchdog is kept rather than restarted, so repeated scans within a minute share
        // the first 60-second window.
        if(scanThread != null && scanThread.isAlive()){
            Logger.logWarn("不需要开启等待线程");
        }else{
            scanThread = new Thread(){
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000*60);
                        // Reports the timeout as (1, true, false) only if no connect progress,
                        // state 1 or 2, happened during the wait.
                        if(!(connectStat==1 || connectStat==2)) {
                            if (callback != null) {
                                callback.onDeviceTimeOut(1,true,false);
                            }
                        }
                    }catch (Exception e){}
                }
            };
            scanThread.start();
        }

		// Needs the context stored by init; any failure here, including a null context or adapter,
		// is caught and returned as false.
		try {
			if(bluetoothManager == null){
            	bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            }

            if(bluetoothAdapter == null) {
                bluetoothAdapter = bluetoothManager.getAdapter();
            }

            // Results arrive through leScanCallback and reach the host as onScanDevice.
            bluetoothAdapter.startLeScan(leScanCallback);

        	return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

    @Override
    public void stopLeScan() {
        try{
            // The interrupt and the reset come before the adapter calls, so they still take effect
            // when no scan ever fetched the adapter and those calls throw.
            if(scanThread != null && scanThread.isAlive())
                scanThread.interrupt();

            lastScanTime = 0;

        	bluetoothAdapter.cancelDiscovery();
        	bluetoothAdapter.stopLeScan(leScanCallback);
        }catch(Exception e){
        	e.printStackTrace();
        }
    }

    @Override
    public boolean connect(Object device) {
        // Stops the scan watchdog so no scan timeout is reported while connecting; the LE scan
        // itself keeps running.
        if(scanThread != null && scanThread.isAlive())
            scanThread.interrupt();

        // Only one connect watchdog runs at a time. After 60 seconds it reports (1, false, true),
        // unless notifyConnected has already set state 2 and interrupted it.
        if(connectThread == null || !connectThread.isAlive()){
            connectThread = new Thread(){
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000*60);
                        if(connectStat != 2) {
                            if (callback != null) {
                                callback.onDeviceTimeOut(1,false,true);
                            }
                        }
                    }catch (Exception e){}
                }
            };
            connectThread.start();
        }

        if(callback!=null) {
            callback.onConnectStart(1,device);
        }
        Intent service = new Intent(context, WBYService.class);
        String addr = "";
        // A String is used as the address and a BluetoothDevice gives its own; null or any other
        // type leaves the address empty.
        if(device!=null){
            if(device instanceof String) {
                addr = String.valueOf(device);
            }else if(device instanceof BluetoothDevice){
                addr = ((BluetoothDevice)device).getAddress();
            }
        }
        service.putExtra("com.icare.itmp.EXTRA_DEVICE_ADDRESS",addr);
        // Starting the service before binding is what lets the flag-0 bind connect. The method
        // always returns true, and connectStat changes only through broadcasts and
        // notifyConnected.
        context.startService(service);
        context.bindService(service, serviceConnection, 0);

        return true;
   }

	@Override
	public void destroy() {
        // All steps share one try, so an exception skips every later step, including
        // unbindService; unregistering when init registered nothing is one such case.
        try{
            stopLeScan();

            if(connectThread != null && connectThread.isAlive()) {
                connectThread.interrupt();
            }

            if(wbyBinder != null){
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
    public boolean containsCallback(WeightScaleHostInterface wshi) {
        return callback == wshi;
    }

    @Override
    public boolean disConnect(Object device) {
    	// The device argument is ignored; false only means no service binder has been received.
    	if(wbyBinder == null){
    		return false;
    	}else{
    		wbyBinder.disconnect();
            lastScanTime = 0;
            return true;
    	}
    }

    /**
     * Set in onServiceConnected; disConnect and destroy use it to reach the service.
     */
    private WBYService.WBYBinder wbyBinder = null;
    /**
     * 获取控制器
     */
    @Override
    public Object getController() {
        // Null until the service binds, and again after it disconnects or destroy runs.
        return wbyService;
    }
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // A binder of another type is ignored, and the service stays unattached.
            try {
                wbyBinder = (WBYService.WBYBinder) service;
            }catch (Throwable e){
                return;
            }
            attachService(wbyBinder);
            // If the service already holds a connection when it binds, the connected callback is
            // raised now rather than waiting for a broadcast.
            if(wbyService.isConnected()) {
                notifyConnected(connectingAddr);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the service reference is dropped; wbyBinder keeps its value.
            wbyService = null;

            if(callback!=null) {
                callback.onServerDisconnected(1);
            }
        }
    };

    private void attachService(BleProfileService.LocalBinder service) {
        // The binder must be a WBYBinder. Registering this object as listener routes data, result
        // and sport events into the methods below, and setUserInfo hands over the profile set
        // before binding, which may be null.
        wbyService = ((WBYService.WBYBinder)service).getService();
        wbyService.setListener(this);

        wbyService.setUserInfo(userInfos);
        connectingAddr = wbyService.getDeviceAddress();
        connectingName = wbyService.getDeviceName();
    }

    @Override
	public void resume() {
    }


    private void notifyConnected(String addr){
        // Reached from onServiceConnected and from a connection-state broadcast with value 1;
        // interrupting the connect watchdog here keeps its timeout from firing.
        connectStat = 2;
        if(callback!=null)
            callback.onConnected(1,addr);

        if(connectThread != null && connectThread.isAlive()) {
            connectThread.interrupt();
        }
    }

    private static IntentFilter createIntentFilter() {
        // Four actions come from the scale service and two from the Bluetooth adapter;
        // ScaleWeightReceiver handles them.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.icare.itmp.BROADCAST_CONNECTION_STATE");
        intentFilter.addAction("com.icare.itmp.BROADCAST_SERVICES_DISCOVERED");
        intentFilter.addAction("com.icare.itmp.BROADCAST_BOND_STATE");
        intentFilter.addAction("com.icare.itmp.BROADCAST_ERROR");
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return intentFilter;
    }

    @Override
    public void getADC(double d) {
    }

    @Override
    public void getBodyFatData(byte protocol, int state, BodyFatData data) {
        // data must be non-null, since it is logged before any check.
        Logger.logError("getBodyFatData status="+state+"------------"+data.toString());

        // A state-1 reading is forwarded only when its weight differs from the previous state-1
        // weight; for 60.0, 60.0, 60.2 the first and third are sent. Because lastWeight starts at
        // 0, a first reading of 0 is dropped. Other states are always forwarded.
        if(state == 1) {
            if(lastWeight != data.getWeight()) {
                if (callback != null) {
                    callback.onReceivedData(1, state, connectingAddr, data);
                }
            }
            lastWeight = data.getWeight();
        }else{
            if(callback != null) {
                callback.onReceivedData(1, state, connectingAddr, data);
            }
        }
    }

    @Override
    public void getAicareWei(WBYBleManager wbyBleManager){

    }

    @Override
    public void setUserInfos(UserInfos userInfos) {
        // When the service is missing or not connected, nothing is sent.
        if(wbyService!=null && wbyService.isConnected()){
            wbyService.sendUserInfos(userInfos);
        }
    }

    @Override
    public void getResult(String result){
        Logger.logInfoDefault("getResult:"+result);


        // Only "low_power" is handled and is reported as status 1; TextUtils.equals also accepts a
        // null result.
        if(TextUtils.equals(result,"low_power")){
            if(callback != null){
                callback.onDeviceStatChange(1,1);
            }
        }
    }

    @Override
    public void onCINCOMevent(SportData sportData) {
        if(callback != null) {
            callback.onCINCOMevent(1, sportData);
        }
    }

    /**
     * 广播监听器
     *
     */
    private static class ScaleWeightReceiver extends BroadcastReceiver {
    	/**
    	 * The class is static and holds its owner explicitly; it reads and writes the owner's
    	 * connectStat, callback and lastScanTime directly.
    	 */
    	private LvWeightScaleActionImpl owner;
        public ScaleWeightReceiver(LvWeightScaleActionImpl owner) {
        	this.owner = owner;
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            Logger.logDebug("onReceive:"+action);
            // Only STATE_OFF acts, setting state 3 and calling onDisconnected; the other adapter
            // states are ignored.
            if(intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)){
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch(state){
                    case BluetoothAdapter.STATE_OFF:
                        owner.connectStat = 3;
                        if(owner.callback != null) {
							owner.callback.onDisconnected(1,owner.connectingAddr);
                        }
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        break;
                    case BluetoothAdapter.STATE_ON:
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        break;
                }
            } else if ("com.icare.itmp.BROADCAST_CONNECTION_STATE".equals(action)) {
                // A missing extra defaults to 0 and is handled as a disconnect.
                final int state = intent.getIntExtra("com.icare.itmp.EXTRA_CONNECTION_STATE", 0);
                Logger.logDebug("state:"+state);
                switch (state) {
                    // Service states 2 and 3 both map to connectStat 1; 1 means connected; 0 and
                    // -1 both mean disconnected.
                    case 2:
                    case 3:
                        owner.connectStat = 1;
                        break;
                    case 1:
                        if(owner!=null) {
                            owner.notifyConnected(owner.connectingAddr);
                        }
                        break;
                    case 0:
                        owner.connectStat = 3;
                        if(owner.callback != null) {
							owner.callback.onDisconnected(1,owner.connectingAddr);
                        }
                        break;
                    case -1:
                        owner.connectStat = 3;
                        if(owner.callback != null) {
							owner.callback.onDisconnected(1,owner.connectingAddr);
                        }
                        break;
                    default:
                        break;
                }
            }else if ("com.icare.itmp.BROADCAST_SERVICES_DISCOVERED".equals(action)) {
                // Missing extras read as false, so such a broadcast is reported as an unsupported
                // device.
                final boolean primaryService = intent.getBooleanExtra("com.icare.itmp.EXTRA_SERVICE_PRIMARY", false);
                final boolean secondaryService = intent.getBooleanExtra("com.icare.itmp.EXTRA_SERVICE_SECONDARY", false);
                if(owner.callback != null) {
                    if(primaryService) {
                        owner.callback.onServicesDiscovered(1,secondaryService);
                    }else{
                        owner.callback.onDeviceNotSupported(1);
                    }
                }
            }else if("com.icare.itmp.BROADCAST_BOND_STATE".equals(action)){
                // Bond changes are read but lead to no action.
                final int state = intent.getIntExtra("com.icare.itmp.EXTRA_BOND_STATE", BluetoothDevice.BOND_NONE);
                switch (state) {
                    case BluetoothDevice.BOND_BONDED:
                        break;
                    case BluetoothDevice.BOND_BONDING:

                        break;
                    case BluetoothDevice.BOND_NONE:
                        break;
                }
            } else if ("com.icare.itmp.BROADCAST_ERROR".equals(action)) {
                final String message = intent.getStringExtra("com.icare.itmp.EXTRA_ERROR_MESSAGE");
                final int code = intent.getIntExtra("com.icare.itmp.EXTRA_ERROR_CODE", 0);
                // connectStat is set to 3 in every case, but lastScanTime is reset only when a
                // listener is present.
                owner.connectStat = 3;
                if(owner.callback!=null) {
                    owner.lastScanTime = 0;
                    owner.callback.onBletoothError(1,code, message);
                }
            }else if(BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)){
                // Reported with 0 as its second argument.
                if(owner.callback!=null) {
                    owner.callback.onScanComplete(1, 0);
                }
            }
        }
    }
}
