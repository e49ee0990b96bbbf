/*
 * Returns the display width in pixels from the context's resources, which follows the current
 * orientation.
 */
package com.privilor.hxs.util;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ScreenUtil {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
