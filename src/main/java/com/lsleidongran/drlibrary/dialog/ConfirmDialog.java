/*
 * Builds in code a white, padded column holding a hidden title, the message and a row of two
 * hidden buttons, and shows it over a transparent window. Callers set the message, optionally a
 * title, and one or both buttons before showing. Each setter reveals its part, and a button click
 * dismisses the dialog before the caller's listener runs.
 */
package com.lsleidongran.drlibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message with up to two buttons; a button closes the dialog, then runs its listener.
 */
public class ConfirmDialog extends Dialog {
    private final TextView titleView;
    private final TextView messageView;
    private final TextView negativeView;
    private final TextView positiveView;

    public ConfirmDialog(Context context) {
        super(context);
        // Must come before setContentView, because the platform rejects window features requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp in px, e.g. 32 px at density 2, used for the outer padding and the space above and
        // below the message.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setVisibility(View.GONE);
        root.addView(titleView);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, pad, 0, pad);
        root.addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        // The negative button is added first, so it sits to the left of the positive one.
        negativeView = button(context, buttons);
        positiveView = button(context, buttons);
        root.addView(buttons);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private static TextView button(Context context, LinearLayout parent) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(View.GONE);
        // Zero width with weight 1 lets the visible buttons share the row equally; a GONE sibling
        // takes no share, so a lone button fills the row.
        parent.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setPositiveButton(CharSequence text, View.OnClickListener listener) {
        bind(positiveView, text, listener);
    }

    public void setNegativeButton(CharSequence text, View.OnClickListener listener) {
        bind(negativeView, text, listener);
    }

    /**
     * Binding the same button again replaces its text and listener; with a null listener the
     * button still closes the dialog.
     */
    private void bind(TextView view, CharSequence text, final View.OnClickListener listener) {
        view.setText(text);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}
