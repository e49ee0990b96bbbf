/*
 * Keeps one static pending flag. markPending sets it; showPending clears it and shows the dialog
 * once on a live activity; clearIfSupportedPage drops it when the given activity is finishing.
 */
package com.privilor.hxs.mission;

import android.app.Activity;

import com.privilor.hxs.util.ActivityNavigator;
import com.privilor.hxs.util.DialogHelper;

/**
 * 任务完成的提示：网页通知任务完成后记下，在可显示的页面上弹出一次
 */
public class MissionCompleteHelper {
    private static boolean pending;

    public static void markPending() {
        pending = true;
    }

    /**
     * 有待显示的提示且页面可用时弹出
     */
    public static void showPending(Activity activity) {
        if (!pending || !ActivityNavigator.isActivityAlive(activity)) {
            return;
        }
        // The flag is cleared before the dialog is shown, so a second call cannot show it again.
        pending = false;
        DialogHelper.getInstance().showClockGreenBeanDialog(activity);
    }

    /**
     * 页面关闭时丢弃尚未显示的提示，不带到以后的页面
     */
    public static void clearIfSupportedPage(Activity activity) {
        if (activity != null && activity.isFinishing()) {
            pending = false;
        }
    }
}
