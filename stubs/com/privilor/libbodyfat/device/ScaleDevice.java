package com.privilor.libbodyfat.device;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import java.util.UUID;

/**
 * Stands for the Bluetooth side of the body fat scale and of the aerobic (CIC) machine, which
 * share one GATT service (FFB0: the app writes to FFB1, the device notifies on FFB2). A plain
 * device that sends the frames the app's parsers read, built from the caller's values: a
 * weighing (weight in kg and impedance) as 8-byte 0xAC frames (changing 0xCE, stable 0xCA, then
 * the impedance frame 0xFD/0xCB), a status frame (0xCC), and the machine's 'p' ... 0x7F sport
 * frames. It holds the app's GATT and callback, as a link would.
 */
public final class ScaleDevice {
    public static final UUID SERVICE = UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000ffb1-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final BluetoothGatt gatt;
    private final BluetoothGattCallback callback;
    private final byte type;
    private byte[] lastAnswered;

    /** type: the scale's kind byte, sent in every frame. */
    public ScaleDevice(BluetoothGatt gatt, BluetoothGattCallback callback, int type) {
        this.gatt = gatt;
        this.callback = callback;
        this.type = (byte) type;
    }

    /** The service the device offers. */
    public static BluetoothGattService service() {
        BluetoothGattService s = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        s.addCharacteristic(write);
        s.addCharacteristic(notify);
        return s;
    }

    /** The link is up; the app then discovers the services. */
    public void connected() {
        callback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
    }

    public void disconnected() {
        callback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
    }

    /** One weighing: the weight settling (two changing readings), the stable weight, its impedance (0: none measured). */
    public void weigh(double kg, int impedance) {
        int tenths = (int) Math.round(kg * 10);
        send(frame(tenths / 3 >> 8, tenths / 3, 0, 0, 0xCE));
        send(frame(tenths * 2 / 3 >> 8, tenths * 2 / 3, 0, 0, 0xCE));
        send(frame(tenths >> 8, tenths, 0, 0, 0xCA));
        if (impedance > 0) {
            send(frame(0xFD, 0x01, impedance >> 8, impedance, 0xCB));
        } else {
            send(frame(0xFD, 0xFF, 0, 0, 0xCB));
        }
    }

    /** A status frame: 0 weighing ok, 1 low power, 2 low voltage, 3 error, 4 timeout, 5 unstable, 9 user set. */
    public void status(int code) {
        send(frame(0x00, code, 0, 0, 0xCC));
    }

    /** Answers the app's last command: the user's figures (0xFB) are taken, the others ignored. */
    public void answer() {
        BluetoothGattService s = gatt.getService(SERVICE);
        byte[] written = s == null ? null : s.getCharacteristic(WRITE).getValue();
        if (written == null || written == lastAnswered || written.length != 8) {
            return;
        }
        lastAnswered = written;
        if ((written[0] & 0xFF) == 0xAC && (written[2] & 0xFF) == 0xFB) {
            status(9);
        }
    }

    /**
     * One sport frame of the aerobic machine: run status (1 running, 0 stopped), mode (0..7), key
     * (0..6), strength (0..18), seconds left (12 bits), the low-battery mark, rotations.
     */
    public void sport(int running, int mode, int key, int strength, int seconds, boolean lowBattery, int rotations) {
        byte[] f = new byte[8];
        f[0] = 'p';
        f[1] = (byte) ((running & 1) << 7 | (mode & 7) << 4 | (key & 0x0F));
        f[2] = (byte) strength;
        f[3] = (byte) seconds;
        f[4] = (byte) (((seconds >> 8) & 0x0F) << 4 | (lowBattery ? 0x0A : 0));
        f[5] = (byte) rotations;
        f[6] = (byte) (rotations >> 8);
        f[7] = 0x7F;
        send(f);
    }

    /** [0] 0xAC, [1] kind, [2..5] fields, [6] frame type, [7] the sum of [2..6]. */
    private byte[] frame(int b2, int b3, int b4, int b5, int frameType) {
        byte[] f = {(byte) 0xAC, type, (byte) b2, (byte) b3, (byte) b4, (byte) b5, (byte) frameType, 0};
        int sum = 0;
        for (int i = 2; i < 7; i++) {
            sum += f[i];
        }
        f[7] = (byte) sum;
        return f;
    }

    public void send(byte[] frame) {
        BluetoothGattCharacteristic notify = gatt.getService(SERVICE).getCharacteristic(NOTIFY);
        notify.setValue(frame);
        callback.onCharacteristicChanged(gatt, notify);
    }
}
