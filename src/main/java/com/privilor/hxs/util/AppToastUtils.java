/*
 * Only forwards to ToastUtils.showAppToastIfNotEmpty and has no logic of its own.
 */
package com.privilor.hxs.util;

/**
 * 提示，见 {@link ToastUtils}
 */
public class AppToastUtils {
    public static void showAppToastIfNotEmpty(CharSequence text) {
        ToastUtils.showAppToastIfNotEmpty(text);
    }
}
