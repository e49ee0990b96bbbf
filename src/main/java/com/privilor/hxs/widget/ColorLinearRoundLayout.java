/*
 * Gives the layout a rounded background filled with a horizontal two-colour gradient. Colours and
 * corner radius come from XML attributes; the shape is built once on the first measure, while the
 * gradient shader is rebuilt on every measure so it spans the current measured width.
 * setLinearColor drops the shape and requests layout, so new colours take effect on the next
 * measure.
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
 * 线性渐变，四角圆角 的layout。 （非TextView的单一样式提供的，圆角layout。）
 */
public class ColorLinearRoundLayout extends ConstraintLayout {

    private int startColor, endColor;
    private int radius;
    private ShapeDrawable drawable;

    public ColorLinearRoundLayout(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public ColorLinearRoundLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ColorLinearRoundLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorLinearRoundStyle);
        // Colours can also change at run time through setLinearColor; the radius is read only
        // here.
        startColor = typedArray.getColor(R.styleable.ColorLinearRoundStyle_clrStartColor, 0x357eca);
        endColor = typedArray.getColor(R.styleable.ColorLinearRoundStyle_clrEndColor, 0x357eff);
        radius = typedArray.getDimensionPixelSize(R.styleable.ColorLinearRoundStyle_clrRadiusSidelength, 0);
        typedArray.recycle();
    }

    public void setLinearColor(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;

        // Clearing the shape makes the next onMeasure build and install a fresh background.
        drawable = null;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (drawable == null) {
            drawable = RoundDrawableFactory.create(radius);
            setBackground(drawable);
        }
        // The gradient runs from x 0 to the measured width along y 0, so it varies only
        // horizontally; CLAMP extends the end colours past those points.
        LinearGradient quadGradient = new LinearGradient(
                0, 0,
                getMeasuredWidth(), 0,
                new int[]{startColor, endColor},
                null,
                Shader.TileMode.CLAMP);
        drawable.getPaint().setShader(quadGradient);
    }
}
