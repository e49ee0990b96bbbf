package com.privilor.runshoes.device;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import java.util.UUID;

/**
 * Stands for the Bluetooth side of the running shoe's chip: a plain device with the chip's
 * services (FFF0 with FFF1..FFF4, and the DFU service FE59) that takes the link, acknowledges the
 * app's notification switches and sends reply frames built from the caller's values
 * (0xA5, size, status, type, data, checksum), on FFF2 as the shoe does. It holds the app's GATT
 * and callback, as a link would.
 */
public final class ShoeDevice {
    private static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final UUID FFF0 = uuid("fff0"), FFF2 = uuid("fff2"), FFF4 = uuid("fff4");

    private final BluetoothGatt gatt;
    private final BluetoothGattCallback callback;

    public ShoeDevice(BluetoothGatt gatt, BluetoothGattCallback callback) {
        this.gatt = gatt;
        this.callback = callback;
    }

    private static UUID uuid(String shortId) {
        return UUID.fromString("0000" + shortId + "-0000-1000-8000-00805f9b34fb");
    }

    private static BluetoothGattService service(UUID uuid, UUID... characteristics) {
        BluetoothGattService s = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (UUID c : characteristics) {
            BluetoothGattCharacteristic ch = new BluetoothGattCharacteristic(c,
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                    BluetoothGattCharacteristic.PERMISSION_WRITE | BluetoothGattCharacteristic.PERMISSION_READ);
            ch.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
            s.addCharacteristic(ch);
        }
        return s;
    }

    /** The chip's services. */
    public static BluetoothGattService[] services() {
        return new BluetoothGattService[]{
                service(FFF0, uuid("fff1"), FFF2, uuid("fff3"), FFF4),
                service(uuid("fe59"), UUID.fromString("8ec90003-f315-4f60-9fb8-838830daea50"))};
    }

    /** The link is up; services are discovered if the stack has not listed them yet. */
    public void connected() {
        callback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        if (gatt.getServices().isEmpty()) {
            callback.onServicesDiscovered(gatt, BluetoothGatt.GATT_SUCCESS);
        }
    }

    /** The shoe acknowledges the app's switching on of its two notifying characteristics. */
    public void notificationsOn() {
        BluetoothGattService s = gatt.getService(FFF0);
        callback.onDescriptorWrite(gatt, s.getCharacteristic(FFF2).getDescriptor(CCC), BluetoothGatt.GATT_SUCCESS);
        callback.onDescriptorWrite(gatt, s.getCharacteristic(FFF4).getDescriptor(CCC), BluetoothGatt.GATT_SUCCESS);
    }

    /** Sends one reply frame: status, type and data bytes. */
    public void reply(int status, int type, int... data) {
        byte[] f = new byte[5 + data.length];
        f[0] = (byte) 0xA5;
        f[1] = (byte) (2 + data.length);
        f[2] = (byte) status;
        f[3] = (byte) type;
        byte sum = (byte) (f[0] + f[1] + f[2] + f[3]);
        for (int i = 0; i < data.length; i++) {
            f[4 + i] = (byte) data[i];
            sum += (byte) data[i];
        }
        f[f.length - 1] = sum;
        BluetoothGattCharacteristic notify = gatt.getService(FFF0).getCharacteristic(FFF2);
        notify.setValue(f);
        callback.onCharacteristicChanged(gatt, notify);
    }
}
