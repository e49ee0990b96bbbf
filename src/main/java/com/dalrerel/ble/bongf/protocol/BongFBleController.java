/*
 * Adapts the generic BleController to a band that has a vendor FEEA service and the standard
 * heart-rate and battery services. Each call to enableNextNotification subscribes to at most one
 * notify characteristic. Once three services have matched, it starts the worker.
 * dispatchNotification turns recognised battery, totals, heart-rate, music, capture and
 * update-offset frames into local broadcasts and hands every other value to the current
 * BongFWorker. Write acknowledgements and connection errors go to that same worker, which is
 * shared through the volatile worker field and cleared on disconnect. writeFrame and
 * writeFrameSecondary put a frame on the primary or secondary write characteristic and retry while
 * the stack rejects the request.
 */
package com.dalrerel.ble.bongf.protocol;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import cn.dalrerel.sdk.model.BongFTotalData;
import cn.dalrerel.sdk.util.BongFDataParser;

import com.dalrerel.ble.BleController;
import com.dalrerel.ble.BleUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public final class BongFBleController extends BleController {
    private final static UUID feeaServiceUuid = UUID.fromString("0000feea-0000-1000-8000-00805f9b34fb");
    private final static UUID totalDataUuid = UUID.fromString("0000fee1-0000-1000-8000-00805f9b34fb");
    private final static UUID writeUuid = UUID.fromString("0000fee2-0000-1000-8000-00805f9b34fb");
    private final static UUID notifyUuid = UUID.fromString("0000fee3-0000-1000-8000-00805f9b34fb");
    private final static UUID secondWriteUuid = UUID.fromString("0000fee5-0000-1000-8000-00805f9b34fb");
    
    /**
     * Standard Bluetooth Heart Rate service and its Heart Rate Measurement characteristic,
     * expanded on the Bluetooth base UUID.
     */
    private final static UUID heartRateServiceUuid = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb");
    private final static UUID heartRateMeasurementUuid = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb");
    
    /**
     * Standard Battery service and its Battery Level characteristic.
     */
    private final static UUID batteryServiceUuid = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    private final static UUID batteryLevelUuid = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");

    public BongFBleController(Context context) {
        super(context);
    }

    @Override
    protected UUID getTotalDataUuid() {
        return totalDataUuid;
    }

    @Override
    protected UUID getWriteUuid() {
        return writeUuid;
    }
    
    @Override
    protected UUID getServiceUuid() {
    	return feeaServiceUuid;
    }

    @Override
    protected UUID getSecondWriteUuid() {
        return secondWriteUuid;
    }

    @Override
    protected void onConnectionError(int errorCode) {
        // Stores the code on the worker and interrupts it, so a worker blocked in a wait or sleep
        // wakes and can see the failure; the local copy keeps a concurrent disconnect from nulling
        // the field between the check and the use.
        Log.i("BongFBleController", "notifyWorkerConnectionError: " + errorCode);
        BongFWorker w = worker;
        if (w != null) {
            w.errorCode.set(errorCode);
            w.interrupt();
        }
    }

    /**
     * Volatile because GATT callbacks, disconnect and the worker run on different threads and must
     * all see the latest instance.
     */
    volatile BongFWorker worker;
    @Override
    public void disconnect() {
        super.disconnect();
        if (worker != null) {
            // Clearing running before the interrupt lets a worker that wakes from a sleep or wait
            // see that it should stop.
            worker.running = false;
            worker.interrupt();
        }
        worker = null;
    }

    @Override
    protected void onWriteResult(BluetoothGattCharacteristic characteristic, int status) {
        // Only writes on the two write characteristics are acknowledged to the worker, true for
        // GATT_SUCCESS and false for any other status.
        if (characteristic.getUuid().compareTo(writeUuid) == 0 || characteristic.getUuid().compareTo(secondWriteUuid) == 0) {
            BongFWorker w = worker;
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (w != null) {
                    w.onWriteAck(true);
                }
            } else {
                if (w != null) {
                    w.onWriteAck(false);
                }
            }
        } else {
            Log.e("BongFBleController", "onCharacteristicWrite unhandled uuid:" + characteristic.getUuid().toString());
        }
    }

    @Override
    protected void dispatchNotification(BluetoothGattCharacteristic characteristic) {
        byte[] back = characteristic.getValue();
        if (back != null) {
            if (characteristic.getUuid().compareTo(batteryLevelUuid) == 0) {
                // A single-byte level is read unsigned, so 0x64 gives 100; a value of any other
                // length is not broadcast and falls through to the worker.
                if (back.length == 1) {
                    int battery = back[0] & 0xFF;
                    Intent i = new Intent("bongf_battery");
                    i.putExtra("bongf_battery_value", battery);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(i);
                    return;
                }
            } else if (characteristic.getUuid().compareTo(totalDataUuid) == 0) {
                // Only 9-byte values are parsed as totals; other lengths go on to the worker.
                if (back.length == 9) {
                    BongFTotalData data = BongFDataParser.parseTotalData(back);
                    Intent i = new Intent("bongf_total");
                    i.putExtra("bongf_total_value", data);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(i);
                    return;
                }
            } else if (characteristic.getUuid().compareTo(notifyUuid) == 0) {
                // Five bytes is the minimum that covers the three header bytes, the length byte
                // and the command byte at index 4.
                if (back.length >= 5) {
                    /*protocol frames start with FE EA 10; byte 4 is the command*/
                    if ((back[0] & 0xFF) == 0xFE && (back[1] & 0xFF) == 0xEA && back[2] == 0x10) {
                        // Byte 4 is read signed, which still matches every case label here because
                        // all are below 0x80.
                        int status = back[4];
                        switch (status) {
                            case 0x6d: {
                                // The heart value needs byte 5; shorter frames break out and reach
                                // the worker instead.
                                if (back.length < 6) {
                                    break;
                                }
                                int numberOfHeartRateData = back[5] & 0xFF;
                                Intent h = new Intent("bongf_heart");
                                h.putExtra("bongf_heart_value", numberOfHeartRateData);
                                LocalBroadcastManager.getInstance(context).sendBroadcast(h);
                                return;
                            }
                            case 0x34: {
                                if (back.length >= 10 && (back[5] & 0xFF) == 0) {
                                    // Bytes 6 to 9 hold little-endian seconds, so 01 02 03 04
                                    // gives 0x04030201, which is scaled to milliseconds for the
                                    // log.
                                    long timestamp = ((back[9] & 0xFF) << 24) |
                                            ((back[8] & 0xFF) << 16) |
                                            ((back[7] & 0xFF) << 8) |
                                            (back[6] & 0xFF);
                                    Log.i("BongFBleController", "跑步开始时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(timestamp * 1000L)));
                                }
                                // A run-start frame is only logged; breaking rather than returning
                                // lets the worker also receive it.
                                break;
                            }
                            case 0x67: {
                                if (back.length < 6) {
                                    break;
                                }
                                int operate = back[5] & 0xFF;
                                Intent intent = new Intent("bongf_music");
                                intent.putExtra("bongf_music_operate", operate);
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                return;
                            }
                            // The capture command carries no payload, so no length check is
                            // needed.
                            case 0x66: {
                                Intent intent = new Intent("bongf_capture");
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                return;
                            }

                            case 0x63: {
                                // -1 marks a field the frame did not carry; byte 3 is the frame
                                // length, so a 7-byte frame has a big-endian offset in bytes 5 and
                                // 6 (01 2C gives 300) and a 9-byte frame has a crc in bytes 7 and
                                // 8.
                                int offset = -1;
                                int crc = -1;
                                if (back[3] == 0x07) {
                                    if (back.length >= 7) {
                                        offset = ((back[5] & 0xFF) << 8) | (back[6] & 0xFF);
                                    }
                                } else if (back[3] == 0x09) {
                                    if (back.length >= 9) {
                                        crc = ((back[7] & 0xFF) << 8) | (back[8] & 0xFF);
                                    }
                                }
                                Log.e("BongFBleController", "handleCharacteristicChanged: offest = " + offset + ", crc = " + crc);
                                // The broadcast is sent even when both values stay -1.
                                Intent update = new Intent("bongf_update_offset");
                                update.putExtra("bongf_update_offset_value", offset);
                                update.putExtra("bongf_update_offset_crc", crc);
                                LocalBroadcastManager.getInstance(context).sendBroadcast(update);
                                return;
                            }
                        }
                    }

                }
            } else if (characteristic.getUuid().compareTo(heartRateMeasurementUuid) == 0){
                // Only this exact 4-byte shape is broadcast, with byte 1 as the unsigned heart
                // value; any other measurement goes to the worker.
                if ( back.length ==4 &&
                            back[0] == 0x16 &&
                            back[2] == 0x00 &&
                            back[3] == 0x04){
                        int numberOfHeartRateData = back[1] & 0xFF;
                        Intent h = new Intent("bongf_heart");
                        h.putExtra("bongf_heart_value", numberOfHeartRateData);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(h);
                        return;

                    }

            }

        }
        // Everything not consumed above reaches the worker, including a null value.
        BongFWorker w = worker;
        if (w != null) {
            w.handleData(back);
        }
    }

    @Override
    protected void forwardValue(BluetoothGattCharacteristic characteristic) {
        // Unlike dispatchNotification, nothing is decoded here; every non-null value goes straight
        // to the worker.
        byte[] back = characteristic.getValue();
        BongFWorker w = worker;
        if (back != null) {
            if (w != null) {
                w.handleData(back);
            }
        }
    }


    @Override
    protected void enableNextNotification() {
        // Each call enables at most one notification and returns, so matchedCount reaches three
        // only across repeated calls; it is reset before the worker starts.
        if (matchedCount == 3) {
            matchedCount = 0;
            startWorker();
        } else {
            List<BluetoothGattService> services = this.services;
            ServiceCallback callback = new ServiceCallback() {
                @Override
                public void onServiceDone(BluetoothGattService service) {
                    // Removing the handled service from the shared list keeps the next call from
                    // enabling the same characteristic again.
                    BongFBleController.this.services.remove(service);
                }
			};
            for (BluetoothGattService service : services) {
                BluetoothGattCharacteristic notifyCharacteristic = null;
                if (service.getUuid().compareTo(feeaServiceUuid) == 0) {
                    notifyCharacteristic = service.getCharacteristic(notifyUuid);
                    matchedCount ++;
                } else if (service.getUuid().compareTo(heartRateServiceUuid) == 0) {
                    notifyCharacteristic = service.getCharacteristic(heartRateMeasurementUuid);
                    matchedCount ++;
                } else if (service.getUuid().compareTo(batteryServiceUuid) == 0) {
                    notifyCharacteristic = service.getCharacteristic(batteryLevelUuid);
                    matchedCount ++;
                }
                if (notifyCharacteristic != null) {
                    if (!enableNotification(notifyCharacteristic)) {
                        Log.i("BongFBleController", "notifyiD:" + notifyCharacteristic.getUuid());
                        // A failed enable resets the count and reports error -5, and the loop
                        // moves on to the remaining services.
                        matchedCount = 0;
                        reportError(-5);
                    } else {
                        callback.onServiceDone(service);
                        // Returning right after the removal means the loop never goes on over the
                        // list it has just changed.
                        return;
                    }
                }
            }
        }
    }

    /**
     * Returns true once the stack accepts the write, which is not delivery; the outcome comes
     * later through onWriteResult. The stack is asked up to three times, with 20 ms between
     * rejections, and false is returned if all three are rejected or if the characteristic or gatt
     * is null.
     */
    public boolean writeFrame(byte[] frame) throws InterruptedException {
        Log.v("BongFBleController", "writeFrame frame =[" + BleUtils.bytesToHex(frame) + "]");
        // Local copies keep both references stable if disconnect clears the fields mid-call.
        BluetoothGattCharacteristic c = writeCharacteristic;
        BluetoothGatt g = gatt;
        if (c != null && g != null) {
            c.setValue(frame);
            int i = 0;
            for (; i < 3; i++) {
                boolean accepted = g.writeCharacteristic(c); //同一时刻只能有一个写操作
                if (accepted) {
                    break;
                } else {
                    Log.e("BongFBleController", "writePackage ble busy");
                }
                Thread.sleep(20);
            }
            // i reaches 3 only when no attempt was accepted.
            if (i == 3) {
                Log.e("BongFBleController", "write failure");
                return false;
            } else {
                return true;
            }

        }
        return false;
    }

    /**
     * Same retry scheme as writeFrame, but on the secondary characteristic with 10 ms waits.
     */
    public boolean writeFrameSecondary(byte[] frame) throws InterruptedException {
        Log.v("BongFBleController", "writeFrame frame =[" + BleUtils.bytesToHex(frame) + "]");
        BluetoothGattCharacteristic c = secondWriteCharacteristic;
        BluetoothGatt g = gatt;
        if (c != null && g != null) {
            c.setValue(frame);
            int i = 0;
            for (; i < 3; i++) {
                boolean accepted = g.writeCharacteristic(c); //同一时刻只能有一个写操作
                if (accepted) {
                    break;
                } else {
                    Log.e("BongFBleController", "writePackage ble busy");
                }
                Thread.sleep(10);
            }
            if (i == 3) {
                Log.e("BongFBleController", "write failure");
                return false;
            } else {
                return true;
            }

        }
        return false;
    }
}
