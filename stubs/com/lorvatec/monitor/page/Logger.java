package com.lorvatec.monitor.page;

import android.util.Log;

/**
 * Stands for the monitoring SDK's logger (part of the closed SDK): writes to logcat.
 */
public final class Logger {
    private Logger() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
