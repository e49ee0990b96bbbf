/*
 * Shows a dialog holding the given text in its description view. The close icon is the only view
 * given a listener here, and it dismisses the dialog.
 */
package com.privilor.hxs.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.landario.hj.enjoy.R;

/**
 * Shows the usage description of one coupon; the close button dismisses it.
 */
public class CouponDescDialog extends Dialog implements View.OnClickListener {

    private final String desc;

    /**
     * The text is kept until onCreate puts it into the layout; there is no setter to change it
     * later.
     */
    public CouponDescDialog(Context context, String desc) {
        super(context, R.style.MyDialog);
        this.desc = desc;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_coupon_desc);
        ((TextView) findViewById(R.id.tvDesc)).setText(desc);
        findViewById(R.id.ivClose).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
