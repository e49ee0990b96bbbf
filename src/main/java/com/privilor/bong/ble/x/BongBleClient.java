package com.privilor.bong.ble.x;

import android.app.Application;

import com.dalrerel.ble.BleManager;

/**
 * A link to the bound band, for sending notifications.
 */
public class BongBleClient extends BleManager {
    public BongBleClient(Application application) {
        super(application);
    }
}
