/*
 * Keeps one on/off flag in a private preferences file that is loaded lazily. Each accessor calls
 * init() first when prefs is still null, so callers never have to initialise it themselves, and a
 * key that was never written reads as true.
 */
package com.landario.hj.enjoy.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.landario.hj.enjoy.App;

/**
 * Whether the older screens' notices are on (they are until turned off).
 */
public class NoticeConfig {
    private static final String KEY = "notice_enabled";
    private static SharedPreferences prefs;

    public static void init() {
        prefs = App.getInstance().getSharedPreferences("enjoy_notice", Context.MODE_PRIVATE);
    }

    public static boolean isNoticeEnabled() {
        if (prefs == null) {
            init();
        }
        return prefs.getBoolean(KEY, true);
    }

    public static void setNoticeEnabled(boolean enabled) {
        if (prefs == null) {
            init();
        }
        // apply() writes to disk in the background, but a following isNoticeEnabled() already sees
        // the new value.
        prefs.edit().putBoolean(KEY, enabled).apply();
    }
}
