/*
 * Draws a seven-column stacked bar chart of a week's sleep, with awake, light and deep minutes
 * stacked top to bottom on a shared baseline and an optional three-dot colour legend above.
 * initView fixes the vertical geometry once from attributes. onSizeChanged supplies the usable
 * width, and onDraw spreads the columns across it, so the horizontal layout only works once a size
 * has been set. addData replaces the beans and selects the column whose record date matches; a
 * released tap selects the nearest column, which is redrawn with a highlighted date label, and the
 * bean is passed to the listener.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.bean.WeekSleepBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一周睡眠数据柱状图
 */

public class AnWeekSleepView extends View {
    private Paint linePaint; //画线的画笔
    private Paint dataPaint; //画数据条的画笔
    private Paint fontPaint; //画字体的画笔

    private int lineColor = Color.parseColor("#33818DCF"); //水平线条的颜色

    private int deepColor; //深睡的颜色
    private int lightColor; //浅睡的颜色
    private int awakeColor; //醒的颜色
    private int defaultFontColor; //默认字体的颜色
    /**
     * Computed in onDraw as (width - 2 * padding) / 6, so the seven bar centres span exactly six
     * gaps. It stays 0 until the first draw, and the tap mapping reads it.
     */
    private float column; //七个数据条之间的间距加上数据条的宽度
    private float padding = 50; //起始预留距离, 用于画第一条数据妥善布局的预留距离
    private float dataWidth; //数据条的宽度
    private List<WeekSleepBean> data = new ArrayList<>();
    private float viewHeight; //数据条显示的分钟区域的柱形高度
    private float columnToTop; //存放数据的柱状图距离上方的距离
    private float bottomHeight; //底部七个数据文字的高度
    private float height; //数据条底部基线的y坐标
    /**
     * Set once in initView as viewHeight / maxMinutes, so maxMinutes fills the whole bar area. For
     * example, viewHeight 360 px gives 0.5 px per minute, and 480 minutes become 240 px. Changing
     * maxMinutes afterwards has no effect unless unit is recomputed.
     */
    private float unit; //1分钟数转化到px的高度单位
    private RectF rectF;
    private RectF arcRect;
    private int selectRectColor = Color.parseColor("#FF668C"); //选中后日期背景的颜色
    private int selectFontColor; //选中后字体的颜色
    private float fontWidth; //图例文字的宽度
    private float circleWidth; //顶部图例圆点的直径
    private float circleToTop; //顶部图例圆点距离顶部的距离
    private float betweenCircle; //顶部两个图例圆点之间的距离
    private float bottomLineHeight; //根布局底部灰色线条的高度
    private float topDistance; //数据条距离上边的距离
    /**
     * -1 means nothing is selected. Any other value indexes data and is read in onDraw, so it must
     * stay below data.size().
     */
    private int position = -1; //下标记录当前选中的
    private Resources resources;
    private Path path;
    private int totalHeight; //整个view的高度

    private OnColumnClickListener listener;
    private boolean isDisplayTop; //是否显示顶部图例的标识
    private int maxMinutes = 720; //最大预留分钟数
    private float viewPadding; //距离两边的距离

    public void setListener(OnColumnClickListener listener) {
        this.listener = listener;
    }

    public AnWeekSleepView(Context context) {
        this(context, null);
    }

    public AnWeekSleepView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnWeekSleepView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        resources = getResources();
        // Each styled value falls back to a resource default when the attribute is absent. The
        // TypedArray is recycled once all styled values have been read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnWeekSleepView);
        viewHeight = typedArray.getDimension(R.styleable.AnWeekSleepView_anWeekSleepView_viewHeight, resources.getDimension(R.dimen.x200)); //数据最大高度
        dataWidth = typedArray.getDimension(R.styleable.AnWeekSleepView_dataWidth, resources.getDimension(R.dimen.x20)); //数据条宽度
        awakeColor = typedArray.getColor(R.styleable.AnWeekSleepView_awakeColor, Color.parseColor("#F272FF")); //醒时的颜色
        lightColor = typedArray.getColor(R.styleable.AnWeekSleepView_lightColor, Color.parseColor("#A16AFF")); //浅睡的颜色
        deepColor = typedArray.getColor(R.styleable.AnWeekSleepView_deepColor, Color.parseColor("#5C54E1")); //深睡的颜色
        columnToTop = typedArray.getDimension(R.styleable.AnWeekSleepView_columnToTop, resources.getDimension(R.dimen.x90)); //可用于控制距离上方的距离
        bottomHeight = typedArray.getDimension(R.styleable.AnWeekSleepView_anWeekSleepView_bottomHeight, resources.getDimension(R.dimen.x80)); //这个布局底下的距离

        typedArray.recycle();
        circleWidth = resources.getDimension(R.dimen.x18);
        circleToTop = resources.getDimension(R.dimen.x43);
        betweenCircle = resources.getDimension(R.dimen.x101);
        selectFontColor = resources.getColor(R.color.white);
        defaultFontColor = resources.getColor(R.color.text_lowgray);
        bottomLineHeight = resources.getDimension(R.dimen.x14);
        viewPadding = resources.getDimension(R.dimen.x30);
        isDisplayTop = columnToTop != 0; //有上方距离时显示表示哪种睡眠条的图例

        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(2);
        dataPaint = new Paint();
        dataPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        dataPaint.setColor(awakeColor);
        dataPaint.setStrokeWidth(1);
        fontPaint = new Paint();
        fontPaint.setStyle(Paint.Style.FILL);
        fontPaint.setTextAlign(Paint.Align.CENTER);
        fontPaint.setTextSize(resources.getDimension(R.dimen.f22));
        fontPaint.setColor(defaultFontColor);
        // Measured once from the first legend label at the configured text size, and reused as the
        // width of all three labels in drawCircle.
        fontWidth = fontPaint.measureText("清醒");
        rectF = new RectF();
        arcRect = new RectF();

        // unit and the baseline y are fixed here, so a later change to viewHeight or columnToTop
        // needs both recomputed. For example, viewHeight 360 and columnToTop 90 put the baseline
        // at y = 450.
        unit = viewHeight / (float) maxMinutes;
        height = viewHeight + columnToTop;
        path = new Path();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //高度测量
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height ignores the height spec and is always bar area + top space + date row +
        // bottom band. Each part is truncated to int separately, so the sum can fall a few px
        // below the float total.
        totalHeight = (int) viewHeight + (int) columnToTop + (int) bottomHeight + (int) bottomLineHeight;
        setMeasuredDimension(width, totalHeight);
    }

    private int width;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This is the usable drawing width: the view width less the padding and less viewPadding
        // on both sides. onDraw, drawCircle and the tap mapping all use it, and it is 0 before the
        // first size change.
        this.width = getWidth() - getPaddingLeft() - getPaddingRight() - (int) (viewPadding * 2); //获取到了这个控件 可用作画布的宽度
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLine(canvas);
        if (isDisplayTop)
            drawCircle(canvas);
        // For example, a width of 600 with padding 50 gives a column of about 83.3, with centres
        // at 50, 133.3 … 550 before the viewPadding offset.
        column = (width - (2 * padding)) / 6;

        // These stay 0 when no data is loaded, so then only the index labels are drawn.
        float awake = 0, light = 0, deep = 0;
        for (int i = 0; i < 7; i++) {
            float leftDistance = padding + column * i + viewPadding - dataWidth / 2;
            // With data present the loop reads seven beans, so a non-empty list must hold at least
            // seven.
            if (data.size() != 0) {
                WeekSleepBean sleepBean = data.get(i);
                awake = sleepBean.getAwake() * unit; //醒时分钟数的距离对应的像素长度
                light = sleepBean.getLight() * unit; //这个数据是浅睡长度
                deep = sleepBean.getDeep() * unit;  //这个数据是深睡长度
                // The bar top is the bar-area bottom minus the stacked length. For example,
                // viewHeight 360, columnToTop 90 and 60/240/120 minutes at 0.5 px give 30 + 120 +
                // 60 = 210 px, so the top is at 360 - 210 + 90 = 240.
                topDistance = (viewHeight - (awake + light + deep) + columnToTop);
                // If the stack exceeds viewHeight + columnToTop, the top would land at or above y
                // = 0. Clamping it to half the bar width keeps the rounded cap, of radius
                // dataWidth / 2, inside the view.
                topDistance = topDistance <= 0 ? dataWidth / 2 : topDistance;
                // Zero total minutes puts the top exactly on the baseline, so no cap is drawn and
                // all three segments are skipped.
                if (topDistance < height) {
                    // The cap takes the colour of the uppermost non-empty segment and falls back
                    // to deep.
                    int topColor = 0; //放在最上方的颜色, 用于支持一个睡眠类型的时候矩形顶端支持圆弧显示
                    if (awake != 0) {
                        topColor = awakeColor;
                    } else {
                        if (light != 0) {
                            topColor = lightColor;
                        } else {
                            topColor = deepColor;
                        }
                    }
                    dataPaint.setColor(topColor);
                    arcRect.set(leftDistance, topDistance - dataWidth / 2, leftDistance + dataWidth, topDistance + dataWidth / 2);
                    // A start angle of 180 with a sweep of 180 fills the upper half of a disc of
                    // diameter dataWidth centred on the bar top, which rounds off the bar.
                    canvas.drawArc(arcRect, 180, 180, true, dataPaint);
                }
            }
            /**醒着的睡眠条 */
            if (awake != 0) {
                dataPaint.setColor(awakeColor);
                rectF.set(leftDistance, topDistance, leftDistance + dataWidth,
                        light == 0 && deep == 0 ? height : topDistance + awake >= height ? height : topDistance + awake);
                canvas.drawRect(rectF, dataPaint);
            }
            /**浅睡的睡眠条 */
            if (light != 0) {
                dataPaint.setColor(lightColor);
                // The light segment starts where awake ends (270 in the example). It ends at the
                // baseline if deep is empty, otherwise after light px, and is clipped to the
                // baseline (390).
                rectF.set(leftDistance, topDistance + awake, leftDistance + dataWidth,
                        deep == 0 ? height : topDistance + awake + light >= height ? height : topDistance + awake + light);
                canvas.drawRect(rectF, dataPaint);
            }
            /**深睡的睡眠条 */
            if (deep != 0) {
                dataPaint.setColor(deepColor);
                // The deep segment starts after awake and light and is clipped at the baseline. In
                // the example it covers y 390 to 450.
                rectF.set(leftDistance, topDistance + awake + light, leftDistance + dataWidth,
                        topDistance + awake + light + deep >= height ? height : topDistance + awake + light + deep);
                canvas.drawRect(rectF, dataPaint);
            }

            if (i == position) {
                // The label pill is at least as wide as a two-digit string, so very short dates
                // still get that minimum width.
                float monthWidth = fontPaint.measureText("11") > fontPaint.measureText(data.get(i).getDate()) ? fontPaint.measureText("11") : fontPaint.measureText(data.get(i).getDate());
                // heightA is the pill's bottom edge: the text height plus 40 px below the
                // baseline. The date's text baseline sits 10 px above it.
                float heightA = height + getMeHeight(fontPaint) + 30 + 10;
                // The pill extends 20 px past the text width on each side, runs from 20 px under
                // the chart baseline down to heightA, and is centred on the bar.
                rectF.set(leftDistance + dataWidth / 2 - monthWidth / 2 - 20, height + 20, leftDistance + dataWidth / 2 + monthWidth / 2 + 20, heightA);
                dataPaint.setColor(selectRectColor);
                canvas.drawRoundRect(rectF, 20, 20, dataPaint);
                fontPaint.setColor(selectFontColor);
                canvas.drawText(data.get(i).getDate(), leftDistance + dataWidth / 2, height + getMeHeight(fontPaint) + 30, fontPaint);

                path.reset();
                // A triangle 14 px wide and 5 px tall hangs under the pill in the pill colour,
                // pointing down.
                path.moveTo(leftDistance + dataWidth / 2 - 7, heightA);
                path.lineTo(leftDistance + dataWidth / 2 + 7, heightA);
                path.lineTo(leftDistance + dataWidth / 2, heightA + 5);
                path.close();
                canvas.drawPath(path, dataPaint);

                path.reset();
                // A triangle 40 px wide rises 15 px from the top of the bottom band in the line
                // colour, marking the selected column on the band.
                path.moveTo(leftDistance + dataWidth / 2 - 20, totalHeight - bottomLineHeight);
                path.lineTo(leftDistance + dataWidth / 2 + 20, totalHeight - bottomLineHeight);
                path.lineTo(leftDistance + dataWidth / 2, totalHeight - bottomLineHeight - 15);
                path.close();
                canvas.drawPath(path, linePaint);

            } else {
                // The selected label switches fontPaint to the select colour, so every other label
                // resets it first.
                fontPaint.setColor(defaultFontColor);
                // Without data, the column index 0–6 is shown in place of a date.
                canvas.drawText(data.size() != 0 ? data.get(i).getDate() : i + "", leftDistance + dataWidth / 2, height + getMeHeight(fontPaint) + 30, fontPaint);
            }
        }
    }

    //获取到字体高度
    private float getMeHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Returns the ascent magnitude minus the descent; callers use it as the text height for
        // vertical placement.
        return Math.abs(fm.ascent) - fm.descent;
    }

    private void drawCircle(Canvas canvas) {
        // The legend block is three dots plus two gaps. It is centred in the usable width by
        // placing half the leftover space before it, measured from x = 0.
        float rectWidth = circleWidth * 3 + betweenCircle * 2;
        float decimalBetweenCircle = (width - rectWidth)/2;
        for (int i = 0; i < 3; i++) {
            dataPaint.setColor(i == 0 ? awakeColor : i == 1 ? lightColor : deepColor);
            canvas.drawCircle(decimalBetweenCircle + circleWidth / 2 + betweenCircle * i + circleWidth * i, circleToTop + circleWidth / 2, circleWidth / 2, dataPaint);
            fontPaint.setColor(defaultFontColor);
            String txt = i == 0 ? "清醒" : i == 1 ? "浅睡" : "深睡";
            // Each label is centred fontWidth / 2 + 5 px to the right of its dot, and lowered by
            // half the text height to sit level with the dot's centre.
            canvas.drawText(txt, decimalBetweenCircle + circleWidth + fontWidth / 2 + 5 + betweenCircle * i + circleWidth * i, circleToTop + circleWidth / 2 + getMeHeight(fontPaint) / 2, fontPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Only ACTION_UP selects a column. Returning true for every event keeps the down event
        // consumed, so the matching up event reaches this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                justicePosition(x, y);
                break;
        }
        return true;
    }

    /**
     * 判断点击了7个中的哪一个
     */
    private void justicePosition(float x, float y) {
        // Taps in the top space above the bar area, where the legend sits, select nothing.
        if (y <= columnToTop) {
            return;
        }
        if (x < padding / 2) return;
        if (x > width + padding / 2) return;
        if (data.size() == 0) return;
        for (int i = 0; i < 7; i++) {
            // Column boundaries are the midpoints between centres: column i takes any x up to its
            // centre plus half a column. With viewPadding 30, padding 50 and column 83.3, the
            // first boundary is at about 121.7. The listener is called on every such tap, even if
            // the column is already selected.
            float tmp = viewPadding + padding;
            if (x < (tmp + column / 2 + i * column)) { //点击位置过小直接返回i=0的位置
                position = i;
                invalidate();
                // Needs seven loaded beans; a tap before data arrives is ignored above.
                if (listener != null) listener.onClick(data.get(i));
                return;
            }
        }
    }


    private void drawLine(Canvas canvas) {
        // The baseline runs across the usable width starting at viewPadding, while the bottom band
        // fills the full view width, bottomLineHeight tall.
        canvas.drawLine(viewPadding, height, width + viewPadding, height, linePaint);
        canvas.drawRect(0, totalHeight - bottomLineHeight, getWidth(), totalHeight, linePaint);
    }

    public void addData(List<WeekSleepBean> list, String recordDate) {
        // Matching runs over the new list before it replaces data, so position indexes the new
        // beans. recordDate must be non-null, and the first match wins.
        position = -1; //数据全部刷新的时候position置空
        for (int i = 0; i < list.size(); i++) {
            if (recordDate.equals(list.get(i).getSwBean().getRecord_date())) {
                position = i;
                break;
            }
        }
        // The beans go into the view's own list, so later changes to the caller's list do not
        // reach the chart until addData runs again.
        this.data.clear();
        this.data.addAll(list);
        invalidate();
    }

    /**
     * Receives the bean at the tapped index, after the redraw has been requested.
     */
    public interface OnColumnClickListener {
        void onClick(WeekSleepBean bean);
    }
}
