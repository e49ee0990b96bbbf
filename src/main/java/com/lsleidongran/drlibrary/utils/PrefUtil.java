/*
 * Every read and write goes to one private preferences file named "dr_prefs", and the other helper
 * classes forward here. A missing string reads as null and a missing boolean as false.
 */
package com.lsleidongran.drlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings file, shared by PrefUtil, PrefsUtil, PreferenceUtils and SharedPrefsUtil.
 */
public class PrefUtil {
    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("dr_prefs", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates memory at once and writes the file in the background, so a get right after
        // it already sees the value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
