package com.torvavio.ble;

import android.content.Context;

/**
 * Stands for the QN body fat scale SDK (a closed library that can't be had); members are named as the app calls them. Checks the app id once: any non-empty id is accepted (code 0), an empty one fails (code 1).
 */
public final class QNBleManager {
    private static QNBleManager instance;

    private QNBleManager() {
    }

    public static synchronized QNBleManager getInstance(Context context) {
        if (instance == null) {
            instance = new QNBleManager();
        }
        return instance;
    }

    public void initSDK(String appId, boolean debug, QNResultCallback callback) {
        if (callback != null) {
            callback.onCompete(appId == null || appId.isEmpty() ? 1 : 0);
        }
    }
}
