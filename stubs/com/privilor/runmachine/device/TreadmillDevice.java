package com.privilor.runmachine.device;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stands for the Bluetooth side of the treadmill: a plain device that answers each frame the app
 * writes (0x02, payload, XOR of the payload, 0x03) as the app's parser reads it. The user's
 * figures (0x53 0x00) and the time (0x50) are acknowledged; start (0x53 0x01) counts down from 3
 * over the next status polls (0x51: state 2) and then runs (state 3) with the caller's figures:
 * speed in tenths of km/h at [3], seconds [5..6], metres [7..8], tenths of kcal [9..10] and steps
 * [11..12], little-endian; stop (0x53 0x03) goes back to standby (state 0), and a stop on the
 * machine (stopped) pauses for one poll (state 9) before standby. A fault (state 5,
 * code at [4]) or the safety lock (state 6) can be set. Every service offers a notify and a write
 * characteristic; the device answers on the one the app subscribed to.
 */
public final class TreadmillDevice {
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final BluetoothGatt gatt;
    private final BluetoothGattCallback callback;
    private final List<byte[]> written = new ArrayList<>();
    private byte[] lastAnswered;
    private volatile int state;
    private volatile int countdown;
    private volatile int faultCode;
    private volatile int seconds, metres, calorieTenths, steps, speedTenths;

    public TreadmillDevice(BluetoothGatt gatt, BluetoothGattCallback callback) {
        this.gatt = gatt;
        this.callback = callback;
    }

    /** Four services (FFC0..FFF0; the app uses the fourth), each with a notify and a write characteristic. */
    public static List<BluetoothGattService> services() {
        List<BluetoothGattService> list = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            BluetoothGattService s = new BluetoothGattService(uuid(0xFFC0 + 0x10 * i), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(uuid(0xFFC1 + 0x10 * i),
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
            notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
            s.addCharacteristic(notify);
            s.addCharacteristic(new BluetoothGattCharacteristic(uuid(0xFFC2 + 0x10 * i),
                    BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
            list.add(s);
        }
        return list;
    }

    private static UUID uuid(int shortId) {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", shortId));
    }

    public void connected() {
        callback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
    }

    public void disconnected() {
        callback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
    }

    /** The figures the next running frames report. */
    public void run(int seconds, int metres, float kcal, int steps, float kmh) {
        this.seconds = seconds;
        this.metres = metres;
        this.calorieTenths = Math.round(kcal * 10);
        this.steps = steps;
        this.speedTenths = Math.round(kmh * 10);
    }

    public void fault(int code) {
        faultCode = code;
        state = 5;
    }

    /** The runner pressed stop on the machine: it pauses (state 9) for one status poll, then stands by. */
    public void stopped() {
        state = 9;
    }

    public void safetyLockOff() {
        state = 6;
    }

    /** The frames the app wrote, in order. */
    public List<byte[]> written() {
        synchronized (written) {
            return new ArrayList<>(written);
        }
    }

    /** Answers the app's last written frame, if it is new; true when it answered. */
    public boolean answer() {
        BluetoothGattService s = subscribed();
        byte[] f = s == null ? null : s.getCharacteristics().get(1).getValue();
        if (f == null || f == lastAnswered || f.length < 4 || f[0] != 0x02 || f[f.length - 1] != 0x03) {
            return false;
        }
        lastAnswered = f;
        synchronized (written) {
            written.add(f);
        }
        byte xor = 0;
        for (int i = 1; i < f.length - 2; i++) {
            xor ^= f[i];
        }
        if (xor != f[f.length - 2]) {
            return false;
        }
        int cmd = f[1] & 0xFF;
        int sub = f.length > 4 ? f[2] & 0xFF : -1;
        if (cmd == 0x51) {
            status();
        } else if (cmd == 0x53 && sub == 0x01) {
            state = 2;
            countdown = 3;
            send(0x53, 0x01, countdown);
        } else if (cmd == 0x53 && sub == 0x03) {
            state = 0;
            send(0x53, 0x03);
        } else {
            send(cmd, sub < 0 ? 0 : sub);
        }
        return true;
    }

    private void status() {
        switch (state) {
            case 2:
                countdown--;
                send(0x51, 2, Math.max(countdown, 0));
                if (countdown <= 0) {
                    state = 3;
                }
                break;
            case 3:
                send(0x51, 3, speedTenths, 0, seconds, seconds >> 8, metres, metres >> 8,
                        calorieTenths, calorieTenths >> 8, steps, steps >> 8);
                break;
            case 5:
                send(0x51, 5, 0, faultCode);
                break;
            case 9:
                send(0x51, 9);
                state = 0;
                break;
            default:
                send(0x51, state);
        }
    }

    private BluetoothGattService subscribed() {
        for (BluetoothGattService s : gatt.getServices()) {
            BluetoothGattDescriptor d = s.getCharacteristics().get(0).getDescriptor(CLIENT_CONFIG);
            byte[] v = d == null ? null : d.getValue();
            if (v != null && v.length > 0 && v[0] == BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE[0]) {
                return s;
            }
        }
        return null;
    }

    private void send(int... payload) {
        byte[] f = new byte[payload.length + 3];
        f[0] = 0x02;
        byte xor = 0;
        for (int i = 0; i < payload.length; i++) {
            f[i + 1] = (byte) payload[i];
            xor ^= (byte) payload[i];
        }
        f[f.length - 2] = xor;
        f[f.length - 1] = 0x03;
        BluetoothGattCharacteristic notify = subscribed().getCharacteristics().get(0);
        notify.setValue(f);
        callback.onCharacteristicChanged(gatt, notify);
    }
}
