package com.lsleidongran.drlibrary.dialog;

import android.content.Context;
import android.view.View;

/**
 * A message with up to two buttons (see {@link ConfirmDialog}), shown and closed by name.
 */
public class CommonDialog extends ConfirmDialog {
    public CommonDialog(Context context) {
        super(context);
    }

    /** Shows the message with a cancel button and the given confirm button. */
    public static CommonDialog showConfirmDialog(Context context, String message, String confirmText, View.OnClickListener listener) {
        CommonDialog dialog = new CommonDialog(context);
        dialog.setMessage(message);
        dialog.setNegativeButton("取消", null);
        dialog.setPositiveButton(confirmText, listener);
        dialog.showDialog();
        return dialog;
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
