/*
 * A BleManager that only changes the kind passed when the link is opened, to bong4.
 */
package com.dalrerel.ble.x;

import android.app.Application;

import com.dalrerel.ble.BleManager;

/**
 * The link to a bong4 band.
 */
public class Bong4BleManager extends BleManager {
    public Bong4BleManager(Application application) {
        super(application);
    }

    @Override
    protected String kind() {
        return "bong4";
    }
}
