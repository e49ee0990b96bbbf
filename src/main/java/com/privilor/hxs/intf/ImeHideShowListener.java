/*
 * Notifies when the soft keyboard shows or hides for a view.
 */
package com.privilor.hxs.intf;

import android.view.View;

public interface ImeHideShowListener {
    void onImeShow(View editText);
    void onImeHide(View editText);
}
