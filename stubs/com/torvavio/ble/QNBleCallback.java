package com.torvavio.ble;

import java.util.List;

/**
 * Stands for the QN body fat scale SDK (a closed library that can't be had); members are named as the app calls them. Events of a connected scale.
 */
public interface QNBleCallback extends QNResultCallback {
    void onConnectStart(QNBleDevice device);

    void onConnected(QNBleDevice device);

    void onDisconnected(QNBleDevice device);

    void onUnsteadyWeight(QNBleDevice device, float weight);

    void onReceivedData(QNBleDevice device, QNData data);

    void onReceivedStoreData(QNBleDevice device, List<QNData> list);

    void onDeviceModelUpdate(QNBleDevice device);

    void onGetBattery(QNBleDevice device, int battery);
}
