/*
 * Draws a value on a segmented horizontal scale. The top row shows the value, an optional unit and
 * an optional pill with the label of the band the value falls in. Below it is a rounded track
 * split into equal segments, with a label for each segment, divider ticks and dots, and threshold
 * numbers under the dividers. The track is filled up to the value, and a pointer triangle with a
 * value box sits above the end of the fill. addData stores the labels, thresholds, value, maxValue
 * and segment count, then redraws. onDraw draws the track before the title because drawSelectLine
 * sets mContent, which the title pill reads.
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
import android.view.View;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.util.MathUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Sizes and colours are read from the AnDataView styleable attributes once, in the constructor.
 * After that, only addData, setDisplay and setmUnit change what is drawn, and only addData asks
 * for a redraw.
 */
public class AnDataView extends View
{
    //单位
    private String mUnit = "%";
    //需要展示数据
    private List<String> data = new ArrayList<>();
    /**
     * Band thresholds. drawLine compares mValue against them in order, so it reads them as rising
     * boundaries. Entry i is printed under divider i+1, and the last entry also becomes maxValue.
     */
    private List<Float> values = new ArrayList<>();
    //一共多少格
    private int number;
    //当前值
    private float mValue;
    //最大值
    private float maxValue;
    //内容
    private String mContent;

    /**
     * linePaint is shared by the track, the fill and the dividers, so its colour is set again
     * before each of them.
     */
    private Paint linePaint;
    /**
     * fontPaint is used for every text and is centre-aligned, so each drawText x is the text's
     * centre, not its left edge.
     */
    private Paint fontPaint;
    /**
     * rectPaint fills the pointer triangle, the value box and the result pill.
     */
    private Paint rectPaint;
    /**
     * rectF and path are reused by every draw call instead of being allocated inside onDraw.
     */
    private RectF rectF;
    private Path path;
    private Resources resources;

    /**
     * Content width between the left and right padding, set in onSizeChanged. drawLine divides it
     * into segments, and drawTitle centres the title on its half.
     */
    private int width;
    /**
     * Fixed 50 px gap above the title row. It is counted in onMeasure's height and in every y
     * position.
     */
    private int paddingTop = 50;

    //上边的单位样式
    private int titleOneFontSize;
    private int titleOneColor;
    /**
     * Height of the value text at titleOneFontSize. It also serves as the title baseline offset
     * below paddingTop.
     */
    private float titleHeight;

    private float titleUnitSize;
    private int titleUnitColor;
    private float titleOneWidth;
    private float titleTwoWidth;
    //上面结果样式
    private int titleResultSize;
    private int titleResultColor;
    private float rectOneWidth;
    private float rectOne;

    //第二行结果样式
    private int titleTwoSize;
    private int titleTwoColor;
    private int rectOneColor;
    private float rectTwoWidth;
    /**
     * Height of the value box above the pointer: the result text height plus 20 px, fixed in
     * initView.
     */
    private float rectTwoHeight;
    private int rectTwoColor;


    private int radius = 8;
    private float lineHeight;
    private int lineDefaultColor;
    private int lineSelectColor;

    /**
     * Base width of the pointer triangle. angleHeight below is its height.
     */
    private float angleWidth = 10;
    private float angleHeight;
    /**
     * Gap between the triangle tip and the top of the track.
     */
    private float result2LineHeight;

    private float betweenTitleHeight;

    //divider
    private float dividerHeight;
    private int dividerColor;
    private float numberToDiverDerHeight;


    //展示bottom字体
    //上面文字
    private float bottomHeight;
    private float bottomOneFontSize;
    private int bottomOneFontColor;
    //下面数据
    private float bottomTwoFontSize;
    private float bottomTwoFontHeight;
    private int bottomTwoFontColor;

    //是否展示单位
    private boolean isDisplayUnit;
    //是否展示结果值
    private boolean isDisplayResult;



    public AnDataView(Context context) {
        this(context, null);
    }

    public AnDataView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }
    private void initView(Context context, AttributeSet attrs) {
        resources = getResources();
        TypedArray tya = context.obtainStyledAttributes(attrs, R.styleable.AnDataView);
        //第一行文字
        titleOneFontSize = tya.getDimensionPixelOffset(R.styleable.AnDataView_titleOneFontSize, resources.getDimensionPixelOffset(R.dimen.f70));
        titleOneColor = tya.getColor( R.styleable.AnDataView_titleOneColor,Color.parseColor("#333333"));
        titleUnitSize = tya.getDimensionPixelOffset(R.styleable.AnDataView_titleOneUnitFontSize, resources.getDimensionPixelOffset(R.dimen.f26));
        titleUnitColor = tya.getColor(R.styleable.AnDataView_titleOneUnitColor,Color.parseColor("#999999"));
        titleTwoSize = tya.getDimensionPixelOffset(R.styleable.AnDataView_titleTwoSize, resources.getDimensionPixelOffset(R.dimen.f26));
        titleTwoColor = tya.getColor(R.styleable.AnDataView_titleTwoColor,Color.parseColor("#ffffff"));
        rectOneColor = tya.getColor(R.styleable.AnDataView_rect_one_color, Color.parseColor("#818DCF"));
        titleResultSize =tya.getDimensionPixelOffset( R.styleable.AnDataView_titleReulstSize, resources.getDimensionPixelOffset(R.dimen.f22));
        titleResultColor = tya.getColor(R.styleable.AnDataView_titleReulstColor, Color.parseColor("#ffffff"));

        rectTwoColor = tya.getColor( R.styleable.AnDataView_rect_two_color, Color.parseColor("#FF668C"));

        //第一行和第二行之间的高度
        betweenTitleHeight = tya.getDimension(R.styleable.AnDataView_betweeTitle, resources.getDimension(R.dimen.x30));
        angleHeight = tya.getDimension(R.styleable.AnDataView_angleHeight, resources.getDimension(R.dimen.x5));
        result2LineHeight = tya.getDimension(R.styleable.AnDataView_result_line_height, resources.getDimension(R.dimen.x5));
        lineHeight = tya.getDimension(R.styleable.AnDataView_lineHeight, resources.getDimension(R.dimen.x8));
        lineDefaultColor = tya.getColor( R.styleable.AnDataView_line_default_color, Color.parseColor("#33818DCF"));
        lineSelectColor = tya.getColor( R.styleable.AnDataView_line_select_color,Color.parseColor("#818DCF"));

        //展示bottom字体
        bottomHeight = tya.getDimension(R.styleable.AnDataView_bottom_line_height, resources.getDimension(R.dimen.x15));
        bottomOneFontSize = tya.getDimensionPixelOffset( R.styleable.AnDataView_bottom_one_title_text_size,  resources.getDimensionPixelOffset(R.dimen.f22));
        bottomOneFontColor = tya.getColor(R.styleable.AnDataView_bottom_one_title_text_color, Color.parseColor("#999999"));

        dividerHeight = tya.getDimension(R.styleable.AnDataView_divid_height, resources.getDimension(R.dimen.x18));
        dividerColor = tya.getColor(R.styleable.AnDataView_divid_color, Color.parseColor("#66818DCF"));

        numberToDiverDerHeight = tya.getDimension(R.styleable.AnDataView_divide_title_margin_top, resources.getDimension(R.dimen.x15));

        bottomTwoFontSize =  tya.getDimensionPixelOffset(R.styleable.AnDataView_bottom_two_number_text_size, resources.getDimensionPixelOffset(R.dimen.f22));
        bottomTwoFontColor = tya.getColor(R.styleable.AnDataView_bottom_two_number_text_color, Color.parseColor("#333333"));




        // All attribute reads must come before recycle. The code below only uses the copied
        // fields.
        tya.recycle();
        linePaint = new Paint();
        linePaint.setAntiAlias(true); //抗锯齿
        linePaint.setStyle(Paint.Style.FILL);//设置绘画样式和风格
        linePaint.setColor(titleResultColor);

        fontPaint = new Paint();
        fontPaint.setAntiAlias(true);
        fontPaint.setStyle(Paint.Style.FILL);
        fontPaint.setTextAlign(Paint.Align.CENTER);

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true); //抗锯齿
        rectPaint.setColor(rectTwoColor);
        rectPaint.setStyle(Paint.Style.FILL);//设置绘画样式和风格

        fontPaint.setTextSize(titleOneFontSize);
        // Text heights are measured once here, and onMeasure sums these fixed values.
        titleHeight = getMeHeight(fontPaint);
        fontPaint.setTextSize(titleResultSize);
        rectTwoHeight = getMeHeight(fontPaint) + 20;
        fontPaint.setTextSize(bottomTwoFontSize);
        bottomTwoFontHeight = getMeHeight(fontPaint);

        rectF = new RectF();
        path = new Path();


        //如果在eidt模式
        if (isInEditMode())
        {
            List<String> data = new ArrayList<>();
            data.add("偏瘦");
            data.add("正常");
            data.add("微胖");
            List<Float> values = new ArrayList<>();
            values.add(18.5f);
            values.add(40.0f);
            boolean displayResult = false;
            setDisplay(true, displayResult);
            addData(data,values, 10.0f);
        }
    }

    /**
     * |ascent| - descent is used as the visible text height. Callers add half of it to a centre y
     * to get a baseline. For example, ascent -30 and descent 8 give 22, so text centred on y = 100
     * is drawn at baseline 111.
     */
    private float getMeHeight(Paint fontPaint) {
        Paint.FontMetrics fm = fontPaint.getFontMetrics();
        return Math.abs(fm.ascent) - fm.descent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //重新绘制高度
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width is the spec size in every mode. The height is the sum of the stacked rows from
        // paddingTop down to the threshold numbers, which replaces what super.onMeasure set.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), ((int) (titleHeight + betweenTitleHeight + rectTwoHeight +  result2LineHeight + lineHeight + bottomHeight + dividerHeight + numberToDiverDerHeight + bottomTwoFontHeight + angleHeight + paddingTop)));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Measured here rather than in onDraw, so drawLine and drawTitle share one value.
        width = this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without data nothing is drawn, not even the title.
        if (values == null || values.size() == 0 || data == null || data.size() == 0)
            return;

        //展示
        //画线
        drawLine(canvas);
        //画文字
        drawTitle(canvas);

    }

    /**
     * Positions everything from lineTopY, which stacks the title, the gap, the value box, the
     * triangle and result2LineHeight. Every tick, dot and text row is then offset downward from
     * the track.
     */
    private void drawLine(Canvas canvas) {
        //-------------------画线------------------------------
        //1、将线平分
        //2、画上边上形成圆角
        float lineTopY = paddingTop + titleHeight + betweenTitleHeight  + rectTwoHeight + angleHeight + result2LineHeight;
        // The background track spans the full padded width, while segment positions come from
        // algin.
        float lineStartX = getPaddingLeft();
        float lineEndX   = getWidth() - getPaddingRight();
        rectF.set((int)lineStartX, ((int) lineTopY), (int)lineEndX, (int)(lineTopY + lineHeight));
        linePaint.setColor(lineDefaultColor);
        canvas.drawRoundRect(rectF, radius, radius, linePaint);



        //---------------------------确定点位置---------------------------------------
        //每格宽度 algin = width / number;
        int algin = width / number;
        //线条高度
        float lineTwoTopY = lineTopY;
        float lineTwoBottomY = lineTopY + lineHeight;

        //线条2
        float lineTwoTopY2 = lineTopY + lineHeight + bottomHeight;
        // A second tick sits bottomHeight below the track and is dividerHeight tall. Its bottom y
        // is reused as circleY and bottomOneY.
        float lineTwoBottomY2 = lineTwoTopY2 + dividerHeight;


        //文字底部
        float bottomOneY = lineTopY + lineHeight + bottomHeight + dividerHeight;

        //圆点
        float circleY = lineTopY + lineHeight + bottomHeight + dividerHeight;

        //第二行文字
        float bottomTwoY = lineTopY + lineHeight + bottomHeight + dividerHeight + numberToDiverDerHeight;

        // algin uses integer division, so any remainder stays at the right end. Width 301 with 3
        // segments gives 100 px segments, dividers at 100 and 200, and label centres at 50, 150
        // and 250 from lineStartX.
        for (int i = 0; i < number; i++)
        {
            // Divider i+1 marks the right end of segment i and is labelled with values.get(i), so
            // values needs at least number - 1 entries. The last segment gets no divider.
            if (i != number - 1)
            {
                linePaint.setColor(dividerColor);
                linePaint.setStrokeWidth(1);
                float lineTwoX  = lineStartX + algin * (i + 1);
                //先画上面的点
                canvas.drawLine(lineTwoX, (int)lineTwoTopY, lineTwoX, (int)lineTwoBottomY, linePaint);

                //再画中间的点
                canvas.drawLine(lineTwoX, (int)lineTwoTopY2, lineTwoX, (int)lineTwoBottomY2, linePaint);

                //最中间的圆点
                canvas.drawCircle(lineTwoX, (int) circleY, 3, linePaint);

                //下面的文字
                fontPaint.setColor(bottomTwoFontColor);
                fontPaint.setTextSize(bottomTwoFontSize);
                // The threshold text is centred on the divider x, with its baseline half a text
                // height below bottomTwoY.
                canvas.drawText(String.valueOf(values.get(i)), lineTwoX, (int)bottomTwoY +
                        getMeHeight(fontPaint) / 2, fontPaint);


            }

            if (data.size() != 0) {
                //画底下文字
                String label = data.get(i);
                //设置字体大小和颜色
                fontPaint.setTextSize(bottomOneFontSize);
                fontPaint.setColor(bottomOneFontColor);
                // bottomOneY equals circleY, so the labels share the dot row, centred between the
                // dividers.
                canvas.drawText(label, ((int)(lineStartX + algin * (i + 0.5))), (int)(bottomOneY) + getMeHeight(fontPaint) / 2, fontPaint);
            }

            // Band i runs from values.get(i-1), or from 0 when i is 0, up to values.get(i), or up
            // to maxValue in the last segment. The fill ends at the segment's start plus the
            // value's share of the band times algin. A value equal to a threshold belongs to the
            // band above it. Only indexes 0 to 3 have a case, so bands after the fourth draw no
            // fill or pointer.
            switch (i)
            {
                case 0:
                   // With a single segment the band runs from 0 to maxValue. Value 20 with
                   // maxValue 40 and a 300 px segment fills 150 px.
                   if(this.number == 1)
                    {
                        drawSelectLine(canvas, lineStartX, lineTopY, lineStartX + algin * i + mValue * (algin / maxValue), lineTopY + lineHeight, i);
                    }
                    else
                    if (mValue < values.get(0))
                    {
                        //画左边的线
                        //颜色
                        drawSelectLine(canvas, lineStartX, lineTopY, lineStartX + algin * i + mValue * (algin / values.get(0)), lineTopY + lineHeight, i);
                    }
                    break;
                case 1:
                    if(this.number == 2)
                    {
                        if(mValue >= values.get(0))
                        {
                            drawSelectLine(canvas, lineStartX, lineTopY, lineStartX + algin * i + (mValue - values.get(0)) * (algin / (maxValue - values.get(0))), lineTopY + lineHeight, i);
                        }
                    }
                    else
                    {
                        // With 100 px segments and thresholds 18.5, 25 and 30, a value of 22 falls
                        // in band 1, so r = lineStartX + 100 + 3.5 * 100 / 6.5 ≈ lineStartX +
                        // 153.8.
                        if (mValue >= values.get(0) && mValue < values.get(1))
                        {
                            drawSelectLine(canvas, lineStartX, lineTopY, lineStartX + algin * i + (mValue - values.get(0)) * (algin / (values.get(1) - values.get(0))), lineTopY + lineHeight, i);
                        }
                    }
                    break;
                case 2:
                    if(this.number == 3)
                    {
                        if(mValue >= values.get(1))
                        {
                            drawSelectLine(canvas, lineStartX, lineTopY, lineStartX + algin * i + (mValue - values.get(1)) * (algin / (maxValue - values.get(1))), lineTopY + lineHeight, i);
                        }
                    }
                    else
                    {
                        if (mValue >= values.get(1) && mValue < values.get(2))
                        {
                            drawSelectLine(canvas, lineStartX, lineTopY, lineStartX + algin * i + (mValue - values.get(1)) * (algin / (values.get(2) - values.get(1))), lineTopY + lineHeight, i);
                        }
                    }
                    break;
                case 3:
                    if(this.number == 4)
                    {
                        if(mValue >= values.get(2))
                        {
                            drawSelectLine(canvas, lineStartX, lineTopY, lineStartX + algin * i + (mValue - values.get(2)) * (algin / (maxValue - values.get(2))), lineTopY + lineHeight, i);
                        }
                    }
                    else
                    {
                        if (mValue >= values.get(2) && mValue < values.get(3))
                        {
                            drawSelectLine(canvas, lineStartX, lineTopY, lineStartX + algin * i + (mValue - values.get(2)) * (algin / (values.get(3) - values.get(2))), lineTopY + lineHeight, i);
                        }
                    }
                    break;
            }


        }

    }

    /**
     * Fills the track from l to r, records the band label, then draws the pointer and value box
     * centred on r.
     */
    private void drawSelectLine(Canvas canvas, float l, float t, float r, float b, int i)
    {
        linePaint.setColor(lineSelectColor);
        rectF.set(l, t, r, b);
        canvas.drawRoundRect(rectF, radius, radius, linePaint);

        // mContent is only assigned here and is never cleared, so it keeps the label of the last
        // drawn fill.
        mContent = data.get(i);
        fontPaint.setTextSize(titleResultSize);
        fontPaint.setColor(titleResultColor);

        //数值宽度
        rectTwoWidth = fontPaint.measureText(String.valueOf(mValue)) + 20;

        //底部坐标
        float angleTopY = paddingTop + titleHeight + betweenTitleHeight + rectTwoHeight + angleHeight;

        //样式右边剪掉
        if (getPaddingLeft() < rectTwoWidth / 2 && r >= ((width - rectTwoWidth / 2) + getPaddingLeft()))
        {
            // Clamping happens after the fill is drawn, so only the pointer and box move. With
            // paddingLeft 0, width 300 and a 60 px box, an r of 290 becomes 270, and the box spans
            // 240 to 300.
            r =  width - (rectTwoWidth / 2) + getPaddingLeft();
        }
        //如果不整
        if (getPaddingLeft() < rectTwoWidth / 2 && r <= ((rectTwoWidth / 2) + getPaddingLeft()))
        {
            // Mirror of the right clamp. With the same numbers, an r of 10 becomes 30, and the box
            // spans 0 to 60.
            r = getPaddingLeft() + (rectTwoWidth / 2);
        }

        //重新绘制拖动条
        rectPaint.setColor(rectTwoColor);
        // The path is reused, so it is reset first. The tip is at (r, angleTopY), pointing down at
        // the track, and the base is at the box's bottom edge.
        path.reset();// 重置
        //三角坐标点
        path.moveTo(r, angleTopY);

        path.lineTo(r - angleWidth / 2,angleTopY - angleHeight);
        path.lineTo(r + angleWidth / 2, angleTopY - angleHeight);
        path.close(); // 封闭

        canvas.drawPath(path, rectPaint);

        // The box is centred on r and ends where the triangle's base begins.
        rectF.set(r - rectTwoWidth / 2, angleTopY - angleHeight - rectTwoHeight, r + rectTwoWidth / 2, angleTopY - angleHeight);
        canvas.drawRoundRect(rectF, 20, 20, rectPaint);
        canvas.drawText(String.valueOf(mValue), rectF.centerX(), rectF.centerY() + getMeHeight(fontPaint) / 2, fontPaint);

    }

    private void drawTitle(Canvas c) {
        //绘制第一行
        fontPaint.setTextSize(titleOneFontSize);
        fontPaint.setColor(titleOneColor);
        int x = width / 2;
        // Padding is added only when the value is shown alone. The unit and pill positions below
        // are all measured from width / 2 without padding.
        if (!isDisplayUnit && !isDisplayResult)
            x += getPaddingLeft();

        c.drawText(String.valueOf(mValue), x, titleHeight + paddingTop, fontPaint);
        //求值的宽度
        titleOneWidth =  fontPaint.measureText(String.valueOf(mValue));

        //mUnit
        if (isDisplayUnit) {
            fontPaint.setTextSize(titleUnitSize);
            fontPaint.setColor(titleUnitColor);
            titleTwoWidth = fontPaint.measureText(mUnit);

            // Because the paint is centred, placing the unit's centre half its width past the
            // value's right edge puts the two side by side. Width 300, a 60 px value and a 20 px
            // unit give a value at 120..180 and a unit at 180..200.
            c.drawText(mUnit, (width / 2 + titleOneWidth / 2 + titleTwoWidth / 2), titleHeight + paddingTop, fontPaint);
        }


        //显示结果

        if(isDisplayResult && mContent != null) {
            fontPaint.setTextSize(titleTwoSize);
            fontPaint.setColor(titleTwoColor);
            // mContent is set only when a band fill was drawn. With no band matched it is null,
            // and the pill is then skipped.
            rectOneWidth = fontPaint.measureText(mContent) + 20;
            rectOne = getMeHeight(fontPaint) + 20;
            // The pill starts 20 px plus titleTwoWidth past the value's right edge, which is 220
            // in the unit example. titleTwoWidth is only updated while the unit is shown and
            // otherwise keeps its earlier value or 0.
            rectF.set(width / 2 + titleOneWidth / 2 + 20 + titleTwoWidth, (float)paddingTop, width / 2 + titleOneWidth / 2 + 20 + titleTwoWidth + rectOneWidth, paddingTop + rectOne);

            rectPaint.setColor(rectOneColor);
            c.drawRoundRect(rectF, 10, 10, rectPaint);

            c.drawText(mContent, rectF.centerX(), rectF.centerY() + getMeHeight(fontPaint) / 2, fontPaint);
        }
    }

    public void setDisplay(boolean isDisplayUnit, boolean isDisplayResult)
    {
        // No redraw is requested here. The flags take effect on the next draw, for example after
        // addData.
        this.isDisplayUnit = isDisplayUnit;
        this.isDisplayResult = isDisplayResult;
    }

    public void setmUnit(String mUnit)
    {
        // Like setDisplay, this does not invalidate the view.
        this.mUnit = mUnit;
    }

    /**
     * Replaces the labels and thresholds, takes the last converted threshold as maxValue and b as
     * the value, then redraws. Entries that are neither String nor Float are dropped, so a Double
     * such as an unsuffixed 10.0 is skipped. A b of any other type leaves mValue unchanged. If no
     * threshold survives, reading the last one throws an IndexOutOfBoundsException.
     */
    public void addData(List<String> data, List values, Object b) {
        this.data.clear();
        this.values.clear();
        this.data.addAll(data);
        for (int i = 0; i < values.size(); i++)
        {
            Object o = values.get(i);
            if (o instanceof String) {
                this.values.add(MathUtil.toRoundedFloat((String) o));
            }
            if (o instanceof Float)
                this.values.add((float) o);
        }
        // The segment count follows the label list, so labels and thresholds must be sized
        // together.
        number = data.size();
        maxValue = this.values.get(this .values.size() - 1);
        if (b instanceof String) {
            mValue = MathUtil.toRoundedFloat((String) b);
        }
        if ( b instanceof Float)
        {
            mValue = (float) b;
        }
        // Schedules onDraw, which recomputes the fill, pointer and title from the new data.
        invalidate();
    }
}
