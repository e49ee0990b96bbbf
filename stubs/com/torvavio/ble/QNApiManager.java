package com.torvavio.ble;

import android.content.Context;

/**
 * Stands for the QN body fat scale SDK (a closed library that can't be had); members are named as in its published demo. getApi(context) gives the scale API.
 */
public final class QNApiManager {
    private QNApiManager() {
    }

    public static QNBleApi getApi(Context context) {
        return QNBleApi.getInstance();
    }
}
