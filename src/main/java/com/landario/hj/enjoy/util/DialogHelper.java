/*
 * Builds the older weighing screens' small dialogs in code, without layout files: a titled notice
 * with one or two buttons, and a weight entry box. The notice builders return the dialog unshown,
 * and every button of a notice reports to the same listener, which tells them apart by id. The
 * weight box is shown at once and kept in this helper's instance fields. The screen therefore
 * keeps the helper and reads the typed value through getInputText after its listener fires. A
 * later show replaces the kept box.
 */
package com.landario.hj.enjoy.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.hj.enjoy.R;

/**
 * Small dialogs of the older weighing screens. The buttons carry the ids the screens switch on:
 * R.id.dialog_TvConfirm and R.id.dialog_TvCancle for notices, R.id.confirm_tv for the weight input.
 */
public class DialogHelper {
    /**
     * The last weight box and its dialog. Both stay null until show runs, which getInputText
     * allows for.
     */
    private EditText input;
    private Dialog inputDialog;

    /** A notice with a title, a message, an OK button and a cancel button. */
    public Dialog createConfirmDialog(Context context, String title, String message, String okText, View.OnClickListener listener) {
        // The cancel label is fixed. Both buttons reach the same listener, which must switch on
        // the clicked view's id, and neither button dismisses the dialog here.
        return build(context, title, message, okText, "取消", listener);
    }

    /** A notice with a title, a message and one OK button. */
    public static Dialog createNoticeDialog(Context context, String title, String message, String okText, View.OnClickListener listener) {
        return build(context, title, message, okText, null, listener);
    }

    /**
     * Stacks title, message and a button row. With a null cancelText only the OK button is added
     * and it takes the whole row; otherwise the two split the row evenly through width 0 and
     * weight 1. The dialog is returned without being shown.
     */
    private static Dialog build(Context context, String title, String message, String okText, String cancelText,
                                View.OnClickListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = column(context);
        TextView titleView = text(context, title);
        // The ids on title and message let a screen find them with findViewById after creation.
        titleView.setId(R.id.dialog_TvTitle);
        root.addView(titleView);
        TextView messageView = text(context, message);
        messageView.setId(R.id.dialog_TvContent);
        root.addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        if (cancelText != null) {
            TextView cancel = text(context, cancelText);
            cancel.setId(R.id.dialog_TvCancle);
            cancel.setOnClickListener(listener);
            buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        TextView ok = text(context, okText);
        ok.setId(R.id.dialog_TvConfirm);
        ok.setOnClickListener(listener);
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        dialog.setContentView(root);
        transparent(dialog);
        return dialog;
    }

    /** Asks for today's weight (kg); confirm closes it and reaches the listener as R.id.confirm_tv. */
    public void show(Context context, final View.OnClickListener listener) {
        // Each call makes a fresh dialog and box, so getInputText only sees the latest one.
        inputDialog = new Dialog(context);
        inputDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = column(context);
        root.addView(text(context, "记录体重"));
        input = new EditText(context);
        // Number keyboard with a decimal point, e.g. 65.5; no sign flag is set, so a minus is not
        // offered.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        input.setHint("kg");
        root.addView(input);
        TextView ok = text(context, "确定");
        ok.setId(R.id.confirm_tv);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the listener runs. The box keeps its text, so the listener can
                // still read it through getInputText.
                inputDialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        root.addView(ok);
        inputDialog.setContentView(root);
        transparent(inputDialog);
        inputDialog.show();
    }

    public void showWeightInputDialog(Context context, View.OnClickListener listener) {
        show(context, listener);
    }

    /** The weight typed in the last input dialog ("" before any). */
    public String getInputText() {
        // Trimmed, and "" before any box was shown; an empty confirm also gives "", so the caller
        // must handle that before parsing.
        return input == null ? "" : input.getText().toString().trim();
    }

    public String getInputWeight() {
        return getInputText();
    }

    private static LinearLayout column(Context context) {
        // 16 dp in pixels: at density 2.0 that is 32 px of padding on each side.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        return root;
    }

    private static TextView text(Context context, String text) {
        TextView view = new TextView(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    /**
     * Clears the window's own background so only the white column is drawn. getWindow can return
     * null, so it is checked.
     */
    private static void transparent(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
