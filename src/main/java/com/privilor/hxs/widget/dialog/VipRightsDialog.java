package com.privilor.hxs.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.util.ImageLoader;

/**
 * Explains one member right: its name, its description and its picture; the close button
 * dismisses it. One dialog is reused, so setContent may come before or after the first show.
 */
public class VipRightsDialog extends Dialog {

    private String name;
    private String describe;
    private String picture;
    private boolean created;

    public VipRightsDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip_rights);
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        created = true;
        showContent();
    }

    public void setContent(String name, String describe, String picture) {
        this.name = name;
        this.describe = describe;
        this.picture = picture;
        if (created) {
            showContent();
        }
    }

    private void showContent() {
        ((TextView) findViewById(R.id.tvTitle)).setText(name);
        TextView descView = (TextView) findViewById(R.id.tvDesc);
        descView.setText(describe);
        descView.setVisibility(TextUtils.isEmpty(describe) ? View.GONE : View.VISIBLE);
        ImageView pictureView = (ImageView) findViewById(R.id.ivPicture);
        // Rights without a picture show the text only.
        if (TextUtils.isEmpty(picture)) {
            pictureView.setVisibility(View.GONE);
        } else {
            pictureView.setVisibility(View.VISIBLE);
            ImageLoader.loadPlainImage(picture, pictureView);
        }
    }
}
