package com.torvavio.ble;

import android.content.Context;

/**
 * Stands for the QN body fat scale SDK (a closed library that can't be had); members are named as the app calls them. a(context) gives the scale API.
 */
public final class a_2 {
    private a_2() {
    }

    public static QNBleApi a(Context context) {
        return QNBleApi.getInstance();
    }
}
