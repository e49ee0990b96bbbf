/*
 * Singleton that carries commands between the app and the device: it binds to BLEService, checks
 * preconditions, sends commands through the service, scans for devices and validates reply
 * packets. Each command method checks Bluetooth, then the service connection, then its parameters;
 * on any failure it calls the callback's onFail with a code and returns false. When the checks
 * pass, it records currentCommand and pendingCallback before sending. analyzeResponse later
 * verifies a reply packet and passes it to ResponseAnalyzer with those two values, so only one
 * command is tracked at a time and each new command overwrites the last. Until the service binding
 * completes, bleService is null and commands fail as not connected.
 */
package com.jalmerel.icomwellblesdk;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.jalmerel.icomwellblesdk.entity.ICWDevice;
import com.jalmerel.icomwellblesdk.listener.CommandListener;
import com.jalmerel.icomwellblesdk.listener.OnDeviceConnectionStateChangeListener;
import com.jalmerel.icomwellblesdk.listener.OnDeviceFoundCallback;
import com.jalmerel.icomwellblesdk.utils.ByteUtils;
import com.jalmerel.icomwellblesdk.utils.CommandFrame;
import com.jalmerel.icomwellblesdk.utils.CommandQueue;
import com.jalmerel.icomwellblesdk.utils.LogManager;
import com.jalmerel.icomwellblesdk.utils.ResponseAnalyzer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * BLE 命令的管理
 */
public class BLEManager {
    private static final String TAG = "b";
    //定时器
    private Timer responseTimer;
    /**
     * Created lazily and reused by stopSearchDevice; every call schedules a new searchStopTask on
     * it.
     */
    private Timer searchTimer;
    private TimerTask searchStopTask;
    //蓝牙状态
    private BluetoothAdapter bluetoothAdapter;
    //service
    private BLEService bleService;

    /**
     * 搜索device的回调
     */
    private OnDeviceFoundCallback deviceFoundCallback;
    //接受回复并且解析的机制
    private ResponseAnalyzer commandHelper;

    //当前的命令
    private int currentCommand;

    /**
     * Only the application context is stored (see the constructor), so the static reference does
     * not hold an Activity.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile BLEManager instance;

    //应用的Context
    private Context appContext;
    // Timeout， 10s
    private final int CODE_TIMEOUT = 400;
    //设备未连接
    private final int CODE_DEVICE_NOT_CONNECTED = 401;
    //蓝牙未打开
    private final int CODE_BLUETOOTH_DISABLED = 402;
    //参数错误
    private final int CODE_PARAM_ERROR = 403;
    //扫描到设备的回调
    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        // Runs for each advertisement received while scanning, so the same device is reported
        // again on each advertisement it sends; no duplicate filtering happens here.
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (!TextUtils.isEmpty(device.getName())) {
                // Both checks ignore case: "icw01" passes via toUpperCase and "MyDFU" via
                // toLowerCase, while devices with no name were already dropped above.
                if (device.getName().toUpperCase().startsWith("ICW") || device.getName().toLowerCase().contains("dfu")) {
                    ICWDevice dev = new ICWDevice();
                    dev.setName(device.getName());
                    dev.setMacAddress((device.getAddress()));
                    dev.setRssi((rssi));
                    // deviceFoundCallback is the one stored by the latest startSearchDevice call.
                    deviceFoundCallback.onDeviceFound(dev);
                }
            }
        }
    };

    /**
     * setup starts an asynchronous service bind, so the object is usable right away but commands
     * fail until the binding completes.
     */
    private BLEManager(Context context) {
        this.appContext = context.getApplicationContext();
        this.setup();
    }

    /**
     * 初始化操作 begin
     *
     * @param context
     * @return BLEManager
     */
    static BLEManager getInstance(final Context context) {
        // Double-checked locking on the volatile instance; the inner check stops two threads that
        // both passed the outer one from each building a manager.
        if (instance == null) {
            synchronized (BLEManager.class) {
                if (instance == null) {
                    instance = new BLEManager(context);
                }
            }
        }
        return instance;
    }


    // 校验一下蓝牙返回的数据包是否合法
    private boolean verifyPacket(byte[] value) {
        // Accepts a reply only if the command byte is 0x01 or 0x02, the checksum matches and the
        // flag byte equals the expected length.
        try {
            // Default expected length of 2 when the frame carries no data bytes.
            byte dataLen = 2;
            byte[] buffer = value;
            CommandFrame cmdFrame = new CommandFrame(buffer);

            if (cmdFrame.getCommand() == 0x02 || cmdFrame.getCommand() == 0x01) {
            } else {
                Log.e(TAG, "command status error, status " + ByteUtils.toHexString(new byte[]{cmdFrame.getCommand()}));
                LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR, "command status error, status " + ByteUtils.toHexString(new byte[]{cmdFrame.getCommand()}));
                return false;
            }

            byte[] data = cmdFrame.getData();

            // sum is a byte, so each addition wraps mod 256: data {100, 100, 100} gives 300,
            // stored as 44.
            byte sum = 0;
            if (data != null && data.length > 0) {
                dataLen = (byte) (2 + data.length);
                for (byte aData : data) {
                    sum += aData;
                }
            }

            // Example: data {1, 2, 3} gives sum 6 and an expected flag of 5, so the checksum must
            // equal (byte)(6 + header + length + command + 5).
            byte checkSum = (byte) (sum + (cmdFrame.getHeader() + cmdFrame.getLength() + cmdFrame.getCommand() + cmdFrame.getFlag()));


            if (cmdFrame.getChecksum() != checkSum) {
                LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR, "check digit error, should be " + ByteUtils.toHexString(new byte[]{checkSum}));
                Log.e(TAG, "check digit error, should be " + ByteUtils.toHexString(new byte[]{checkSum}));

                return false;
            }

            // The flag byte carries the length: 2 with no data, or 2 plus the data length, e.g. 5
            // for three data bytes.
            if (cmdFrame.getFlag() != dataLen) {
                LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR, "data length error, should be " + ByteUtils.toHexString(new byte[]{dataLen}));
                Log.e(TAG, "data length error, should be " + ByteUtils.toHexString(new byte[]{dataLen}));
                return false;
            }

        } catch (Exception e) {
            // Any exception thrown while parsing the frame or reading its fields counts as an
            // invalid packet rather than propagating.
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Creates the analyzer first so it exists before the service callback wires the manager into
     * it.
     */
    private void setup() {
        this.commandHelper = new ResponseAnalyzer();
        BluetoothManager bluetoothService = (BluetoothManager) appContext.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothService != null) {
            this.bluetoothAdapter = bluetoothService.getAdapter();
        }

        Intent intent = new Intent(appContext, BLEService.class);
        // BIND_AUTO_CREATE starts BLEService if it is not running; the returned binder arrives
        // later in onServiceConnected.
        this.appContext.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Wires the bound service into the command queue, registers this manager with the
                // service as its command dispatcher and gives the analyzer a back reference.
                bleService = ((BLEService.BLEBinder) service).getService();
                //这个是命令队列
                CommandQueue.getInstance().setService(bleService);
                bleService.setCommandDispatcher(instance);
                commandHelper.setBleManager(instance);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Once the service is gone, the command methods' null check makes them fail with
                // CODE_DEVICE_NOT_CONNECTED and connectDevice returns false.
                bleService = null;
            }
        }, Context.BIND_AUTO_CREATE);
        //版本信息
        Log.i("BLE_SDK", "**********************************");
        Log.i("BLE_SDK", "**********************************");
        Log.i("BLE_SDK", "**** Android-BLE-SDK   V1.4.2 ****");
        Log.i("BLE_SDK", "**********************************");
        Log.i("BLE_SDK", "**********************************");
    }
    //计时器开始计时
    public void startResponseTimer(final CommandListener.CommandBaseListener listener) {
        // The timer is recreated whenever cancelResponseTimer has nulled it, because a cancelled
        // java.util.Timer cannot schedule new tasks.
        if (responseTimer == null) {
            responseTimer = new Timer();
        }
        waitingResponse = true;
        // The task runs on the Timer's background thread after 10 s, clears waitingResponse and
        // reports CODE_TIMEOUT (400) to the listener, so onFail arrives off the caller's thread.
        responseTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.e("BLEService", "response timer is up, return false");
                LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR, "response timer is up, return false");
                waitingResponse = false;
                listener.onFail(CODE_TIMEOUT);
            }
            //10s超时
        }, 10 * 1000);
    }
    /**是否有未完成工作*/
    private boolean waitingResponse = false;
    /** 断开蓝牙连接*/
    void disconnectDevice(CommandListener.onDisconnectDeviceCallback callback) {
        // Uses bleService directly, so it needs the service binding to have completed.
        this.bleService.disconnect(callback);
    }
    /** 蓝牙是否打开*/
    boolean isBluetoothEnabled() {
        return this.bluetoothAdapter.isEnabled();
    }
    //当前命令的回调
    private CommandListener.CommandBaseListener pendingCallback;
    /** command 33 点灯*/
    boolean setLightSwitch(int shakeSw, int fastSw, int runSw, int impactSw,int slowSw, CommandListener.onSetLightSwitchCallback callback) {
        // Checks run in a fixed order and stop at the first failure: Bluetooth on, then service
        // bound and connected, then each switch value in turn.
        if (!this.isBluetoothEnabled()) {
            Log.w(TAG, "bluetooth disable");
            LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR,"BLEManager ==>bluetooth disable");
            callback.onFail(CODE_BLUETOOTH_DISABLED);
            return false;
        } else if (this.bleService == null || !this.bleService.isConnected()) {
            Log.w(TAG, "device not connected");
            LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR,"BLEManager ==>device not connected");
            callback.onFail(CODE_DEVICE_NOT_CONNECTED);
            return false;
        } else if (shakeSw != 2 && shakeSw != 1) {
            Log.w(TAG, "shakeSw not SWITCH_OFF or SWITCH_OFF");
            LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR,"BLEManager ==>shakeSw not SWITCH_OFF or SWITCH_OFF");
            callback.onFail(CODE_PARAM_ERROR);
            return false;
        } else if (fastSw != 2 && fastSw != 1) {
            Log.w(TAG, "fastSw not SWITCH_OFF or SWITCH_OFF");
            LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR,"BLEManager ==>fastSw not SWITCH_OFF or SWITCH_OFF");
            callback.onFail(CODE_PARAM_ERROR);
            return false;
        } else if (runSw != 2 && runSw != 1) {
            Log.w(TAG, "runSw not SWITCH_OFF or SWITCH_OFF");
            LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR,"BLEManager ==>runSw not SWITCH_OFF or SWITCH_OFF");
            callback.onFail(CODE_PARAM_ERROR);
            return false;
        } else if (impactSw != 2 && impactSw != 1) {
            Log.w(TAG, "impactSw not SWITCH_OFF or SWITCH_OFF");
            LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR,"BLEManager ==>impactSw not SWITCH_OFF or SWITCH_OFF");
            callback.onFail(CODE_PARAM_ERROR);
            return false;
        }else if (slowSw != 2 && slowSw != 1) {
            Log.w(TAG, "slowSw not SWITCH_OFF or SWITCH_OFF");
            LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR,"BLEManager ==>slowSw not SWITCH_OFF or SWITCH_OFF");
            callback.onFail(CODE_PARAM_ERROR);
            return false;
        }
        // Stores the command id and callback before sending, so a reply that arrives quickly is
        // already matched in analyzeResponse.
        currentCommand = 33;
        pendingCallback = callback;
        return this.bleService.setLightSwitch(shakeSw, fastSw, runSw, impactSw, slowSw,callback);
    }
    /** command 27 设备校准*/
    boolean calibrate(CommandListener.onCalibrationCallback callback) {
        if (!this.isBluetoothEnabled()) {
            Log.w(TAG, "bluetooth disable");
            LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR,"BLEManager ==>bluetooth disable");
            callback.onFail(CODE_BLUETOOTH_DISABLED);
            return false;
        } else if (this.bleService == null || !this.bleService.isConnected()) {
            Log.w(TAG, "device not connected");
            LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR,"BLEManager ==>device not connected");
            callback.onFail(CODE_DEVICE_NOT_CONNECTED);
            return false;
        } else {
            // Same guard order as the other commands; on success it records command 27 and this
            // callback for reply matching.
            this.currentCommand = 27;
            pendingCallback = callback;
            return this.bleService.startCalibration(callback);
        }
    }
    /** command 01  获取设备电量*/
    boolean getBattery(CommandListener.onGetBatteryCallback callback) {
        if (!this.isBluetoothEnabled()) {
            Log.w(TAG, "bluetooth disable");
            LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR,"BLEManager ==>bluetooth disable");
            callback.onFail(CODE_BLUETOOTH_DISABLED);
            return false;
        } else if (this.bleService == null || !this.bleService.isConnected()) {
            Log.w(TAG, "device not connected");
            LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR,"BLEManager ==>device not connected");
            callback.onFail(CODE_DEVICE_NOT_CONNECTED);
            return false;
        } else {
            currentCommand = 1;
            pendingCallback = callback;
            // Sets the analyzer's battery mode to 0x00 before sending, so the reply is parsed with
            // that mode.
            commandHelper.setBatteryMode(0x00);
            return this.bleService.queryBattery(callback);
        }
    }
    /** command 02   获取设备的版本 */
   boolean getVersion(CommandListener.onGetVersionCallback callback) {
        if (!this.isBluetoothEnabled()) {
            Log.w(TAG, "bluetooth disable");
            LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR,"BLEManager ==>bluetooth disable");
            callback.onFail(CODE_BLUETOOTH_DISABLED);
            return false;
        } else if (this.bleService == null || !this.bleService.isConnected()) {
            Log.w(TAG, "device not connected");
            LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR,"BLEManager ==>device not connected");
            callback.onFail(CODE_DEVICE_NOT_CONNECTED);
            return false;
        } else {
            // Records command 2 so the reply is routed to this version callback.
            currentCommand = 2;
            pendingCallback = callback;
            return this.bleService.queryVersion(callback);
        }
    }
    /** command 29  实时返回的蓝牙数据 */
    boolean startRealTimeSports(CommandListener.onRealTimeSportsStartCallback callback) {
        if (!this.isBluetoothEnabled()) {
            Log.w(TAG, "bluetooth disable");
            LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR,"BLEManager ==>bluetooth disable");
            callback.onFail(CODE_BLUETOOTH_DISABLED);
            return false;
        } else if (this.bleService == null || !this.bleService.isConnected()) {
            Log.w(TAG, "device not connected");
            LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR,"BLEManager ==>device not connected");
            callback.onFail(CODE_DEVICE_NOT_CONNECTED);
            return false;
        } else {
            this.currentCommand = 29;
            this.pendingCallback = callback;
            // Calls resetRealTimeState on the analyzer before starting a new real-time stream.
            commandHelper.resetRealTimeState();
            return this.bleService.startRealTimeSports(callback);
        }
    }

    /** command 30   停止计步  */
   boolean stopRealTimeSports(CommandListener.onRealTimeSportsStopCallback callback) {
        if (!this.isBluetoothEnabled()) {
            Log.w(TAG, "bluetooth disable");
            LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR,"BLEManager ==>bluetooth disable");
            callback.onFail(CODE_BLUETOOTH_DISABLED);
            return false;
        } else if (this.bleService == null || !this.bleService.isConnected()) {
            Log.w(TAG, "device not connected");
            LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR,"BLEManager ==>device not connected");
            callback.onFail(CODE_DEVICE_NOT_CONNECTED);
            return false;
        } else {
            // Replaces pendingCallback, so later replies for command 29 can no longer reach the
            // start callback.
            this.currentCommand = 30;
            this.pendingCallback = callback;
            return this.bleService.stopRealTimeSports(callback);
        }
    }
    /** command   23  设备灯闪烁 */
   boolean showLight(CommandListener.onShowLightCallback callback) {
        if (!this.isBluetoothEnabled()) {
            Log.w(TAG, "bluetooth disable");
            LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR,"BLEManager ==>bluetooth disable");
            callback.onFail(CODE_BLUETOOTH_DISABLED);
            return false;
        } else if (this.bleService == null || !this.bleService.isConnected()) {
            Log.w(TAG, "device not connected");
            LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR,"BLEManager ==>device not connected");
            callback.onFail(CODE_DEVICE_NOT_CONNECTED);
            return false;
        } else {
            // Records command 23 and its callback before asking the service to send.
            this.currentCommand = 23;
            this.pendingCallback = callback;
            return this.bleService.showLight(callback);
        }
    }

    /**停止扫描*/
    boolean stopSearchDevice(final CommandListener.onStopSearchDeviceCallback callback) {
        /** 停止扫描*/
        this.bluetoothAdapter.stopLeScan(leScanCallback);
        // 2s后回调
        this.searchStopTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on searchTimer's thread 2 s after stopLeScan was called; the method itself
                // returns true at once whatever the scan state was.
                callback.onSuccess(true);
            }

        };
        if (this.searchTimer == null) {
            this.searchTimer = new Timer();
        }
        // Each call schedules a separate task, so two quick calls produce two onSuccess calls.
        this.searchTimer.schedule(this.searchStopTask, 2000);
        return true;
    }
    /** 开始搜索device*/
    boolean startSearchDevice(OnDeviceFoundCallback callback) {
        // The callback is stored before the scan starts, so results from the first advertisements
        // already reach it; a later call replaces it.
        this.deviceFoundCallback = callback;
        return this.bluetoothAdapter.startLeScan(leScanCallback);
    }

    /** 执行与device的连接操作 */
    boolean connectDevice(String address, OnDeviceConnectionStateChangeListener listener) {
        // Unlike the command methods, this gives no callback on failure; the caller only gets
        // false when the service is not yet bound.
        if (this.bleService == null) {
            Log.w(TAG, "service not bound");
            LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR,"BLEManager ==>service not bound");
            return false;
        }
        return this.bleService.connect(address, listener);
    }
    /** command   03  同步手环的时间*/
    boolean setTime(Date time, CommandListener.onSetTimeCallback callback) {
        // Unlike the other commands, the argument is checked before Bluetooth and connection
        // state.
        if (time == null) {
            Log.w(TAG, "param is error");
            LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR,"BLEManager ==>param is error");
            callback.onFail(CODE_PARAM_ERROR);
            return false;
        }else if (!this.isBluetoothEnabled()) {
            Log.w(TAG, "bluetooth disable");
            LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR,"BLEManager ==>bluetooth disable");
            callback.onFail(CODE_BLUETOOTH_DISABLED);
            return false;
        }else if (this.bleService == null || !this.bleService.isConnected()) {
            Log.w(TAG, "device not connected");
            LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR,"BLEManager ==>device not connected");
            callback.onFail(CODE_DEVICE_NOT_CONNECTED);
            return false;
        }else {
            currentCommand = 3;
            pendingCallback = callback;
          // Hands the date to the service for command 3 along with the fixed flag false.
          return this.bleService.syncTime(time, false, callback);
        }
    }
    /** command   42  获取运动的数据*/
    boolean getSportsData(Date start, Date end, CommandListener.onGetSportsDataCallback callback) {
        // The pattern drops the time of day, so comparing formatted strings checks for the same
        // calendar day in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        if (start == null || end == null) {
            Log.w(TAG, "param is error");
            LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR,"BLEManager ==>param is error");
            callback.onFail(CODE_PARAM_ERROR);
            return false;
        } else if (!sdf.format(start).equals(sdf.format(end))) {
            Log.w(TAG, "param is error");
            LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR,"BLEManager ==>param is error");
            callback.onFail(CODE_PARAM_ERROR);
            return false;
        } else if (!this.isBluetoothEnabled()) {
            Log.w(TAG, "bluetooth disable");
            LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR,"BLEManager ==>bluetooth disable");
            callback.onFail(CODE_BLUETOOTH_DISABLED);
            return false;
        } else if (this.bleService == null || !this.bleService.isConnected()) {
            Log.w(TAG, "device not connected");
            LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR,"BLEManager ==>device not connected");
            callback.onFail(CODE_DEVICE_NOT_CONNECTED);
            return false;
        } else {
            currentCommand = 42;
            pendingCallback = callback;
            // getDate is the day of the month (1 to 31) of start; the full start date is also
            // stored for the sync.
            commandHelper.setCurrentDay(start.getDate());
            commandHelper.setSyncDate(start);
            return this.bleService.getSportsData(start, end, callback);
        }
    }
    /**
     * value must hold at least four bytes, because index 3 is read before any validation.
     */
    boolean analyzeResponse(byte[] value) throws JSONException {
        // Packets whose fourth byte is 46 are not written to logcat; all others are logged in hex.
        if(value[3]!=46) {
            Log.e(TAG, "analyzeResponse :" + ByteUtils.toHexString(value));
        }
        // Invalid packets give false without reaching the analyzer; valid ones are interpreted
        // against the most recently recorded command and callback.
        return verifyPacket(value) ? this.commandHelper.analyze(value, currentCommand, pendingCallback) : false;
    }

    int getState() {
        // Reads straight from bleService, so it needs the service binding to have completed.
        return this.bleService.getConnectionState();
    }

    boolean isConnected() {
        // Reports the service's application-mode flag, which BLEApi.isConnected exposes.
        return this.bleService.isApplicationMode();
    }

    /**
     * Returns true whether or not anything was cancelled.
     */
    public boolean cancelResponseTimer() {
        if (this.waitingResponse && this.responseTimer != null) {
            // Timer.cancel discards every task still scheduled on it, including a pending timeout,
            // and nulling the field lets startResponseTimer build a fresh timer.
            this.responseTimer.cancel();
            this.responseTimer = null;
        }

        return true;
    }
}
