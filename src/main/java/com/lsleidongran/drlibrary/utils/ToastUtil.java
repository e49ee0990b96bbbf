/*
 * Every overload ends in show(Context, CharSequence): the int forms read the string resource from
 * the context first, and the showToast names forward to show.
 */
package com.lsleidongran.drlibrary.utils;

import android.content.Context;

/**
 * Toasts of the drlibrary screens, shown through the program's own {@link com.privilor.hxs.util.ToastUtils}.
 */
public class ToastUtil {
    public static void show(Context context, CharSequence text) {
        com.privilor.hxs.util.ToastUtils.showToast(context, text);
    }

    /**
     * An unknown resource id makes getString throw before any toast is shown.
     */
    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }
}
