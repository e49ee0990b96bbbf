/*
 * Shows a message with one or two buttons and forwards the user's choice to a MsgListener. The
 * texts come from explicit constructor arguments or from a DialogBean.ItemBean. onCreate picks a
 * one-button or two-button layout depending on whether the cancel text is empty. Button clicks and
 * system cancels both end in listener callbacks.
 */
package com.privilor.hxs.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.bean.DialogBean;

public class AnMsgDialog extends Dialog implements DialogInterface.OnCancelListener, View.OnClickListener {

    public TextView contentView;
    private TextView cancelButton;
    private TextView okButton;
    private String cancelText;
    private String okText;

    private String content;

    private MsgListener listener;

    private DialogBean.ItemBean item = null;

    public AnMsgDialog(@NonNull Context context, @StyleRes int themeResId, @Nullable String cancelText,
                       String okText, String content) {
        super(context, themeResId);
        this.content = content;
        this.okText = okText;
        this.cancelText = cancelText;
    }

    /**
     * Any object that is not a DialogBean.ItemBean, null included, leaves every text null, so
     * onCreate shows the one-button layout with no content text.
     */
    public AnMsgDialog(Context context, Object object) {
        super(context, R.style.MyDialog);
        if (object != null && object instanceof DialogBean.ItemBean) {
            item = (DialogBean.ItemBean) object;
            content = item.getContent();
            // An item of type "0" gets an empty cancel text, which makes onCreate choose the
            // one-button layout.
            cancelText = item.getType().equals("0") ? "" : item.getCancel();
            okText = item.getOk();
        }
    }

    public void setListener(MsgListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // cancelButton is assigned only in the two-button branch and stays null when the
        // one-button layout is used.
        if (TextUtils.isEmpty(cancelText)) {
            setContentView(R.layout.dialog_info_ok);
        } else {
            setContentView(R.layout.dialog_info_msg);
            cancelButton = (TextView) findViewById(R.id.btnCancel);
            cancelButton.setText(cancelText);
            cancelButton.setOnClickListener(this);
        }
        contentView = (TextView) findViewById(R.id.contentText);

        okButton = (TextView) findViewById(R.id.btnEnter);

        contentView.setText(content);
        // For an item of type "0" the single button shows the fixed text "取消" in place of okText;
        // otherwise it shows okText.
        okButton.setText(item == null ? okText :
                (item.getType().equals("0") ? "取消" : okText));
        okButton.setOnClickListener(this);
        setOnCancelListener(this);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (listener == null) {
            return;
        }
        // With the one-button layout cancelButton is null, so the listener's onCancel receives
        // null for a back-press or outside-touch cancel.
        listener.onCancel(cancelButton);
    }

    @Override
    public void onClick(View view) {
        // Dialog.dismiss does not fire the OnCancelListener, so each button click reaches the
        // listener exactly once, through the switch below.
        dismiss();

        if (listener == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.btnEnter:
                listener.onOk(view);
                break;
            case R.id.btnCancel:
                listener.onCancel(view);
                break;
        }
    }

    public interface MsgListener {
        abstract void onOk(View view);

        abstract void onCancel(View view);
    }

}
