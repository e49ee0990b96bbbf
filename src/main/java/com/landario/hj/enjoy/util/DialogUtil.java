/*
 * Wraps a given view in an untitled dialog with a see-through window and shows it straight away,
 * unless the context is an Activity that is already finishing. The create and show names all take
 * the same path. The dismiss helpers accept a null or already hidden dialog.
 */
package com.landario.hj.enjoy.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

/**
 * The older screens' dialogs: the given view in a dialog without title, shown at once.
 */
public class DialogUtil {
    public static Dialog createDialog(Context context, View view) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Showing a dialog for a finishing Activity can throw on its closing window, so the dialog
        // is then left unshown but still returned. A context that is not an Activity always shows
        // it.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    public static Dialog create(Context context, View view) {
        return createDialog(context, view);
    }

    public static Dialog show(Context context, View view) {
        return createDialog(context, view);
    }

    public static Dialog showDialog(Context context, View view) {
        return createDialog(context, view);
    }

    public static void dismiss(Dialog dialog) {
        // Null and already hidden dialogs are skipped, so this can be called from any teardown
        // path.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void dismissDialog(Dialog dialog) {
        dismiss(dialog);
    }
}
