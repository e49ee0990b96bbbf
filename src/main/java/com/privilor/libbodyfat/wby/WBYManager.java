package com.privilor.libbodyfat.wby;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.privilor.libbodyfat.bleprofile.BleManager;
import com.privilor.libbodyfat.entity.BodyFatData;
import com.privilor.libbodyfat.entity.UserInfos;
import com.privilor.libbodyfat.protocol.FrameCodec;

import java.util.ArrayList;
import java.util.UUID;

/**
 * GATT link of the body fat scale: notifications of its FFE1 characteristic go to
 * onDataReceived, commands are written to FFE3.
 */
public class WBYManager implements BleManager<WBYManagerCallbacks> {
    private static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000ffe3-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    protected WBYManagerCallbacks callbacks;
    private BluetoothGatt gatt;
    private final ArrayList<BodyFatData> history = new ArrayList<>();

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                if (callbacks != null) callbacks.onDeviceConnected();
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                if (callbacks != null) {
                    if (status == BluetoothGatt.GATT_SUCCESS) callbacks.onDeviceDisconnected();
                    else callbacks.onLinklossOccur();
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService service = g.getService(SERVICE);
            if (service == null) {
                if (callbacks != null) callbacks.onDeviceNotSupported();
                return;
            }
            BluetoothGattCharacteristic notify = service.getCharacteristic(NOTIFY);
            if (notify != null) {
                g.setCharacteristicNotification(notify, true);
                BluetoothGattDescriptor d = notify.getDescriptor(CLIENT_CONFIG);
                if (d != null) {
                    d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    g.writeDescriptor(d);
                }
            }
            if (callbacks != null) callbacks.onServicesDiscovered(notify != null);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            onDataReceived(c.getValue());
        }
    };

    @Override
    public void setGattCallbacks(WBYManagerCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void connect(Context context, BluetoothDevice device) {
        gatt = device.connectGatt(context, false, gattCallback);
    }

    @Override
    public void disconnect() {
        if (gatt != null) gatt.disconnect();
    }

    @Override
    public void closeBluetoothGatt() {
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
    }

    /**
     * A frame from the scale; a checked frame's fields are reported as the result text.
     */
    public void onDataReceived(byte[] data) {
        if (data != null && data.length == 8 && FrameCodec.verifyChecksum(data) && callbacks != null) {
            callbacks.setResult(String.valueOf(FrameCodec.parseResponse(data)));
        }
    }

    /**
     * Writes the user's figures to the scale with the command of the given type.
     */
    public void writeUserInfos(int type, UserInfos userInfos) {
        sendCommand(FrameCodec.buildCommand(type, userInfos, 0, (byte) 0));
    }

    /**
     * Writes one command frame to the scale.
     */
    public void sendCommand(byte[] frame) {
        BluetoothGatt g = gatt;
        if (g == null) return;
        BluetoothGattService service = g.getService(SERVICE);
        BluetoothGattCharacteristic c = service == null ? null : service.getCharacteristic(WRITE);
        if (c != null) {
            c.setValue(frame);
            g.writeCharacteristic(c);
        }
    }

    public ArrayList<BodyFatData> getHistoryData() {
        return history;
    }
}
