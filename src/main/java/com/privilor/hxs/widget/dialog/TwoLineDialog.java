/*
 * Builds a confirm dialog from texts fixed at construction. onCreate fills the views and hides the
 * second line and the right button when their texts are empty. onClick dismisses first and then
 * tells the listener which button was tapped; the listener can be set at any time before the tap,
 * and with none a tap only closes the dialog.
 */
package com.privilor.hxs.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.landario.hj.enjoy.R;

/**
 * Message dialog with a title and a second line, and one or two buttons: the left one confirms
 * (onTwoLineChoiceOk), the right one, when it has a text, declines (onTwoLineChoiceCancel). Either
 * button closes the dialog.
 */
public class TwoLineDialog extends Dialog implements View.OnClickListener {

    private final String title;
    private final String title2;
    private final String okText;
    private final String cancelText;
    private OnTwoLineDialogListener listener;

    public TwoLineDialog(Context context, @StyleRes int themeResId, String title, String title2, String okText) {
        // Passes a null cancel text, which yields a single-button dialog.
        this(context, themeResId, title, title2, okText, null);
    }

    public TwoLineDialog(Context context, @StyleRes int themeResId, String title, String title2, String okText, String cancelText) {
        super(context, themeResId);
        this.title = title;
        this.title2 = title2;
        this.okText = okText;
        this.cancelText = cancelText;
    }

    /**
     * Can be called after show(), because onClick reads the field only at tap time.
     */
    public void setListener(OnTwoLineDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_two_line);
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        TextView title2View = (TextView) findViewById(R.id.tvTitle2);
        title2View.setText(title2);
        // TextUtils.isEmpty treats null and empty alike, so either one hides the line and leaves
        // no blank gap under the title.
        title2View.setVisibility(TextUtils.isEmpty(title2) ? View.GONE : View.VISIBLE);
        TextView okButton = (TextView) findViewById(R.id.btnEnter);
        okButton.setText(okText);
        okButton.setOnClickListener(this);
        TextView cancelButton = (TextView) findViewById(R.id.btnCancel);
        // Without a right button text only the confirm button is shown.
        if (TextUtils.isEmpty(cancelText)) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setText(cancelText);
            // The listener is attached only when the button is shown, so a hidden button never
            // reports a choice.
            cancelButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the null check closes the dialog even when no listener is set.
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.btnEnter) {
            listener.onTwoLineChoiceOk();
        } else if (v.getId() == R.id.btnCancel) {
            listener.onTwoLineChoiceCancel();
        }
    }

    public interface OnTwoLineDialogListener {
        void onTwoLineChoiceOk();

        void onTwoLineChoiceCancel();
    }
}
