/*
 * Thin pass-throughs to ActivityNavigator, one for starting a page and one for checking whether a
 * fragment can still navigate.
 */
package com.privilor.hxs.util;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * 打开页面，见 {@link ActivityNavigator}
 */
public class NavigationUtils {
    public static void openPage(Context context, Class<?> cls) {
        ActivityNavigator.start(context, cls);
    }

    public static boolean canNavigate(Fragment fragment) {
        return ActivityNavigator.isFragmentAlive(fragment);
    }
}
