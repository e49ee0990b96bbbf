/*
 * Reads a string from PrefUtil's file; null when the key is absent.
 */
package com.lsleidongran.drlibrary.utils;

import android.content.Context;

public class SharedPrefsUtil {
    public static String getString(Context context, String key) {
        return PrefUtil.getString(context, key);
    }
}
