package com.privilor.hxs.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.landario.hj.enjoy.R;

/**
 * 右上角斜角小标
 */

public class AppRightSlashMarkView extends View {
    private Paint mTrapeziumPaint;
    private Paint mFontPaint;
    private Path mTrapeziumPath;
    private int mBackgroundColor;
    private int mTextColor;
    private int mTextSize;
    private float centerPos = 0f;
    private float mRatio = 0f;


    public AppRightSlashMarkView(Context context) {
        super(context);
        init(context, null);
    }

    public AppRightSlashMarkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AppRightSlashMarkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AppRightSlashMarkView);
        // Index 1 is the ratio; 0.75 puts the top edge at 75% of the width and the right edge
        // starting at 25% of the height.
        mRatio = array.getFloat(R.styleable.AppRightSlashMarkView_mRatio, 0.75f);
        mTextColor = array.getColor(R.styleable.AppRightSlashMarkView_appRightSlashMarkView_mTextColor, Color.parseColor("#ffffff"));
        mTextSize = array.getDimensionPixelSize(R.styleable.AppRightSlashMarkView_appRightSlashMarkView_mTextSize, context.getResources().getDimensionPixelOffset(R.dimen.f20));
        mBackgroundColor = array.getColor(R.styleable.AppRightSlashMarkView_mBackgroundColor, Color.RED);
        array.recycle();

        mTrapeziumPaint = new Paint();
        mTrapeziumPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mTrapeziumPaint.setAntiAlias(true);
        mTrapeziumPaint.setDither(true);
        mTrapeziumPaint.setColor(mBackgroundColor);

        mFontPaint = new Paint();
        mFontPaint.setStyle(Paint.Style.FILL);
        mFontPaint.setAntiAlias(true);
        mFontPaint.setDither(true);
        mFontPaint.setColor(mTextColor);
        mFontPaint.setTextSize(mTextSize);
        mFontPaint.setTextAlign(Paint.Align.CENTER);
        mTrapeziumPath = new Path();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The path is never reset, so each layout pass appends another outline; the shape is only
        // right when the size stays the same.
        mTrapeziumPath.moveTo(0, 0);
        mTrapeziumPath.lineTo(getWidth() * mRatio, 0);
        mTrapeziumPath.lineTo(getWidth(), getHeight() * (1 - mRatio));
        mTrapeziumPath.lineTo(getWidth(), getHeight());
        mTrapeziumPath.close();
        // Half the slanted band's width along the diagonal: a 100 px wide view with ratio 0.75
        // gives 100 * 0.707 * 0.75 / 2 ≈ 26.5, the offset that moves the text into the band.
        centerPos = (float) (getWidth() * Math.sin(Math.PI / 4)) * mRatio / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mTrapeziumPath, mTrapeziumPaint);
        canvas.save();
        // The origin moves to the centre, then turns 45° so the text runs along the diagonal.
        canvas.translate(getWidth() >> 1, getHeight() >> 1);
        canvas.rotate(45);
        canvas.translate(0, -centerPos);
        canvas.drawText("未 读", 0, getMeHeight(mFontPaint) / 2, mFontPaint);
        canvas.restore();
    }

    private float getMeHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // This is ascent minus descent, not the full line height; half of it as the baseline
        // roughly centres the glyphs vertically.
        return Math.abs(fontMetrics.ascent) - fontMetrics.descent;
    }

}
