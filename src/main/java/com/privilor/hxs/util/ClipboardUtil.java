/*
 * Puts plain text on the system clipboard under the label "text", using the application context
 * from App rather than the caller's.
 */
package com.privilor.hxs.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.landario.hj.enjoy.App;

/**
 * 复制文字到剪贴板
 */
public class ClipboardUtil {
    public static final ClipboardUtil INSTANCE = new ClipboardUtil();

    public void copy(CharSequence text) {
        ClipboardManager cm = (ClipboardManager) App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // Null text becomes an empty string, and without a clipboard service nothing happens.
            cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }
}
