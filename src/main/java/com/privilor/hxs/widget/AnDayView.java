/*
 * Draws a three-row timeline chart. It paints an L-shaped axis, three dashed guide lines with
 * stacked two-character labels to the left, and a time label under each end of the x axis. It then
 * paints one rounded colour band per DayItem on the guide line its level picks, with a vertical
 * gradient filled from the band down to the x axis. addData copies the items, sums their durations
 * and invalidates. onDraw then runs drawLine before drawContent, so bands paint over the grid.
 * Each band's width is its duration's share of sumTotal, spread across the span between the axis
 * offsets.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.landario.hj.enjoy.R;

import java.util.ArrayList;
import java.util.List;

public class AnDayView extends View {
    /**
     * Paints the axis lines and also every colour band, with a new colour per band, so drawLine
     * has to set lineColor again before drawing the axis.
     */
    private Paint linePaint;
    private Paint fontPaint;
    /**
     * Stroke paint for the guide lines, drawn with an 8 px on, 5 px off dash pattern.
     */
    private Paint dashPaint;
    /**
     * Fill paint whose shader is replaced with a new gradient for each band before the area under
     * it is drawn.
     */
    private Paint bgPaint;
    //底部横线颜色
    private int lineColor = Color.parseColor("#33818DCF");
    //一级
    private int oneColor = Color.parseColor("#F172FF");
    //二级
    private int twoColor = Color.parseColor("#A16AFF");
    //三级
    private int threeColor = Color.parseColor("#5C54E1");
    //数据源
    private List<DayItem> data = new ArrayList<>();
    /**
     * Shared by drawLine and drawContent; both reset it before building each new outline, so no
     * segments carry over between shapes.
     */
    private Path path;
    //字体画笔的大小
    private int fontSize;
    //色块的宽度
    private float colorLineHeight;
    //色块到最上边的距离
    private float colorLineToTop;
    //第一个柱状图的高度
    private float oneColumnHeight;
    //第二个柱状图的高度
    private float twoColumnHeight;
    //控件高度
    private int viewHeight;
    //底部第一个字距离横线的高度
    private int bottomFontToLine;
    //开始时间
    private String startTime;
    //结束时间
    private String endTime;
    //底部字体画笔的大小
    private int bottomFontSize;
    private Resources resources;
    /**
     * Text height measured once in initView while fontPaint still has bottomFontSize; it sizes the
     * view in onMeasure and places the time labels below the x axis.
     */
    private float bottomFontHeight;
    /**
     * Content width, the view width minus left and right padding; it is 0 until the first
     * onSizeChanged.
     */
    private int width;
    private RectF rectF;
    /**
     * X position of the vertical axis; the row labels are drawn to its left and the dashed lines
     * start at it.
     */
    private int startPointDistance;
    //渲染
    private LinearGradient linearGradient;

    private PathEffect pathEffect;

    /**
     * Sum of all durations from the last addData, used as the divisor that turns each duration
     * into a fraction of the drawable span.
     */
    private float sumTotal;

    /**
     * 左侧的距离
     */
    private int leftDistance = 20;
    /**
     * Gap left between the end of the last band and the content width, as leftDistance is the gap
     * between the axis and the first band.
     */
    private int rightDistance = 20;
    //渲染的颜色
    private
    @ColorInt
    int[] shaderOneColor = {Color.parseColor("#66F172FF"), Color.parseColor("#80FFFFFF")};
    /**
     * Each array holds the top and bottom colours of the gradient under a band: the one above for
     * level 3, this one for level 2, the next one for level 1.
     */
    private
    @ColorInt
    int[] shaderTwoColor = {Color.parseColor("#66A16AFF"), Color.parseColor("#33FFFFFF")};
    private
    @ColorInt
    int[] shaderThreeColor = {Color.parseColor("#665C54E1"), Color.parseColor("#33FFFFFF")};

    public AnDayView(Context context) {
        this(context, null);
    }

    public AnDayView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnDayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Placeholder axis times, shown until addData passes its own start and end strings.
        startTime = "23:30";
        endTime = "7:30";
        resources = getResources();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnDayView);
        // Each size comes from the layout attribute when set, otherwise from the matching
        // dimension resource.
        colorLineHeight = typedArray.getDimension(R.styleable.AnDayView_colorLineHeight, resources.getDimension(R.dimen.x3));
        colorLineToTop = typedArray.getDimension(R.styleable.AnDayView_colorLineToTop, resources.getDimension(R.dimen.x34));
        oneColumnHeight = typedArray.getDimension(R.styleable.AnDayView_oneColumnHeight, resources.getDimension(R.dimen.x51));
        twoColumnHeight = typedArray.getDimension(R.styleable.AnDayView_twoColumnHeight, resources.getDimension(R.dimen.x47));
        viewHeight = typedArray.getDimensionPixelOffset(R.styleable.AnDayView_anDayView_viewHeight, resources.getDimensionPixelOffset(R.dimen.x204));
        bottomFontToLine = typedArray.getDimensionPixelOffset(R.styleable.AnDayView_bottomFontToLine, resources.getDimensionPixelOffset(R.dimen.x13));

        // Recycled once all attribute reads are done; the array must not be read after this.
        typedArray.recycle();
        startPointDistance = resources.getDimensionPixelOffset(R.dimen.x54);
        fontSize = resources.getDimensionPixelOffset(R.dimen.f18);
        bottomFontSize = resources.getDimensionPixelOffset(R.dimen.f26);
        //坐标轴的画笔
        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(2f);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setAntiAlias(true);

        pathEffect = new DashPathEffect(new float[]{8, 5}, 0);
        //虚线画笔
        dashPaint = new Paint();
        dashPaint.setColor(lineColor);
        dashPaint.setStrokeWidth(2f);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setAntiAlias(true);
        dashPaint.setPathEffect(pathEffect);

        //坐标轴上的字体画笔
        fontPaint = new Paint();
        fontPaint.setTextSize(bottomFontSize);
        fontPaint.setColor(Color.parseColor("#999999"));
        fontPaint.setStyle(Paint.Style.FILL);
        fontPaint.setTextAlign(Paint.Align.CENTER);

        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.FILL);
        // Taken here because fontPaint was just given bottomFontSize, so the value matches the
        // time labels and not the smaller row labels.
        bottomFontHeight = getMeHeight(fontPaint);
        path = new Path();
        rectF = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's width is used as is.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // The chart area ends at the x axis (viewHeight), so the view adds the label gap, the text
        // height and 10 extra pixels below it. For example 204 + 13 + 20 + 10 = 247;
        // heightMeasureSpec is not consulted.
        int totailHeight = viewHeight + bottomFontToLine + (int) bottomFontHeight + 10;
        setMeasuredDimension(widthSize, totailHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stored in a field because drawLine and drawContent both need the right edge; it is taken
        // after padding is removed.
        width = getWidth() - getPaddingLeft() - getPaddingRight();
    }


    /**
     * 添加数据
     *
     * @param data
     */
    public void addData(List<DayItem> data, String start, String end) {
        // Null or empty input returns early and leaves the previous items, times and sumTotal in
        // place.
        if (data == null || data.size() == 0) {
            return;
        }
        this.startTime = start;
        this.endTime = end;
        // Copied into the view's own list, so later changes to the caller's list do not change
        // which items are drawn; the DayItem objects themselves are shared.
        this.data.clear();
        this.data.addAll(data);
        // Reset before summing so repeated calls do not add up. If every duration is zero,
        // sumTotal stays 0 and drawContent's float division yields NaN widths.
        sumTotal = 0;
        for (int i = 0; i < data.size(); i++) {
            sumTotal = sumTotal + data.get(i).getDuration();
        }

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Grid and labels first, then the bands, so bands cover the dashed lines they sit on.
        drawLine(canvas);
        drawContent(canvas);
    }

    private void drawContent(Canvas canvas) {
        // Bands start leftDistance past the axis and end rightDistance before the content width.
        // For example, with startpoint 74 and width 1000, total is 1000 - 74 - 20 = 906.
        int startpoint = startPointDistance + leftDistance;
        int total = width - startpoint - rightDistance;
        float currentTotal = startpoint;
        for (int i = 0; i < data.size(); i++) {
            path.reset();
            DayItem item = data.get(i);
            // With durations 30 and 90, sumTotal is 120. The first band is 0.25 * 906 = 226.5 wide
            // and spans 74 to 300.5; the second is 679.5 wide and spans 300.5 to 980, which is
            // width minus rightDistance.
            float currentWidth = (item.getDuration() / sumTotal) * total;
            // currentTotal is a float, so each edge keeps its fractional position and the next bar
            // starts where the previous one ended.
            currentTotal += currentWidth;
            //先画色块
            linePaint.setColor(item.getLevel() == 3 ? oneColor : (item.getLevel() == 2 ? twoColor : threeColor));
            // The colour set above maps level 3 to oneColor, 2 to twoColor and anything else to
            // threeColor. Only levels 1 to 3 are drawn, but any other level has already advanced
            // currentTotal, so it leaves an empty gap of its width.
            switch (item.getLevel()) {
                case 3:
                    //第一层
                    if (currentTotal > currentWidth) {
                        // Level 3 sits on the lowest dashed line, at colorLineToTop plus both
                        // column heights, with the band centred on that line. The first bar starts
                        // exactly at startpoint.
                        rectF.set(i == 0 ? startpoint : currentTotal - currentWidth, colorLineToTop + oneColumnHeight + twoColumnHeight - colorLineHeight / 2, currentTotal, colorLineToTop + oneColumnHeight + twoColumnHeight + colorLineHeight / 2);
                        // Corners are rounded with a 5 px radius on both axes.
                        canvas.drawRoundRect(rectF, 5, 5, linePaint);
                        // The gradient is vertical (same x at both ends), running from the band's
                        // top edge to the x axis at viewHeight and mirrored past those bounds.
                        linearGradient = new LinearGradient(i == 0 ? startpoint : currentTotal - currentWidth, colorLineToTop + oneColumnHeight + twoColumnHeight - colorLineHeight / 2, i == 0 ? startpoint : currentTotal - currentWidth, viewHeight, shaderOneColor, null, Shader.TileMode.MIRROR);
                        //开始画渐变的区域
                        path.moveTo(i == 0 ? startpoint : currentTotal - currentWidth, viewHeight);
                        // The outline is a closed rectangle under the band, from its bottom edge
                        // down to the x axis and as wide as the band.
                        path.lineTo(i == 0 ? startpoint : currentTotal - currentWidth, colorLineToTop + oneColumnHeight + twoColumnHeight + colorLineHeight / 2);
                        path.lineTo(currentTotal, colorLineToTop + oneColumnHeight + twoColumnHeight + colorLineHeight / 2);
                        path.lineTo(currentTotal, viewHeight);
                        path.close();
                        // The shader is set just before drawing, so the fill uses this band's
                        // gradient and not the one left by the previous band.
                        bgPaint.setShader(linearGradient);
                        canvas.drawPath(path, bgPaint);
                    }
                    break;
                case 2:
                    //第二层
                    if (currentTotal > currentWidth) {
                        // Level 2 is centred on the middle dashed line at colorLineToTop +
                        // oneColumnHeight, and its fill starts below that band.
                        rectF.set(i == 0 ? startpoint : currentTotal - currentWidth, colorLineToTop + oneColumnHeight - colorLineHeight / 2, currentTotal, colorLineToTop + oneColumnHeight + colorLineHeight / 2);
                        canvas.drawRoundRect(rectF, 5, 5, linePaint);
                        linearGradient = new LinearGradient(i == 0 ? startpoint : currentTotal - currentWidth, colorLineToTop + oneColumnHeight - colorLineHeight / 2, i == 0 ? startpoint : currentTotal - currentWidth, viewHeight, shaderTwoColor, null, Shader.TileMode.MIRROR);
                        path.moveTo(i == 0 ? startpoint : currentTotal - currentWidth, viewHeight);
                        path.lineTo(i == 0 ? startpoint : currentTotal - currentWidth, colorLineToTop + oneColumnHeight + colorLineHeight / 2);
                        path.lineTo(currentTotal, colorLineToTop + oneColumnHeight + colorLineHeight / 2);
                        path.lineTo(currentTotal, viewHeight);
                        path.close();
                        bgPaint.setShader(linearGradient);
                        canvas.drawPath(path, bgPaint);
                    }
                    break;
                case 1:
                    //第三层
                    if (currentTotal > currentWidth) {
                        // Level 1 is centred on the top dashed line at colorLineToTop.
                        rectF.set(i == 0 ? startpoint : currentTotal - currentWidth, colorLineToTop - colorLineHeight / 2, currentTotal, colorLineToTop + colorLineHeight / 2);
                        canvas.drawRoundRect(rectF, 5, 5, linePaint);
                        linearGradient = new LinearGradient(i == 0 ? startpoint : currentTotal - currentWidth, colorLineToTop - colorLineHeight / 2, i == 0 ? startpoint : currentTotal - currentWidth, viewHeight, shaderThreeColor, null, Shader.TileMode.MIRROR);
                        path.moveTo(i == 0 ? startpoint : currentTotal - currentWidth, viewHeight);
                        path.lineTo(i == 0 ? startpoint : currentTotal - currentWidth, colorLineToTop + colorLineHeight / 2);
                        path.lineTo(currentTotal, colorLineToTop + colorLineHeight / 2);
                        path.lineTo(currentTotal, viewHeight);
                        path.close();
                        bgPaint.setShader(linearGradient);
                        canvas.drawPath(path, bgPaint);
                    }
                    break;
            }
        }
    }

    /**
     * 获取到文字的高度
     *
     * @param paint
     * @return
     */
    private float getMeHeight(Paint paint) {
        // Ascent is negative and descent positive, so the result is the ascent's size minus the
        // descent. For example, ascent -20 and descent 5 give 15.
        Paint.FontMetrics fm = paint.getFontMetrics();
        return Math.abs(fm.ascent) - fm.descent;
    }

    /**
     * 绘制坐标轴
     *
     * @param canvas
     */
    private void drawLine(Canvas canvas) {

        int startPointDistance = this.startPointDistance;
        // drawContent leaves the last band's colour on linePaint, so the axis colour is restored
        // here on every draw.
        linePaint.setColor(lineColor);
        // The x axis runs from the vertical axis to the content width at y = viewHeight; the
        // vertical axis runs from the top down to it.
        canvas.drawLine(startPointDistance, viewHeight, width, viewHeight, linePaint);
        canvas.drawLine(startPointDistance, 0, startPointDistance, viewHeight, linePaint);
        // Row labels use the smaller fontSize; the size goes back to bottomFontSize before the two
        // time labels. Each time label is shifted by half its width, so startTime's left edge
        // lines up with the first band and endTime's right edge with the last band's end.
        fontPaint.setTextSize(fontSize);
        // One pass per guide line, top to bottom; path is reset each pass so each dashed line is
        // drawn alone.
        for (int i = 0; i < 3; i++) {
            path.reset();
            if (i == 0) {
                //画虚线 深睡
                path.moveTo(startPointDistance, colorLineToTop);
                path.lineTo(width, colorLineToTop);
                canvas.drawPath(path, dashPaint);
                // fontPaint is centre-aligned, so x = axis minus text width puts each glyph's
                // centre one width left of the axis. The first glyph's baseline sits 5 px above
                // the row's midpoint and the second one text height plus 5 px below it.
                canvas.drawText("深", startPointDistance - fontPaint.measureText("深"), colorLineToTop + oneColumnHeight / 2 - 5, fontPaint);
                canvas.drawText("睡", startPointDistance - fontPaint.measureText("睡"), colorLineToTop + oneColumnHeight / 2 + getMeHeight(fontPaint) + 5, fontPaint);
            }
            if (i == 1) {
//                 画虚线 浅睡
                path.moveTo(startPointDistance, colorLineToTop + oneColumnHeight);
                path.lineTo(width, colorLineToTop + oneColumnHeight);
                canvas.drawPath(path, dashPaint);
                canvas.drawText("浅", startPointDistance - fontPaint.measureText("浅"), colorLineToTop + oneColumnHeight + twoColumnHeight / 2 - 5, fontPaint);
                canvas.drawText("睡", startPointDistance - fontPaint.measureText("睡"), colorLineToTop + oneColumnHeight + twoColumnHeight / 2 + getMeHeight(fontPaint) + 5, fontPaint);
            }
            if (i == 2) {
//                 画虚线 清醒
                path.moveTo(startPointDistance, colorLineToTop + oneColumnHeight + twoColumnHeight);
                path.lineTo(width, colorLineToTop + oneColumnHeight + twoColumnHeight);
                canvas.drawPath(path, dashPaint);
                // The last label is centred in the space between the lowest dashed line and the x
                // axis, not in a column height.
                canvas.drawText("清", startPointDistance - fontPaint.measureText("清"), colorLineToTop + oneColumnHeight + twoColumnHeight + (viewHeight - (colorLineToTop + oneColumnHeight + twoColumnHeight)) / 2 - 5, fontPaint);
                canvas.drawText("醒", startPointDistance - fontPaint.measureText("醒"), colorLineToTop + oneColumnHeight + twoColumnHeight + (viewHeight - (colorLineToTop + oneColumnHeight + twoColumnHeight)) / 2 + getMeHeight(fontPaint) + 5, fontPaint);
            }
        }


        //左下角
        fontPaint.setTextSize(bottomFontSize);
        //文字显示的位置
        canvas.drawText(startTime, (startPointDistance + leftDistance) + fontPaint.measureText(startTime) / 2, viewHeight + bottomFontHeight + bottomFontToLine, fontPaint);
        //右下角
        canvas.drawText(endTime, width - fontPaint.measureText(endTime) / 2 - rightDistance, viewHeight + bottomFontHeight + bottomFontToLine, fontPaint);
    }

    /**
     * A level picks the row (3, 2 or 1), and duration only matters as a ratio of the sum of all
     * items, so its unit is free.
     */
    public static class DayItem {
        private int level;
        private float duration;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public float getDuration() {
            return duration;
        }

        public void setDuration(float duration) {
            this.duration = duration;
        }
    }
}
