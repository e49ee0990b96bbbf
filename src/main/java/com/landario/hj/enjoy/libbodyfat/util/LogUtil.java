package com.landario.hj.enjoy.libbodyfat.util;

/**
 * Debug log of the older screens (see {@link LogUtil2}).
 */
public class LogUtil {
    public static void log(String msg) {
        LogUtil2.log(msg);
    }

    public static void debug(String msg) {
        LogUtil2.log(msg);
    }
}
