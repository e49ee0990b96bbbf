/*
 * Shows a corner badge: it inflates a layout holding a text and an icon over a fixed background,
 * and addData fills them.
 */
package com.privilor.hxs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.base.BaseAnView;

/**
 * 右上角上标
 */
public class SuperscriptView extends BaseAnView {

    private TextView ssNum;
    private ImageView ssImg;

    public SuperscriptView(Context context) {
        super(context);
    }

    public SuperscriptView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.item_ss_view, this);
        setBackgroundResource(R.drawable.home_ss_style);

        ssNum = (TextView) findById(R.id.ssTxt);
        ssImg = (ImageView) findById(R.id.ssImg);
    }

    public void addData(String spnum, boolean spImg) {
        if (spnum == null)
            return;
        // A null text skips the whole update, so the previous icon stays as well.
        ssNum.setText(spnum);
        // True picks the play icon; false picks the avatar icon.
        ssImg.setImageResource(spImg ? R.mipmap.home_ss_play : R.mipmap.home_bottom_avatar);
    }
}
