/*
 * Reports connectivity from the active network's info, which one helper fetches for both boolean
 * checks. All three string getters return the value of SystemUtils.getNetworkType.
 */
package com.privilor.hxs.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtils {
    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network gives null, which each check below treats as not
        // connected.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Requires both a connected active network and the TYPE_WIFI type, so a mobile data
        // connection returns false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 网络类型：WIFI、4G、3G、2G、MOBILE，无网络时为 NONE
     */
    public static String getNetworkType(Context context) {
        return SystemUtils.getNetworkType(context);
    }

    /**
     * getNetworkInfo and getNetworkStatus return the same string as getNetworkType.
     */
    public static String getNetworkInfo(Context context) {
        return getNetworkType(context);
    }

    public static String getNetworkStatus(Context context) {
        return getNetworkType(context);
    }
}
