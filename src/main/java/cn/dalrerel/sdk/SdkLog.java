package cn.dalrerel.sdk;

import android.util.Log;

/**
 * The SDK's log: every level goes to logcat under the given tag.
 */
public final class SdkLog {
    private SdkLog() {
    }

    public static void trace(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
