package com.landario.hj.enjoy.libbodyfat.util;

/**
 * Debug log of the older screens (see {@link LogUtil2}).
 */
public class LogUtils {
    public static void log(String msg) {
        LogUtil2.log(msg);
    }

    public static void log(String tag, String msg) {
        LogUtil2.logWithTag(tag, msg);
    }
}
