/*
 * Only returns the navigator from ActivityNavigator.getInstance() and holds no state.
 */
package com.privilor.hxs.tool;

/**
 * 打开页面，见 {@link ActivityNavigator}
 */
public class WeighHelper {
    public static ActivityNavigator getInstance() {
        return ActivityNavigator.getInstance();
    }
}
