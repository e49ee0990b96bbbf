/*
 * Every method ends in show(Context, CharSequence). The resource forms first turn the id into its
 * text through the context.
 */
package core.base.toast;

import android.content.Context;

/**
 * The older screens' toasts, shown through the program's own {@link com.privilor.hxs.util.ToastUtils}.
 */
public class ToastUtils {
    public static void show(Context context, CharSequence text) {
        com.privilor.hxs.util.ToastUtils.showToast(context, text);
    }

    public static void show(Context context, int resId) {
        // Needs a non-null context to look up the string, and an unknown id throws from getString.
        show(context, context.getString(resId));
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showResource(Context context, int resId) {
        show(context, resId);
    }
}
