/*
 * Reserves space in a text layout with a transparent drawable sized to a given string, then paints
 * the span's own characters over that space using the typeface, color and size of the paint passed
 * to the constructor. The box size is fixed once in the constructor, so later changes to that
 * paint alter how the text is drawn but not how much room is reserved.
 */
package com.privilor.hxs.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

public class PlaceholderTextSpan extends DynamicDrawableSpan {
    private String text;
    private Paint paint;
    private Drawable drawable;

    public PlaceholderTextSpan(String text, Paint paint) {
        this(text, paint, ALIGN_BOTTOM);
    }

    public PlaceholderTextSpan(String text, Paint paint, int verticalAlignment) {
        super(verticalAlignment);
        this.text = text;
        this.paint = paint;
        // The height is the measured width of one fixed character rather than a font-metric
        // height, and the width is the measured width of the whole text.
        int spaceHeight = Math.round(paint.measureText("正"));
        int spaceWidth = Math.round(paint.measureText(this.text));
        drawable = new ColorDrawable(Color.TRANSPARENT);
        drawable.setBounds(0, 0, spaceWidth, spaceHeight);
    }


    /**
     * 返回这个占位符的透明图形，大小与文本一致。
     */
    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    /**
     * 在占位符的位置用给定画笔的样式画出文本。
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        paint.setTypeface(this.paint.getTypeface());
        paint.setColor(this.paint.getColor());
        paint.setTextSize(this.paint.getTextSize());
        String tmpText = text.subSequence(start, end).toString();
        canvas.drawText(tmpText, x, y, paint);
    }
}
