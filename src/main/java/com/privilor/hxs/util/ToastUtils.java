/*
 * Shows app-wide toasts through two reused Toast instances, one with default placement and one
 * centered, replacing their text on each call. A call made off the main looper is reposted through
 * App.getInstance().post and runs the same method again from there. As a result, the static toasts
 * are only created and updated when the current looper is the main one.
 */
package com.privilor.hxs.util;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.landario.hj.enjoy.App;

public class ToastUtils {
    private static Toast shortToast;
    private static Toast centerToast;

    @Deprecated
    public static void showToast(Context context, CharSequence text) {
        // This deprecated entry ignores the given context and always uses the long duration.
        showAppToast(text, Toast.LENGTH_LONG);
    }

    public static void showAppToastRes(int stringId) {
        ToastUtils.showToast(App.getInstance(), App.getInstance().getString(stringId));
    }

    @Deprecated
    public static void showToastWithDuration(final Context context, final CharSequence text, final int duration) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            App.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    showToastWithDuration(context, text, duration);
                }
            });
        } else {
            // The toast is built from the first call's context and duration; later calls change
            // only its text, so a different duration passed afterwards has no effect.
            if (shortToast == null) {
                shortToast = Toast.makeText(context.getApplicationContext(), text, duration);
            } else {
                shortToast.setText(text);
            }
            shortToast.show();
        }
    }

    public static void showAppToastIfNotEmpty(CharSequence text) {
        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(text))
            return;
        showToastWithDuration(App.getInstance(), text, Toast.LENGTH_LONG);
    }

    public static void showAppToast(CharSequence text, int duration) {
        showToastWithDuration(App.getInstance(), text, duration);
    }

    @Deprecated
    public static void dismissToast() {
    }

    public static void showCenterToast(final CharSequence text) {
        if (TextUtils.isEmpty(text))
            return;

        if (Looper.myLooper() != Looper.getMainLooper()) {
            App.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showCenterToast(text);
                }
            });
        } else {
            // Gravity is set only once, when the centered toast is first created.
            if (centerToast == null) {
                centerToast = Toast.makeText(App.getInstance().getApplicationContext(), text, Toast.LENGTH_LONG);
                centerToast.setGravity(Gravity.CENTER, 0, 0);
            } else {
                centerToast.setText(text);
            }
            centerToast.show();
        }
    }
}
