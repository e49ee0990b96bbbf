/*
 * Only hands back the navigator from ActivityNavigator.getInstance on each call.
 */
package com.privilor.hxs.tool;

/**
 * 打开页面，见 {@link ActivityNavigator}
 */
public class AppRouter {
    public static ActivityNavigator getInstance() {
        return ActivityNavigator.getInstance();
    }
}
