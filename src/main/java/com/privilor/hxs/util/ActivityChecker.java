/*
 * Delegates to ActivityNavigator.isActivityAlive, where a null context is false and a non-Activity
 * context is true.
 */
package com.privilor.hxs.util;

import android.content.Context;

/**
 * 页面是否还可用，见 {@link ActivityNavigator}
 */
public class ActivityChecker {
    public static boolean isActivityValid(Context context) {
        return ActivityNavigator.isActivityAlive(context);
    }
}
