// Stand-in for the video recorder library by cocomeng (com.cocomeng.geneqiaovideorecorder, not served): screen size.
package com.cocomeng.geneqiaovideorecorder;

import android.content.Context;

public class ScreenUtil {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
