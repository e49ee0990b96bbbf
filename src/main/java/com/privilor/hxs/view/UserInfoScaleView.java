/*
 * An AppCompatImageView that sets center-crop scaling only when built from code with the
 * one-argument constructor; the XML constructors leave the scale type to attributes and the
 * default.
 */
package com.privilor.hxs.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class UserInfoScaleView extends AppCompatImageView {
    public UserInfoScaleView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }
    public UserInfoScaleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UserInfoScaleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
