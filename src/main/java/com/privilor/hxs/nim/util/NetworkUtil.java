/*
 * Delegates to the app-wide NetworkUtils check, so this package reports availability the same way.
 */
package com.privilor.hxs.nim.util;

import android.content.Context;

import com.privilor.hxs.util.NetworkUtils;

/**
 * 网络是否可用
 */
public class NetworkUtil {
    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
