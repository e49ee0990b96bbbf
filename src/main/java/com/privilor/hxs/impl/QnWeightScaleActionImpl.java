/*
 * Connects a Bluetooth weight scale through the QN BLE SDK and reports its events to a single
 * host. init gets the SDK handle, schedules repeated SDK initialisation and registers a
 * Bluetooth-off receiver. setupUserInfo supplies the user that connect needs. startScan passes the
 * devices it finds to the host, and connect hands a device to the SDK with this object as the
 * callback; onConnected and onDisconnected then update connectStat. Two one-minute watcher threads
 * report scan and connect time-outs unless connect or onConnected interrupts them. Unsteady
 * readings are graded by how many close repeats they follow, and a zero weight held for three
 * seconds raises a status change.
 */
package com.privilor.hxs.impl;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import com.torvavio.ble.QNBleCallback;
import com.torvavio.ble.QNBleDevice;
import com.torvavio.ble.QNBleScanCallback;
import com.torvavio.ble.QNUser;
import com.landario.hj.enjoy.App;
import com.privilor.hxs.intf.WeightScaleHostInterface;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.util.DateUtil;
import com.privilor.hxs.util.Logger;
import com.privilor.hxs.util.SystemUtils;

import java.util.Date;
import java.util.List;

/**
 * 秤实现者，通过 QN 蓝牙SDK 与设备交互.
 */
public class QnWeightScaleActionImpl implements QNBleCallback, com.privilor.hxs.intf.WeightScaleActionInterface {

    /**
     * Set by init and used again by destroy to unregister the receiver.
     */
    private Context context;
    private WeightScaleHostInterface host;
    /**
     * SDK handle from init; every scan, connect and disconnect goes through it, so init must run
     * first.
     */
    private com.torvavio.ble.QNBleApi bleApi;
    /**
     * Built by setupUserInfo; while it is null, connect starts no SDK connection.
     */
    private QNUser user;//用户信息.
    // 扫描间隔时间，用于防止界面点击过快导致连续扫描出现异常
    private long SCAN_INTERVAL = -1;
    /**
     * Earliest time at which the next startScan is accepted; zero disables the check, and
     * stopLeScan and disConnect reset it to zero.
     */
    private long lastScanTime;
    private Thread scanTimeoutThread;
    private Thread connectTimeoutThread;
    private QnScaleWeightReceiver weightReceiver;

    // 连接状态: 1 连接中, 2 已连接, 3 未连接
    private int connectStat = 3;
    /**
     * The previous unsteady reading and the run of close readings after it; neither is reset when
     * a new connection starts.
     */
    private float lastWeight = 0;
    private int stableCount = 0;

    @Override
    public void init(Context context) {
        this.context = context;
        bleApi = com.torvavio.ble.QNApiManager.getApi(this.context);
        retryInit(0);

        // The receiver is registered at most once; destroy unregisters it and sets it to null, so
        // a later init registers it again.
        if (weightReceiver == null) {
            weightReceiver = new QnScaleWeightReceiver(this);
            context.registerReceiver(weightReceiver, buildStateFilter());
        }
    }

    /**
     * 构建监听蓝牙状态变化的过滤器.
     */
    private static IntentFilter buildStateFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return filter;
    }

    @Override
    public void addCallback(WeightScaleHostInterface host) {
        this.host = host;
    }

    /**
     * Calls SDK init now and again each minute for attempts 0 through 10, so up to 11 calls. It
     * stops early, without scheduling another attempt, as soon as the session's page count is 0.
     */
    private void retryInit(final int attempt) {
        if (attempt > 10) return;
        final int pageCount = UserSession.getInstance().getPageCount();
        if (pageCount == 0) return;

        App.getInstance().initQnSDK();
        //1分钟后再试一次.
        new Thread() {
            public void run() {
                SystemClock.sleep(1000 * 60);
                retryInit(attempt + 1);
            }
        }.start();
    }

    /**
     * 保存用户信息.
     */
    @Override
    public boolean setupUserInfo(String userId, float height, boolean isMale, long birthday) {
        try {
            Date birth = new Date(birthday);
            // Height is truncated to int and gender is stored as 1 for male and 0 otherwise;
            // getUserSexIsMale reads back the same encoding.
            user = new QNUser(userId, (int) height, isMale ? 1 : 0, birth);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 更新用户信息.
     */
    @Override
    public boolean updateUserInfo(String userId, float height, boolean isMale, long birthday) {
        try {
            // The new user can only go to the device reported by onConnected, so this returns
            // false until a connection has been made.
            if (connectingDevice != null) {
                Date birth = new Date(birthday);
                bleApi.setUser(connectingDevice.getMac(), userId, (int) height, isMale ? 1 : 0, birth);
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public String getUserId() {
        return user != null ? user.getId() : "";
    }

    @Override
    public float getUserHeight() {
        return user != null ? (float) user.getHeight() : 0;
    }

    @Override
    public boolean getUserSexIsMale() {
        return user != null && user.getGender() == 1;
    }

    @Override
    public long getUserBirthday() {
        long birthday = 0;
        try {
            // With no user this throws; the exception is swallowed and 0 is returned.
            birthday = user.getBirthday().getTime();
            return birthday;
        } catch (Exception e) {
        }
        return birthday;
    }

    @Override
    public int getUserAge() {
        int age = 0;
        if (user != null) {
            // Less one if the birthday has not yet come this year.
            age = DateUtil.yearsSince(user.getBirthday().getTime());
            return age;
        } else {
            return 0;
        }
    }

    @Override
    public String getConnectingAddr() {
        if (connectingDevice == null) {
            return "";
        } else {
            return connectingDevice.getMac();
        }
    }

    @Override
    public String getConnectingName() {
        if (connectingDevice == null) {
            return "";
        } else {
            return connectingDevice.getDeviceName();
        }
    }

    @Override
    public boolean startScan() {
        if (lastScanTime > 0) {
            if (System.currentTimeMillis() < lastScanTime) {
                return false;
            }
        }
        // The next call is accepted from this moment plus SCAN_INTERVAL.
        lastScanTime = System.currentTimeMillis() + SCAN_INTERVAL;

        // At most one scan watcher runs, so a rescan while it sleeps keeps the earlier one-minute
        // deadline.
        if (scanTimeoutThread == null || !scanTimeoutThread.isAlive()) {
            scanTimeoutThread = new Thread() {
                public void run() {
                    try {
                        sleep(60 * 1000);
                        // The time-out is reported only when the state is neither connecting nor
                        // connected. connect interrupts this thread, and its sleep then throws and
                        // ends it silently.
                        if (connectStat != 2 && connectStat != 1) {
                            if (host != null) {
                                host.onDeviceTimeOut(2, true, false);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            scanTimeoutThread.start();
        }

        // Scan results go straight to the host, so addCallback must have been called before
        // scanning.
        bleApi.startLeScan(null, null, new QNBleScanCallback() {


            @Override
            public void onCompete(int value) {
                host.onScanComplete(2, value);
            }

            @Override
            public void onScan(QNBleDevice value) {
                host.onScanDevice(2, value);
            }
        });
        return true;
    }

    @Override
    public void stopLeScan() {
        bleApi.stopScan();
        lastScanTime = 0;
    }

    @Override
    public boolean connect(Object obj) {

        // Starting a connection cancels the pending scan time-out.
        if (scanTimeoutThread != null && scanTimeoutThread.isAlive()) {
            scanTimeoutThread.interrupt();
        }

        if (connectTimeoutThread == null || !connectTimeoutThread.isAlive()) {
            connectTimeoutThread = new Thread() {//超时一分钟.
                @Override
                public void run() {
                    try {
                        sleep(60 * 1000);
                        // onConnected interrupts this thread, so the time-out fires only when a
                        // full minute passes without a connection.
                        if (connectStat != 2) {//未连接成功.
                            if (host != null) {
                                host.onDeviceTimeOut(2, false, true);
                            }
                        }
                    } catch (Exception e) {

                    }

                }
            };
            connectTimeoutThread.start();
        }

        if (obj instanceof QNBleDevice) {

            if (host != null)
                host.onConnectStart(2, obj);
            connectStat = 1;
            QNBleDevice device = (QNBleDevice) obj;
            Logger.logInfoDefault("连接设备:" + device.getDeviceName() + "," + device.getMac());
            // Without a user from setupUserInfo no SDK connection starts; connectStat stays 1 and
            // the connect watcher reports a time-out after a minute.
            if (user != null) {
                bleApi.connectDevice(device, user.getId(), user.getHeight(), user.getGender(), user.getBirthday(), this);
            }
        }
        // The result always comes later, through onConnected or the time-out, and never from this
        // return value.
        return false;
    }

    @Override
    public boolean disConnect(Object obj) {
        bleApi.disconnectAll();
        connectStat = 3;
        // Clearing lastScanTime lets the next startScan run at once.
        lastScanTime = 0;
        return true;
    }

    @Override
    public int getConnectStat() {
        return connectStat;
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        try {
            // All steps run in order inside one try, so any failure skips the later steps and is
            // only logged.
            bleApi.stopScan();// 先停止扫描周围设备
            bleApi.disconnectAll();// 断开SDK连接
            if (unsteadyThread != null && unsteadyThread.isAlive()) {
                unsteadyThread.interrupt();
            }
            if (connectTimeoutThread != null && connectTimeoutThread.isAlive()) {
                connectTimeoutThread.interrupt();
            }

            context.unregisterReceiver(weightReceiver);
            weightReceiver = null;
        } catch (Exception e) {
            Logger.logDebug("destroy fail:" + e);
        }
    }

    @Override
    public Object getController() {
        return null;
    }

    @Override
    public void onConnectStart(QNBleDevice qnBleDevice) {
        connectStat = 1;
    }

    @Override
    public void onConnected(QNBleDevice device) {
        if (connectTimeoutThread != null && connectTimeoutThread.isAlive()) {
            connectTimeoutThread.interrupt();
        }

        connectStat = 2;
        host.onConnected(2, device);
        // connectingDevice keeps the last connected device after a disconnect; updateUserInfo and
        // the Bluetooth-off receiver both read it.
        connectingDevice = device;
    }

    @Override
    public void onDisconnected(QNBleDevice device) {
        connectStat = 3;
        host.onDisconnected(2, device);
    }

    private long unsteadyStartTime;
    private Thread unsteadyThread;

    @Override
    public void onUnsteadyWeight(QNBleDevice device, float v) {
        Logger.logDebug("onUnsteadyWeight-----------" + v);
        // 连续多次读数接近时视为稳定
        float offset = 0.1f;
        // A reading counts as close when it is within 0.1 of the previous one. For example, 50.0,
        // 50.05, 50.08 and 50.02 give counts 0, 1, 2 and 3, so only the fourth reading is sent
        // with second argument 2; the earlier three are sent with 1.
        if (Math.abs(v - lastWeight) < offset) {
            stableCount += 1;
            if (stableCount > 2) {
                host.onReceivedData(2, 2, device, v);
            } else {
                host.onReceivedData(2, 1, device, v);
            }
        } else {
            stableCount = 0;
            host.onReceivedData(2, 1, device, v);
        }
        lastWeight = v;

        // 重量归零持续3秒后通知状态变化
        if (v <= 0) {
            unsteadyStartTime = System.currentTimeMillis();
            if (unsteadyThread == null || !unsteadyThread.isAlive()) {
                unsteadyThread = new Thread() {
                    @Override
                    public void run() {
                        try {
                            long mills = 3 * 1000;
                            while (true) {
                                // The deadline is three seconds after the latest zero reading and
                                // is checked once a second; for example, zeros at 0 s and 2 s fire
                                // at about 5 s.
                                if (System.currentTimeMillis() - unsteadyStartTime < mills) {
                                    sleep(1000);
                                } else {
                                    host.onDeviceStatChange(2, 1);
                                    return;
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                };
                unsteadyThread.start();
            }
        } else {
            // A positive reading cancels a watcher that is still running, so it does not fire.
            if (unsteadyThread != null && unsteadyThread.isAlive()) {
                unsteadyThread.interrupt();
            }
        }

    }

    @Override
    public void onReceivedData(QNBleDevice device, com.torvavio.ble.QNData weightData) {
        Logger.logDebug("onReceivedData---" + SystemUtils.getWeight2(weightData));
        // The SDK's final reading is forwarded with second argument 3, after the 1 and 2 used for
        // unsteady readings.
        host.onReceivedData(2, 3, device, weightData);
    }

    @Override
    public void onReceivedStoreData(QNBleDevice device, List<com.torvavio.ble.QNData> list) {
        Logger.logDebug("onReceivedStoreData=" + list.size());
    }

    @Override
    public void onDeviceModelUpdate(QNBleDevice device) {
        Logger.logDebug("onDeviceModelUpdate");
    }

    @Override
    public void onGetBattery(QNBleDevice device, int value) {
        Logger.logDebug("onGetBattery=" + value);
    }

    @Override
    public boolean containsCallback(WeightScaleHostInterface host) {
        // Identity comparison: only the single host set by addCallback matches, and removeCallback
        // leaves it in place.
        return this.host == host;
    }

    @Override
    public void removeCallback(WeightScaleHostInterface host) {

    }

    @Override
    public void onCompete(int value) {
        // Forwards the scan-complete value to the host in the same way as the scan callback's
        // onCompete.
        host.onScanComplete(2, value);
    }

    private QNBleDevice connectingDevice;

    /**
     * A static nested class that holds an explicit owner reference and reads the owner's private
     * fields directly.
     */
    private static class QnScaleWeightReceiver extends BroadcastReceiver {

        private QnWeightScaleActionImpl owner;

        public QnScaleWeightReceiver(QnWeightScaleActionImpl owner) {
            this.owner = owner;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.logDebug("onReceive:" + intent.getAction());
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {

                // Only STATE_OFF is acted on; other states, including the ERROR default, fall
                // through.
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (blueState) {
                    case BluetoothAdapter.STATE_OFF:
                        if (owner != null) {
                            // owner.onDisconnected also sets connectStat to 3 and tells the host,
                            // passing the last connected device, which is null if none has
                            // connected.
                            owner.connectStat = 3;
                            owner.onDisconnected(owner.connectingDevice);
                        }
                        break;
                }
            }
        }
    }

}
