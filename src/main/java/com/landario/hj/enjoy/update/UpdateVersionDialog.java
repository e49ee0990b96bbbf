/*
 * Displays a version-update prompt with the given text, an optional cancel button, and confirm and
 * cancel callbacks to a ConfirmDialogListener. Each call to show first dismisses any earlier
 * dialog from this instance. dismiss clears the listener, so callbacks stop once the dialog is
 * closed that way.
 */
package com.landario.hj.enjoy.update;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.landario.hj.enjoy.R;

import core.base.utils.DensityUtils;

/**
 * 版本更新提示类
 */
public class UpdateVersionDialog {
    private Dialog dialog;
    private ConfirmDialogListener listener;

    /**
     * @param isCanCancel 是否可以取消
     * @param text        显示的文字内容
     * @param listener    dialog事件监听
     */
    public void show(Context context, boolean isCanCancel, String text, ConfirmDialogListener listener) {
        // Closes any dialog left from an earlier show on this object before the field is replaced.
        dismiss();
        this.listener = listener;
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_update_tips, null);
        dialog = new Dialog(context, R.style.dialog_bg_style);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(false);
        // The width is the screen width minus a 16dp margin on each side; on a 1080px screen at
        // density 3, that gives 1080 - 2*48 = 984px.
        dialog.getWindow().getAttributes().width = (DensityUtils.getScreenWidth(context) - 2 * DensityUtils.dp2px(context, 16));

        TextView ok = (TextView) v.findViewById(R.id.dialog_TvConfirm);
        TextView cancle = (TextView) v.findViewById(R.id.dialog_TvCancle);
        TextView content = (TextView) v.findViewById(R.id.dialog_TvContent);
        TextView title = (TextView) v.findViewById(R.id.dialog_TvTitle);
        title.setText("版本更新提示");
        content.setText(text);
        // When cancelling is not allowed, the cancel button is removed from the layout and only
        // confirm remains.
        if (isCanCancel) {
            cancle.setVisibility(View.VISIBLE);
        } else {
            cancle.setVisibility(View.GONE);
        }

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, because dismiss sets the listener to null.
                if (UpdateVersionDialog.this.listener != null)
                    UpdateVersionDialog.this.listener.ok();
                dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UpdateVersionDialog.this.listener != null)
                    UpdateVersionDialog.this.listener.cancel();
                dismiss();
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean isTrue = false;
                // The search key is consumed. Back is not consumed, so the dialog's own back
                // handling still runs, and the cancel callback fires only on key release, not on
                // both down and up.
                if (KeyEvent.KEYCODE_SEARCH == keyCode) {
                    isTrue = true;
                } else if (KeyEvent.KEYCODE_BACK == keyCode) {
                    if (event.getAction() == KeyEvent.ACTION_UP && UpdateVersionDialog.this.listener != null)
                        UpdateVersionDialog.this.listener.cancel();
                }
                return isTrue;
            }
        });
        dialog.show();
    }

    /**
     * Does nothing when show was never called; in that case the listener is not touched.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            listener = null;
        }
    }

    public interface ConfirmDialogListener {
        void ok();

        void cancel();
    }
}
