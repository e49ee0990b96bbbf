/*
 * Gives the layout a background with its own radius on each corner, filled with a two-colour
 * gradient running diagonally from the top-left to the bottom-right of the measured size. The four
 * radii and both colours are read from XML once; the shape is created and installed on the first
 * measure, and the shader is replaced on every measure so the gradient follows size changes.
 * setLinearColor discards the shape and requests layout, so the next measure rebuilds it with the
 * new colours.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.util.RoundDrawableFactory;

/**
 * layout的bg，可以做渐变，四角圆角。
 */
public class ColorLinearRoundLayout2 extends ConstraintLayout {

    private int startColor, endColor;
    private int leftTopRadius, rightTopRadius, leftBottomRadius, rightBottomRadius;
    private ShapeDrawable drawable;

    public ColorLinearRoundLayout2(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public ColorLinearRoundLayout2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ColorLinearRoundLayout2(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorLinearRoundLayout2);
        startColor = typedArray.getColor(R.styleable.ColorLinearRoundLayout2_gasStartColor, 0x357eca);
        endColor = typedArray.getColor(R.styleable.ColorLinearRoundLayout2_gasEndColor, 0x357eff);
        // Each corner radius is 0 when its attribute is absent.
        leftTopRadius = typedArray.getDimensionPixelSize(R.styleable.ColorLinearRoundLayout2_leftTopRadius, 0);
        leftBottomRadius = typedArray.getDimensionPixelSize(R.styleable.ColorLinearRoundLayout2_leftBottomRadius, 0);
        rightTopRadius = typedArray.getDimensionPixelSize(R.styleable.ColorLinearRoundLayout2_rightTopRadius, 0);
        rightBottomRadius = typedArray.getDimensionPixelSize(R.styleable.ColorLinearRoundLayout2_rightBottomRadius, 0);
        typedArray.recycle();
    }

    public void setLinearColor(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;

        drawable = null;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (drawable == null) {
            // Radii are passed clockwise from the top-left corner, which is not the order they are
            // read in above.
            drawable = RoundDrawableFactory.create(leftTopRadius, rightTopRadius, rightBottomRadius, leftBottomRadius);
            setBackground(drawable);
        }
        int measuredHeight = getMeasuredHeight();
        // Ending at (width, height) makes the gradient diagonal; for a 200 by 100 layout the
        // colour changes along the line from (0, 0) to (200, 100).
        LinearGradient quadGradient = new LinearGradient(
                0, 0,
                getMeasuredWidth(), measuredHeight,
                new int[]{startColor, endColor},
                null,
                Shader.TileMode.CLAMP);
        drawable.getPaint().setShader(quadGradient);
    }
}
