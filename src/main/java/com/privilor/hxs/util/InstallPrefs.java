/*
 * Stores whether the install event has been reported, as one boolean in a private preferences
 * file, and hands out the channel event implementation. isFirstInstall stays true until
 * setInstallReported is called, so the flag flips only when reporting code marks it.
 */
package com.privilor.hxs.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.privilor.hxs.impl.ChannelEvenImpl;
import com.privilor.hxs.intf.ChannelEventInterface;

/**
 * 安装后首次上报的记录
 */
public class InstallPrefs {
    private static final String NAME = "install_prefs";
    private static final String KEY_INSTALL_REPORTED = "install_reported";

    private final SharedPreferences sp;

    private InstallPrefs(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each call builds a new wrapper, but all of them read and write the same preferences file.
     */
    public static InstallPrefs get(Context context) {
        return new InstallPrefs(context);
    }

    /**
     * 安装事件还未上报成功时为true
     */
    public boolean isFirstInstall() {
        // A missing key reads as false, so a fresh install returns true.
        return !sp.getBoolean(KEY_INSTALL_REPORTED, false);
    }

    public void setInstallReported() {
        // apply writes to disk in the background but updates the in-memory value at once, so a
        // later isFirstInstall returns false straight away.
        sp.edit().putBoolean(KEY_INSTALL_REPORTED, true).apply();
    }

    /**
     * 渠道初始化的实现
     */
    public static ChannelEventInterface getChannelInterface() {
        return new ChannelEvenImpl();
    }
}
