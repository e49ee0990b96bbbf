/*
 * Connects to the scale over GATT, turns its notifications into readings for the
 * WBYManagerCallbacks and builds command packets for it. connect opens the link; gattCallback then
 * discovers the FFB0 service, keeps the write characteristic, enables notifications and passes
 * each notified value to onPacket. onPacket reports changing and stable weights as they come, and
 * keeps the stable reading, or the first composition packet, in pending until an impedance frame
 * or the second composition packet arrives; finishWeighing then completes it, adds it to history
 * and reports it as status 3. Commands are dropped until discovery has found the write
 * characteristic.
 */
package com.landario.hj.enjoy.libbodyfat.wby;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.landario.hj.enjoy.libbodyfat.bleprofile.BleManager;
import com.landario.hj.enjoy.libbodyfat.entity.AicareWeiData;
import com.landario.hj.enjoy.libbodyfat.entity.BodyFatData;
import com.landario.hj.enjoy.libbodyfat.entity.UserInfos;
import com.landario.hj.enjoy.libbodyfat.utils.BleDataParser;
import com.landario.hj.enjoy.libbodyfat.utils.PacketUtils;

import bodyfat.algorithm.core.calc.BodyFatCalculator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

/**
 * Speaks to the body-fat scale over GATT (service FFB0: notifications on FFB2, commands to FFB1).
 * <p>
 * From the scale: the 8-byte weight packet of {@link PacketUtils} (state 0xCE changing, 0xCA
 * stable), then the 8-byte impedance frame ([2] 0xFD, [6] 0xCB) that ends the weighing, or two
 * composition packets, [0] 0xAC, [1] type, [2] 0xCB or 0xCC, and 2-byte tenths:
 * 0xCB weight, bmi, bfr, sfr, uvi, rom, bmr, bm; 0xCC vwc, body age, pp, smr, adc. The second
 * completes a status-3 reading, kept in the history. A packet [0] 0xAC, [2] 0xCD holds a
 * weight-only reading (weight tenths in [3..4], unit [5], stable [6]), and [2] 0xCF a command's
 * result code in [3].
 * <p>
 * To the scale: [0] 0xAC, [1] command, then its fields: 0x01 user (id, sex, age, height cm),
 * 0x02 unit, 0x03 time (yy, MM, dd, HH, mm, ss), 0x04 user list, 0x05 history.
 */
public class WBYManager implements BleManager<WBYManagerCallbacks> {
    static final UUID SERVICE = UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE = UUID.fromString("0000ffb1-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY = UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private WBYManagerCallbacks callbacks;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeCharacteristic;
    /**
     * Grows by one reading per finished weighing and is returned by getHistoryList as this same
     * list, so callers see later additions.
     */
    private final ArrayList<BodyFatData> history = new ArrayList<>();
    /**
     * The reading waiting for its impedance: set by a stable weight or a 0xCB packet, cleared by
     * finishWeighing.
     */
    private BodyFatData pending;
    /**
     * Type byte of the last valid 8-byte packet, sent with the status 1 and 2 reports.
     */
    private byte deviceType;

    @Override
    public void setGattCallbacks(WBYManagerCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void connect(Context context, BluetoothDevice device) {
        // Any earlier connection is released first, so one BluetoothGatt at most is open;
        // autoConnect false makes this a direct connection attempt.
        closeBluetoothGatt();
        gatt = device.connectGatt(context, false, gattCallback);
    }

    @Override
    public void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    @Override
    public void closeBluetoothGatt() {
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        // Cleared even when there was no connection, so write never uses a characteristic of a
        // closed link.
        writeCharacteristic = null;
    }

    public ArrayList<BodyFatData> getHistoryList() {
        return history;
    }

    public void sendUserInfo(int command, UserInfos user) {
        write((byte) 0x01, (byte) user.getId(), (byte) user.getSex(), (byte) user.getAge(), (byte) user.getHeight());
    }

    public void setUnit(int unit) {
        write((byte) 0x02, (byte) unit);
    }

    public void syncTime() {
        Calendar c = Calendar.getInstance();
        // Two-digit year and 1-based month, since Calendar months start at 0 (month index 0 is
        // sent as 1).
        write((byte) 0x03, (byte) (c.get(Calendar.YEAR) % 100), (byte) (c.get(Calendar.MONTH) + 1),
                (byte) c.get(Calendar.DAY_OF_MONTH), (byte) c.get(Calendar.HOUR_OF_DAY),
                (byte) c.get(Calendar.MINUTE), (byte) c.get(Calendar.SECOND));
    }

    public void syncUserList() {
        write((byte) 0x04);
    }

    public void readHistorySingleData() {
        write((byte) 0x05);
    }

    /**
     * Header, command, then the fields, e.g. setUnit(1) sends AC 02 01; nothing goes out before
     * service discovery has set writeCharacteristic or after closeBluetoothGatt.
     */
    private void write(byte command, byte... fields) {
        if (gatt == null || writeCharacteristic == null) {
            return;
        }
        byte[] packet = new byte[2 + fields.length];
        packet[0] = PacketUtils.HEADER;
        packet[1] = command;
        System.arraycopy(fields, 0, packet, 2, fields.length);
        writeCharacteristic.setValue(packet);
        gatt.writeCharacteristic(writeCharacteristic);
    }

    private static double tenths(byte[] data, int index) {
        // Reads bytes index and index+1 as an unsigned big-endian count of tenths, e.g. 02 9E is
        // 670, so 67.0.
        return BleDataParser.parseWeight(index, index + 1, data);
    }

    void onPacket(byte[] data) {
        // Packets shorter than three bytes or not starting with 0xAC are ignored, since data[2]
        // chooses the packet kind below.
        if (callbacks == null || data == null || data.length < 3 || data[0] != PacketUtils.HEADER) {
            return;
        }
        // Only an 8-byte packet whose checksum matches is handled as a weight or impedance frame;
        // an 8-byte packet failing the checksum falls through to the switch on data[2].
        if (data.length == 8 && PacketUtils.isChecksumValid(data)) {
            deviceType = data[1];
            // Tested before any weight is parsed, since bytes 2 and 3 of this frame are not a
            // weight; parseWeight divides by 10, so multiplying by 10 gives back the raw value (01
            // F4 gives 500), and when [3] is not 1 the adc is 0 and nothing is calculated.
            if (data[6] == (byte) 0xCB && data[2] == (byte) 0xFD) {
                // the impedance frame that ends the stable weighing ([3] 1: measured, in [4..5])
                finishWeighing(data[1], data[3] == 1 ? BleDataParser.parseWeight(4, 5, data) * 10 : 0, true);
                return;
            }
            BodyFatData reading = new BodyFatData();
            reading.setWeight(BleDataParser.parseWeight(2, 3, data));
            // 0xCE reports status 1 and leaves pending alone; 0xCA also makes this the reading the
            // next impedance frame completes; any other state byte reports nothing.
            if (data[6] == (byte) 0xCE) {
                callbacks.setBodyFatData(deviceType, 1, reading);
            } else if (data[6] == (byte) 0xCA) {
                pending = reading;
                callbacks.setBodyFatData(deviceType, 2, reading);
            }
            return;
        }
        switch (data[2]) {
            case (byte) 0xCB:
                // Eight 2-byte values starting at byte 3 fill bytes 3 to 18, hence at least 19
                // bytes; a new 0xCB replaces any reading still pending.
                if (data.length >= 19) {
                    pending = new BodyFatData();
                    pending.setWeight(tenths(data, 3));
                    pending.setBmi(tenths(data, 5));
                    pending.setBfr(tenths(data, 7));
                    pending.setSfr(tenths(data, 9));
                    pending.setUvi(tenths(data, 11));
                    pending.setRom(tenths(data, 13));
                    pending.setBmr(tenths(data, 15));
                    pending.setBm(tenths(data, 17));
                }
                break;
            case (byte) 0xCC:
                // Needs a pending reading and five values in bytes 3 to 12; a 0xCC arriving with
                // nothing pending is dropped.
                if (pending != null && data.length >= 13) {
                    pending.setVwc(tenths(data, 3));
                    // Age is sent as tenths too, and the cast drops the fraction (raw 250 gives
                    // 25).
                    pending.setAge((int) tenths(data, 5));
                    pending.setPp(tenths(data, 7));
                    pending.setSmr(tenths(data, 9));
                    // The scale has already sent the composition, so calculate is false and only
                    // the adc and the user's sex and height are added.
                    finishWeighing(data[1], tenths(data, 11), false);
                }
                break;
            case (byte) 0xCD:
                if (data.length >= 7) {
                    // Weight tenths in bytes 3 and 4, unit in byte 5; any non-zero byte 6 counts
                    // as stable.
                    callbacks.setAicareWei(new AicareWeiData(tenths(data, 3), data[5], data[6] != 0));
                }
                break;
            case (byte) 0xCF:
                if (data.length >= 4) {
                    callbacks.setResult(String.valueOf(data[3]));
                }
                break;
            default:
                break;
        }
    }

    /**
     * The pending reading with its impedance ends the weighing: kept in the history and reported as
     * status 3. A weight-only reading (calculate) gets the figures worked out for the service's user.
     */
    private void finishWeighing(byte type, double adc, boolean calculate) {
        // An impedance frame or 0xCC arriving with no pending reading reports nothing, not even
        // the adc.
        if (pending == null) {
            return;
        }
        pending.setAdc(adc);
        UserInfos user = callbacks.getUserInfo();
        if (user != null) {
            pending.setSex(user.getSex());
            pending.setHeight(user.getHeight());
            if (calculate && adc > 0) {
                // Sex 0 and 2 are passed as 2 and every other value as 1; age, height and
                // impedance are truncated to int.
                pending.save(BodyFatCalculator.calculate(user.getSex() != 0 && user.getSex() != 2 ? 1 : 2,
                        (int) user.getAge(), pending.getWeight(), (int) user.getHeight(), (int) adc));
            }
        }
        history.add(pending);
        callbacks.setADC(adc);
        callbacks.setBodyFatData(type, 3, pending);
        // Cleared so a later impedance frame can't complete and record the same reading twice.
        pending = null;
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (callbacks == null) {
                return;
            }
            // A failed status is reported as link loss whatever newState is, and no connected or
            // disconnected callback follows it.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                callbacks.onLinklossOccur();
                return;
            }
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                callbacks.onDeviceConnected();
                // Discovery runs after every connection, because writeCharacteristic is only set
                // in onServicesDiscovered.
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                callbacks.onDeviceDisconnected();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService service = g.getService(SERVICE);
            if (status != BluetoothGatt.GATT_SUCCESS || service == null) {
                if (callbacks != null) {
                    callbacks.onDeviceNotSupported();
                }
                return;
            }
            writeCharacteristic = service.getCharacteristic(WRITE);
            BluetoothGattCharacteristic notify = service.getCharacteristic(NOTIFY);
            if (notify != null) {
                // The local setting only routes notifications to onCharacteristicChanged; writing
                // the CCCD is what asks the scale to send them.
                g.setCharacteristicNotification(notify, true);
                BluetoothGattDescriptor descriptor = notify.getDescriptor(CCCD);
                if (descriptor != null) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    g.writeDescriptor(descriptor);
                }
            }
            if (callbacks != null) {
                // true only when the write characteristic was found, that is, when commands can be
                // sent.
                callbacks.onServicesDiscovered(writeCharacteristic != null);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            if (NOTIFY.equals(characteristic.getUuid())) {
                onPacket(characteristic.getValue());
            }
        }
    };
}
