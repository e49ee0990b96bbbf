/*
 * Static shortcuts that pass straight to ActivityNavigator; openActivity and start make the same
 * call.
 */
package com.privilor.hxs.util;

import android.content.Context;

import java.util.Map;

/**
 * 打开页面，见 {@link ActivityNavigator}
 */
public class ActivityLauncher {
    public static void openActivity(Context context, Class<?> cls) {
        ActivityNavigator.start(context, cls);
    }

    public static void start(Context context, Class<?> cls) {
        ActivityNavigator.start(context, cls);
    }

    /**
     * No extras are added, and a requestCode of 0 or more waits for a result only when the context
     * is an Activity.
     */
    public static void startForResult(Context context, Class<?> cls, int requestCode) {
        ActivityNavigator.startForResult(context, cls, null, requestCode);
    }

    /**
     * Without a request code the navigator uses -1, so no result is awaited.
     */
    public static void startWithParams(Context context, Class<?> cls, Map<String, ?> params) {
        ActivityNavigator.start(context, cls, params);
    }

    public static void startWithParamsForResult(Context context, Class<?> cls, Map<String, ?> params, int requestCode) {
        ActivityNavigator.startForResult(context, cls, params, requestCode);
    }
}
