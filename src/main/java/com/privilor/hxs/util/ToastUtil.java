/*
 * Forwards a toast request to ToastUtils, passing the context and text unchanged.
 */
package com.privilor.hxs.util;

import android.content.Context;

/**
 * 提示，见 {@link ToastUtils}
 */
public class ToastUtil {
    public static void showToast(Context context, CharSequence text) {
        ToastUtils.showToast(context, text);
    }
}
