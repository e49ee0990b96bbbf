package com.dalrerel.ble.bongf.protocol;

import android.bluetooth.BluetoothGattService;

/**
 * Told when a service's notification has been turned on.
 */
interface ServiceCallback {
    void onServiceDone(BluetoothGattService service);
}
