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

    /** Shows the message with the two given buttons. */
    public static CommonDialog showConfirmDialog(Context context, String message, String confirmText, View.OnClickListener confirm,
                                                 String cancelText, View.OnClickListener cancel) {
        CommonDialog dialog = new CommonDialog(context);
        dialog.setMessage(message);
        dialog.setNegativeButton(cancelText, cancel);
        dialog.setPositiveButton(confirmText, confirm);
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
