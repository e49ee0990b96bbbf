package com.lsleidongran.drlibrary.dialog;

import android.content.Context;

/**
 * A message with up to two buttons (see {@link ConfirmDialog}).
 */
public class CustomDialog extends ConfirmDialog {
    public CustomDialog(Context context) {
        super(context);
    }
}
