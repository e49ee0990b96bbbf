package com.privilor.hxs.widget.textsize;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Base of the app's text views: a one-line text that is wider than the view is drawn smaller, down
 * to MIN_SCALE of its size, so that it fits instead of being cut. Texts that may wrap keep their
 * size.
 */
public class SizeChangableTextView extends AppCompatTextView {

    private static final float MIN_SCALE = 0.6f;

    /** The size set by the layout or setTextSize, in px; the fitted size is never larger. */
    private float baseTextSize;
    private boolean fitting;

    public SizeChangableTextView(Context context) {
        super(context);
        baseTextSize = getTextSize();
    }

    public SizeChangableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseTextSize = getTextSize();
    }

    public SizeChangableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        baseTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (!fitting) {
            baseTextSize = getTextSize();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getMaxLines() != 1 || baseTextSize <= 0) {
            return;
        }
        int available = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (available <= 0) {
            return;
        }
        float size = fittedSize(available);
        if (size != getTextSize()) {
            fitting = true;
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            fitting = false;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /** The largest size from the base size down to MIN_SCALE of it at which the text fits. */
    private float fittedSize(int available) {
        TextPaint paint = new TextPaint(getPaint());
        String text = getText().toString();
        float size = baseTextSize;
        float min = baseTextSize * MIN_SCALE;
        paint.setTextSize(size);
        while (size > min && paint.measureText(text) > available) {
            size = Math.max(min, size - 1);
            paint.setTextSize(size);
        }
        return size;
    }
}
