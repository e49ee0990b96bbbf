/*
 * Draws the text itself rather than through TextView once a layout exists. onDraw walks the lines
 * the TextView layout broke. The last line of each paragraph, and any line under two characters,
 * is drawn as it is at the left padding. Every other line goes to drawJustified, which places its
 * characters one by one with an equal extra gap.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

/**
 * TextView that justifies its lines: every line but the last of a paragraph is stretched to the
 * full width by spreading the spare space evenly between its characters.
 */
public class JustifyTextView extends AppCompatTextView {

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // Before the first layout pass there are no line breaks to follow, so plain TextView
        // drawing is used.
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        // Colour and drawable state are copied on each draw because the text is painted here, not
        // by the TextView.
        paint.drawableState = getDrawableState();
        CharSequence text = getText();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int lineCount = layout.getLineCount();
        for (int i = 0; i < lineCount; i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            String line = text.subSequence(lineStart, lineEnd).toString();
            float baseline = layout.getLineBaseline(i) + getTotalPaddingTop();
            boolean paragraphEnd = i == lineCount - 1 || line.endsWith("\n");
            line = line.replace("\n", "");
            // A one-character line would make drawJustified divide by zero when it spreads the
            // gap.
            if (paragraphEnd || line.length() < 2) {
                canvas.drawText(line, getPaddingLeft(), baseline, paint);
            } else {
                drawJustified(canvas, line, baseline, viewWidth, paint);
            }
        }
    }

    private void drawJustified(Canvas canvas, String line, float baseline, int viewWidth, TextPaint paint) {
        float lineWidth = paint.measureText(line);
        float gap = (viewWidth - lineWidth) / (line.length() - 1);
        float x = getPaddingLeft();
        for (int i = 0; i < line.length(); i++) {
            String c = String.valueOf(line.charAt(i));
            canvas.drawText(c, x, baseline, paint);
            x += paint.measureText(c) + gap;
        }
    }
}
