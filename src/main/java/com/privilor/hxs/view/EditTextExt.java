/*
 * An AppCompatEditText that lets a caller observe cut, copy and paste from the text context menu
 * through an optional IClipCallback given to setClipCallback.
 */
package com.privilor.hxs.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class EditTextExt extends AppCompatEditText {
    private IClipCallback clipCallback;

    @Override
    public boolean onTextContextMenuItem(int id) {
        // super runs first, so the standard clipboard action always happens. The callback only
        // decides the return value, and false is returned when no callback is set or for any other
        // menu item.
        super.onTextContextMenuItem(id);
        switch (id) {
            case android.R.id.cut:
                if (clipCallback != null) {
                    return clipCallback.onCut();
                }
                break;
            case android.R.id.copy:
                if (clipCallback != null) {
                    return clipCallback.onCopy();
                }
                break;
            case android.R.id.paste:
                if (clipCallback != null) {
                    return clipCallback.onPaste();
                }
                break;
        }
        return false;
    }

    public EditTextExt(Context context) {
        super(context);
    }

    public EditTextExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextExt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setClipCallback(IClipCallback clipCallback) {
        this.clipCallback = clipCallback;
    }

    /**
     * Each method's boolean becomes the result of onTextContextMenuItem for that action.
     */
    public interface IClipCallback {
        boolean onCut();

        boolean onCopy();

        boolean onPaste();
    }
}
