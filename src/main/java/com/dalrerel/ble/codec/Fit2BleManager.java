/*
 * A BleManager that only changes the kind passed when the link is opened, to fit2.
 */
package com.dalrerel.ble.codec;

import android.app.Application;

import com.dalrerel.ble.BleManager;

/**
 * The link to a fit2 band.
 */
public class Fit2BleManager extends BleManager {
    public Fit2BleManager(Application application) {
        super(application);
    }

    @Override
    protected String kind() {
        return "fit2";
    }
}
