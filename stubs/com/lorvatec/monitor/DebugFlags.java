package com.lorvatec.monitor;

/**
 * Stands for the monitoring SDK's log switches (part of the closed SDK): logging off.
 */
public final class DebugFlags {
    public static final String TAG = "LorvatecMonitor";
    public static boolean DEBUG = false;
    public static boolean ERROR_LOG = false;

    private DebugFlags() {
    }
}
