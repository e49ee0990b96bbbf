/*
 * A LinearLayout that measures itself as a square by passing its width spec to the parent measure
 * for both axes.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SquareWithLineraLayout extends LinearLayout {

    public SquareWithLineraLayout(Context context) {
        super(context);
    }

    public SquareWithLineraLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareWithLineraLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is dropped, so an exact width of 300px also makes the layout 300px tall.
        super.onMeasure(widthMeasureSpec,widthMeasureSpec);
    }
}
