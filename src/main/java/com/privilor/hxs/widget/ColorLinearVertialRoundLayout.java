/*
 * A ConstraintLayout that paints its own background as a rounded shape filled with a top-to-bottom
 * two-color linear gradient. The colors and corner radius come from XML attributes read once in
 * init, and setLinearColor can replace the colors later. The background drawable is built lazily
 * in onMeasure, and the gradient shader is rebuilt on every measure pass so that it always spans
 * the measured height.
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
 * 描述 带渐变色和圆角的layout
 */
public class ColorLinearVertialRoundLayout extends ConstraintLayout {

    private int startColor;
    private int endColor;
    private int radius;
    private ShapeDrawable drawable;

    public ColorLinearVertialRoundLayout(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public ColorLinearVertialRoundLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ColorLinearVertialRoundLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * All three constructors funnel here. When an attribute is absent from the XML, the fallback
     * colors and a zero radius are used instead.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorLinearRoundStyle);
        startColor = typedArray.getColor(R.styleable.ColorLinearRoundStyle_clrStartColor, 0x357eca);
        endColor = typedArray.getColor(R.styleable.ColorLinearRoundStyle_clrEndColor, 0x357eff);
        radius = typedArray.getDimensionPixelSize(R.styleable.ColorLinearRoundStyle_clrRadiusSidelength, 0);
        // Recycling hands the TypedArray back to the framework, so it must not be read after this
        // line.
        typedArray.recycle();
    }

    public void setLinearColor(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        // Clearing the drawable makes the next onMeasure build and install a fresh background, and
        // requestLayout schedules that measure pass so the new colors appear.
        drawable = null;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (drawable == null) {
            drawable = RoundDrawableFactory.createRoundDrawable(radius);
            setBackground(drawable);
        }

        // The gradient runs along a vertical line (x fixed at 0) from y=0 to the measured height,
        // so startColor sits at the top and endColor at the bottom, while CLAMP holds the end
        // colors past that range. For example, at a height of 200px the color at y=100 is the
        // midpoint blend.
        LinearGradient linearGradient =
                new LinearGradient(
                        0,
                        0,
                        0,
                        getMeasuredHeight(), new int[]{startColor, endColor},
                        null, Shader.TileMode.CLAMP);
        drawable.getPaint().setShader(linearGradient);
    }
}
