/*
 * Reads a boolean from PrefUtil's file; false when the key is absent.
 */
package com.lsleidongran.drlibrary.utils;

import android.content.Context;

public class PrefsUtil {
    public static boolean getBoolean(Context context, String key) {
        return PrefUtil.getBoolean(context, key);
    }
}
