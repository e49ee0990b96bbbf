/*
 * Keeps a process-wide list of activities that register and unregister themselves. exit finishes
 * each one not already finishing and empties the list, and appExit does the same, ignoring its
 * context.
 */
package com.lsleidongran.drlibrary.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens that registered themselves, so that exit() can close them all.
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Closes every registered screen. */
    public void appExit(android.content.Context context) {
        exit();
    }

    public void exit() {
        // Loops over a copy so that removeActivity calls made during the loop cannot disturb it.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
