package com.privilor.hxs.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.base.BaseDialog2;

/**
 * Shown when a scale or treadmill cannot be found or connected: the reason, and the ways on —
 * try again, ask customer service, read the help page, or give up. Each choice closes the dialog
 * and goes to the listener.
 */
public class WeightHintDialog extends BaseDialog2 implements View.OnClickListener {

    private final OnClickListener listener;
    private TextView hintView;
    private String hintText = "";

    public WeightHintDialog(Context context, OnClickListener listener) {
        this(context, false, listener);
    }

    public WeightHintDialog(Context context, boolean cancelable, OnClickListener listener) {
        super(context, R.style.MyDialog);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_weight_hint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hintView = findById(R.id.tvHint);
        hintView.setText(hintText);
        findById(R.id.tvRetry).setOnClickListener(this);
        findById(R.id.tvContact).setOnClickListener(this);
        findById(R.id.tvHelp).setOnClickListener(this);
        findById(R.id.tvCancel).setOnClickListener(this);
    }

    public void setHintText(String text) {
        hintText = text == null ? "" : text;
        if (hintView != null) {
            hintView.setText(hintText);
        }
    }

    public String getHintText() {
        return hintText;
    }

    /** The same as setHintText, the name the bind and treadmill screens use. */
    public void setMessage(String text) {
        setHintText(text);
    }

    public String getMessage() {
        return getHintText();
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tvRetry) {
            listener.retry();
        } else if (id == R.id.tvContact) {
            listener.toContactService();
        } else if (id == R.id.tvHelp) {
            listener.toHelp();
        } else if (id == R.id.tvCancel) {
            listener.cancel();
        }
    }

    public interface OnClickListener {
        void retry();

        void toContactService();

        void toHelp();

        void cancel();
    }
}
