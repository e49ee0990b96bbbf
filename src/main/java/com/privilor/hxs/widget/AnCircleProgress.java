/*
 * Draws a ring-shaped progress gauge with a number and a caption in its middle, and animates the
 * fill from where it is now to each new value. initView reads the styled attributes and builds the
 * paints. onSizeChanged derives the ring radius, its bounding box, the two text baselines and the
 * gradient from the view size. onDraw paints the ring, then the tick marks over it, then the text.
 * setValue clamps the value to maxValue and gives start and end fractions to startAnimation, whose
 * animator writes mPercent and mValue and invalidates the view on each frame.
 */
package com.privilor.hxs.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.WalkActivity;
import com.privilor.hxs.util.MathUtil;

/**
 * 圆形进度指示视图
 */
public class AnCircleProgress extends View {

    /**
     * 视图总度数
     */
    private float totalDegree = 360f;

    /**
     * Radius to the inner edge of the ring; the stroke covers defaultRadius out to defaultRadius +
     * width.
     */
    private float defaultRadius;
    /**
     * Ring stroke width in pixels, shared by the background and gradient paints and taken off the
     * view size twice when the radius is computed.
     */
    private float width = 26f;
    private ValueAnimator valueAnimator;

    private int firstFontColor;
    private int secondFondColor;
    private int fontSize;
    private int subFontSize;


    private float lineHeight = 30;


    /**
     * Angle between neighbouring tick marks, read as an int from the degreeBetween attribute
     * (default 6).
     */
    private float betweenDegree;

    private Paint paint;
    private RectF mRectF;
    private int defaultColor;
    private Point point;

    private float maxValue = 100;

    private long mAnimTime;//动画时间
    private Paint whitePaint;
    private Typeface typeface;
    private Paint fontPaint;
    /**
     * Baseline y of the number; subValueOffset below is the caption's baseline. Both are set in
     * onSizeChanged.
     */
    private float mValueOffset;
    private float subValueOffset;
    /**
     * Current fill fraction driven by the animator, where 1 means a full ring.
     */
    private float mPercent;
    private String subText = "";
    private Resources resources;
    /**
     * Number shown in the middle: maxValue times mPercent while animating, and the exact value
     * given to setValue once the end is reached.
     */
    private float mValue = 0;
    private float mEndValue = 0;
    private Paint mArcPaint;
    private int[] mGradientColors = new int[]{Color.parseColor("#5B92FF"), Color.parseColor("#D152FF")};

    public AnCircleProgress(Context context) {
        this(context, null);
    }

    public AnCircleProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnCircleProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        resources = getResources();
        // Any attribute missing from the layout falls back to the default given in its get call;
        // the array is recycled once every value is read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnCircleProgress);
        firstFontColor = typedArray.getColor(R.styleable.AnCircleProgress_firstFontColor, Color.parseColor("#FF668C"));
        secondFondColor = typedArray.getColor(R.styleable.AnCircleProgress_secondFontColor, resources.getColor(R.color.text_lowgray));
        fontSize = typedArray.getDimensionPixelOffset(R.styleable.AnCircleProgress_firstFontSize, resources.getDimensionPixelOffset(R.dimen.f42));
        subFontSize = typedArray.getDimensionPixelOffset(R.styleable.AnCircleProgress_secondFontSize, resources.getDimensionPixelOffset(R.dimen.f22));
        betweenDegree = typedArray.getInt(R.styleable.AnCircleProgress_degreeBetween, 6);
        defaultColor = typedArray.getColor(R.styleable.AnCircleProgress_defaultColor, Color.parseColor("#e6e8f6"));
        mAnimTime = typedArray.getInt(R.styleable.AnCircleProgress_animTime, 800);
        typedArray.recycle();
        mRectF = new RectF();
        paint = new Paint();
        paint.setAntiAlias(true);
        // White 12-pixel stroke, used only for the tick marks in drawLine.
        paint.setStrokeWidth(12);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        mArcPaint = new Paint();
        mArcPaint.setAntiAlias(true);
        mArcPaint.setStrokeWidth(width);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.BUTT);
        // Draws the unfilled part of the ring in defaultColor.
        whitePaint = new Paint();
        whitePaint.setAntiAlias(true);
        whitePaint.setStrokeWidth(width);
        whitePaint.setColor(defaultColor);
        whitePaint.setStyle(Paint.Style.STROKE);
        whitePaint.setStrokeCap(Paint.Cap.BUTT);


        fontPaint = new Paint();
        fontPaint.setAntiAlias(true);
        fontPaint.setStyle(Paint.Style.FILL);
        fontPaint.setTextSize(fontSize);
        fontPaint.setColor(firstFontColor);
        fontPaint.setTextAlign(Paint.Align.CENTER);
        point = new Point();
        // The custom typeface is loaded only when the view sits in a WalkActivity; if loading
        // throws, typeface stays null and the text keeps the default face.
        if (context instanceof WalkActivity) {
            try {
                typeface = Typeface.createFromAsset(getContext().getAssets(), "fronts/DIN_Condensed_Bold_2.ttf");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both sides are ints, so the halving is integer division: a 300-pixel square view without
        // padding gives min(248, 248) / 2 = 124.
        defaultRadius = Math.min(getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - (int) width * 2, getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - (int) width * 2) / 2;
        point.x = getMeasuredWidth() / 2;
        point.y = getMeasuredHeight() / 2;

        // The box sits at radius + width/2, so the stroke centred on it spans radius to radius +
        // width; in the 300-pixel example the box runs from 13 to 287 and the stroke fills 0 to
        // 300.
        mRectF.left = point.x - defaultRadius - width / 2f;
        mRectF.top = point.y - defaultRadius - width / 2f;
        mRectF.right = point.x + defaultRadius + width / 2f;
        mRectF.bottom = point.y + defaultRadius + width / 2f;

        fontPaint.setTextSize(fontSize);
        // fontPaint is shared, so its size is switched to each font before measuring. The number's
        // baseline sits 0.2 radius above the centre and the caption's 0.2 radius below, each
        // pushed down by its text height.
        mValueOffset = point.y + measureTextHeight(fontPaint) - defaultRadius * 0.2f;// 偏移根据文字高度调整基线位置
        fontPaint.setTextSize(subFontSize);
        subValueOffset = point.y + measureTextHeight(fontPaint) + defaultRadius * 0.2f;// 偏移根据文字高度调整基线位置
        // Must follow the point update, because the gradient is centred on point.
        updateArcPaint();
    }

    private int px2dp(int px) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    private int dp2px(int dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBg(canvas);
        drawLine(canvas);
        drawText(canvas);
    }

    /**
     * Returns the ascent's size minus the descent, the amount used to push each baseline below its
     * anchor.
     */
    private float measureTextHeight(Paint paint) {// 测量理论字体高度
        Paint.FontMetrics fm = paint.getFontMetrics();
        return Math.abs(fm.ascent) - fm.descent;
    }

    private void drawText(Canvas canvas) {
        // Size and colour are reset before each string because one paint draws both lines, and
        // onSizeChanged leaves it at the caption size.
        if (typeface != null) fontPaint.setTypeface(typeface);
        fontPaint.setColor(firstFontColor);
        fontPaint.setTextSize(fontSize);
        canvas.drawText("" + MathUtil.roundToFloat(mValue), point.x, mValueOffset, fontPaint);
        fontPaint.setColor(secondFondColor);
        fontPaint.setTextSize(subFontSize);
        canvas.drawText(subText, point.x, subValueOffset, fontPaint);

    }

    private void drawBg(Canvas canvas) {
        // Rotating by -90 puts angle 0 at twelve o'clock, and the sweep gradient turns with the
        // canvas. The fill sweeps -degrees, which is counter-clockwise, and the background covers
        // the rest in the same direction. At mPercent 0.25, degrees is 90: the fill runs from the
        // top to nine o'clock and the background covers the other 270 degrees.
        float degrees = totalDegree * mPercent;
        canvas.save();
        canvas.rotate(-90, point.x, point.y);
        canvas.drawArc(mRectF, -degrees, -(totalDegree - degrees), false, whitePaint);
        canvas.drawArc(mRectF, 0, -degrees, false, mArcPaint);
        canvas.restore();
    }

    private void drawLine(Canvas canvas) {
        // Number of gaps in a full turn. The loop runs one more time than that, so with the
        // default 6 degrees it draws 61 ticks, and the last one lands on the first after 360
        // degrees.
        int degreeBetween = (int) (totalDegree / betweenDegree);
        canvas.save();
        canvas.translate(point.x, point.y);//锁定画布中心
        for (int i = 0; i <= degreeBetween; i++) {
            // After the translate, the tick starts at the outer edge of the ring and runs inward
            // across it.
            canvas.drawLine(0, defaultRadius + width, 0, defaultRadius + width - lineHeight, paint);
            // The rotations add up on the translated canvas, so each tick sits betweenDegree
            // further round than the one before; restore undoes them all.
            canvas.rotate(betweenDegree);
        }
        canvas.restore();
    }

    private void updateArcPaint() {
        // With null positions the two colours are spread evenly round the centre. The gradient is
        // rebuilt on each size change so that its centre follows point.
        SweepGradient sweepGradient = new SweepGradient(point.x, point.y, mGradientColors, null);
        mArcPaint.setShader(sweepGradient);
    }

    public void setValue(float sportStep, String sportStr) {
        // Values above maxValue are clamped to it, so the end fraction is at most 1 when maxValue
        // is positive.
        if (sportStep > maxValue) {
            sportStep = maxValue;
        }
        mEndValue = sportStep;
        float startPercent = mPercent;
        // With maxValue 8000 and a step count of 2000, endPercent is 0.25 and the ring animates to
        // a quarter.
        float endPercent = sportStep / maxValue;
        subText = sportStr;
        // Each call starts a new animator from the current percent, and any earlier animator is
        // cancelled first.
        startAnimation(startPercent, endPercent, mAnimTime);

    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        // A zero maximum is replaced by 100 so setValue never divides by zero. A new maximum shows
        // up only on the next setValue or animation frame.
        if (maxValue == 0) {
            this.maxValue = 100;
        }
    }

    private void startAnimation(float start, final float end, long animTime) {
        // Cancelling leaves mPercent at its last frame, and the caller has already taken that as
        // the new start.
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        valueAnimator = ValueAnimator.ofFloat(start, end);
        valueAnimator.setDuration(animTime);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPercent = (float) animation.getAnimatedValue();
                mValue = maxValue * mPercent;
                // Once the animated value equals end, mValue is replaced by mEndValue, so the text
                // shows the value given to setValue instead of maxValue times the fraction.
                if (end == mPercent) {
                    mValue = mEndValue;
                }
                invalidate();
            }
        });
        valueAnimator.start();
    }
}
