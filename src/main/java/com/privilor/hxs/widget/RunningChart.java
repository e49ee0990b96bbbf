package com.privilor.hxs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * White chart of one running series over days, drawn on the coloured page of a running report:
 * values are scaled against a fixed max, the series is drawn as a line (drawLine) and/or as
 * points (drawPoint), and the first and last dates are written under the axis.
 */
public class RunningChart extends View {

    /** Draws the series as a connected line. */
    public boolean drawLine = true;
    /** Draws a dot for each value. */
    public boolean drawPoint = true;
    /** The value drawn at the top of the chart; larger values are clipped to it. */
    public float max = 1f;

    private final List<ChartPoint> data = new ArrayList<>();
    private int number;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path linePath = new Path();

    private final float density;

    public RunningChart(Context context) {
        this(context, null);
    }

    public RunningChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RunningChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(2 * density);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(Color.WHITE);
        axisPaint.setColor(Color.parseColor("#4DFFFFFF"));
        axisPaint.setStrokeWidth(density);
        textPaint.setColor(Color.parseColor("#B3FFFFFF"));
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Shows the given points in order, spread over number slots (usually data.size()).
     */
    public void addData(List<ChartPoint> points, int number) {
        data.clear();
        if (points != null) {
            data.addAll(points);
        }
        this.number = Math.max(number, data.size());
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (160 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float margin = 12 * density;
        float left = getPaddingLeft() + margin;
        float right = getWidth() - getPaddingRight() - margin;
        float textHeight = textPaint.getTextSize();
        float top = getPaddingTop() + margin;
        float axisY = getHeight() - getPaddingBottom() - textHeight - margin;
        canvas.drawLine(getPaddingLeft(), axisY, getWidth() - getPaddingRight(), axisY, axisPaint);
        if (data.isEmpty()) {
            return;
        }
        float step = number > 1 ? (right - left) / (number - 1) : 0;
        float chartHeight = axisY - top;
        linePath.reset();
        for (int i = 0; i < data.size(); i++) {
            float x = number > 1 ? left + step * i : (left + right) / 2;
            float y = axisY - ratio(data.get(i).getPoint()) * chartHeight;
            if (i == 0) {
                linePath.moveTo(x, y);
            } else {
                linePath.lineTo(x, y);
            }
            if (drawPoint) {
                canvas.drawCircle(x, y, 3 * density, pointPaint);
            }
        }
        if (drawLine) {
            canvas.drawPath(linePath, linePaint);
        }
        float textY = axisY + margin / 2 + textHeight;
        canvas.drawText(shortDate(data.get(0).getDate()), number > 1 ? left : (left + right) / 2, textY, textPaint);
        if (data.size() > 1) {
            canvas.drawText(shortDate(data.get(data.size() - 1).getDate()), left + step * (data.size() - 1), textY, textPaint);
        }
    }

    /** The share of the chart height that a value takes, 0 to 1. */
    private float ratio(float value) {
        if (max <= 0) {
            return 0;
        }
        return Math.max(0, Math.min(1, value / max));
    }

    /** "2019-05-06" is written as "05-06"; other text is written as it is. */
    private static String shortDate(String date) {
        if (date == null) {
            return "";
        }
        String[] parts = date.split("-");
        return parts.length == 3 ? parts[1] + "-" + parts[2] : date;
    }

    public static class ChartPoint {
        private String date;
        private float point;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public float getPoint() {
            return point;
        }

        public void setPoint(float point) {
            this.point = point;
        }
    }
}
