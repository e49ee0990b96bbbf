/*
 * Draws a run of text in its own color and sp size inside a line of other text, centred vertically
 * on that line. getSize and draw build the same paint, so the width reserved for the text matches
 * what is drawn.
 */
package com.privilor.hxs.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

import com.landario.hj.enjoy.App;

public class ColoredSizeSpan extends ReplacementSpan {
    private int textSize, textColor;

    public ColoredSizeSpan(int textSize, int textColor) {
        this.textSize = textSize;
        this.textColor = textColor;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // Only the width is returned: fm is left unchanged, so the line's height still comes from
        // the surrounding text.
        CharSequence charSequence = text.subSequence(start, end);
        Paint p = createTextPaint(paint);
        float width = p.measureText(charSequence.toString());
        return (int) width;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        CharSequence charSequence = text.subSequence(start, end);
        Paint p = createTextPaint(paint);
        Paint.FontMetricsInt fmp = p.getFontMetricsInt();
        // Places the text's middle, halfway between ascent and descent, at the middle of top and
        // bottom, and y cancels out. With top 0, bottom 60, ascent -30 and descent 8, the baseline
        // is 30 + 11 = 41.
        int offset = y - ((fmp.descent + y + y + fmp.ascent) / 2 - (bottom + top) / 2);
        canvas.drawText(charSequence.toString(), x, offset, p);

    }

    private TextPaint createTextPaint(Paint mPaint) {
        TextPaint p = new TextPaint(mPaint);
        p.setTextSize(spToPx(textSize));
        p.setColor(textColor);
        return p;
    }

    private int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, App.getInstance().getResources().getDisplayMetrics());
    }
}
