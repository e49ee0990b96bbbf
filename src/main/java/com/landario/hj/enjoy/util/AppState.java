package com.landario.hj.enjoy.util;

/**
 * Whether the older main screen is running and whether a scale is connected.
 */
public class AppState {
    public static boolean isRunning;
    public static boolean bleConnected;
}
