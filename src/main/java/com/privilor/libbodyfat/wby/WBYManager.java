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
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import bodyfat.sdk.calc.BodyFatCalc;

/**
 * GATT link of the body fat scale (service FFB0: notifications of FFB2 go to onDataReceived,
 * commands are written to FFB1). The scale's 8-byte frames are read by {@link FrameCodec}: a
 * changing weight is reported as state 1, the stable weight as state 2, and the impedance frame
 * that follows completes the weighing: the body figures are computed from the weight, the
 * impedance and the user, kept in the history and reported as state 3. Status frames go to
 * setResult by their name (e.g. "low_power").
 */
public class WBYManager implements BleManager<WBYManagerCallbacks> {
    private static final UUID SERVICE = UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000ffb1-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    protected WBYManagerCallbacks callbacks;
    private BluetoothGatt gatt;
    private final ArrayList<BodyFatData> history = new ArrayList<>();
    private BodyFatData reading;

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
     * A frame from the scale; frames of another length or with a wrong checksum are dropped.
     */
    public void onDataReceived(byte[] data) {
        if (data == null || data.length != 8 || !FrameCodec.verifyChecksum(data) || callbacks == null) {
            return;
        }
        HashMap<String, Object> fields = FrameCodec.parseResponse(data);
        if (fields.containsKey("change") || fields.containsKey("stable")) {
            boolean stable = fields.containsKey("stable");
            reading = new BodyFatData();
            reading.setWeight((Double) fields.get(stable ? "stable" : "change"));
            callbacks.setBodyFatData(data[1], stable ? 2 : 1, reading);
        } else if (data[6] == (byte) 0xCB && data[2] == (byte) 0xFD) {
            // the impedance of the stable weighing; "adc_error" when it could not be measured
            Object adc = fields.get("");
            finishWeighing(data[1], adc instanceof Double ? (Double) adc : 0);
        } else {
            for (Map.Entry<String, Object> field : fields.entrySet()) {
                if (!field.getKey().isEmpty()) {
                    callbacks.setResult(field.getKey());
                }
            }
        }
    }

    private void finishWeighing(byte type, double adc) {
        BodyFatData data = reading;
        if (data == null) {
            return;
        }
        reading = null;
        data.setAdc(adc);
        UserInfos user = callbacks.getUserInfo();
        if (user != null) {
            data.setSex(user.getSex());
            data.setHeight(user.getHeight());
            data.setAge1(user.getAge());
            if (adc > 0) {
                data.save(BodyFatCalc.calculate(user.getSex(), (int) user.getAge(), data.getWeight(),
                        (int) user.getHeight(), (int) adc));
            }
        }
        history.add(data);
        callbacks.setADC(adc);
        callbacks.setBodyFatData(type, 3, data);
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
