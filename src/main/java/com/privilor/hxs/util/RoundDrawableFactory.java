/*
 * Builds rounded-rectangle backgrounds: filled ShapeDrawables from corner radii, and outlined
 * GradientDrawables. The helper methods derive a radius, such as half the height for pill ends,
 * and delegate to create.
 */
package com.privilor.hxs.util;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

/**
 * 圆角背景：ShapeDrawable 由调用方设置画笔(颜色或渐变)，GradientDrawable 为描边样式
 */
public class RoundDrawableFactory {
    /**
     * 四个角同一半径
     */
    public static ShapeDrawable create(int radius) {
        return create(radius, radius, radius, radius);
    }

    /**
     * 左上、右上、右下、左下四个角的半径
     */
    public static ShapeDrawable create(int leftTop, int rightTop, int rightBottom, int leftBottom) {
        // RoundRectShape takes an x and a y radius for each corner, clockwise from top-left, so
        // each value is repeated to make circular corners. Null inset and inner radii give a solid
        // shape with no hole.
        float[] radii = {leftTop, leftTop, rightTop, rightTop, rightBottom, rightBottom, leftBottom, leftBottom};
        return new ShapeDrawable(new RoundRectShape(radii, null, null));
    }

    /**
     * 透明底、给定宽度和颜色的圆角描边
     */
    public static GradientDrawable create(int radius, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // No fill color is set, so only the stroke is drawn.
        drawable.setCornerRadius(radius);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    public static ShapeDrawable createRoundDrawable(int radius) {
        return create(radius);
    }

    public static ShapeDrawable createShapeDrawable(int radius) {
        return create(radius);
    }

    /**
     * 两端为半圆(半径为高度的一半)
     */
    public static ShapeDrawable createRoundShape(int height) {
        // Integer division rounds down, so a height of 45 gives a radius of 22.
        return create(height / 2);
    }

    /**
     * 两端为半圆的描边
     */
    public static GradientDrawable createStrokeDrawable(int height, int strokeWidth, int strokeColor) {
        return create(height / 2, strokeWidth, strokeColor);
    }
}
