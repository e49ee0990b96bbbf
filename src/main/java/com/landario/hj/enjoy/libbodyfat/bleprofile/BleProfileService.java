/*
 * Runs one Bluetooth LE connection in a service and turns its events into broadcasts. A subclass
 * supplies the BleManager and the LocalBinder; onCreate builds the manager and registers this
 * service as its callbacks, onStartCommand reads the address and asks the manager to connect, and
 * the callbacks then update the connected flag and send state, service, bond and error broadcasts.
 * Bound screens read and act on the same state through LocalBinder.
 */
package com.landario.hj.enjoy.libbodyfat.bleprofile;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * A service that holds one Bluetooth LE device's connection: started with the device's address
 * (EXTRA_DEVICE_ADDRESS), it connects through its {@link BleManager} and broadcasts the
 * connection's events (the com.icare.itmp actions the scale screens listen for).
 */
public abstract class BleProfileService extends Service implements BleManagerCallbacks {
    public static final String BROADCAST_CONNECTION_STATE = "com.icare.itmp.BROADCAST_CONNECTION_STATE";
    public static final String BROADCAST_SERVICES_DISCOVERED = "com.icare.itmp.BROADCAST_SERVICES_DISCOVERED";
    public static final String BROADCAST_BOND_STATE = "com.icare.itmp.BROADCAST_BOND_STATE";
    public static final String BROADCAST_ERROR = "com.icare.itmp.BROADCAST_ERROR";
    public static final String EXTRA_DEVICE_ADDRESS = "com.icare.itmp.EXTRA_DEVICE_ADDRESS";
    public static final String EXTRA_CONNECTION_STATE = "com.icare.itmp.EXTRA_CONNECTION_STATE";
    public static final String EXTRA_SERVICE_PRIMARY = "com.icare.itmp.EXTRA_SERVICE_PRIMARY";
    public static final String EXTRA_SERVICE_SECONDARY = "com.icare.itmp.EXTRA_SERVICE_SECONDARY";
    public static final String EXTRA_BOND_STATE = "com.icare.itmp.EXTRA_BOND_STATE";
    public static final String EXTRA_ERROR_MESSAGE = "com.icare.itmp.EXTRA_ERROR_MESSAGE";
    public static final String EXTRA_ERROR_CODE = "com.icare.itmp.EXTRA_ERROR_CODE";
    public static final int STATE_LINK_LOSS = -1;
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTED = 1;

    /**
     * Raw type, built once in onCreate by initializeManager, then used by onStartCommand, the
     * binder and onDestroy.
     */
    private BleManager bleManager;
    /**
     * Set true only in onDeviceConnected and cleared by disconnect, link loss and onDestroy; it
     * decides which path LocalBinder.disconnect takes.
     */
    private boolean connected;
    private String deviceAddress;
    private String deviceName;

    /** What a bound screen can ask of the service. */
    public class LocalBinder extends Binder {
        public void disconnect() {
            // When not connected there is no link to close politely, so the GATT is closed and the
            // disconnected path runs here, broadcasting STATE_DISCONNECTED and stopping the
            // service. When connected, only the manager is asked to disconnect, and connected
            // stays true until a callback clears it.
            if (!connected) {
                bleManager.closeBluetoothGatt();
                onDeviceDisconnected();
                return;
            }
            bleManager.disconnect();
        }

        public String getDeviceAddress() {
            return deviceAddress;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public boolean isConnected() {
            return connected;
        }
    }

    protected abstract LocalBinder getBinder();

    protected abstract BleManager<? extends BleManagerCallbacks> initializeManager();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate() {
        super.onCreate();
        bleManager = initializeManager();
        // Without this the callback methods below never run; it precedes the connect in
        // onStartCommand because the platform always runs onCreate first.
        bleManager.setGattCallbacks(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return getBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // onRebind is wanted when a screen binds again
        return true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || !intent.hasExtra(EXTRA_DEVICE_ADDRESS)) {
            // stopSelf(startId) stops only if no newer start request has arrived, and
            // START_NOT_STICKY keeps the system from restarting the service for this request.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        deviceAddress = intent.getStringExtra(EXTRA_DEVICE_ADDRESS);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on a device without Bluetooth; the error goes out as a
        // broadcast with code 0.
        if (adapter == null) {
            onError("Bluetooth is not available", 0);
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // getRemoteDevice throws IllegalArgumentException on a malformed address; getName can be
        // null when the name is not known.
        BluetoothDevice device = adapter.getRemoteDevice(deviceAddress);
        deviceName = device.getName();
        bleManager.connect(this, device);
        // If the process is killed, the system restarts the service with this same intent, so it
        // connects to the same address again.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bleManager.closeBluetoothGatt();
        connected = false;
    }

    protected boolean isConnected() {
        return connected;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public String getDeviceName() {
        return deviceName;
    }

    private void sendState(int state) {
        Intent intent = new Intent(BROADCAST_CONNECTION_STATE);
        intent.putExtra(EXTRA_CONNECTION_STATE, state);
        sendBroadcast(intent);
    }

    @Override
    public void onDeviceConnected() {
        connected = true;
        sendState(STATE_CONNECTED);
    }

    @Override
    public void onDeviceDisconnected() {
        // stopSelf ends the started state; the service, and with it onDestroy's GATT close, goes
        // away only once no screen is still bound.
        connected = false;
        sendState(STATE_DISCONNECTED);
        stopSelf();
    }

    @Override
    public void onLinklossOccur() {
        // Unlike a disconnect, the service keeps running and the manager is left as it is.
        connected = false;
        sendState(STATE_LINK_LOSS);
    }

    @Override
    public void onServicesDiscovered(boolean optionalServicesFound) {
        Intent intent = new Intent(BROADCAST_SERVICES_DISCOVERED);
        // Primary true marks a usable device; onDeviceNotSupported sends the same action with both
        // flags false, so receivers tell the two apart by the primary extra.
        intent.putExtra(EXTRA_SERVICE_PRIMARY, true);
        intent.putExtra(EXTRA_SERVICE_SECONDARY, optionalServicesFound);
        sendBroadcast(intent);
    }

    @Override
    public void onDeviceNotSupported() {
        Intent intent = new Intent(BROADCAST_SERVICES_DISCOVERED);
        intent.putExtra(EXTRA_SERVICE_PRIMARY, false);
        intent.putExtra(EXTRA_SERVICE_SECONDARY, false);
        sendBroadcast(intent);
    }

    @Override
    public void onBondingRequired() {
        Intent intent = new Intent(BROADCAST_BOND_STATE);
        // Uses the platform's bond-state constants, so receivers compare against
        // BluetoothDevice.BOND_BONDING and BOND_BONDED.
        intent.putExtra(EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDING);
        sendBroadcast(intent);
    }

    @Override
    public void onBonded() {
        Intent intent = new Intent(BROADCAST_BOND_STATE);
        intent.putExtra(EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED);
        sendBroadcast(intent);
    }

    @Override
    public void onError(String message, int errorCode) {
        Intent intent = new Intent(BROADCAST_ERROR);
        intent.putExtra(EXTRA_ERROR_MESSAGE, message);
        intent.putExtra(EXTRA_ERROR_CODE, errorCode);
        sendBroadcast(intent);
    }
}
