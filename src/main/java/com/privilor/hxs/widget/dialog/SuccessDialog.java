/*
 * Shows the constructor's message in a dialog that has a close control and an action control. Any
 * click dismisses the dialog; only the action control then starts the navigation described below,
 * using the dialog's context.
 */
package com.privilor.hxs.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.InitBodyInfoActivity;
import com.privilor.hxs.util.ActivityNavigator;
import com.privilor.hxs.widget.ColorLinearRoundTexView;

/**
 * Confirmation dialog. Its action button opens InitBodyInfoActivity.
 */
public class SuccessDialog extends Dialog implements View.OnClickListener {
    private ImageView closeView;
    private TextView infoView;
    private ColorLinearRoundTexView actionButton;
    private String message;


    public SuccessDialog(@NonNull Context context, @StyleRes int themeResId, String message) {
        super(context, themeResId);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_success_view);
        closeView = findViewById(R.id.closeBtn);
        infoView = findViewById(R.id.info);
        actionButton = findViewById(R.id.actionBtn);
        // A null or empty message is shown as empty text.
        infoView.setText(TextUtils.isEmpty(message) ? "" : message);
        closeView.setOnClickListener(this);
        actionButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissal runs before the id check, so it happens for both controls.
        dismiss();
        if (v.getId() == R.id.actionBtn) {
            ActivityNavigator.startActivity(getContext(), InitBodyInfoActivity.class);
        }
    }
}
