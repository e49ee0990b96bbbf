/*
 * Draws a horizontal BMI scale: a rounded track split into equal-width segments, a highlighted bar
 * from the track start to the user's value, segment labels and boundary numbers below the track,
 * and a title row with the value, a "BMI" label and a badge naming the matched segment. Styles
 * come from AnDataView attributes read once in initView, and the measured height is built from
 * sizes fixed there. Nothing is drawn until updateBMIData supplies the data. Inside drawing,
 * drawLine must run before drawTitle because it chooses the badge text. The bar moves linearly
 * within the segment holding the value, not across the whole scale.
 */
package com.privilor.hxs.view;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * BMI 评估 是否偏肥
 *
 */

public class BMIDataView extends View {
    private float betweenTitleHeight;//标题到矩形的距离
    private float angleHeight;// 直角三角型的高
    private float lineHeight;//矩形高度
    private int radius;//矩形圆角半径
    private float angleWidth;// 直角三角型的宽
    private int titleOneFontSize;
    private int titleOneColor;
    private float titleTwoWidth;//BMI 标题2宽
    private float titleOneWidth;//标题1 宽
    private float titleBMISize;
    private int titleBMIColor;
    private int titleTwoSize;
    private int titleTwoColor;
    private float rectOneWidth;
    private float rectOneHeight;// 圆角矩形的宽和高
    private int rectOneColor;// 圆角矩形背景颜色
    private float  titleHeight; // 标题高
    private int titleResultColor;
    private float result2LineHeight;// 结果到直线的距离
    private int lineDefaultColor;// 直线默认的背景颜色
    private int lineSelectColor;// 直线选中的背景颜色
    private float bottomHeight; // 直线到分割线的高度
    private float dividerHeight;// 分割线的高
    private int dividerColor;
    private int titleResultSize;
    private float numberToDiverDerHeight;// 数字到分割线的高度
    private float bottomOneFontSize;
    private int bottomOneFontColor;
    private float bottomTwoFontHeight; // 文字2的高度
    private float bottomTwoFontSize;
    private int bottomTwoFontColor;
    /**
     * Segment labels from the evaluateBmi_key array; it needs at least as many entries as
     * mValueList, or drawLine throws on get(i).
     */
    private List<String> mStrList;//数据
    private Paint linePaint;
    private Paint rectPaint;
    /**
     * Ascending upper bounds of the segments; the last entry is also stored as maxValue.
     */
    private List<Float> mValueList;
    private Paint fontPaint;
    private RectF rectF;
    private Resources resources;
    /**
     * Segment count, always 4 after updateBMIData.
     */
    private int number;
    private float maxValue;// 最大值
    private float mValue;
    /**
     * Content width without horizontal padding, set in onSizeChanged and used for segment width
     * and the title's centre.
     */
    private int width;
    /**
     * Fixed top inset in pixels, added both to the measured height and to every y used in drawing,
     * apart from the view's own padding.
     */
    private int paddingTop = 50;
    private Path path;
    private String mContent = "偏胖";// 定义一个词
    private String mBMI = "BMI";// 定义一个词

    public BMIDataView(Context context) {
        this(context, null);
    }

    public BMIDataView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BMIDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius =8;
        angleWidth = 10;
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        resources = getResources();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnDataView);
        titleOneFontSize =  typedArray.getDimensionPixelOffset(R.styleable.AnDataView_titleOneFontSize, resources.getDimensionPixelOffset(R.dimen.f105));
        titleOneColor = typedArray.getColor(R.styleable.AnDataView_titleOneColor, Color.parseColor("#FF745CB7"));
        titleBMISize = typedArray.getDimensionPixelOffset(R.styleable.AnDataView_titleBMISize, resources.getDimensionPixelOffset(R.dimen.f27));
        titleBMIColor = typedArray.getColor(R.styleable.AnDataView_titleBMIColor, Color.parseColor("#FF745CB7"));
        titleTwoSize = typedArray.getDimensionPixelOffset(R.styleable.AnDataView_titleTwoSize, resources.getDimensionPixelOffset(R.dimen.f40));
        titleTwoColor = typedArray.getColor(R.styleable.AnDataView_titleTwoColor, Color.parseColor("#ffffff"));
        rectOneColor = typedArray.getColor(R.styleable.AnDataView_rect_one_color, Color.parseColor("#FFF1805B"));
        titleResultSize= typedArray.getDimensionPixelOffset(R.styleable.AnDataView_titleReulstSize, resources.getDimensionPixelOffset(R.dimen.f22));
        titleResultColor= typedArray.getColor(R.styleable.AnDataView_titleReulstColor, Color.parseColor("#ffffff"));
        betweenTitleHeight = typedArray.getDimension(R.styleable.AnDataView_betweeTitle, resources.getDimension(R.dimen.x30));
        angleHeight = typedArray.getDimension(R.styleable.AnDataView_angleHeight, resources.getDimension(R.dimen.x5));
        result2LineHeight = typedArray.getDimension(R.styleable.AnDataView_result_line_height, resources.getDimension(R.dimen.x5));
        lineHeight = typedArray.getDimension(R.styleable.AnDataView_lineHeight, resources.getDimension(R.dimen.x8));
        lineDefaultColor = typedArray.getColor(R.styleable.AnDataView_line_default_color, Color.parseColor("#33818DCF"));
        lineSelectColor = typedArray.getColor(R.styleable.AnDataView_line_select_color, Color.parseColor("#818DCF"));
        bottomHeight = typedArray.getDimension(R.styleable.AnDataView_bottom_line_height, resources.getDimension(R.dimen.x15));
        bottomOneFontSize = typedArray.getDimensionPixelOffset(R.styleable.AnDataView_bottom_one_title_text_size, resources.getDimensionPixelOffset(R.dimen.f22));
        bottomOneFontColor = typedArray.getColor(R.styleable.AnDataView_bottom_one_title_text_color, Color.parseColor("#FF62619E"));
        dividerHeight = typedArray.getDimension(R.styleable.AnDataView_divid_height, resources.getDimension(R.dimen.x16));
        dividerColor = typedArray.getColor(R.styleable.AnDataView_divid_color, Color.parseColor("#FF6867CF"));
        numberToDiverDerHeight =  typedArray.getDimension(R.styleable.AnDataView_divide_title_margin_top, resources.getDimension(R.dimen.x22));
        bottomTwoFontSize =  typedArray.getDimensionPixelOffset(R.styleable.AnDataView_bottom_two_number_text_size,  resources.getDimensionPixelOffset(R.dimen.f21));
        bottomTwoFontColor = typedArray.getColor(R.styleable.AnDataView_bottom_two_number_text_color, Color.parseColor("#FF62619E"));
        typedArray.recycle();

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(titleResultColor);
        fontPaint = new Paint();
        fontPaint.setAntiAlias(true);
        fontPaint.setStyle(Paint.Style.FILL);
        fontPaint.setTextAlign(Paint.Align.CENTER);
        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);

        fontPaint.setTextSize(titleOneFontSize);
        titleHeight =  getMeHeight(fontPaint);

        fontPaint.setTextSize(titleResultSize);

        fontPaint.setTextSize(bottomTwoFontSize);
        bottomTwoFontHeight =  getMeHeight(fontPaint);

        rectF = new RectF();
        path = new Path();
        if (isInEditMode()) {
            updateBMIData(21.3f, true);
        }
    }
    
    /**
     * Returns the ascent's magnitude minus the descent. Callers add half of it to a centre y, so
     * text sits roughly centred on that y.
     */
    private float  getMeHeight(Paint mPaint){
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        return Math.abs(fontMetrics.ascent) - fontMetrics.descent;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // heightMeasureSpec is ignored, so any requested height is replaced by this stack of
        // title, gaps, track, divider and number heights plus paddingTop. The width is taken from
        // the spec as given.
        int heightSize = (int)(titleHeight + betweenTitleHeight + result2LineHeight +  lineHeight + bottomHeight + dividerHeight + numberToDiverDerHeight + bottomTwoFontHeight + angleHeight + paddingTop);
        setMeasuredDimension(widthSize, heightSize);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
            // getMeasuredWidth is used here rather than w; the track end in drawLine uses
            // getWidth, and the two agree once layout matches measurement.
            width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight(); // 定义控件真实width


    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Until updateBMIData has filled both lists, the view draws nothing.
        if (mValueList == null || mValueList.size() == 0 || mStrList == null || mStrList.size() == 0) {
            return;
        }
        // drawLine must come first: drawSelectLine sets mContent, which drawTitle shows in the
        // badge.
        drawLine(canvas); // 画了一个线
        drawTitle(canvas);
    }




    /**
     * 画细的直线
     * @param canvas
     */
    private void drawLine(Canvas canvas) {
        // The track's top edge sits below paddingTop, the title, the title gap, the triangle
        // height and the result gap.
        float topY = paddingTop + titleHeight + betweenTitleHeight + angleHeight + result2LineHeight;
        int mLineStartX = getPaddingLeft();
        int mLineEndX = getWidth() - getPaddingRight();
        rectF.set(mLineStartX, (int) topY, mLineEndX, (int) (topY + lineHeight));
        linePaint.setColor(lineDefaultColor);
        canvas.drawRoundRect(rectF, radius, radius, linePaint);
        // Integer division; for example, width 1000 and 4 segments give 250 pixels per segment,
        // and any remainder is left at the right end of the track.
        int averages = width / number; //除数
        for (int i = 0; i < number; i++) {
            // Dividers are drawn only between segments, number minus 1 of them. Each is labelled
            // with the upper bound of the segment to its left, for example 18.5 at x = 250.
            if (i != number - 1) {
                linePaint.setColor(dividerColor);
                linePaint.setStrokeWidth(1);
                float startX = mLineStartX + averages * (i + 1);
                float mLineStartY =  topY + lineHeight + bottomHeight;
                float mLineStopX = mLineStartX + averages * (i + 1);
                float mLineStopY = mLineStartY + dividerHeight;
                //绘制bottom对齐显示的line
                canvas.drawLine(startX, (int) mLineStartY, mLineStopX, (int) mLineStopY, linePaint);
                fontPaint.setColor(bottomTwoFontColor);
                fontPaint.setTextSize(bottomTwoFontSize);
                // String.valueOf on a Float prints whole bounds as "24.0" and "28.0".
                canvas.drawText(String.valueOf(mValueList.get(i)), startX, (int) (topY + lineHeight + bottomHeight + dividerHeight + numberToDiverDerHeight) + getMeHeight(fontPaint) / 2.0f, fontPaint);
            }
            //文字按照等分后的起始点的X+等分宽度的一半进行绘制
            if (mStrList.size() != 0) {
                String text = mStrList.get(i);
                fontPaint.setTextSize(bottomOneFontSize);
                fontPaint.setColor(bottomOneFontColor);
                int startX = (int) (mLineStartX + averages * (i + 0.5));
                int startY = (int) (topY + lineHeight + bottomHeight + dividerHeight);
                canvas.drawText(text, startX, startY + getMeHeight(fontPaint) / 2.0f, fontPaint);
            }
            // number is always 4 after updateBMIData, so cases 1 and 2 take their else branches
            // and case 3 takes its number == 4 branch.
            switch (i) {
                case 0: // 一份值
                    if (number == 1) {
                        // With a single segment, the bar is scaled over the range 0 to maxValue.
                        float split = averages / this.maxValue;
                        float personX = mValue * split + i * averages + mLineStartX;
                        // 矩形的左上角X，矩形的左上角Y，矩形的右下角的X，矩形的右下角Y
                        drawSelectLine(canvas, mLineStartX, topY, personX, topY + lineHeight, i);
                    } else {
                        // Values below the first bound fill segment 0 from zero; for example, 15
                        // with 250-pixel segments gives 250 / 18.5 × 15 ≈ 203 pixels.
                        if (mValue < mValueList.get(i)) {
                            float split = averages / mValueList.get(i);
                            float personX = mValue * split + i * averages + mLineStartX;
                            drawSelectLine(canvas, mLineStartX, topY, personX, topY + lineHeight, i);
                            break;
                        }
                    }
                    break;
                case 1: // 二份值
                    if (number == 2) {
                        if (mValue >= mValueList.get(i - 1)) {
                            float split = averages / (maxValue - mValueList.get(i - 1));
                            float personX = split * (mValue - mValueList.get(i - 1)) + i * averages + mLineStartX;
                            drawSelectLine(canvas, mLineStartX, topY, personX, topY + lineHeight, i);
                        }

                    } else {
                        // A value in [lower, upper) of this segment is placed proportionally
                        // inside it. For example, 21.3 gives split = 250 / 5.5 ≈ 45.45 and personX
                        // ≈ 45.45 × 2.8 + 250 ≈ 377 past the track start.
                        if (mValue >= mValueList.get(i - 1) && mValue < mValueList.get(i)) {
                            float split = averages / (mValueList.get(i) - mValueList.get(i - 1));
                            float personX = split * (mValue - mValueList.get(i - 1)) + i * averages + mLineStartX;
                            drawSelectLine(canvas, mLineStartX, topY, personX, topY + lineHeight, i);
                        }
                    }
                    break;
                case 2://三份值
                    if (number == 3) {
                        if (mValue >= mValueList.get(i - 1)) {
                            float split = averages / (maxValue - mValueList.get(i - 1));
                            float personX = split * (mValue - mValueList.get(i - 1)) + i * averages + mLineStartX;
                            drawSelectLine(canvas, mLineStartX, topY, personX, topY + lineHeight, i);
                        }

                    } else {
                        if (mValue >= mValueList.get(i - 1) && mValue < mValueList.get(i)) {
                            float split = averages / (mValueList.get(i) - mValueList.get(i - 1));
                            float personX = split * (mValue - mValueList.get(i - 1)) + i * averages + mLineStartX;
                            drawSelectLine(canvas, mLineStartX, topY, personX, topY + lineHeight, i);
                        }
                    }
                    break;
                case 3:// 四份值
                    if (number == 4) {
                        // The last segment is open above its lower bound and scaled to maxValue.
                        // For example, 40 gives bounds 28 to 42, split = 250 / 14 ≈ 17.86 and
                        // personX ≈ 17.86 × 12 + 750 ≈ 964.
                        if (mValue >= mValueList.get(i - 1)) {
                            float split = averages / (maxValue - mValueList.get(i - 1));
                            float personX = split * (mValue - mValueList.get(i - 1)) + i * averages + mLineStartX;
                            drawSelectLine(canvas, mLineStartX, topY, personX, topY + lineHeight, i);
                        }
                    } else {
                        if (mValue >= mValueList.get(i - 1) && mValue < mValueList.get(i)) {
                            float split = averages / (mValueList.get(i) - mValueList.get(i - 1));
                            float personX = split * (mValue - mValueList.get(i - 1)) + i * averages + mLineStartX;
                            drawSelectLine(canvas, mLineStartX, topY, personX, topY + lineHeight, i);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * The bar always starts at the track's left edge and is painted over the default track,
     * reusing the shared rectF. If no segment matches, mContent keeps its previous text.
     */
    private void drawSelectLine(Canvas canvas, float left, float top, float right, float bottom, int i) {
        linePaint.setColor(lineSelectColor);
        rectF.set(left, top, right, bottom);
        canvas.drawRoundRect(rectF, radius, radius, linePaint);
        mContent = mStrList.get(i);
    }
    /**
     * 画标题
     * @param canvas
     */
    private void drawTitle(Canvas canvas) {
        fontPaint.setTextSize(titleOneFontSize);
        fontPaint.setColor(titleOneColor);
        // fontPaint is centre-aligned, so text drawn at x is centred on the content area.
        int x = width/2 +getPaddingLeft();
        canvas.drawText(String.valueOf(mValue), x, titleHeight+paddingTop, fontPaint);
        titleOneWidth = fontPaint.measureText(String.valueOf(mValue));
        fontPaint.setTextSize(titleBMISize);
        fontPaint.setColor(titleBMIColor);
        titleTwoWidth = fontPaint.measureText(mBMI);
        // The "BMI" label sits left of the value text by a fixed gap. Its baseline is paddingTop
        // plus half the label's measured width.
        canvas.drawText(mBMI, x - titleOneWidth/2 - resources.getDimensionPixelOffset(R.dimen.x35), paddingTop + titleTwoWidth/2, fontPaint);
        fontPaint.setTextSize(titleTwoSize);
        fontPaint.setColor(titleTwoColor);
        // The badge is the text width plus x28 padding on each side, and the text height plus x10
        // above and below. It starts x23 to the right of the value text.
        rectOneWidth = fontPaint.measureText(mContent) + 2* resources.getDimensionPixelOffset(R.dimen.x28);
        rectOneHeight = getMeHeight(fontPaint) + 2*resources.getDimensionPixelOffset(R.dimen.x10);
        rectPaint.setColor(rectOneColor); // 内容背景
        int dimensionPixelOffset = resources.getDimensionPixelOffset(R.dimen.x23);
        rectF.set(x + titleOneWidth/2 + dimensionPixelOffset , paddingTop, x + titleOneWidth/2 + dimensionPixelOffset+ rectOneWidth, paddingTop + rectOneHeight);
        // The corner radius is a fixed 28 pixels, not a dimension resource.
        canvas.drawRoundRect(rectF, 28, 28, rectPaint);
        // The badge text is centred in the rectangle using the getMeHeight offset.
        canvas.drawText(mContent, rectF.centerX(), rectF.centerY() + getMeHeight(fontPaint) / 2, fontPaint);
    }

    /**
     * 更新bmi 数据
     * @param value
     * @param isUserSelect
     */
    public void updateBMIData(Float value,boolean isUserSelect) {
        // The label array is reloaded from resources on every call.
        mStrList = Arrays.asList(resources.getStringArray(R.array.evaluateBmi_key));
        mValueList = new ArrayList<>();
        mValueList.add(18.5f);
        mValueList.add(24f);
        mValueList.add(28f);
        // The top bound is 35, or value + 2 when value exceeds 35; for example, 30 gives 35 and 40
        // gives 42, so values above 35 stay 2 units short of the track's end. A null value throws
        // on unboxing here.
        if (value > 35f) {
            mValueList.add(value + 2f);
        } else {
            mValueList.add(35f);
        }
        mValue = value;
        number = mValueList.size();
        maxValue = mValueList.get(mValueList.size() - 1);
        // Passing false leaves the current colours as they are, so a view already switched to this
        // white palette keeps it.
        if(isUserSelect){
            titleOneColor = Color.WHITE;
            titleBMIColor= Color.WHITE;
            titleResultColor = Color.WHITE;
            dividerColor= Color.WHITE; // 分割线
            bottomOneFontColor = Color.WHITE;// 下面第一字体
            bottomTwoFontColor = Color.WHITE;
            rectOneColor = Color.parseColor("#FFEC708D");
            lineDefaultColor = Color.parseColor("#FFF7F3FA");
            lineSelectColor = Color.parseColor("#FFFFB429");
        }
        // Only a redraw is requested, because the measured height depends on sizes set in initView
        // and not on this data.
        invalidate();
    }
}
