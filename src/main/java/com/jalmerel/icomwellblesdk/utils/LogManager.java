package com.jalmerel.icomwellblesdk.utils;

import android.util.Log;

import com.jalmerel.icomwellblesdk.BLEConfig;

/**
 * The shoe SDK's log: each line goes to logcat at its level.
 */
public final class LogManager {
    private static final LogManager INSTANCE = new LogManager();

    private LogManager() {
    }

    public static LogManager getInstance() {
        return INSTANCE;
    }

    public void log(BLEConfig.BLELisLevel level, String message) {
        switch (level) {
            case LEVEL_ERROR:
                Log.e("icomwell", message);
                break;
            case LEVEL_WARN:
                Log.w("icomwell", message);
                break;
            case LEVEL_INFO:
                Log.i("icomwell", message);
                break;
            default:
                Log.d("icomwell", message);
        }
    }
}
