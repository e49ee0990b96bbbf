package com.torvavio.ble;

/**
 * Stands for the QN body fat scale SDK (a closed library that can't be had); members are named as the app calls them. Result of an SDK call: 0 is success.
 */
public interface QNResultCallback {
    void onCompete(int code);
}
