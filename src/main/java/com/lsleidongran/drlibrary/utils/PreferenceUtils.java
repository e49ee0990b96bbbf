/*
 * Forwards to PrefUtil: put stores a boolean, and getValue reads a string, which is null when the
 * key is absent.
 */
package com.lsleidongran.drlibrary.utils;

import android.content.Context;

public class PreferenceUtils {
    public static void put(Context context, String key, boolean value) {
        PrefUtil.putBoolean(context, key, value);
    }

    public static String getValue(Context context, String key) {
        return PrefUtil.getString(context, key);
    }
}
