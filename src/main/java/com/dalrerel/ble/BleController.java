/*
 * A connection runs as one callback chain: connect opens GATT, the connected state starts service
 * discovery, and discovery stores the services and both write characteristics before the first
 * enableNextNotification call. Each descriptor write result calls enableNextNotification again, so
 * the subclass steps through its notifications one write at a time. Android allows only one
 * outstanding GATT operation, which is why each step waits for the callback. Failures reach
 * onConnectionError through reportError as codes: -1 no adapter, -2 a clean disconnect, the stack
 * status for any other disconnect, -3 failed discovery, -4 missing main service.
 */
package com.dalrerel.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * GATT connection of one band: finds its service and write characteristics, turns notifications on
 * one at a time (enableNextNotification), and hands values and write results to the subclass.
 */
public abstract class BleController {
    /**
     * The standard Client Characteristic Configuration descriptor (0x2902). Writing
     * ENABLE_NOTIFICATION_VALUE to it asks the band to send notifications.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    protected final Context context;
    /**
     * Set by connect and cleared by disconnect, and read from GATT callback threads. Readers copy
     * it to a local first, so a concurrent disconnect cannot null it halfway through a call.
     */
    protected volatile BluetoothGatt gatt;
    protected BluetoothGattCharacteristic writeCharacteristic;
    protected BluetoothGattCharacteristic secondWriteCharacteristic;
    protected List<BluetoothGattService> services = new ArrayList<>();
    protected int matchedCount;

    protected BleController(Context context) {
        this.context = context;
    }

    protected abstract UUID getTotalDataUuid();

    protected abstract UUID getWriteUuid();

    protected abstract UUID getServiceUuid();

    protected abstract UUID getSecondWriteUuid();

    protected abstract void onConnectionError(int errorCode);

    protected abstract void onWriteResult(BluetoothGattCharacteristic characteristic, int status);

    protected abstract void dispatchNotification(BluetoothGattCharacteristic characteristic);

    protected abstract void forwardValue(BluetoothGattCharacteristic characteristic);

    protected abstract void enableNextNotification();

    /**
     * A single callback instance serves every connection this controller opens.
     */
    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Discovery starts only once the link is up; its result arrives in
                // onServicesDiscovered.
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // A disconnect with GATT_SUCCESS status becomes -2. Any other status is passed
                // through as is, so the subclass can tell a plain close from a stack error.
                reportError(status == BluetoothGatt.GATT_SUCCESS ? -2 : status);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                reportError(-3);
                return;
            }
            services = new ArrayList<>(g.getServices());
            // Without the main service, neither write characteristic can be found, so setup stops
            // with -4.
            BluetoothGattService main = g.getService(getServiceUuid());
            if (main == null) {
                reportError(-4);
                return;
            }
            // getCharacteristic gives null when the UUID is absent; neither field is checked here.
            writeCharacteristic = main.getCharacteristic(getWriteUuid());
            secondWriteCharacteristic = main.getCharacteristic(getSecondWriteUuid());
            enableNextNotification();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            // The status is ignored, so a failed descriptor write still advances the chain; the
            // subclass decides when the chain ends.
            enableNextNotification();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            dispatchNotification(characteristic);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            // Failed reads are dropped, and the subclass hears nothing about them.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                forwardValue(characteristic);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            onWriteResult(characteristic, status);
        }
    };

    public void connect(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            reportError(-1);
            return;
        }
        // Closes any earlier connection before the field is replaced, so two GATT clients are
        // never left open from this controller.
        disconnect();
        // With autoConnect false this is a direct attempt. The call returns at once, and the
        // outcome arrives through callback.
        gatt = adapter.getRemoteDevice(address).connectGatt(context, false, callback);
    }

    /**
     * Turns the characteristic's notifications on; false when the stack refuses.
     */
    protected boolean enableNotification(BluetoothGattCharacteristic characteristic) {
        BluetoothGatt g = gatt;
        // setCharacteristicNotification only enables delivery on the phone; the descriptor write
        // below asks the band itself.
        if (g == null || !g.setCharacteristicNotification(characteristic, true)) {
            return false;
        }
        BluetoothGattDescriptor d = characteristic.getDescriptor(CLIENT_CONFIG);
        if (d == null) {
            return false;
        }
        d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        // True only means the write was queued; the result comes later in onDescriptorWrite.
        return g.writeDescriptor(d);
    }

    protected void reportError(int errorCode) {
        onConnectionError(errorCode);
    }

    /**
     * Called once every notification is on; the link is ready for commands.
     */
    protected void startWorker() {
    }

    public void disconnect() {
        BluetoothGatt g = gatt;
        // The field is cleared before closing, so later enableNotification calls see null and
        // return false.
        gatt = null;
        if (g != null) {
            g.disconnect();
            g.close();
        }
    }
}
