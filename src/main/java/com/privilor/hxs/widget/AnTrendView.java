/*
 * Draws a dashed line chart of up to seven values, with a filled dot at each point, in a view
 * whose height is fixed by an attribute. addData stores the values and derives a vertical scale
 * from their largest one, onSizeChanged derives the horizontal span, and onDraw combines both to
 * place each point. With no data, or when no value is above zero, it draws seven dots on a flat
 * dashed line at mid-height instead.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.landario.hj.enjoy.R;

import java.util.ArrayList;
import java.util.List;

//趋势图
public class AnTrendView extends View {

    private Paint paint, linePaint;

    /**
     * Pixels per data unit, set by addData from the largest value.
     */
    private float unit;
    private int lineColor;

    private Resources resources;

    private int pointColor;

    private float radius;

    /**
     * Also the measured height, whatever the parent's height spec asks for.
     */
    private float viewHeight;

    private List<Float> data = new ArrayList<>();

    private Path path;

    private PathEffect pathEffect;

    /**
     * Horizontal span for the points: view width minus both paddings and one dot diameter, so the
     * outer dots are not cut off.
     */
    private int width;

    private int lineSize;

    public AnTrendView(Context context) {
        this(context, null);
    }

    public AnTrendView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnTrendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        resources = getResources();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AnTrendView);
        pointColor = a.getColor(R.styleable.AnTrendView_anTrendView_pointColor, resources.getColor(R.color.calendar_line_color));
        radius = a.getDimension(R.styleable.AnTrendView_anTrendView_radius, resources.getDimension(R.dimen.x5));
        viewHeight = a.getDimension(R.styleable.AnTrendView_anTrendView_viewHeight, resources.getDimension(R.dimen.x32));
        lineColor = a.getColor(R.styleable.AnTrendView_anTrendView_lineColor, Color.parseColor("#e6e8f5"));
        lineSize = a.getDimensionPixelSize(R.styleable.AnTrendView_anTrendView_lineSize, resources.getDimensionPixelSize(R.dimen.x5));
        a.recycle();

        // Dashes of 8 px drawn, then 5 px gaps, repeating along the whole path.
        pathEffect = new DashPathEffect(new float[]{8f, 5f}, 0f);
        path = new Path();

        paint = new Paint();
        paint.setColor(pointColor);
        paint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(lineSize);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(lineColor);
        linePaint.setPathEffect(pathEffect);
    }

    /**
     * Copies the values, so later changes to the caller's list have no effect. Unit maps the
     * largest value to the full height less one dot diameter: viewHeight 32, radius 5 and max 11
     * give unit (32 - 10) / 11 = 2.
     */
    public void addData(List<Float> data) {
        this.data.clear();
        this.data.addAll(data);
        // Max starts at zero, so an all-negative list also leaves it at zero.
        float max = 0f;
        for (int i = 0; i < data.size(); i++) {
            if (max <= data.get(i)) {
                max = data.get(i);
            }
        }
        if (max != 0f) {
            unit = (viewHeight - radius * 2f) / max;
        } else {
            // An empty list makes onDraw take the flat placeholder branch and avoids dividing by
            // zero.
            this.data.clear();
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Width comes from the spec's size; height is always viewHeight, truncated to whole
        // pixels.
        setMeasuredDimension(width, (int) viewHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getWidth() - getPaddingLeft() - getPaddingRight() - (int) (2f * radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Seven points need six gaps; integer division drops any remainder, so width 303 gives
        // space 50.
        int space = width / 6;
        // The first dot's centre sits at the left padding, but never nearer the edge than one
        // radius.
        float start = radius >= getPaddingLeft() ? radius : getPaddingLeft();
        path.reset();
        if (data.size() == 0) {
            float y = getHeight() / 2;
            path.moveTo(start, y);
            // Point 0 is placed by moveTo, so only points 1 to 6 add line segments.
            for (int i = 0; i < 7; i++) {
                if (i != 0) {
                    path.lineTo(start + i * space, y);
                }
            }
            canvas.drawPath(path, linePaint);

            for (int i = 0; i < 7; i++) {
                canvas.drawCircle(start + i * space, y, radius, paint);
            }
        } else {
            // A value v sits at y = height - radius - v * unit. Zero lands one radius above the
            // bottom edge; with height 32, radius 5 and unit 2, v = 11 lands at y = 5, one radius
            // below the top.
            float base = getHeight() - radius * 2f;
            for (int i = 0; i < 7; i++) {
                // Only the first seven values are drawn; slots past the end of the data are drawn
                // at the zero level. Data is non-empty here, so point 0 always starts the path
                // with moveTo.
                if (data.size() - 1 >= i) {
                    float y = base - data.get(i) * unit + radius;
                    if (i == 0) {
                        path.moveTo(start + i * space, y);
                    } else {
                        path.lineTo(start + i * space, y);
                    }
                } else {
                    path.lineTo(start + i * space, base + radius);
                }

            }
            canvas.drawPath(path, linePaint);//绘制曲线

            for (int i = 0; i < 7; i++) {
                if (data.size() - 1 >= i) {
                    float y = base + radius - data.get(i) * unit;
                    canvas.drawCircle(start + i * space, y, radius, paint);
                } else {
                    canvas.drawCircle(start + i * space, base + radius, radius, paint);
                }
            }
        }
    }
}
