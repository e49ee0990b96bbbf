/*
 * Activity state checks. The liveness checks forward to ActivityNavigator.isActivityAlive, and
 * isActivityOnTop adds a look at the first running task.
 */
package com.privilor.hxs.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * 页面状态
 */
public class ActivityUtils {
    public static boolean isAlive(Context context) {
        return ActivityNavigator.isActivityAlive(context);
    }

    public static boolean isActivityActive(Context context) {
        return ActivityNavigator.isActivityAlive(context);
    }

    /**
     * 页面可用，且是本应用任务栈最上面的页面
     */
    public static boolean isActivityOnTop(Activity activity) {
        if (!ActivityNavigator.isActivityAlive(activity)) {
            return false;
        }
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Only one task is asked for; a missing ActivityManager or an empty list gives false.
        List<ActivityManager.RunningTaskInfo> tasks = am == null ? null : am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        // The match is by class name only, so any instance of the same Activity class on top also
        // counts.
        return top != null && activity.getClass().getName().equals(top.getClassName());
    }
}
