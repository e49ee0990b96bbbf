package com.jalmerel.icomwellblesdk.utils;

import android.os.Build;

public final class DeviceInfoProvider {
    private DeviceInfoProvider() {
    }

    /**
     * The Android release, e.g. "9".
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
