/*
 * Draws a drawable inline in text, vertically centered in the line, with an optional extra pixel
 * offset. getSize reports the drawable's right bound as the span width and rewrites the line's
 * font metrics around the drawable's middle. draw then centers the drawable between the line's top
 * and bottom and adds verticalOffset.
 */
package com.privilor.hxs.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class ScaledImageSpan extends ImageSpan {

    private int verticalOffset;

    public ScaledImageSpan(Drawable drawable) {
        super(drawable);
    }

    public ScaledImageSpan(Context context, Bitmap b) {
        super(context, b);
    }

    public ScaledImageSpan(Context context, Bitmap b, int w, int h) {
        super(context, b);
        // Zero or negative sizes clamp to 0, which gives an empty bounds rectangle.
        getDrawable().setBounds(0, 0, w > 0 ? w : 0, h > 0 ? h : 0);
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        Rect d = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = d.bottom - d.top;

            // The metrics cover half the font height, centered on half the drawable height; e.g. a
            // 40-pixel drawable and a 32-pixel font give top 12 and bottom 28, so ascent -28 and
            // descent 12.
            int top = drHeight/2 - fontHeight/4;
            int bottom = drHeight/2 + fontHeight/4;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }

        return d.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        // A 60-pixel line and a 40-pixel drawable give offset 10, and verticalOffset then shifts
        // the drawable further down or up.
        int offset2 = (bottom - top - b.getBounds().bottom) / 2;
        canvas.save();
        int transY = top+offset2+verticalOffset;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    public void setVerticalOffset(int verticalOffset) {
        this.verticalOffset = verticalOffset;
    }
}
