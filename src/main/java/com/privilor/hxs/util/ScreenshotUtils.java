/*
 * Builds a bitmap of a page from a header view and a content view by handing both to
 * MeasureSpecUtil.
 */
package com.privilor.hxs.util;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 页面截图，见 {@link MeasureSpecUtil}
 */
public class ScreenshotUtils {
    public static Bitmap capture(View header, View view) {
        return MeasureSpecUtil.createBitmapFromView(header, view);
    }
}
