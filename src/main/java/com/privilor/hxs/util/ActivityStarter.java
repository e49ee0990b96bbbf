/*
 * Two static shortcuts that forward to ActivityNavigator.start, with or without an extras map;
 * neither waits for a result.
 */
package com.privilor.hxs.util;

import android.content.Context;

import java.util.Map;

/**
 * 打开页面，见 {@link ActivityNavigator}
 */
public class ActivityStarter {
    public static void start(Context context, Class<?> cls) {
        ActivityNavigator.start(context, cls);
    }

    public static void startActivity(Context context, Class<?> cls, Map<String, ?> params) {
        ActivityNavigator.start(context, cls, params);
    }
}
