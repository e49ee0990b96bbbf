/*
 * Forwards debug messages to the program's Logger: the one-argument methods all end in log(msg)
 * and so in logDebug, and the two-argument ones go straight to logTagDebug.
 */
package com.landario.hj.enjoy.libbodyfat.util;

import com.privilor.hxs.util.Logger;

/**
 * Debug log of the older screens, written through the program's own {@link Logger}.
 */
public class LogUtil2 {
    public static void log(String msg) {
        Logger.logDebug(msg);
    }

    public static void log(String tag, String msg) {
        Logger.logTagDebug(tag, msg);
    }

    /**
     * debug, show, print and logMessage are plain aliases of log(msg).
     */
    public static void debug(String msg) {
        log(msg);
    }

    public static void show(String msg) {
        log(msg);
    }

    public static void print(String msg) {
        log(msg);
    }

    public static void logMessage(String msg) {
        log(msg);
    }

    public static void logWithTag(String tag, String msg) {
        Logger.logTagDebug(tag, msg);
    }
}
