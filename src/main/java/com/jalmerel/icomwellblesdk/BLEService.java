/*
 * Runs one Bluetooth LE connection as an Android service and sends the device's commands over it.
 * connect checks and formats the address, starts a 30-second timeout and calls startConnect.
 * startConnect scans through the BLEManager for the address or its DFU variant, then opens GATT.
 * The GATT callback discovers services, keeps four characteristics and turns on notifications with
 * a repeating descriptor-write task; once both descriptor writes are confirmed it reports 1000 to
 * the connection listener. Each command method builds bytes with CommandBuilder, starts the
 * manager's response timer and writes 200 ms later; incoming notifications go to
 * BLEManager.analyzeResponse. setCommandDispatcher must be called before connect or any command,
 * because the manager is used without a null check.
 */
package com.jalmerel.icomwellblesdk;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.jalmerel.icomwellblesdk.entity.ICWDevice;
import com.jalmerel.icomwellblesdk.listener.CommandListener;
import com.jalmerel.icomwellblesdk.listener.OnDeviceConnectionStateChangeListener;
import com.jalmerel.icomwellblesdk.listener.OnDeviceFoundCallback;
import com.jalmerel.icomwellblesdk.utils.ByteUtils;
import com.jalmerel.icomwellblesdk.utils.CommandBuilder;
import com.jalmerel.icomwellblesdk.utils.CommandQueue;
import com.jalmerel.icomwellblesdk.utils.DeviceInfoProvider;
import com.jalmerel.icomwellblesdk.utils.LogManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class BLEService extends Service {

    /**
     * bluetooth adapter
     */
    private BluetoothAdapter bluetoothAdapter;

    /**
     * gatt object
     */
    private BluetoothGatt gatt;

    /**
     * Characteristic FFF1 from service FFF0, set in onServicesDiscovered. queryVersion, syncTime
     * and queryBattery write to it.
     */
    private BluetoothGattCharacteristic primaryCharacteristic;
    /**
     * FFF2 from service FFF0, the first of the two characteristics whose notifications
     * enableNotifications turns on.
     */
    private BluetoothGattCharacteristic notifyCharacteristic;
    /**
     * Stored so onDescriptorWrite can recognise the confirmed descriptor by reference.
     */
    private BluetoothGattDescriptor notifyDescriptor;

    /**
     * FFF3 from service FFF0. The light, calibration, real-time and sports-data commands write to
     * it.
     */
    private BluetoothGattCharacteristic secondaryCharacteristic;
    /**
     * FFF4 from service FFF0, the second characteristic whose notifications are turned on.
     */
    private BluetoothGattCharacteristic alternateNotifyCharacteristic;
    /**
     * Matched by reference in onDescriptorWrite, in the same way as notifyDescriptor.
     */
    private BluetoothGattDescriptor alternateNotifyDescriptor;

    /**
     * Set to the service itself in startConnect and passed to connectGatt.
     */
    private Context serviceContext;

    private static final String TAG = BLEService.class.getSimpleName();
    /**
     * Always reached through getInstance(). It is cleared whenever a write finds no connection and
     * on disconnect, and told onConnected once notifications are on.
     */
    private CommandQueue commandQueue;

    /**
     * Used for scanning, for parsing notification bytes and for starting and cancelling the
     * per-command response timer.
     */
    private BLEManager commandDispatcher;

    /**
     * Set only by connect, after the already-connected check. It receives numeric codes: 1000 on
     * ready, 1001 on DFU, 1002 on timeout, 1003 and 1004 on adapter off and on, 1005 on dropped
     * links, 1006 after notification setup gives up.
     */
    private OnDeviceConnectionStateChangeListener connectionListener;
    /**
     * last command bytes
     */
    private byte[] lastCommandBytes;
    /**
     * Each command method overwrites it together with lastCommandBytes, so it holds the most
     * recently issued command's listener.
     */
    private CommandListener.CommandBaseListener pendingListener;// 当前执行的命令的监听器

    /**
     * Empty until connect; startConnect does nothing while it is empty. Once a DFU-named device
     * matches, it is replaced by dfuMacAddress, so later reconnects target that address.
     */
    private String macAddress = "";
    /**
     * Recomputed from macAddress on every startConnect that begins from state 10000.
     */
    private String dfuMacAddress;//升级模式下的蓝牙地址
    /**
     * Passed to listener.onFail when a command is written without a live GATT connection.
     */
    private static final int E_NOT_CONNECTED = 401;
    /**
     * Passed to listener.onFail when writeCharacteristic returns false.
     */
    private static final int E_GATT_WRITE_FAILED = 402;

    /**
     * binder
     */
    private BLEBinder binder;

    /**
     * Created in onCreate and shared by every command method.
     */
    private CommandBuilder commandFactory;
    /**
     * Both flags are reset before each notification setup, and both must be true before readiness
     * is reported.
     */
    private boolean descriptorAWritten = false;
    private boolean descriptorBWritten = false;

    /**
     * Set only in connect, not on automatic reconnects. The 30-second window in the GATT error
     * branch therefore counts from the caller's connect.
     */
    private long connectStartTime = 0;// 记录开始连接的时间，用来计算30秒超时
    /**
     * A cancelled java.util.Timer cannot schedule again, so cancelConnectTimeout nulls this field
     * and startConnectTimeout creates a new one.
     */
    private Timer connectTimer;
    /**
     * Created lazily and kept; all delayed command writes share its single thread and run in the
     * order they were scheduled.
     */
    private Timer commandTimer;
    /**
     * Lets only the first matching scan result open a connection; later results during the same
     * scan are ignored.
     */
    private boolean searchingDevice;
    /**
     * Set true by connect and startConnect and cleared after the first DFU detection, so 1001 is
     * reported once per attempt.
     */
    private boolean dfuSearchEnabled;
    /**
     * Set by the timeout task and cleared by every cancelConnectTimeout. The notification retry
     * reads it to avoid reconnecting after a timeout.
     */
    private boolean connectTimedOut;
    /**
     * Holds the OS version split on dots; filled in onCreate.
     */
    private String[] systemVersionParts;

    /**
     * Created lazily, reused by every disconnect call and cancelled in onDestroy.
     */
    private Timer disconnectTimer;
    /**
     * Replaced on each disconnect; only the newest task is referenced.
     */
    private TimerTask disconnectTask;

    /**
     * Callbacks arrive on a Bluetooth thread, so the state they change is shared with the timer
     * threads, the scheduler and the broadcast receiver.
     */
    private BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        // Every notification, from either FFF2 or FFF4, is handed to the manager as raw bytes; a
        // JSONException is printed and the packet dropped.
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            try {
                commandDispatcher.analyzeResponse(characteristic.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Reads are not used; the super call is the only action.
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
        }

        // Write completions are ignored. Command completion depends on the manager's response
        // parsing and response timer, not on this callback.
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
        }

        // With a success status, a connect leads to service discovery and a disconnect closes GATT
        // and may report 1005. With a failure status, a disconnect either reconnects within 30
        // seconds of connect or reports a final failure.
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, final int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            Log.i(TAG, "连接状态改变: status = " + status + ", new status = " + newState);
            LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_LOG, "BLEService ==>连接状态改变: status = " + status + ", new status = " + newState);
            if (status == BluetoothGatt.GATT_SUCCESS) {//连接状态未出错
                //连接成功
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // Set before notifications are on, so writeCommand accepts writes from here on
                    // and onDescriptorWrite's 10002 check can pass.
                    connectionState = 10002;//连接成功
                    /**停止搜索**/
                    commandDispatcher.stopSearchDevice(new CommandListener.onStopSearchDeviceCallback() {
                        @Override
                        public void onSuccess(boolean isSuccess) {

                        }
                    });
                    // Restarts the 30-second timeout, so service discovery and notification setup
                    // get a full 30 seconds; if they don't finish, the timeout task disconnects
                    // and reports 1002.
                    cancelConnectTimeout();
                    startConnectTimeout();// 重新计时
                    Log.i("systemVer===>", systemVersionParts[0]);
                    // systemVersionParts[0] is the major release. Up to 4, this branch blocks the
                    // GATT callback thread for 2 seconds before discovering services.
                    if (systemVersionParts[0] != null && Integer.parseInt(systemVersionParts[0]) <= 4) {
                        // 系统版本较低时延时2秒再发现服务
                        try {
                            Thread.sleep(2000);
                            boolean r = gatt.discoverServices();
                            Log.i(TAG, "discover service " + r);
                            LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_LOG, "BLEService ==>discover service " + r);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The result is only logged. If discovery does not start, nothing else
                        // advances the connection until the timeout fires.
                        boolean r = gatt.discoverServices();
                        Log.i(TAG, "discover service " + r);
                        LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_LOG, "BLEService ==>discover service " + r);
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    //蓝牙是手动关闭的，状态为20002
                    //蓝牙是手动开启的，状态为20001

                    retryCount = 0;
                    // Closes GATT directly instead of calling disconnect(), so the command queue
                    // is not cleared here and the gatt field still refers to the closed object.
                    connectionState = 10000;//断线
                    refreshGattCache();
                    try {
                        BLEService.this.gatt.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // bluetoothState is 20002 after an adapter STATE_TURNING_OFF broadcast. The
                    // drop is then left for the receiver, which reports 1003 at STATE_OFF.
                    if (bluetoothState == 20002) {
                        return;
                    }
                    Log.i(TAG, "被动断开蓝牙连接");
                    LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR, "BLEService ==>被动断开蓝牙连接");
                    if (connectionListener == null){
                        return;
                    }
                    // 1005 is the code for a link that dropped after a successful connection.
                    connectionListener.onDeviceConnectionStateChanged(1005);
                }
            } else {
                // A failure status only triggers the recovery logic below when the new state is
                // disconnected; other states only reset retryCount.
                retryCount = 0;

                //连接状态出现错误
                if (newState == BluetoothProfile.STATE_DISCONNECTED) {//表示连接没有成功,需要close当前的gatt
                    // disconnect() clears the queue, closes GATT, leaves state 10000 and runs its
                    // empty callback 2 s later. The 10000 state is what lets startConnect run
                    // again below.
                    connectionState = 10000;//断线
                    disconnect(new CommandListener.onDisconnectDeviceCallback() {
                        @Override
                        public void onSuccess(boolean isSuccess) {

                        }
                    });

                    // Example: connect at time T and a failure at T+12 s gives 12000 < 30000, so
                    // startConnect rescans and reconnects. A failure at T+31 s cancels the timer
                    // and reports a result instead.
                    long now = new Date().getTime();
                    /**
                     * 当前时间-连接开始时间 < 30s
                     */
                    //没有达到30s的超时
                    if (now - connectStartTime < 30 * 1000) {
                        Log.i(TAG, "未达到超时,直接重连");
                        LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_LOG, "BLEService ==>未达到超时,直接重连");
                        startConnect();
                    } else {
                        //达到超时
                        cancelConnectTimeout();
                        // Status 8 is reported as 1005 rather than the 1002 timeout code; no other
                        // status gets special treatment.
                        if (status == 8) {
                            if (connectionListener != null) {
                                connectionListener.onDeviceConnectionStateChanged(1005);
                            }
                            return;
                        }
                        if (connectionListener != null) {
                            // 连接失败超时30s
                            connectionListener.onDeviceConnectionStateChanged(1002);
                        }
                    }
                }
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Matches on reference only and ignores the status, so a failed descriptor write still
            // counts as written.
            if (notifyDescriptor == descriptor) {
                descriptorAWritten = true;
            }
            if (alternateNotifyDescriptor == descriptor) {
                descriptorBWritten = true;
            }
            if (descriptorAWritten && descriptorBWritten) {
                // The scheduler is still running only during the first confirmation of this setup
                // round, so readiness is reported once. It also needs a listener and state 10002.
                if (!notifyScheduler.isShutdown()) {
                    if (connectionListener != null && connectionState == 10002) {
                        onNotifyEnabled();
                    }
                }
                // Stops the retry task that keeps rewriting the descriptors. Shutting it down
                // again later has no further effect.
                notifyScheduler.shutdown();
                //重置retryCount
                retryCount = 0;
            }
        }

        // Ignores the status argument and walks the services. FFF0 sets up normal operation; FE59
        // is checked for DFU characteristics. Characteristics not found keep whatever value the
        // fields had before.
        @SuppressWarnings("deprecation")
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            List<BluetoothGattService> services = gatt.getServices();
            Log.i("services=>", services + "");
            if (services != null && services.size() > 0) {
                for (BluetoothGattService service : services) {
                    if (service.getUuid().equals(BLEConfig.SERVICE_UUID_FFF0)) {
                        List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
                        if (characteristics != null && characteristics.size() > 0) {
                            for (BluetoothGattCharacteristic characteristic : characteristics) {
                                if (characteristic.getUuid().equals(BLEConfig.CHARACTERISTIC_UUID_FFF1)) {
                                    primaryCharacteristic = characteristic;
                                } else if (characteristic.getUuid().equals(BLEConfig.CHARACTERISTIC_UUID_FFF2)) {
                                    notifyCharacteristic = characteristic;
                                } else if (characteristic.getUuid().equals(BLEConfig.CHARACTERISTIC_UUID_FFF3)) {
                                    secondaryCharacteristic = characteristic;
                                } else if (characteristic.getUuid().equals(BLEConfig.CHARACTERISTIC_UUID_FFF4)) {
                                    alternateNotifyCharacteristic = characteristic;
                                }
                            }
                            // Clears the confirmation flags before the new round of descriptor
                            // writes, so confirmations from an earlier connection do not count.
                            descriptorAWritten = false;
                            descriptorBWritten = false;
                            // Runs only when FFF0 has at least one characteristic; both notify
                            // characteristics are expected to have been found by now.
                            enableNotifications(notifyCharacteristic, alternateNotifyCharacteristic);
                        }
                    }

                    // is DFU mode
                    else if (service.getUuid().equals(BLEConfig.SERVICE_UUID_FE59)) {
                        // Branch for service FE59, where the characteristic found decides between
                        // application mode and DFU mode.
                        List<BluetoothGattCharacteristic> characteristics = service
                                .getCharacteristics();
                        if (characteristics != null && characteristics.size() > 0) {
                            for (BluetoothGattCharacteristic characteristic : characteristics) {

                                Log.i(TAG, "characteristic = "+characteristic.getUuid());
                                LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_LOG,"BLEService ==>characteristic = "+characteristic.getUuid());

                                if (characteristic.getUuid().equals(
                                        BLEConfig.CHARACTERISTIC_UUID_8EC90003)) {
                                    Log.i(TAG, "found application characteristic");
                                    LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_LOG,"BLEService ==>found application characteristic");
                                    // Finding 8EC90003 sets application mode and sends no
                                    // callback.
                                    inApplicationMode = true;
                                } else if (characteristic.getUuid().equals(BLEConfig.CHARACTERISTIC_UUID_8EC90001) || characteristic.getUuid().equals(BLEConfig.CHARACTERISTIC_UUID_8EC90002)) {
                                    // Only the first DFU characteristic found while
                                    // dfuSearchEnabled is true reports 1001; the flag is cleared
                                    // at the end.
                                    if (dfuSearchEnabled) {
                                        Log.i(TAG, "found dfu characteristic");
                                        LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_LOG,"BLEService ==>found dfu characteristic");
                                        inApplicationMode = false;
                                        // 10003 is neither 10000 nor 10002, so command writes are
                                        // refused and startConnect logs "already connected or
                                        // connecting" in this state.
                                        connectionState = 10003;// 成功进入DFU模式
                                        connectionListener
                                                .onDeviceConnectionStateChanged(1001);// 已连接并成功进入DFU升级模式
                                        cancelConnectTimeout();// 取消超时检测
                                        Log.e(TAG, "connect succ,device in DFU");
                                        LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_LOG,"BLEService ==>connect succ,device in DFU");

                                        dfuSearchEnabled = false;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    };

    /**
     * Single-thread pool that runs the descriptor-write retries. A shut-down executor accepts no
     * tasks, which is why enableNotifications creates a new one when needed.
     */
    private ScheduledExecutorService notifyScheduler = Executors.newScheduledThreadPool(1);
    /**
     * Counts descriptor-write rounds. It is reset by successful command writes, descriptor
     * confirmation, disconnect and connection-state callbacks.
     */
    private int retryCount = 0;

    /**
     * Turns on local notifications for both characteristics and sets the client-config value on
     * their descriptors. It then schedules the write task every second, starting after 1 s, until
     * onDescriptorWrite or the retry limit shuts it down.
     */
    private synchronized void enableNotifications(
            final BluetoothGattCharacteristic notifyCharacteristic,
            final BluetoothGattCharacteristic alternateNotifyCharacteristic) {
        gatt.setCharacteristicNotification(notifyCharacteristic, true);
        final BluetoothGattDescriptor descriptorA = notifyCharacteristic
                .getDescriptor(BLEConfig.CLIENT_CHARACTERISTIC_CONFIG);
        descriptorA.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        notifyDescriptor = descriptorA;

        gatt.setCharacteristicNotification(alternateNotifyCharacteristic, true);
        final BluetoothGattDescriptor descriptorB = alternateNotifyCharacteristic
                .getDescriptor(BLEConfig.CLIENT_CHARACTERISTIC_CONFIG);
        descriptorB.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        alternateNotifyDescriptor = descriptorB;

        if (notifyScheduler.isShutdown()) {
            notifyScheduler = Executors.newScheduledThreadPool(1);
        }
        // Each round writes descriptor A, sleeps 1.2 s, then writes B; the sleep spaces the writes
        // because GATT handles one operation at a time. A round lasts longer than the 1 s period,
        // so rounds run back to back. A successful round only ends that round; the task repeats
        // until it is shut down.
        notifyScheduler.scheduleAtFixedRate(new Runnable() {

            @Override
            public void run() {
                retryCount++;
                boolean rc = gatt.writeDescriptor(descriptorA);
                boolean rcb = false;
                // An interrupt during the sleep stops the scheduler, but this round still falls
                // through to the retry check with rcb false.
                try {
                    Thread.sleep(1200);
                    rcb = gatt.writeDescriptor(descriptorB);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    if (notifyScheduler != null) {
                        notifyScheduler.shutdown();
                    }
                }
                // Example: retryCount is incremented before this check, so the first four failing
                // rounds only retry, and the fifth failing round (count 5 > 4) disconnects.
                if (rc && rcb) {
                    return;
                }
                // 再次连接
                if (retryCount > 4) {
                    // Stops further rounds before disconnecting. disconnect also resets state to
                    // 10000, which the startConnect below needs.
                    notifyScheduler.shutdown();
                    Log.e(TAG, "setNotifyEnable time more than 4, to disconnect");
                    LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR,"BLEService ==>setNotifyEnable time more than 4, to disconnect");
                    disconnect(new CommandListener.onDisconnectDeviceCallback() {
                        @Override
                        public void onSuccess(boolean isSuccess) {

                        }
                    });// 先断开,再连接
                    // Reconnects only if the 30-second timeout has not fired. Either way 1006 is
                    // reported afterwards.
                    if (!connectTimedOut) {
                        startConnect();
                    }
                    if (connectionListener != null) {
                        connectionListener
                                .onDeviceConnectionStateChanged(1006);
                    }
                    retryCount = 0;
                }
            }

        }, 1, 1, TimeUnit.SECONDS);
    }

    /**
     * Writes without a listener; only sendCommand uses it. Without a connection it clears the
     * queue and cancels the response timer instead of writing.
     */
    private boolean writeCommand(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (gatt == null || connectionState != 10002) {
            Log.e(TAG, "write command gatt is null or connection is lost");
            LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR,"write command gatt is null or connection is lost");
            commandQueue.getInstance().clear();
            commandDispatcher.cancelResponseTimer();// 取消执行中的命令计时器
            return false;
        }
        characteristic.setValue(value);
        boolean r = gatt.writeCharacteristic(characteristic);
        // A write attempt, successful or not, resets the descriptor retry counter.
        retryCount = 0; //重置重试计数
        return r;
    }

    /**
     * 向characteristic写入指令，失败时通过listener报错
     *
     * @param characteristic
     * @param value
     * @return true if success, false when failed
     */
    private boolean writeCommandWithListener(BluetoothGattCharacteristic characteristic, byte[] value, CommandListener.CommandBaseListener listener) {
        // Same connection guard as writeCommand, but the caller's listener also receives
        // onFail(401).
        if (gatt == null || connectionState != 10002) {
            Log.e(TAG, "write command gatt is null or connection is lost");
            LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR,"write command gatt is null or connection is lost");
            commandQueue.getInstance().clear();
            commandDispatcher.cancelResponseTimer();// 取消执行中的命令计时器
            listener.onFail(E_NOT_CONNECTED);
            return false;
        }

        characteristic.setValue(value);
        boolean r = gatt.writeCharacteristic(characteristic);
        // Reads the fourth byte, so value needs at least four bytes; writes with 0x2E there are
        // not logged.
        if (value[3] != (byte) 0x2E) {
            Log.i(TAG, "write command " + ByteUtils.toHexString(value) + " " + r);
        }
        retryCount = 0; //重置重试计数

        // 如果失败,报错停止当前命令
        if (!r) {
            // A rejected write cancels the response timer started in sendCommandDelayed, so the
            // listener gets onFail(402) and no later timeout.
            commandDispatcher.cancelResponseTimer();// 取消执行中的命令计时器
            listener.onFail(E_GATT_WRITE_FAILED);
        }
        return r;
    }

    /**
     * Starts the response timer at once and queues the write 200 ms later on commandTimer's
     * thread. It always returns true; connection loss or a failed write reaches the caller only
     * through listener.onFail.
     */
    private boolean sendCommandDelayed(final BluetoothGattCharacteristic characteristic, final byte[] value, final CommandListener.CommandBaseListener listener) {
        commandDispatcher.startResponseTimer(listener);// 启动命令指令监听器
        if (commandTimer == null) {
            commandTimer = new Timer();
        }
        commandTimer.schedule(new TimerTask() {
            @Override
            public void run() {// 延迟200ms后发送
                BLEService.this.writeCommandWithListener(characteristic, value, listener);
            }
        }, 200);
        return true;
    }

    /**
     * Called only from onDescriptorWrite. It releases the command queue, stops the connect
     * timeout, then reports 1000. connectionListener is not null-checked here because the caller
     * already checked it.
     */
    private void onNotifyEnabled() {
        commandQueue.getInstance().onConnected();
        cancelConnectTimeout();//取消超时检测
        LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_LOG,"BLEService ==>setNotifyEnable succ,connect succ");
        Log.e(TAG, "setNotifyEnable succ,connect succ");
        //通知蓝牙连接成功
        connectionListener
                .onDeviceConnectionStateChanged(1000);
    }

    /**
     * The binder is created in onCreate, so binding works once the service exists.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * 注册蓝牙状态变化的监听
     */
    private void registerStateReceiver() {
        // Unregistered in onDestroy; the receiver only handles adapter state changes.
        registerReceiver(bluetoothStateReceiver, createStateFilter());
    }

    /**
     * Tracks adapter power changes. It updates bluetoothState and connectionState and forwards
     * codes 1003 and 1004.
     */
    private BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                int state = intent.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.ERROR);

                switch (state) {
                    case BluetoothAdapter.STATE_ON:
                        Log.e(TAG, "收到蓝牙开启广播");
                        LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_LOG,"BLEService ==>收到蓝牙开启广播");
                        // Clears the 20002 marker, so later GATT disconnects are reported as 1005
                        // again.
                        bluetoothState = 20001;
                        if (connectionListener != null) {
                            connectionListener
                                    .onDeviceConnectionStateChanged(1004);
                        }
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        Log.e(TAG, "收到蓝牙关闭广播");
                        LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_LOG,"BLEService ==>收到蓝牙关闭广播");
                        // Tears down only an attempt or a connection in progress (10001 or 10002);
                        // the state is then forced to 10000 in every case and 1003 reported.
                        if (connectionState == 10001 || connectionState == 10002) {
                            //断开连接
                            disconnect(new CommandListener.onDisconnectDeviceCallback() {
                                @Override
                                public void onSuccess(boolean isSuccess) {

                                }
                            });
                        }
                        connectionState = 10000;
                        if (connectionListener != null) {
                            connectionListener
                                    .onDeviceConnectionStateChanged(1003);
                        }
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        Log.e(TAG, "收到蓝牙正在关闭广播");
                        // Set before the adapter finishes turning off, so the GATT disconnect
                        // callback that follows returns quietly instead of reporting 1005.
                        bluetoothState = 20002;
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Log.e(TAG, "收到蓝牙正在开启广播");
                        LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_LOG,"BLEService ==>收到蓝牙正在开启广播");
                        break;

                }
            }
        }
    };

    /**
     * Starts at 20001; changed only by the receiver's STATE_ON and STATE_TURNING_OFF cases.
     */
    private int bluetoothState = 20001;

    /**
     * The filter covers only ACTION_STATE_CHANGED, which is the only action the receiver handles.
     */
    private IntentFilter createStateFilter() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return filter;
    }

    /**
     * Called by connect, by the GATT error branch and by the notification retry. The scan flags
     * are set before the early returns, so they stay armed even when no scan starts.
     */
    private void startConnect() {
        dfuSearchEnabled = true;
        searchingDevice = true;
        if (TextUtils.isEmpty(macAddress)) {
            return;
        }
        if (!isBluetoothEnabled()) {
            Log.e(TAG, "bluetooth is disabled");
            LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR,"BLEService ==>bluetooth is disabled");
            return;
        }
        // Runs only from the disconnected state and moves to 10001, so a second call during an
        // attempt only logs.
        if (connectionState == 10000) {   //没有连接才连接
            connectionState = 10001;//连接中
            serviceContext = BLEService.this;
            // DFU模式下的mac地址为原地址加一
            String mac = macAddress.toUpperCase().replace(":", "");
            String macF = mac.substring(10, 11);
            String state = mac.substring(11, 12);
            String currentState = ByteUtils.incrementHexDigit(state);
            String dfuState = " ";
            if (currentState == "0") {
                dfuState = ByteUtils.incrementHexDigit(macF);
            } else {
                dfuState = macF;
            }
            dfuMacAddress = mac.substring(0, 2) + ":" + mac.substring(2, 4) + ":" + mac.substring(4, 6) + ":" + mac.substring(6, 8) + ":" + mac.substring(8, 10) + ":" + dfuState + currentState;
            Log.i("macAddressDfu===>", dfuMacAddress);
            // Because && binds tighter than ||, a result matches when its address equals
            // macAddress, or its name contains "dfu" and its address equals dfuMacAddress. In both
            // cases searchingDevice must still be true.
            commandDispatcher.startSearchDevice(new OnDeviceFoundCallback() {
                @Override
                public void onDeviceFound(ICWDevice icwDevice) {
                    if ((icwDevice.getMacAddress().toUpperCase().equals(macAddress.toUpperCase())
                            || icwDevice.getName().toLowerCase().contains("dfu")
                            && icwDevice.getMacAddress().toUpperCase().equals(dfuMacAddress.toUpperCase())) && searchingDevice) {
                        searchingDevice = false;
                        if (icwDevice.getName().toLowerCase().contains("dfu") && icwDevice.getMacAddress().toUpperCase().equals(dfuMacAddress.toUpperCase())){
                            // Connecting to the DFU address also makes it the stored address for
                            // later reconnects.
                            macAddress = dfuMacAddress;
                        }
                        commandDispatcher.stopSearchDevice(new CommandListener.onStopSearchDeviceCallback() {
                            @Override
                            public void onSuccess(boolean isSuccess) {

                            }
                        });
                        Log.i(TAG, "to connect ... macAddress==>"+macAddress);
                        BluetoothDevice mDevice = bluetoothAdapter.getRemoteDevice(macAddress.toUpperCase());
                        // Connects with autoConnect false and keeps the new GATT. The state stays
                        // 10001 until onConnectionStateChange.
                        gatt = mDevice.connectGatt(serviceContext, false, gattCallback);
                    }
                }
            });
        } else {
            Log.i(TAG, "already connected or connecting...");
            LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_LOG,"BLEService ==>already connected or connecting...");
        }

    }

    /**
     * 断开连接释放资源的方法。
     *
     * @param listener
     */
    public void disconnect(final CommandListener.onDisconnectDeviceCallback listener) {
        Log.e(TAG, "to disconnect device");
        LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_LOG,"BLEService ==>to disconnect device");
        // The queue is cleared and the state set to 10000 before GATT is closed, so writes issued
        // from now on are refused. The cache refresh runs before close because it needs the live
        // object.
        commandQueue.getInstance().clear();
        connectionState = 10000;
        if (gatt != null) {
            refreshGattCache();
            gatt.close();
        }
        retryCount = 0;
        gatt = null;
        if (notifyScheduler != null) {
            notifyScheduler.shutdown();
        }

        // The listener is called 2 s later on disconnectTimer's thread, always with true, whether
        // or not a connection existed.
        disconnectTask = new TimerTask() {
            @Override
            public void run() {
                listener.onSuccess(true);
            }
        };
        if (disconnectTimer == null) {
            disconnectTimer = new Timer();
        }
        disconnectTimer.schedule(disconnectTask, 2000);
    }

    /**
     * Ignores writeCommand's result and always returns true.
     */
    public boolean sendCommand(BluetoothGattCharacteristic characteristic, byte[] value) {
        writeCommand(characteristic, value);
        return true;
    }

    /**
     * 设置灯开关
     *
     * @param start_light
     * @param end_light
     * @param start_minutes_single
     * @param start_minutes_double
     * @param close_minutes_single
     */
    public boolean setLightSwitch(int start_light, int end_light,
                                  int start_minutes_single, int start_minutes_double,
                                  int close_minutes_single, CommandListener.onSetLightSwitchCallback listener) {
        // Records the command and its listener, then sends bytes from buildSetNotBrightTime with
        // the five arguments to secondaryCharacteristic.
        pendingListener = listener;
        lastCommandBytes = commandFactory
                .buildSetNotBrightTime(start_light, end_light, start_minutes_single, start_minutes_double,
                        close_minutes_single);
        Log.i(TAG, "设置灯开关2");
        LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_INFO,"BLEService ==>setLightSwitch");
        return sendCommandDelayed(
                secondaryCharacteristic, lastCommandBytes, listener);
    }

    /**
     * 查询设备版本号
     *
     * @param listener
     * @return
     */
    public boolean queryVersion(CommandListener.CommandBaseListener listener) {
        // Sends buildQueryVersion bytes to primaryCharacteristic; the result arrives through the
        // manager's response parsing.
        pendingListener = listener;
        lastCommandBytes = commandFactory
                .buildQueryVersion();
        LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_INFO,"BLEService ==>queryVersion");
        return sendCommandDelayed(
                primaryCharacteristic, lastCommandBytes, listener);
    }


    /**
     * 自动校准
     *
     * @param listener
     * @return
     */
    public boolean startCalibration(CommandListener.onCalibrationCallback listener) {
        // Sends the bytes built by buildQueryLightNotBright to secondaryCharacteristic.
        pendingListener = listener;
        lastCommandBytes = commandFactory.buildQueryLightNotBright();
        Log.i(TAG, "开始自动校准");
        LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_INFO,"BLEService ==>startCalibration");
        return sendCommandDelayed(
                secondaryCharacteristic, lastCommandBytes, listener);
    }

    /**
     * 闪灯
     *
     * @param listener
     * @return
     */
    public boolean showLight(CommandListener.onShowLightCallback listener) {
        pendingListener = listener;
        // Sends buildSetTarget with the fixed argument 0x0001 to secondaryCharacteristic.
        lastCommandBytes = commandFactory.buildSetTarget(0x0001);
        Log.i(TAG, "闪灯");
        LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_INFO,"BLEService ==>showLight");
        return sendCommandDelayed(
                secondaryCharacteristic, lastCommandBytes, listener);
    }

    /**
     * 开启实时模式
     *
     * @param listener
     * @return
     */
    public boolean startRealTimeSports(CommandListener.onRealTimeSportsStartCallback listener) {
        pendingListener = listener;
        // Sends buildQueryLightState bytes to secondaryCharacteristic.
        lastCommandBytes = commandFactory.buildQueryLightState();
        Log.e(TAG, "开始实时模式");
        LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_INFO,"BLEService ==>startRealTimeSportsData");
        return sendCommandDelayed(
                secondaryCharacteristic, lastCommandBytes, listener);
    }

    /**
     * 停止实时模式
     *
     * @param listener
     * @return
     */
    public boolean stopRealTimeSports(CommandListener.onRealTimeSportsStopCallback listener) {
        pendingListener = listener;
        // Sends buildQueryChargeState bytes to secondaryCharacteristic.
        lastCommandBytes = commandFactory.buildQueryChargeState();
        Log.e(TAG, "结束实时模式");
        LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_INFO,"BLEService ==>stopRealTimeSportsData");
        return sendCommandDelayed(
                secondaryCharacteristic, lastCommandBytes, listener);
    }

    /**
     * 连接设备
     *
     * @param mac
     * @param listener
     * @return
     */
    public boolean connect(String mac, OnDeviceConnectionStateChangeListener listener) {

        // Accepts only 12-character bare or 17-character formatted addresses; any other length
        // returns false before the adapter is checked.
        if (mac.length() != 12 && mac.length() != 17) {
            Log.w(TAG, "mac address is not a valid Bluetooth address");
            LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR,"BLEService ==>mac address is not a valid Bluetooth address");
            return false;
        }
        // Example: "AABBCCDDEEFF" becomes "AA:BB:CC:DD:EE:FF". A 17-character string without
        // colons is rebuilt from its first 12 characters.
        if (!mac.contains(":") && mac.length() >= 12) {
            mac = mac.substring(0, 2) + ":" + mac.substring(2, 4) + ":" + mac.substring(4, 6) + ":" + mac.substring(6, 8) + ":" + mac.substring(8, 10) + ":" + mac.substring(10, 12);
        }


        if (!bluetoothAdapter.isEnabled()) {
            Log.w(TAG, "bluetooth disable");
            LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR,"BLEService ==>bluetooth disable");
            return false;
        }
        if (!TextUtils.isEmpty(mac)) {

            // 已连接则直接回调连接成功
            if (isConnected()) {
                Log.w(TAG, "already connected");
                LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_LOG,"BLEService ==>already connected");
                listener.onDeviceConnectionStateChanged(1000);
                return true;
            }

            connectionListener = listener;

            macAddress = mac;//mac地址
            // Sets the start time of the 30-second window that onConnectionStateChange compares
            // against.
            connectStartTime = new Date().getTime();
            Log.i(TAG, "to connect device, time = " + connectStartTime);
            LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_LOG,"BLEService ==>to connect device, time = " + connectStartTime);
            // Cancelling first keeps at most one timeout pending.
            cancelConnectTimeout();
            startConnectTimeout();

            dfuSearchEnabled = true;
            searchingDevice = true;
            startConnect();
            return true;
        } else {
            Log.i(TAG, "mac address is null");
            LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR,"BLEService ==>mac address is null");
            return false;
        }
    }

    /**
     * One-shot 30 s task. Its steps run in order: disconnect, cancel this timer (which clears
     * connectTimedOut), set connectTimedOut, stop the scan and report 1002. Cancelling a Timer
     * from its own task lets the current task finish.
     */
    private void startConnectTimeout() {
        if (connectTimer == null) {
            connectTimer = new Timer();
        }
        connectTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.e(TAG, "connect timer is up, to disconnect");
                LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR,"connect timer is up, to disconnect");
                disconnect(new CommandListener.onDisconnectDeviceCallback() {
                    @Override
                    public void onSuccess(boolean isSuccess) {

                    }
                });
                cancelConnectTimeout();
                connectTimedOut = true;
                commandDispatcher.stopSearchDevice(new CommandListener.onStopSearchDeviceCallback() {
                    @Override
                    public void onSuccess(boolean isSuccess) {

                    }
                });
                if (connectionListener != null) {
                    // 连接失败超时30s
                    connectionListener
                            .onDeviceConnectionStateChanged(1002);
                }
            }
        }, 1000 * 30);
    }

    /**
     * Also clears connectTimedOut, so any later cancel, for example on a new connection, allows
     * the notification retry to reconnect again.
     */
    private void cancelConnectTimeout() {
        connectTimedOut = false;
        if (connectTimer != null) {
            connectTimer.cancel();
            connectTimer = null;
        }
    }

    /**
     * 同步给定时间段的运动数据
     *
     * @param startTime
     * @param endTime
     * @return true
     */
    public boolean getSportsData(Date startTime, Date endTime, CommandListener.onGetSportsDataCallback listener) {
        // Uses the deprecated Date getters: getMonth is 0-based and getDate is 1-based. Example: a
        // start of March 5 14:30 passes 2, 5, 14, 30, and the log prints day 4. Only the end
        // time's hours and minutes go into the command.
        pendingListener = listener;
        lastCommandBytes = commandFactory.buildSetAlarmTime(
                (startTime.getMonth()), (startTime.getDate()),
                (startTime.getHours()), (startTime.getMinutes()),
                (endTime.getHours()),
                (endTime.getMinutes()));
        Log.e(TAG, "同步   "
                + "月 = "
                + (startTime.getMonth())
                + ","
                + "天 = "
                + (startTime.getDate() - 1)
                + ","
                + "时 = "
                + (startTime.getHours())
                + ", 分 = "
                + (startTime.getMinutes())
                + ", "
                + "结束 天 = "
                + (endTime.getDate() - 1)
                + ","
                + "时 = "
                + (endTime.getHours())
                + ", 分 = "
                + (endTime.getMinutes())
        );
        LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_INFO,"BLEService ==>getSportsData " +
                "同步   " + "天 = " + (startTime.getDate() - 1) + ","+ "时 = "+ (startTime.getHours())+ ", 分 = "+ (startTime.getMinutes())
                + ", 结束 天 = "+ (endTime.getDate() - 1)+ "," + "时 = "+ (endTime.getHours())+ ", 分 = "+ (endTime.getMinutes()));
        return sendCommandDelayed(
                secondaryCharacteristic, lastCommandBytes, listener);
    }

    /**
     * 同步时间
     *
     * @param date
     * @param listener
     * @return
     */
    public boolean syncTime(Date date, boolean timeForma, CommandListener.CommandBaseListener listener) {
        // Builds the date-time command with the format flag and seven fixed zero arguments, and
        // sends it to primaryCharacteristic.
        pendingListener = listener;
        lastCommandBytes = commandFactory.buildSetDateTime(date, timeForma, 0,0,0,0,0,0,0);
        return sendCommandDelayed(
                primaryCharacteristic, lastCommandBytes, listener);
    }

    /**
     * Returns the raw state code; 10003 means the DFU characteristics were found.
     */
    public int getConnectionState() {
        return connectionState;
    }

    /**
     * Null until services have been discovered on some connection.
     */
    public BluetoothGattCharacteristic getPrimaryCharacteristic() {
        return primaryCharacteristic;
    }

    /**
     * Gives callers the same builder the command methods use.
     */
    public CommandBuilder getCommandFactory() {
        return commandFactory;
    }

    /**
     * 查询电池电量
     *
     * @param listener
     * @return
     */
    public boolean queryBattery(CommandListener.CommandBaseListener listener) {
        // Sends buildQueryStatus bytes to primaryCharacteristic.
        pendingListener = listener;
        lastCommandBytes = commandFactory.buildQueryStatus();
        LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_INFO,"BLEService ==>queryBattery");
        return sendCommandDelayed(
                primaryCharacteristic, lastCommandBytes, listener);
    }

    /**
     * 10000 disconnected, 10001 connecting, 10002 connected, 10003 DFU. It is written from GATT
     * callbacks, timer threads, the scheduler and the receiver.
     */
    private int connectionState = 10000;

    /**
     * Only 10002 counts, so a device in DFU state (10003) reports false.
     */
    public boolean isConnected() {
        return connectionState == 10002;
    }

    /**
     * Uses the adapter from onCreate; it is null if no BluetoothManager was available.
     */
    public boolean isBluetoothEnabled() {
        return bluetoothAdapter.isEnabled();
    }

    // 判断设备是否处于应用模式
    private boolean inApplicationMode = true;

    /**
     * 刷新gatt缓存
     */
    private void refreshGattCache() {
        // Calls the hidden BluetoothGatt.refresh() through reflection; the result is only logged
        // and any reflection failure is caught and logged.
        if (gatt != null) {
            try {
                BluetoothGatt localBluetoothGatt = this.gatt;
                Method localMethod = localBluetoothGatt.getClass()
                        .getMethod("refresh");
                if (localMethod != null) {
                    boolean bool = ((Boolean) localMethod.invoke(this.gatt))
                            .booleanValue();
                    Log.i(TAG, "刷新gatt " + bool);
                    LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_LOG,"BLEService ==>刷新gatt " + bool);
                }
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException localException) {
                Log.i(TAG, "刷新gatt缓存出错, == " + localException.getMessage());
                LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_LOG,"刷新gatt缓存出错, == " + localException.getMessage());
                localException.printStackTrace();
            }
        }
    }

    /**
     * True by default; it becomes false only when DFU characteristics are found while
     * dfuSearchEnabled is set.
     */
    public boolean isApplicationMode() {
        return inApplicationMode;
    }

    @Override
    public void onCreate() {
        // Creates the binder and command builder, gets the adapter, registers the adapter-state
        // receiver and splits the OS version, all before clients can bind.
        super.onCreate();
        Log.i(TAG, "service onCreate");
        binder = new BLEBinder();
        commandFactory = new CommandBuilder();
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            bluetoothAdapter = bluetoothManager.getAdapter();
        }
        registerStateReceiver();
        // Split on the dots, so index 0 is the major release: "4.4.2" gives "4" and "11" gives
        // "11". The check at the connect callback compares it against 4.
        systemVersionParts = DeviceInfoProvider.getSystemVersion().split("\\.");
    }

    @Override
    public void onDestroy() {
        // Stops timers, the scheduler and the receiver, and closes GATT, without calling any
        // listener.
        super.onDestroy();
        unregisterReceiver(bluetoothStateReceiver);
        cancelConnectTimeout();
        if (commandTimer != null) {
            commandTimer.cancel();
        }
        if (disconnectTimer != null) {
            disconnectTimer.cancel();
        }
        notifyScheduler.shutdown();
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
    }

    /**
     * getService is package-private and returns this instance, so in-process clients call the
     * service directly.
     */
    class BLEBinder extends Binder {
        BLEService getService() {
            return BLEService.this;
        }
    }

    /**
     * Must run before connect or any command; otherwise the scan, response-timer and notification
     * paths dereference null.
     */
    public void setCommandDispatcher(
            BLEManager commandDispatcher) {
        this.commandDispatcher = commandDispatcher;
    }

}
