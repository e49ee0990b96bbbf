/*
 * Draws a horizontal ruler whose lines slide under a fixed centre marker, and turns drag and fling
 * gestures into a picked value. initViewParam sets the range and the starting shift, offset, in
 * pixels. onDraw places each line from that offset, and every gesture step changes offset and
 * recomputes the value from it. Touch moves and fling steps both go through changeMoveAndValue,
 * while a lifted finger or a finished fling goes through countMoveEnd, which snaps to the nearest
 * line.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.landario.hj.enjoy.R;

/**
 * Horizontal ruler picker. Each small line is a tenth of spanValue (spanValue 1 steps by 0.1,
 * spanValue 10 by 1); every tenth line is long and labelled. The value under the centre marker is
 * reported to the listener while the ruler is dragged or flung.
 */
public class AnScaleView extends View {

    private float value = 50;
    private float minValue = 0;
    private float maxValue = 100;
    private int spanValue = 1;

    /**
     * This is zero until initViewParam runs, so until then only the marker is drawn.
     */
    private int totalLine;
    /**
     * The ruler's shift in pixels: 0 puts the first line (minValue) under the marker, and
     * maxOffset puts the last line there. Each gesture step clamps it to that range.
     */
    private float offset;
    private float maxOffset;

    private final int itemSpacing;
    private final int longLineHeight;
    private final int shortLineHeight;
    private final int lineWidth;
    private final int textMarginTop;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int minVelocity;
    /**
     * lastX is the x of the previous touch event or fling step. move is the pixel step measured
     * from it and is positive when the finger goes left.
     */
    private int lastX;
    private int move;

    private OnValueChangeListener listener;

    public AnScaleView(Context context) {
        this(context, null);
    }

    public AnScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are given in dp and turned into pixels. lineWidth stays at least one pixel on
        // low-density screens.
        itemSpacing = (int) (8 * density);
        longLineHeight = (int) (36 * density);
        shortLineHeight = (int) (20 * density);
        lineWidth = Math.max(1, (int) (1 * density));
        textMarginTop = (int) (14 * density);

        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(lineWidth);
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        markPaint.setColor(context.getResources().getColor(R.color.calendar_line_color));
        markPaint.setStrokeWidth(3 * density);

        scroller = new Scroller(context);
        minVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    /**
     * @param defaultValue the value shown first, under the centre marker
     * @param minValue     the value of the first line
     * @param maxValue     the value of the last line
     * @param spanValue    ten times the step between two lines
     */
    public void initViewParam(float defaultValue, float minValue, float maxValue, int spanValue) {
        // A fling that is still running would keep moving the ruler away from the new default.
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
        this.value = defaultValue;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.spanValue = spanValue;
        this.totalLine = (int) ((maxValue * 10 - minValue * 10) / spanValue) + 1;
        this.maxOffset = -(totalLine - 1) * itemSpacing;
        this.offset = (minValue - defaultValue) / spanValue * itemSpacing * 10;
        invalidate();
        setVisibility(VISIBLE);
    }

    public void setValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits the long line, the gap and one line of label text, plus padding; the
        // width comes from the parent.
        int height = longLineHeight + textMarginTop + (int) textPaint.getTextSize() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int srcPointX = width / 2;
        int top = getPaddingTop();
        for (int i = 0; i < totalLine; i++) {
            // Line i sits i spacings right of the shifted first line, so the line under the centre
            // is the one where i equals -offset / itemSpacing. Lines outside the view are skipped.
            float left = srcPointX + offset + i * itemSpacing;
            if (left < 0 || left > width) {
                continue;
            }
            if (i % 10 == 0) {
                canvas.drawLine(left, top, left, top + longLineHeight, linePaint);
                float lineValue = minValue + i * spanValue / 10f;
                canvas.drawText(formatLabel(lineValue), left,
                        top + longLineHeight + textMarginTop + textPaint.getTextSize() / 2, textPaint);
            } else {
                canvas.drawLine(left, top, left, top + shortLineHeight, linePaint);
            }
        }
        canvas.drawLine(srcPointX, top, srcPointX, top + longLineHeight, markPaint);
    }

    private static String formatLabel(float value) {
        // Whole values drop the decimal, so 50.0 shows as 50 and 50.5 stays 50.5.
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int xPosition = (int) event.getX();
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastX = xPosition;
                move = 0;
                // This keeps a scrolling parent from taking over a drag that started here.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // changeMoveAndValue subtracts this step from offset, so moving the finger right
                // shifts the ruler right.
                move = lastX - xPosition;
                changeMoveAndValue();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                move = lastX - xPosition;
                // Order matters here. countMoveEnd snaps the ruler and resets lastX to 0, and the
                // fling then starts from x 0. The early return skips the lastX update, so
                // computeScroll measures the first fling step from 0.
                countMoveEnd();
                countVelocityTracker();
                return false;
            default:
                break;
        }
        lastX = xPosition;
        return true;
    }

    private void countVelocityTracker() {
        // Velocity is in pixels per second. The fling has no x limits, so at a ruler end it is
        // stopped only by the clamp in changeMoveAndValue.
        velocityTracker.computeCurrentVelocity(1000);
        float xVelocity = velocityTracker.getXVelocity();
        if (Math.abs(xVelocity) > minVelocity) {
            scroller.fling(0, 0, (int) xVelocity, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        }
        // The tracker is released after each gesture, and the next touch event obtains a new one.
        velocityTracker.recycle();
        velocityTracker = null;
    }

    /** Snaps the ruler to the nearest line when a drag or fling ends. */
    private void countMoveEnd() {
        // Offset is clamped to the range from maxOffset to 0 before rounding, so the value stays
        // between minValue and maxValue.
        offset -= move;
        if (offset <= maxOffset) {
            offset = maxOffset;
        } else if (offset >= 0) {
            offset = 0;
        }
        lastX = 0;
        move = 0;
        value = minValue + Math.round(Math.abs(offset) * 1.0f / itemSpacing) * spanValue / 10.0f;
        offset = (minValue - value) * 10.0f / spanValue * itemSpacing;
        notifyValueChange();
        postInvalidate();
    }

    private void changeMoveAndValue() {
        offset -= move;
        if (offset <= maxOffset) {
            offset = maxOffset;
            move = 0;
            // At either end the fling is stopped, so it does not keep pushing against the clamp.
            scroller.forceFinished(true);
        } else if (offset >= 0) {
            offset = 0;
            move = 0;
            scroller.forceFinished(true);
        }
        // Applied once; the next event measures its own step from lastX.
        move = 0;
        // This uses the same rounding as countMoveEnd, but offset is left unsnapped while the
        // gesture runs.
        value = minValue + Math.round(Math.abs(offset) * 1.0f / itemSpacing) * spanValue / 10.0f;
        notifyValueChange();
        postInvalidate();
    }

    private void notifyValueChange() {
        if (listener != null) {
            // Rounded to one decimal, so 0.1 steps report 60.3 rather than 60.300003.
            listener.onValueChange(Math.round(value * 10) / 10f);
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScrollOffset is true while the fling runs. Each step feeds the scroller's change
        // in x since lastX into the ruler, and postInvalidate brings the next call.
        if (scroller.computeScrollOffset()) {
            // On the last step the ruler snaps instead, as it does when a finger is lifted.
            if (scroller.getCurrX() == scroller.getFinalX()) {
                countMoveEnd();
            } else {
                int xPosition = scroller.getCurrX();
                move = lastX - xPosition;
                changeMoveAndValue();
                lastX = xPosition;
            }
        }
    }

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }
}
