package com.torvavio.ble;

/**
 * Stands for the QN body fat scale SDK (a closed library that can't be had); members are named as the app calls them. Scan results: each scale found, then the end of the scan.
 */
public interface QNBleScanCallback extends QNResultCallback {
    void onScan(QNBleDevice device);
}
