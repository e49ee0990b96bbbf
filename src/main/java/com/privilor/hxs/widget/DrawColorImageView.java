/*
 * Draws the image, then paints one colour over the whole view on each draw; the colour comes from
 * the topDrawColor attribute or from setTopDrawColor.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.landario.hj.enjoy.R;

/**
 * 设置上面盖一层颜色
 */
public class DrawColorImageView extends ImageView {
    /**
     * ARGB colour. The default 0 is fully transparent, so nothing visible covers the image.
     */
    int topDrawColor = 0;

    public DrawColorImageView(Context context) {
        super(context);
        init(getContext(), null);
    }

    public DrawColorImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(getContext(), attrs);
    }

    public DrawColorImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(getContext(), attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DrawColor);
        topDrawColor = typedArray.getColor(R.styleable.DrawColor_topDrawColor, 0);
        typedArray.recycle();
    }


    public void setTopDrawColor(int topDrawColor) {
        // Does not call invalidate; the new colour shows at the next redraw.
        this.topDrawColor = topDrawColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Painted after super.onDraw so it lies over the image; a partly transparent colour tints
        // it.
        canvas.drawColor(topDrawColor);
    }
}
