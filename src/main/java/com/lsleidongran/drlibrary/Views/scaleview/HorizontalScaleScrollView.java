package com.lsleidongran.drlibrary.Views.scaleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A horizontal ruler dragged left and right; a tick every step, a long tick every ten steps, the
 * chosen value under the middle line.
 */
public class HorizontalScaleScrollView extends BaseScaleView {
    /** Whether the ruler counts grams (food), heard in tenths of a gram, rather than minutes. */
    public boolean countsGrams;

    private static final float TICK_SPACE = 20f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX;

    public HorizontalScaleScrollView(Context context) {
        super(context);
    }

    public HorizontalScaleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The range, the value of one tick, and whether the ruler counts grams. */
    public void setVar(int max, int min, int step, boolean countsGrams) {
        this.max = max;
        this.min = min;
        this.step = Math.max(step, 1);
        this.countsGrams = countsGrams;
        this.heard = countsGrams ? 10 : 1;
        moveTo(min);
    }

    /** Moves to the given number of ticks (of the given size in steps). */
    public void setCountScale(int count, int ticks) {
        moveTo(min + count * ticks * step);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                int ticks = (int) ((lastX - event.getX()) / TICK_SPACE);
                if (ticks != 0) {
                    lastX = event.getX();
                    moveTo(current + ticks * step);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float middle = getWidth() / 2f;
        float height = getHeight();
        paint.setColor(0xffcccccc);
        paint.setStrokeWidth(2f);
        int first = current - (int) (middle / TICK_SPACE) * step;
        for (int value = first; value <= current + (int) (middle / TICK_SPACE) * step; value += step) {
            if (value < min || value > max) {
                continue;
            }
            float x = middle + (value - current) / (float) step * TICK_SPACE;
            boolean longTick = (value / step) % 10 == 0;
            canvas.drawLine(x, 0, x, height * (longTick ? 0.5f : 0.3f), paint);
        }
        paint.setColor(0xff39d9ab);
        paint.setStrokeWidth(4f);
        canvas.drawLine(middle, 0, middle, height * 0.6f, paint);
    }
}
