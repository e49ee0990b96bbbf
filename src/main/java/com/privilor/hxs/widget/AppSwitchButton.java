/*
 * Two-segment switch. It inflates a layout holding a left and a right TextView and sizes and
 * labels them from XML attributes. It clips the whole control to a pill shape and outlines it with
 * a light grey border. setLeftStatus and setRightStatus colour one half as selected and the other
 * plain, and toDefault resets both. The clip and border paths are rebuilt on every layout from the
 * measured size and used in draw.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.hj.enjoy.R;

public class AppSwitchButton extends LinearLayout {
    TextView tvLeft;
    TextView tvRight;
    private Paint mBorderPaint;
    private int mTextSize;
    private RectF rectF; // 用来绘制 边框
    private Path roundPath; // 用来改变边角
    private Path roundBorderPath; // 用来改变边角
    /**
     * Replaced in onLayout with half the height before any draw uses it.
     */
    private float roundLayoutRadius = 30; // 用来设置上面两项，用来改变边角的

    private String mLeftText = "";
    private String mRightText = "";


    public AppSwitchButton(Context context) {
        super(context);
        init(context, null);
    }

    public AppSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public AppSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context,AttributeSet attrs) {
        inflate(context, R.layout.switch_button, this);
        tvLeft = findViewById(R.id.tv_left);
        tvRight = findViewById(R.id.tv_right);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AppSwitchButton);
        // The default 20 is in pixels, since the size is applied with COMPLEX_UNIT_PX.
        mTextSize = array.getDimensionPixelSize(R.styleable.AppSwitchButton_appSwitchButton_mTextSize, 20);
        // getString returns null when the attribute is unset, as when built from code with no
        // attributes; setText then shows empty text.
        mLeftText = array.getString(R.styleable.AppSwitchButton_mLeftText);
        mRightText = array.getString(R.styleable.AppSwitchButton_mRightText);
        array.recycle();
        // Must run after the attributes are read, since it applies mTextSize and both labels.
        init();
    }

    private void init() {
        tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX,mTextSize);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX,mTextSize);
        tvLeft.setText(mLeftText);
        tvRight.setText(mRightText);
        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setDither(true);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.parseColor("#D8D8D8"));
        mBorderPaint.setStrokeWidth(2);

        // LinearLayout skips its own drawing by default; this turns drawing back on.
        setWillNotDraw(false);

        roundPath = new Path();
        roundBorderPath = new Path();
        rectF = new RectF();
    }

    /**
     * addRoundRect appends, so both paths are reset before each layout pass adds its
     * rectangle.
     */
    private void setRoundPath() {
        roundPath.reset();
        roundBorderPath.reset();
        roundPath.addRoundRect(rectF, roundLayoutRadius, roundLayoutRadius, Path.Direction.CW);
        roundBorderPath.addRoundRect(rectF, roundLayoutRadius, roundLayoutRadius, Path.Direction.CW);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        rectF.set(0,0,getMeasuredWidth(),getMeasuredHeight());
        // Half the height, e.g. 61 >> 1 = 30, makes both ends semicircular.
        roundLayoutRadius = getMeasuredHeight()>>1;
        setRoundPath();

    }

    @Override
    public void draw(Canvas canvas) {
        // Clipping before super.draw confines children and backgrounds to the rounded shape. The
        // clip is not restored, so the border drawn afterwards is clipped too and only its inner
        // half shows along the edge.
        canvas.clipPath(roundPath);
        super.draw(canvas);
        canvas.drawPath(roundBorderPath, mBorderPaint);
    }

    public void toDefault() {
        tvLeft.setTextColor(Color.parseColor("#151515"));
        tvRight.setTextColor(Color.parseColor("#151515"));
        tvLeft.setBackgroundColor(Color.parseColor("#F5F5F8"));
        tvRight.setBackgroundColor(0xffffffff);

    }

    public void setLeftStatus() {
        tvLeft.setTextColor(Color.parseColor("#FFFFFF"));
        tvRight.setTextColor(Color.parseColor("#151515"));
        tvLeft.setBackgroundColor(Color.parseColor("#FF668C"));
        tvRight.setBackgroundColor(0xffffffff);

        invalidate();

    }


    public void setRightStatus() {
        tvLeft.setTextColor(Color.parseColor("#151515"));
        tvRight.setTextColor(Color.parseColor("#FFFFFF"));
        tvLeft.setBackgroundColor(0xffffffff);
        tvRight.setBackgroundColor(Color.parseColor("#FF668C"));
        invalidate();
    }
}
