/*
 * A BleManager that only changes the kind passed when the link is opened, to bong5.
 */
package com.dalrerel.ble.bongf.protocol;

import android.app.Application;

import com.dalrerel.ble.BleManager;

/**
 * The link to a bong5 band.
 */
public class Bong5BleManager extends BleManager {
    public Bong5BleManager(Application application) {
        super(application);
    }

    @Override
    protected String kind() {
        return "bong5";
    }
}
