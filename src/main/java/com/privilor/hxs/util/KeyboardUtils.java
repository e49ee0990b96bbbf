/*
 * Shows or hides the soft keyboard for a view: showing moves focus at once and asks the input
 * method after a delay posted to the main looper, while hiding acts at once and swallows any
 * error.
 */
package com.privilor.hxs.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 跟键盘输入法相关工具类
 */
public class KeyboardUtils {

    /**
     * 强制显示键盘
     *
     * @param et 输入控件
     */
    public static void showKeyboard(@NonNull EditText et) {
        showKeyboardDelayed(et, 150);
    }

    /**
     * 强制显示键盘
     *
     * @param et    输入控件
     * @param delay 延时（毫秒）
     */
    public static void showKeyboardDelayed(@NonNull final EditText et, long delay) {
        if (et == null) return;

        et.setFocusable(true);
        et.requestFocus();

        // Posting to the main looper runs the request on the UI thread after delay milliseconds,
        // by which time focus has already been requested.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (et == null) return;
                InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Requests the keyboard for the focused control; it stays visible if already shown.
                imm.showSoftInput(et, 0);
            }
        }, delay);
    }

    /**
     * 强制关闭键盘
     *
     * @param view 输入控件
     */
    public static void hideKeyboard(@NonNull View view) {
        try {

            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides only when the input method is active; HIDE_NOT_ALWAYS leaves open a keyboard
            // that the user opened explicitly.
            boolean isActive = imm.isActive();
            if (isActive) {
                // 隐藏软键盘
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
