/*
 * Shows a message dialog that dismisses itself durationMs after each start. The dismiss task is
 * posted on the window's decor view in onStart and removed in onStop. So a dialog closed early by
 * a tap outside leaves no pending task, and showing it again starts a fresh countdown.
 */
package com.privilor.hxs.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.landario.hj.enjoy.R;

/**
 * A message in the middle of the screen that closes itself after the given time, like a toast
 * that can hold two lines.
 */
public class ToastDialog extends Dialog {

    private final String message;
    private final long durationMs;
    private final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            // The isShowing check keeps a late run from calling dismiss on a closed dialog.
            if (isShowing()) {
                dismiss();
            }
        }
    };

    public ToastDialog(Context context, String message, long durationMs) {
        super(context, R.style.MyDialog);
        this.message = message;
        this.durationMs = durationMs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_toast);
        ((TextView) findViewById(R.id.tvMessage)).setText(message);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getWindow().getDecorView().postDelayed(dismissTask, durationMs);
    }

    @Override
    protected void onStop() {
        super.onStop();
        getWindow().getDecorView().removeCallbacks(dismissTask);
    }
}
