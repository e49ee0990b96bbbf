/*
 * An image view built on DrawColorImageView whose height is measured from its width, so it comes
 * out square.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

public class SquareWithWidthImageView extends DrawColorImageView {

    public SquareWithWidthImageView(Context context) {
        super(context);
    }

    public SquareWithWidthImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareWithWidthImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is ignored, so an exact 200px width gives an exact 200px
        // height.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
