package com.dalrerel.ble;

/**
 * Result of connecting to a band; onFailure gets the error type.
 */
public interface BLEInitCallback {
    void onSuccess();

    boolean onFailure(int errorType);
}
