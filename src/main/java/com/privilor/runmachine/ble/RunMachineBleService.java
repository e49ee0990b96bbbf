/*
 * Keeps a BLE GATT link to a treadmill and runs a background loop that writes framed commands to
 * it every 300 ms. Connection requests, queued payloads and disconnect requests arrive as
 * broadcaster events in onDataUpdate, and connection state and each notification are posted back
 * the same way. After a link comes up, service discovery picks the notify and write
 * characteristics, enables notifications and calls startCommandLoop(2), which seeds the queue with
 * user info and time sync. The send thread resends the queue head until a non-status notification
 * removes it, and it sends a bare 0x51 status query when the queue is empty. The queue, runState,
 * sendThread and bluetoothGatt are shared by the send thread, the GATT callback thread and
 * broadcast observers.
 */
package com.privilor.runmachine.ble;

import android.annotation.SuppressLint;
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
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.privilor.hxs.base.BuryDataBroadcaster;
import com.privilor.hxs.base.ClassObserver;
import com.privilor.hxs.conf.AppConfig;
import com.privilor.hxs.util.Logger;
import com.privilor.runmachine.util.RunCommandUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

@SuppressLint("NewApi")
public class RunMachineBleService extends Service implements ClassObserver {

    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothDevice connectedDevice;
    /**
     * Static handle to the running service, set in onStartCommand and cleared in onDestroy.
     */
    public static RunMachineBleService instance;
    /**
     * Address of the last connect() target; connect() reuses bluetoothGatt only when asked for
     * this same address.
     */
    private String address;
    /**
     * Current GATT handle: set by connect(), nulled on disconnect; the disconnect callback clears
     * state only when its gatt is this object.
     */
    private BluetoothGatt bluetoothGatt;
    /**
     * Looked up by serviceUuid on the first write and kept for later writes.
     */
    private BluetoothGattService gattService;


    /**
     * Filled in onServicesDiscovered; writeCharacteristicData and setNotification read these
     * UUIDs.
     */
    public  UUID serviceUuid = null;//服务uuid
    public UUID writeUuid = null;//写uuid

    public UUID notifyUuid = null;//notify uuid

    //特征值
    private BluetoothGattCharacteristic writeCharacteristic = null, notifyCharacteristic = null;


    /**
     * Pending command payloads without framing. The head entry is resent every 300 ms until a
     * notification arrives, and it is shared by the send thread, the GATT callback thread and
     * broadcast observers under the list's own lock.
     */
    private List<byte[]> commandQueue = Collections.synchronizedList(new ArrayList<byte[]>());

    /**
     * The send loop runs only while this is 2; disconnect() sets 0, and the loop ends at its next
     * check after the current sleep.
     */
    private volatile int runState = 0;// 0 断开连接，2 循环发送指令

    /**
     * Identity of the loop thread allowed to run; starting a new loop replaces it, so an older
     * thread exits at its next check.
     */
    private volatile Thread sendThread;


    @Override
    public boolean onUnbind(Intent intent) {
        // Unbinding drops the link and empties the queue through disconnect().
        disconnect();
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logDebug("RunMachineBleService onStartCommand");
        instance = this;
        // Registration is undone by removeObserver in onDestroy.
        BuryDataBroadcaster.getInstance().addObserver(this);

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Android delivers these callbacks on a binder thread, not on the main thread or the send
     * thread.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        @Override
        @SuppressLint("NewApi")
        public void onConnectionStateChange(BluetoothGatt gatt, int status,
                                            int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {//连接成功


                // Discovery results arrive in onServicesDiscovered, which picks the
                // characteristics and starts the command loop.
                bluetoothGatt.discoverServices();

                connectedDevice = gatt.getDevice();

                if (connectedDevice != null){
                    Logger.logDebug("mGattCallback  connect 连接跑步机成功");
                    // Set while a treadmill is connected; cleared again on disconnect and in
                    // onDestroy.
                    AppConfig.cachedValue = "SHUA-RunMachine";

                    postDataUpdate("treadmill_connected",connectedDevice);
                }

            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {//连接断开
                // The reporting gatt is closed in every case, but shared state is cleared only if
                // it is still the current handle, so an old link that connect() replaced cannot
                // wipe the new one.
                gatt.close();
                if (gatt == bluetoothGatt){
                    connectedDevice = null;
                    AppConfig.cachedValue = null;
                    bluetoothGatt = null;
                    Logger.logDebug("mGattCallback  STATE_DISCONNECTED 跑步机断开连接");

                    postDataUpdate("treadmill_disconnect",null);
                }

            } else if (newState == BluetoothProfile.STATE_CONNECTING || newState == BluetoothProfile.STATE_DISCONNECTING) {
                // 过渡状态不处理
            }
            else {
                // Any other state is reported as a failure and the handle is closed; exceptions
                // here are only printed.
                try {
                    postDataUpdate("Treadmill_CONNECT_FAIL", null);
                    gatt.close();

                }catch (Exception e){

                    e.printStackTrace();
                }
            }

        }


        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {

                List<BluetoothGattService> services = bluetoothGatt.getServices();

                // The layout is fixed by index: service 3, characteristic 0 for notify and 1 for
                // write.
                List<BluetoothGattCharacteristic> characteristics = services.get(3).getCharacteristics();

                notifyCharacteristic = characteristics.get(0);
                writeCharacteristic = characteristics.get(1);

                serviceUuid = services.get(3).getUuid();
                // notifyUuid must be set before setNotification, which compares the characteristic
                // against it to decide whether to write the descriptor.
                notifyUuid = notifyCharacteristic.getUuid();

                setNotification(notifyCharacteristic, true);// 设置通知

                writeUuid = characteristics.get(1).getUuid();

                // Mode 2 clears any leftover queue and sends user info, then time sync, before the
                // loop falls back to status polling.
                startCommandLoop(2);


            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            final byte[] data = characteristic.getValue();

            synchronized (commandQueue) {
                // Any notification whose byte 1 is not 0x51 counts as the reply to the head
                // command and pops it, so the loop moves on; status replies leave the queue alone.
                if (commandQueue.size() > 0 && data[1] != 0x51){//0x51 状态回调 不清指令队列

                    commandQueue.remove(0);

                }
            }

            // Every notification is forwarded, including status replies.
            postDataUpdate("treadmill_receive_data",data);



        }

    };


    /**
     * Fetches the manager and adapter once and reuses them later; returns false if either is
     * unavailable, and connect() then refuses to run.
     */
    public boolean initialize() {
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                Logger.logDebug("Unable to initialize BluetoothManager.");
                return false;
            }
        }
        if (bluetoothAdapter == null) {
            bluetoothAdapter = bluetoothManager.getAdapter();
            if (bluetoothAdapter == null) {
                Logger.logDebug("Unable to obtain a BluetoothAdapter.");
                return false;
            }
        }

        return true;
    }


    public boolean connect(final String address) {

        if (bluetoothAdapter == null || address == null) {
            Logger.logDebug("BluetoothAdapter not initialized or unspecified address.");
            return false;
        }


        // Keeps the previous handle so it can be disconnected once a different address is
        // requested.
        BluetoothGatt bluetoothGatt1 =  bluetoothGatt != null ? bluetoothGatt :null;

        // For the same address with a live handle, gatt.connect() reconnects and no new GATT
        // object is made.
        if (this.address != null && address.equals(this.address)
                && bluetoothGatt != null) {
            Logger.logDebug("Trying to use an existing mBluetoothGatt for connection.");
            if (bluetoothGatt.connect()) {
                return true;
            } else {
                Logger.logDebug("mBluetoothGatt is not connect");
                return false;
            }
        }

        // The old link is disconnected; its later STATE_DISCONNECTED callback closes it, and the
        // identity check there keeps it from clearing the new handle.
        if (bluetoothGatt1 != null){
            bluetoothGatt1.disconnect();
        }

        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            Logger.logDebug("Device not found. Unable to connect.");
            return false;
        }


        Logger.logDebug("Trying to create a new connection." + address);
        // autoConnect false asks for a direct connection; the outcome arrives in
        // onConnectionStateChange.
        bluetoothGatt = device.connectGatt(this, false, gattCallback);
        this.address = address;

        return true;
    }


    /**
     * Empties the queue and stops the loop before closing the link. treadmill_disconnect is posted
     * only when a device had connected. Since bluetoothGatt is nulled here, a late disconnect
     * callback fails the identity check and does not post a second time.
     */
    public void disconnect() {

        commandQueue.clear();
        runState = 0;

        if (bluetoothAdapter != null && bluetoothGatt != null) {
            bluetoothGatt.disconnect();
        }
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
            if (connectedDevice != null){
                connectedDevice = null;
                AppConfig.cachedValue = null;
                postDataUpdate("treadmill_disconnect",null);
            }
        }
    }



    /**
     * Turns notifications on locally. For the notify characteristic it also writes
     * ENABLE_NOTIFICATION_VALUE to the first descriptor, so the remote device starts sending.
     */
    public void setNotification(BluetoothGattCharacteristic characteristic, boolean enable){
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Logger.logDebug("BluetoothAdapter not initialized");
            return;
        }

        bluetoothGatt.setCharacteristicNotification(characteristic,enable);

        // Requires notifyUuid to be set beforehand.
        if (notifyUuid.equals(characteristic.getUuid())){

            List<BluetoothGattDescriptor> descriptorList = characteristic.getDescriptors();
            BluetoothGattDescriptor descriptor = descriptorList.get(0);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            bluetoothGatt.writeDescriptor(descriptor);
        }

    }


    /**
     * Writes raw bytes to the write characteristic and returns quietly if there is no handle or
     * the service cannot be found.
     */
    public void writeCharacteristicData(int flag, byte[] send) {
        if (bluetoothGatt == null) {
            Logger.logError("mBluetoothGatt is null 蓝牙已断开连接");
            return;
        }
        if (gattService == null) {
            gattService = bluetoothGatt.getService(serviceUuid);
        }
        if (gattService == null) {
            Logger.logDebug("link loss Alert service not found!");
            return;
        }
        writeCharacteristic.setValue(send);
        // 写数据
        Logger.logTagDebug("blueTooth_info_send",send[0] +"---发送的指令---"+ toHexString(send));
        // No-response writes give no write confirmation; delivery is seen only when a reply
        // notification pops the head in onCharacteristicChanged.
        writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        bluetoothGatt.writeCharacteristic(writeCharacteristic);

    }

    /**
     * Two lowercase hex digits per byte, so {0x02, 0xAB} gives "02ab"; returns null for null or
     * empty input.
     */
    public static String toHexString(byte[] b) {
        StringBuilder buffer = new StringBuilder();
        if (b != null && b.length > 0) {
            for (int i = 0; i < b.length; i++) {
                // Masking with 0xFF turns a negative byte such as 0xAB into "ab", not "ffffffab".
                String s = Integer.toHexString(b[i] & 0xFF);
                if (s.length() < 2) {
                    buffer.append(0);
                }
                buffer.append(s);
            }
            return buffer.toString();
        }
        return null;
    }


    /**
     *
     * @param runState 为 2 时循环发送指令
     */
    public synchronized void startCommandLoop(int runState){

        this.runState = runState;

        if (this.runState == 2){
            commandQueue.clear();
            commandQueue.add(RunCommandUtil.getInstance().getUserInfoCommand());
        }

        commandQueue.add(RunCommandUtil.getInstance().getTimeSyncCommand());

        Thread thread = new Thread(new CommandSendTask());
        // Assigned before start() so the new thread passes its identity check and any older loop
        // stops.
        sendThread = thread;
        thread.start();
    }

    private class CommandSendTask implements  Runnable{
        @Override
        public void run() {
            while (runState == 2 && sendThread == Thread.currentThread()) {
                try {
                    // The sleep comes first, so the first write goes out 300 ms after the loop
                    // starts.
                    Thread.sleep(300);
                    byte[] head = null;
                    // The head is only read here, not removed; it is resent every 300 ms until
                    // onCharacteristicChanged pops it.
                    synchronized (commandQueue) {
                        if (commandQueue.size() > 0){
                            head = commandQueue.get(0);
                        }
                    }
                    if (head != null){
                        sendFrame(head);
                    }else {
                        // With nothing queued the loop sends a bare status query; replies with
                        // byte 1 0x51 do not pop the queue.
                        byte[] checkStatus = new byte[1];
                        checkStatus[0] = 0x51;
                        sendFrame(checkStatus);
                    }
                } catch (Exception e) {

                    // Failures are printed and the loop keeps running.
                    e.printStackTrace();
                }
            }

        }
    }



    /**
     * Frames a payload as 0x02, payload, XOR of payload bytes, 0x03. For example {0x53, 0x03} has
     * checksum 0x50 and goes out as 02 53 03 50 03. The two ++len steps write at data.length+1 and
     * data.length+2.
     */
    private synchronized  void sendFrame(byte[] data){
        byte XOR_checksum = 0;
        int len = data.length;
        byte[] sendCommand = new byte[len + 3];
        sendCommand[0] = 0x02;
        int pos = 1;
        for (byte b : data) {
            sendCommand[pos++] = b;
            XOR_checksum ^= b;
        }
        sendCommand[++len] = XOR_checksum;
        sendCommand[++len] = 0x03;

        writeCharacteristicData(2, sendCommand);

    }



    @Override
    public IBinder onBind(Intent intent) {

        Logger.logDebug("onBind");
        // Binding yields no interface; control flows through broadcaster events instead.
        return null;
    }

    @Override
    public void postDataUpdate(String key,Object data){

        BuryDataBroadcaster.getInstance().sendBroadcastData(this,key,data);
    }


    /**
     * Handles three keys and returns false in every branch.
     */
    @Override
    public boolean onDataUpdate(String key, Object data) {

        if (key.equals("treadmill_try_connect")){
            String mac = (String) data;
            Logger.logDebug("尝试连接跑步机，mac：" + mac);
            if (initialize()){


                connect(mac);


            }

        }else if (key.equals("treadmill_send_data")){
            // Appended at the tail, so it is sent only after earlier entries are popped; sendFrame
            // wraps it when it is sent.
            commandQueue.add((byte[]) data);
        }else if (key.equals("treadmill_disconnect")){
            disconnect();
        }


        return false;
    }

    @Override
    public void onDestroy() {
        Logger.logDebug("RunMachineBleService  onDestroy");
        instance = null;
        // Cleanup goes through disconnect() so the queue is emptied and the loop stops before the
        // observer is removed.
        disconnect();
        runState = 0;
        AppConfig.cachedValue = null;
        BuryDataBroadcaster.getInstance().removeObserver(this);

    }


    /**
     * Null until a link comes up and again after it drops.
     */
    public BluetoothDevice getConnectedDevice(){
        return connectedDevice;
    }
}
