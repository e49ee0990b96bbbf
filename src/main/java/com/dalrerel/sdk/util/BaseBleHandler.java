/*
 * Abstract base for notify handlers that keeps the given BleManager for subclasses.
 */
package com.dalrerel.sdk.util;

import com.dalrerel.ble.BleManager;

public abstract class BaseBleHandler implements INotifyHandler {
    protected BleManager bleManager;

    public BaseBleHandler(BleManager service) {
        bleManager = service;
    }
}
