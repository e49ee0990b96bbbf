/*
 * Caches the navigator when the class loads and returns that same reference on every call.
 */
package com.privilor.hxs.tool;

/**
 * 打开页面，见 {@link ActivityNavigator}
 */
public class PageRouter {
    public static final ActivityNavigator instance = ActivityNavigator.getInstance();

    public static ActivityNavigator getInstance() {
        return instance;
    }
}
