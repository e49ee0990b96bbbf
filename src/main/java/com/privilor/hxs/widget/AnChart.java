/*
 * Draws a line chart of dated values. addData loads and scales the points and then invalidates,
 * and onDraw lays them out across a set number of horizontal slots. From top to bottom the view
 * stacks the value labels, a chart band of height chartHeight, a gap, an axis line with ticks, and
 * the date labels; onMeasure adds up these parts to fix its own height. When some value is above
 * 0, the points are joined by curves that bow alternately up and down, and the area under them is
 * filled with a vertical gradient built in onSizeChanged. Otherwise the points sit on a flat
 * middle line.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.util.MathUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AnChart extends View {
    /**
     * view可用宽度
     */
    private int width;
    /**
     * path 用于绘制背景
     */
    private Path path;
    /**
     * path 用于绘制线条
     */
    private Path linePath;
    /**
     * 渐变的参考点，y为渐变终点
     */
    private Point point;
    /**
     * 渐变色
     */
    private int[] mGradientColors;

    private Paint bgPaint;
    private Paint linePaint;
    private Paint pointPaint;
    private Paint fontPaint;

    private int lineColor;
    private float lineSize;
    /**
     * 波浪线总高度
     */
    private float chartHeight;
    /**
     * Value-label text height measured by getMeHeight at pointFontSize. It is reserved above the
     * chart band.
     */
    private float pointFontHeight;
    private int pointColor;
    /**
     * 圆点半径 PTP（以屏幕上物理像素点为基本单位）
     */
    private int pointRadius;
    /**
     * 圆点上数字属性
     */
    private float pointFontSize;

    /**
     * 底部日期属性
     */
    private float bottomFontSize;
    /**
     * Date-label text height measured at bottomFontSize. It is reserved below the axis.
     */
    private float bottomFontHeight;
    /**
     * 底部横线及日期颜色
     */
    private int bottomLineColor;

    /**
     * Top and bottom spacing. It is also taken off chartHeight when scaling, so the largest value
     * peaks padding below the band's top.
     */
    private float padding;
    /**
     * Horizontal inset of the first and last slot from the usable edges. addData sets it to 40 or
     * 80.
     */
    private float startAndEndDistance;
    /**
     * Gap between the bottom of the chart band and the axis line.
     */
    private float lineUpDistance;
    private float dividerHeight;
    private int whiteColor;
    /**
     * 日期文字与底部横线的间距
     */
    private float distance;
    /**
     * Stroke width of the segments and curves that join points.
     */
    private float pTPLine;

    /**
     * 每单位数值对应的高度
     */
    private float unit;
    /**
     * Largest value of the current data, floored at 0.
     */
    private float maxValue;
    private List<ChartPoint> data;
    private Resources resources;

    /**
     * Number of horizontal slots. It can exceed the data size, and slots past the data get only a
     * tick when number is below 8.
     */
    private int number;
    private int year;
    private int month;
    private int day;

    public AnChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public AnChart(Context context) {
        this(context, null);
    }

    public AnChart(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    {
        // The instance initializer runs after the super constructor and before init, so init
        // already sees bottomLineColor and these other defaults.
        distance = 20;
        pointRadius = 6;
        startAndEndDistance = 80;
        lineUpDistance = 50;
        unit = 0;
        data = new ArrayList<>();
        pTPLine = 5;
        number = 7;
        mGradientColors = new int[]{Color.parseColor("#B3FBF8F8"), Color.parseColor("#00FFFFFF")};
        bottomLineColor = Color.parseColor("#4dffffff");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height ignores heightMeasureSpec and is the sum of the stacked parts. For example: label
        // 20 + chart 210 + divider 6 + gap 20 + date 14 + lineUp 50 + padding 2×20 = 360 px.
        setMeasuredDimension(
                MeasureSpec.getSize(widthMeasureSpec),
                (int) (pointFontHeight + chartHeight + dividerHeight + distance + bottomFontHeight + lineUpDistance + padding * 2));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Usable width excludes both the left and the right padding.
        width = getWidth() - getPaddingLeft() - getPaddingRight();

        point.x = getPaddingLeft() + width / 2;
        // point.y is the bottom of the chart band, where the fill gradient ends.
        point.y = (int) (padding + pointFontHeight + chartHeight);

        // The shader depends on point.y, so it is rebuilt after every size change.
        addShader();
    }

    private void init(Context context, AttributeSet attrs) {
        resources = getResources();
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AnChart);

        // Each attribute falls back to a resource color or dimension when it is not set.
        lineColor = array.getColor(R.styleable.AnChart_anChart_lineColor, resources.getColor(R.color.white));
        lineSize = array.getDimension(R.styleable.AnChart_anChart_lineSize, resources.getDimension(R.dimen.x1));

        chartHeight = array.getDimension(R.styleable.AnChart_anChart_chartHeight, resources.getDimension(R.dimen.x210));

        dividerHeight = array.getDimension(R.styleable.AnChart_anChart_dividerHeight, resources.getDimension(R.dimen.x6));
        bottomFontSize = array.getDimension(R.styleable.AnChart_anChart_bottomFontSize, resources.getDimension(R.dimen.f20));
        pointFontSize = array.getDimension(R.styleable.AnChart_anChart_pointFontSize, resources.getDimension(R.dimen.f26));
        padding = array.getDimension(R.styleable.AnChart_anChart_padding, resources.getDimension(R.dimen.x20));

        array.recycle();

        whiteColor = resources.getColor(R.color.white);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineSize);

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setColor(lineColor);
        pointPaint.setStrokeWidth(lineSize);
        pointPaint.setStyle(Paint.Style.FILL);

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);

        fontPaint = new Paint();
        fontPaint.setAntiAlias(true);
        fontPaint.setStyle(Paint.Style.FILL);
        fontPaint.setTextAlign(Paint.Align.CENTER);

        fontPaint.setTextSize(pointFontSize);
        fontPaint.setColor(bottomLineColor);
        // Both text heights are measured once here. onMeasure and drawLine read these cached
        // values.
        pointFontHeight = getMeHeight(fontPaint);

        fontPaint.setTextSize(bottomFontSize);
        bottomFontHeight = getMeHeight(fontPaint);

        path = new Path();
        linePath = new Path();
        point = new Point();
    }

    private float getMeHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so this is the ascent's size minus the descent. Ascent −20 and
        // descent 5 give 15.
        return Math.abs(fm.ascent) - fm.descent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLine(canvas);
    }

    private void drawLine(Canvas canvas) {
        // Y of the axis line: below the label strip, the chart band and lineUpDistance, placed so
        // that each tick reaches dividerHeight/2 above and below it.
        float height = padding + pointFontHeight + chartHeight + lineUpDistance + dividerHeight / 2;

        float pLeft = getPaddingLeft();
        // Horizontal step between slots. With width 1000, inset 80 and 7 slots it is 840 / 6 =
        // 140, so slot i sits at pLeft + 80 + 140·i. A single slot would divide by zero, so it
        // uses the 7-slot step instead.
        float distance = number == 1 ? (width - startAndEndDistance * 2) / 6 : (width - startAndEndDistance * 2) / (number - 1);

        float top = padding + pointFontHeight;

        linePaint.setStrokeWidth(lineSize);
        linePaint.setColor(bottomLineColor);
        canvas.drawLine(pLeft, height, width + pLeft, height, linePaint);

        if (data.size() != 0) {
            // The fill path starts on the band's bottom under the first slot, so the closed shape
            // reaches down to that baseline.
            path.moveTo(pLeft + startAndEndDistance, padding + pointFontHeight + chartHeight);
        }
        for (int i = 0; i < number; i++) {
            linePaint.setStrokeWidth(lineSize);
            // From 8 slots up, only the first and last slots get a tick, and the same rule applies
            // to date labels below.
            if (number >= 8) {
                if (i == 0 || i == (number - 1)) {
                    canvas.drawLine(pLeft + startAndEndDistance + distance * i, height - dividerHeight / 2, pLeft + startAndEndDistance + distance * i, height + dividerHeight / 2, linePaint);
                }
            } else {
                canvas.drawLine(pLeft + startAndEndDistance + distance * i, height - dividerHeight / 2, pLeft + startAndEndDistance + distance * i, height + dividerHeight / 2, linePaint);
            }

            fontPaint.setTextSize(bottomFontSize);
            // data.get(i) needs i < data.size().
            if (data.size() > i) {
                fontPaint.setColor(bottomLineColor);
                // The date is split on '-' and drawn as its second and third parts, so
                // year-month-day is shown as month-day. A date with fewer than three parts fails
                // here.
                String[] day = data.get(i).getDate().split("-");
                if (number >= 8) {
                    if (i == 0 || i == (number - 1)) {
                        canvas.drawText(day[1] + "-" + day[2], pLeft + startAndEndDistance + distance * i, height + dividerHeight / 2 + this.distance + getMeHeight(fontPaint) / 2, fontPaint);
                    }
                } else {
                    canvas.drawText(day[1] + "-" + day[2], pLeft + startAndEndDistance + distance * i, height + dividerHeight / 2 + this.distance + getMeHeight(fontPaint) / 2, fontPaint);
                }
            }

            if (data.size() - 1 >= i) {
                // unit is 0 when no value is above 0. Points then sit at the band's middle and are
                // joined by straight white segments. Only slots 0 and number−1 get a value label.
                if (unit == 0) {
                    canvas.drawCircle(pLeft + startAndEndDistance + distance * i, top + chartHeight / 2, pointRadius, pointPaint);
                    path.lineTo(pLeft + startAndEndDistance + distance * i, top + chartHeight / 2);
                    if (i != data.size() - 1) {
                        linePaint.setStrokeWidth(pTPLine);
                        linePaint.setColor(whiteColor);
                        canvas.drawLine(pLeft + startAndEndDistance + distance * i, top + chartHeight / 2, pLeft + startAndEndDistance + distance * (i + 1), top + chartHeight / 2, linePaint);
                    }

                    fontPaint.setTextSize(pointFontSize);
                    fontPaint.setColor(whiteColor);
                    if (i == 0 || i == number - 1) {
                        canvas.drawText(String.valueOf(data.get(i).getValue()), pLeft + startAndEndDistance + distance * i, top + chartHeight / 2, fontPaint);
                    }
                } else {
                    // Value v maps to top + chartHeight − v·unit. With chartHeight 210, padding 20
                    // and max 50, unit is 3.8, so 50 lands at top + 20 and 0 at the band's bottom.
                    canvas.drawCircle(pLeft + startAndEndDistance + distance * i, top + chartHeight - data.get(i).getValue() * unit, pointRadius, pointPaint);

                    // The first point links the fill path to the curve and starts linePath, which
                    // is stroked only.
                    if (i == 0) {
                        path.lineTo(pLeft + startAndEndDistance + distance * i, top + chartHeight - data.get(i).getValue() * unit);
                        linePath.moveTo(pLeft + startAndEndDistance + distance * i, top + chartHeight - data.get(i).getValue() * unit);
                    }

                    if (i < data.size() - 1) {
                        float p1 = data.get(i).getValue();
                        float p2 = data.get(i + 1).getValue();
                        float current = 0;
                        // The control point sits at the segment's x midpoint and 100 px above the
                        // mean y for even i, or below it for odd i. Mean y 120 gives a control y
                        // of 20 for i 0 and 220 for i 1.
                        if (i % 2 == 0) {
                            current = (top + chartHeight - p1 * unit + top + chartHeight - p2 * unit) / 2 - 100;

                            // Both paths get the same curve: path for the filled area and linePath
                            // for the stroke.
                            path.quadTo(
                                    (pLeft + startAndEndDistance + distance * i + (pLeft + startAndEndDistance + distance * (i + 1))) / 2,
                                    current,
                                    pLeft + startAndEndDistance + distance * (i + 1),
                                    top + chartHeight - data.get(i + 1).getValue() * unit);

                            linePath.quadTo(
                                    (pLeft + startAndEndDistance + distance * i + (pLeft + startAndEndDistance + distance * (i + 1))) / 2,
                                    current,
                                    pLeft + startAndEndDistance + distance * (i + 1),
                                    top + chartHeight - data.get(i + 1).getValue() * unit);
                        } else {
                            current = (top + chartHeight - p1 * unit + top + chartHeight - p2 * unit) / 2 + 100;

                            path.quadTo(
                                    (pLeft + startAndEndDistance + distance * i + (pLeft + startAndEndDistance + distance * (i + 1))) / 2,
                                    current,
                                    pLeft + startAndEndDistance + distance * (i + 1),
                                    top + chartHeight - data.get(i + 1).getValue() * unit);

                            linePath.quadTo(
                                    (pLeft + startAndEndDistance + distance * i + (pLeft + startAndEndDistance + distance * (i + 1))) / 2,
                                    current,
                                    pLeft + startAndEndDistance + distance * (i + 1),
                                    top + chartHeight - data.get(i + 1).getValue() * unit);
                        }
                    }
                    // At the last point the fill path drops to the band's bottom and closes back
                    // to its start. The fill is drawn before the line, so the line stays on top.
                    if (i == data.size() - 1) {
                        path.lineTo(pLeft + startAndEndDistance + distance * i, padding + pointFontHeight + chartHeight);
                        path.close();
                        canvas.drawPath(path, bgPaint);

                        linePaint.setStrokeWidth(pTPLine);
                        linePaint.setColor(lineColor);
                        canvas.drawPath(linePath, linePaint);
                    }

                    fontPaint.setTextSize(pointFontSize);
                    fontPaint.setColor(whiteColor);
                    // Each value label is centred on its point's x and raised half a label height
                    // above it.
                    canvas.drawText(String.valueOf(data.get(i).getValue()), pLeft + startAndEndDistance + distance * i, top + chartHeight - data.get(i).getValue() * unit - pointFontHeight / 2, fontPaint);
                }
            }
        }
    }

    private void addShader() {
        // Vertical gradient from the first color at y 0 to the second at the band's bottom.
        // Horizontal position has no effect on the fill color.
        LinearGradient lg = new LinearGradient(0, 0, 0, point.y, mGradientColors, null, Shader.TileMode.MIRROR);
        bgPaint.setShader(lg);
    }

    /**
     * Null or empty input is ignored, and the previous data stays. Otherwise the caller's list is
     * reversed in place, so its last item is drawn leftmost. number sets the slot count separately
     * from the list size.
     */
    public void addData(List<ChartPoint> beans, int number) {
        if (beans == null || beans.size() == 0) {
            return;
        }
        Collections.reverse(beans);

        this.number = number;
        data.clear();
        data.addAll(beans);

        // With more than 28 points, the side margin shrinks to 40 px. Otherwise it is 80 px.
        if (number > 28) {
            startAndEndDistance = 40;
        } else {
            startAndEndDistance = 80;
        }

        // Both paths are cleared here because drawLine appends to them; the next draw builds them
        // from the new points.
        path.reset();
        linePath.reset();

        // year, month and day come from the entry that is leftmost after the reversal.
        year = MathUtil.toInt(beans.get(0).getDate().split("-")[0]);
        month = MathUtil.toInt(beans.get(0).getDate().split("-")[1]);
        day = MathUtil.toInt(beans.get(0).getDate().split("-")[2]);

        maxValue = 0;
        unit = 0;
        for (int i = 0; i < beans.size(); i++) {
            ChartPoint bean = beans.get(i);
            // maxValue is recomputed for each data set.
            if (maxValue <= bean.getValue()) {
                maxValue = bean.getValue();
            }

        }
        if (maxValue != 0) {
            // Scales so that maxValue rises chartHeight − padding above the band's bottom.
            unit = (chartHeight - padding) / maxValue;
        }
        invalidate();
    }

    /**
     * One chart point. date must have three '-'-separated parts for the axis label, and value sets
     * the point's height.
     */
    public static class ChartPoint {
        //日期
        private String date;
        //数值
        private float value;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return "Chart{" +
                    "date='" + date + '\'' +
                    ", point=" + value +
                    '}';
        }
    }
}
