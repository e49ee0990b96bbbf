package com.privilor.hxs.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.base.BaseDialog2;

/**
 * Shown when a weighing gave no usable impedance (bare feet are needed for the body fat): weigh
 * again, keep the weight only, or read the help page. Each choice closes the dialog and goes to
 * the listener.
 */
public class ResistanceHintDialog extends BaseDialog2 implements View.OnClickListener {

    private final OnClickListener listener;

    public ResistanceHintDialog(Context context, OnClickListener listener) {
        super(context, R.style.MyDialog);
        setCancelable(false);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_resistance_hint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findById(R.id.tvRetry).setOnClickListener(this);
        findById(R.id.tvSave).setOnClickListener(this);
        findById(R.id.tvHelp).setOnClickListener(this);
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
        } else if (id == R.id.tvSave) {
            listener.saveData();
        } else if (id == R.id.tvHelp) {
            listener.toHelp();
        }
    }

    public interface OnClickListener {
        void retry();

        void saveData();

        void toHelp();
    }
}
