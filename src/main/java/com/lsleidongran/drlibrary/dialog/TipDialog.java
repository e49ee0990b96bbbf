package com.lsleidongran.drlibrary.dialog;

import android.content.Context;

/**
 * A message with up to two buttons (see {@link ConfirmDialog}).
 */
public class TipDialog extends ConfirmDialog {
    public TipDialog(Context context) {
        super(context);
    }
}
