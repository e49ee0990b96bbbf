/*
 * Draws a thin progress ring that fills clockwise from the top, with one short tick mark, and
 * animates the fill towards each new value. setValue clamps the value to maxValue and starts an
 * animator whose frames set mPercent and redraw the view. When an animator ends and cancel() has
 * not been called, the listener gets that value cut down to an int. group() animates to groupValue
 * and then moves it on by mAnimTime / 1000, so repeated calls step the ring forward; cancel()
 * stops with no callback.
 */
package com.privilor.hxs.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 视频圆形进度指示view
 */
public class AnCircleVideoView extends View {

    /**
     * 视图总度数
     */
    private float totalDegree = 360f;

    private float defaultRadius;
    private float width = 10f;
    private ValueAnimator valueAnimator;

    /**
     * Rotation for the single tick: 198 degrees turns the downward axis to 18 degrees clockwise of
     * the top, a point the fill reaches at 5 percent.
     */
    private float betweenDegree = 180f + 18f;


    private float lineHeight = 12;
    private Paint linePaint;

    private Paint paint;
    private RectF mRectF;
    private int defaultColor;
    private int selectColor;
    private Point point;

    private float maxValue = 100;
    private float mValue = 0;

    private float mPercent;
    /**
     * Static, so every instance shares it; group() also steps groupValue by mAnimTime / 1000,
     * which is 0.5 with the default.
     */
    public static long mAnimTime = 500l;//动画时间

    /**
     * Last value given to setValue, later moved on by group(); its int part is the index reported
     * to the listener.
     */
    private float groupValue;
    private onAnimatorListener listener;
    /**
     * Set by cancel() so that the end callback of the cancelled animator does not reach the
     * listener; cleared when the next animation starts.
     */
    private boolean isCancel;

    public AnCircleVideoView(Context context) {
        this(context, null);
    }

    public AnCircleVideoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnCircleVideoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        defaultColor = Color.parseColor("#4DFFB3C6");
        selectColor = Color.parseColor("#E6FF668C");
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(width);
        paint.setColor(defaultColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(3);
        linePaint.setColor(defaultColor);
        linePaint.setStyle(Paint.Style.STROKE);
        point = new Point();
        mRectF = new RectF();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer halving again, and the 10-pixel stroke reaches the padded edge: a 200-pixel
        // square without padding gives a radius of 90 and an outer edge at 100.
        defaultRadius = Math.min(getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - (int) width * 2, getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - (int) width * 2) / 2;
        point.x = getMeasuredWidth() / 2;
        point.y = getMeasuredHeight() / 2;
        mRectF.left = point.x - defaultRadius - width / 2f;
        mRectF.top = point.y - defaultRadius - width / 2f;
        mRectF.right = point.x + defaultRadius + width / 2f;
        mRectF.bottom = point.y + defaultRadius + width / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCircle(canvas);
        drawLine(canvas);
    }

    private void drawCircle(Canvas canvas) {
        float degrees = totalDegree * mPercent;
        canvas.save();
        // After the -90 rotation, the selected arc sweeps clockwise from the top by degrees and
        // the default-colour arc fills the rest; the one paint has its colour switched between the
        // two.
        canvas.rotate(-90, point.x, point.y);
        paint.setColor(defaultColor);
        canvas.drawArc(mRectF, degrees, totalDegree - degrees, false, paint);
        paint.setColor(selectColor);
        canvas.drawArc(mRectF, 0, degrees, false, paint);
        canvas.restore();
    }

    private void drawLine(Canvas canvas) {
        canvas.save();
        canvas.translate(point.x, point.y);//锁定画布中心
        canvas.rotate(betweenDegree);
        // The tick runs from half the view height inward by 12 pixels along the rotated axis; in a
        // square view without padding, half the height is the ring's outer edge.
        canvas.drawLine(0, point.y, 0, point.y - lineHeight, linePaint);
        canvas.restore();
    }

    public void setValue(float sportStep) {
        if (sportStep > maxValue) {
            sportStep = maxValue;
        }
        groupValue = sportStep;
        float startPercent = mPercent;
        float endPercent = sportStep / maxValue;
        // The group index is groupValue cut down to an int and kept for this animator's end
        // callback.
        startAnimation(startPercent, endPercent, mAnimTime, (int) groupValue);

    }

    public void resetPercent() {
        // Setting mPercent to zero first makes the animation run from 0 to 0, so the ring shows
        // empty from the first frame, and onEnd(0) still follows after mAnimTime.
        mPercent = 0f;
        setValue(0);
    }

    /**
     * 动画播放完之后继续播放
     */
    public void group() {
        // Animates to the current groupValue before moving it on. From 2.0, this call reports
        // group 2 and leaves 2.5, and the next call also reports 2 and leaves 3.0. Past maxValue,
        // setValue clamps it back, so later calls animate in place.
        setValue(groupValue);
        groupValue += mAnimTime / 1000f;
    }

    public void cancel() {
        // The flag is set before cancelling because the animator calls onAnimationEnd during
        // cancel, and the flag is what holds back the callback there.
        isCancel = true;
        if (valueAnimator != null) valueAnimator.cancel();
        groupValue = Math.max(0f, groupValue);
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    private void startAnimation(float start, final float end, long animTime, final int groupIndex) {
        // A running animation is cut short here and reports its group at once, before the new
        // one starts, so progress is still reported in order.
        if (valueAnimator != null) valueAnimator.cancel();
        // Cleared only after the cancel above, so a flag left by cancel() cannot silence this new
        // animator.
        isCancel = false;
        valueAnimator = ValueAnimator.ofFloat(start, end);
        valueAnimator.setDuration(animTime);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPercent = (float) animation.getAnimatedValue();
                mValue = maxValue * mPercent;
                invalidate();
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    if (!isCancel)
                        listener.onEnd(groupIndex);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    public void setListener(onAnimatorListener listener) {
        this.listener = listener;
    }

    /**
     * Called when an animation step finishes; group is the int part of the value that step
     * animated to.
     */
    public interface onAnimatorListener {
        void onEnd(int group);
    }
}
