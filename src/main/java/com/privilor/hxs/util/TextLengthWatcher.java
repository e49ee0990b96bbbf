/*
 * TextWatcher that tells a listener the field's character count after each edit. The two earlier
 * callbacks are left empty, so the count arrives only once the change is applied.
 */
package com.privilor.hxs.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.privilor.hxs.intf.OnTextLengthChangeListener;

/**
 * 输入框文字变化后通知当前长度
 */
public class TextLengthWatcher implements TextWatcher {
    private final EditText editText;
    private final OnTextLengthChangeListener listener;

    public TextLengthWatcher(EditText editText, OnTextLengthChangeListener listener) {
        this.editText = editText;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (listener != null) {
            // Reads the length from the EditText passed in, not from the Editable argument, so the
            // watcher reports that field's length even if it is attached elsewhere. A null
            // listener makes every change a no-op.
            listener.onLengthChange(editText.getText().length());
        }
    }
}
