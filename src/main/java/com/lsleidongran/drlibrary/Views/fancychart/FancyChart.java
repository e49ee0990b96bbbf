/*
 * Draws one polyline per added FancyChartData on a plain View. Callers fill the chart with
 * clearValues and addData and adjust the shared ChartStyle, and the lines appear when the view
 * next draws. Each data is scaled on its own, x from 0 to its largest x and y from its smallest to
 * its largest value, within a plot area inset from the paddings. Each point gets a dot, its
 * optional text above it, and the data's label for that x along the bottom.
 */
package com.lsleidongran.drlibrary.Views.fancychart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lsleidongran.drlibrary.Views.fancychart.data.FancyChartData;

import java.util.ArrayList;
import java.util.List;

/**
 * A line chart: each data's points joined by a line in its colour, the point's text above each
 * point and the labels along the bottom; the y range fits the points.
 */
public class FancyChart extends View {
    /**
     * Drawn in insertion order, so a later data paints over an earlier one.
     */
    private final List<FancyChartData> datas = new ArrayList<>();
    private final ChartStyle style = new ChartStyle();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FancyChart(Context context) {
        super(context);
        init();
    }

    public FancyChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        linePaint.setStrokeWidth(4f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xff999999);
    }

    public ChartStyle getChartStyle() {
        return style;
    }

    public void clearValues() {
        datas.clear();
    }

    public void addData(FancyChartData data) {
        datas.add(data);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textPaint.setTextSize(style.getTextSize());
        // The plot is inset by one text size at the sides and two at top and bottom, leaving room
        // for text centred over edge points and for the labels under the plot.
        float left = style.getPaddingLeft() + style.getTextSize();
        float right = getWidth() - style.getPaddingRight() - style.getTextSize();
        float top = style.getPaddingTop() + style.getTextSize() * 2;
        float bottom = getHeight() - style.getPaddingBottom() - style.getTextSize() * 2;
        for (FancyChartData data : datas) {
            List<FancyChartData.Point> points = data.getPoints();
            if (points.isEmpty()) {
                continue;
            }
            double min = Double.MAX_VALUE;
            double max = -Double.MAX_VALUE;
            // Starts at 1 so data whose x values are all 0 does not divide by zero; x 0 always
            // lands on left.
            int maxX = 1;
            for (FancyChartData.Point p : points) {
                min = Math.min(min, p.y);
                max = Math.max(max, p.y);
                maxX = Math.max(maxX, p.x);
            }
            // Example: ys 10, 20, 30 give min 10 and range 20, so 20 sits halfway between bottom
            // and top; equal ys give range 1 and all lie on bottom.
            double range = max - min == 0 ? 1 : max - min;
            linePaint.setColor(data.getColor());
            float prevX = 0;
            float prevY = 0;
            for (int i = 0; i < points.size(); i++) {
                FancyChartData.Point p = points.get(i);
                float x = left + (right - left) * p.x / maxX;
                float y = (float) (bottom - (bottom - top) * (p.y - min) / range);
                if (i > 0) {
                    canvas.drawLine(prevX, prevY, x, y, linePaint);
                }
                canvas.drawCircle(x, y, 6f, linePaint);
                if (p.text != null) {
                    canvas.drawText(p.text, x, y - style.getTextSize() / 2f, textPaint);
                }
                // Labels are looked up by the point's x and drawn with their baseline on the
                // bottom padding, below the plot.
                String label = data.getLabel(p.x);
                if (label != null) {
                    canvas.drawText(label, x, getHeight() - style.getPaddingBottom(), textPaint);
                }
                prevX = x;
                prevY = y;
            }
        }
    }
}
