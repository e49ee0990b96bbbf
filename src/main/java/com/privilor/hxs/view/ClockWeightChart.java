/*
 * Draws a date-labelled line chart of ChartPoint values. addData stores the points, keeps a
 * running maximum and derives a pixel-per-unit scale. onDraw then calls drawLine, which lays the
 * points out in equal columns along a horizontal axis, fills a gradient area under a smoothed
 * curve, and marks each point with a dot, its value and an MM-dd or 今天 label. When isShowLastPoint
 * is false, the last column holds a weigh-in icon instead of a point, and a tap on that icon's
 * area calls the OnColumnClickListener. onSizeChanged must run before drawing, because it sets the
 * content width used for column spacing and builds the fill gradient. onAttachedToWindow decodes
 * the icon bitmap that both the empty state and the icon column draw.
 */
package com.privilor.hxs.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.landario.hj.enjoy.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 图表
 */

public class ClockWeightChart extends View{
    /**
     * Callback fired from justicePosition when an ACTION_DOWN lands on the icon area; it carries
     * no position data.
     */
    public interface OnColumnClickListener {
        void onClick();
    }
    private Paint linePaint;//线画笔
    private Paint bgPaint;//背景画笔
    private Paint pointPaint;//点画笔
    private Paint dividePaint;//线段分割 虚线
    /**
     * Chooses which icon bitmap onAttachedToWindow decodes, and when true it hides the 去称重
     * caption, but only in the branch of drawLine that has data.
     */
    public boolean isHome; //是否首页调用
    private Paint fontPaint;//字体画笔
    private Bitmap noDataTodayBG;
    private Path path;//阴影坐标计算
    private Path linePath;//线坐标计算
    private Point point;//图表中心点坐标

    private int lineColor;//线的颜色
    private float lineSize;//线的宽度
    /**
     * Stroke width of the curve itself; linePaint switches to it just before the curve path is
     * drawn, and back to lineSize for the ticks in the dot pass.
     */
    private float pTPLine=5f;//线的宽度


    private int pointColor;//点的颜色
    /**
     * Default radius for the XML constructors; the one-argument constructor replaces it with the
     * x6 dimension after init has run.
     */
    private int pointRadius=6;//点的半径
    private float pointFontSize;//点的字体大小
    private float pointFontHeight;//点的字体高度

    private int otherColor;
    private float bottomFontSize;//底部字体大小
    private float bottomFontHeight;//底部字体高度

    private float padding;//顶部、内容、底部的间距
    private float paddingTop;

    private float chartHeight;//图表高度

    private float dividerHeight;//分割线高度
    private SimpleDateFormat sFormat=new SimpleDateFormat("yyyy-MM-dd");;//时间格式器
    private float distance=0;//底部间距

    /**
     * Set to 40 by addData when more than 28 columns are requested.
     */
    private float startAndEndDistance = 80f;//起点和重点距离左、右,上间距 dp
    private float lineUpDistance=0;//连线和上边距距离
    /**
     * Pixels per data unit, (chartHeight - paddingTop) / max, set in addData; it stays 0 until
     * data arrives.
     */
    private float unit=0;//每个单位高度
    private List<ChartPoint> data = new ArrayList<>();

    private Resources resources;

    private int width;//控件的宽度
    /**
     * Horizontal spacing between point centres; recomputed on each draw from width / number and
     * possibly narrowed to make room for the icon.
     */
    private float column;//每一列
    /**
     * Left offset added to every column centre; drawLine sets it to minus four x2 dimensions,
     * which pulls the whole chart left.
     */
    private float textWidth;
    /**
     * Plot height chartHeight - paddingTop; the zero-value line of the curve is at y = textHeight
     * + height.
     */
    private float height;
    private float marginChart;
    private float bottomLineMarginText;
    private float textHeight;
    private float firstPosition;

    /**
     * Column count; defaults to 7 and is replaced by each non-empty addData call.
     */
    private int number=7;
    private int imgWidth = 0;
    private int[] mGradientColors = new int[]{ Color.parseColor("#B3FFFFFF"),Color.parseColor("#00FFFFFF")};
    private int[] mGradientColors_deep = new int[]{ Color.parseColor("#CCCEFF"),Color.parseColor("#00E8E9FF")};
    private int bottomLineColor=Color.parseColor("#4dffffff");//底部线颜色
    private int whiteColor;

    /**
     * Scale ceiling: addData raises it to the largest value seen but never lowers it, and -1 turns
     * off both the scaling and the data branch of drawLine.
     */
    public float max=100;
    public boolean isShowLastPoint=true;  //是否显示最后一个点,true
    private int type=0;     //0 浅色渐变  其他 深色渐变
    /**
     * x centre of the icon and its 今天 label, written by drawLine and read by justicePosition, so
     * hit testing uses the position from the most recent draw.
     */
    private float textHintCenterX;


    /**
     * Only this constructor overrides pointRadius, and it does so after the chained constructors
     * have called init.
     */
    public ClockWeightChart(Context context){
        this(context,null);
        pointRadius=(int)context.getResources().getDimension(R.dimen.x6);
    }
    public ClockWeightChart(Context context, @Nullable AttributeSet attrs){
        this(context,attrs,0);
    }
    public ClockWeightChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    /**
     * Width follows the parent's spec size whatever its mode, while height ignores the spec and is
     * fixed by the configured dimensions with padding counted twice; distance and lineUpDistance
     * stay 0 in this class.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = (int) (pointFontHeight+chartHeight+dividerHeight+distance+bottomFontHeight+lineUpDistance+padding*2);
        setMeasuredDimension(sizeWidth, sizeHeight);
    }

    /**
     * Recomputes the content width and centre point on every resize, then rebuilds the fill
     * gradient so that it ends at point.y.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        width = getWidth()-getPaddingLeft()-getPaddingRight();
        point.x = getPaddingLeft()+ width/2;
        point.y = (int)(padding+pointFontHeight+chartHeight+ 0);
        addShader(point.y);
    }

    /**
     * Reads the styled attributes with resource defaults and recycles the TypedArray before
     * building the paints and paths. pointFontHeight and bottomFontHeight are measured by setting
     * fontPaint to each size in turn, which is why its text size is set twice.
     */
    private void init(Context context, AttributeSet attrs) {
        resources=getResources();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ClockWeightChart);
        lineColor=typedArray.getColor(R.styleable.ClockWeightChart_clockWeightChart_lineColor, resources.getColor(R.color.white));//线的颜色
        lineSize=typedArray.getDimension(R.styleable.ClockWeightChart_clockWeightChart_lineSize, resources.getDimension(R.dimen.x1));//线的宽度
        chartHeight=typedArray.getDimension(R.styleable.ClockWeightChart_clockWeightChart_chartHeight, resources.getDimension(R.dimen.x230));//图表高度
        dividerHeight=typedArray.getDimension(R.styleable.ClockWeightChart_clockWeightChart_dividerHeight,0);//分割线高度
        bottomFontSize =typedArray.getDimension(R.styleable.ClockWeightChart_clockWeightChart_bottomFontSize,resources.getDimension(R.dimen.f20));//底部字体大小
        pointFontSize =typedArray.getDimension(R.styleable.ClockWeightChart_clockWeightChart_pointFontSize,resources.getDimension(R.dimen.f26));//点的字体大小
        padding=typedArray.getDimension(R.styleable.ClockWeightChart_clockWeightChart_padding,resources.getDimension(R.dimen.f15));//顶部、内容、底部的间距
        pointColor=typedArray.getColor(R.styleable.ClockWeightChart_clockWeightChart_pointColor,resources.getColor(R.color.white));
        type = typedArray.getInt(R.styleable.ClockWeightChart_clockWeightChart_type, 0);
        otherColor = typedArray.getColor(R.styleable.ClockWeightChart_otherColor, ContextCompat.getColor(getContext(), R.color.white_70));
        bottomLineColor = typedArray.getColor(R.styleable.ClockWeightChart_bottomLineColor, Color.parseColor("#4dffffff"));

        typedArray.recycle();

        whiteColor = resources.getColor(R.color.white);

        paddingTop = getContext().getResources().getDimension(R.dimen.x30);

        linePaint=new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineSize);

        pointPaint=new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStrokeWidth(lineSize);
        pointPaint.setStyle(Paint.Style.FILL);

        bgPaint=new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);

        dividePaint=new Paint();
        dividePaint.setAntiAlias(true);
        dividePaint.setStyle(Paint.Style.FILL);
        dividePaint.setStrokeWidth(getResources().getDimension(R.dimen.x2));
        dividePaint.setColor(bottomLineColor);
        // Dashes of 4px on and 4px off.
        PathEffect effect = new DashPathEffect(new float[]{4,4},0);
        dividePaint.setPathEffect(effect);

        fontPaint=new Paint();
        fontPaint.setAntiAlias(true);
        fontPaint.setStyle(Paint.Style.FILL);
        fontPaint.setTextAlign(Paint.Align.CENTER);
        fontPaint.setTextSize(pointFontSize);
        fontPaint.setColor(bottomLineColor);

        pointFontHeight=getMeHeight(fontPaint);
        fontPaint.setTextSize(bottomFontSize);
        bottomFontHeight=getMeHeight(fontPaint);

        path=new Path();
        linePath=new Path();
        point = new Point();
    }

    /**
     * Decodes a fresh icon on every attach, because onDetachedFromWindow recycles it; imgWidth is
     * taken here and drives both column narrowing and the hit box.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        noDataTodayBG= BitmapFactory.decodeResource(getResources(), isHome ? R.mipmap.home_qcz_icon : R.mipmap.button_a41_we);
        imgWidth = noDataTodayBG.getWidth();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (noDataTodayBG != null && !noDataTodayBG.isRecycled()) noDataTodayBG.recycle();
    }

    /**
     * Returns |ascent| minus descent: an ascent of -20 and a descent of 5 give 15. Both results
     * feed the height in onMeasure.
     */
    private float getMeHeight(Paint paint){
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return (float) Math.abs((double)fontMetrics.ascent)-fontMetrics.descent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLine(canvas);
    }

    /**
     * Draws in a fixed order so that later layers sit on top: axis and ticks, filled area, curve,
     * icon, then dots and values. There are two independent branches: an empty-state layout when
     * there is no data and the last point is hidden, and the chart when there is data and max is
     * not -1. With no data and isShowLastPoint true, nothing is drawn.
     */
    private void drawLine(Canvas canvas){
        // fontPaint is set to a small size here so that textHeight, the margin above the plot,
        // follows that text size.
        fontPaint.setTextSize(getContext().getResources().getDimension(R.dimen.f18));
        fontPaint.setColor(Color.parseColor("#88ffffff"));
        fontPaint.setTextAlign(Paint.Align.LEFT);

        marginChart = this.getResources().getDimension(R.dimen.x24);
        float margin2 = getResources().getDimension(R.dimen.x2);
        float margin10 = getResources().getDimension(R.dimen.x10);
        bottomLineMarginText = getResources().getDimension(R.dimen.x28);
        textHeight = fontPaint.getTextSize();
        textWidth = -margin2*4;
        height = chartHeight-paddingTop;
        // Integer division: a width of 705 with 7 columns gives 100, and the leftover pixels go
        // unused.
        column = width/number;

        linePaint.setStrokeWidth(lineSize);
        linePaint.setColor(bottomLineColor);

        pointPaint.setTextAlign(Paint.Align.CENTER);
        pointPaint.setTextSize(getResources().getDimension(R.dimen.f20));

        // 最后一列放不下"去称重"图标时，压缩列宽
        if (!isShowLastPoint && width - (textWidth + column * 0.5f + column * (number - 1)) < imgWidth/2f) {
            // Solves for the column width that leaves exactly imgWidth/2 to the right of the last
            // centre. Width 700, textWidth -8, imgWidth 160 and 7 columns give (700 - 80 + 8) /
            // 6.5 ≈ 96.6, which puts the last centre at -8 + 6.5 × 96.6 ≈ 620.
            column = (width - imgWidth/2f - textWidth) / (number - 1 + 0.5f);
        }

        // Empty state: always lays out seven columns from the unnarrowed width/7 and puts today's
        // icon, caption and 今天 label in the seventh, ignoring number and textWidth.
        if (!isShowLastPoint && data.size() == 0) {
            float columnW = width / 7;
            canvas.drawLine(0, (textHeight+height) + marginChart, width, (textHeight+height) + marginChart, linePaint);
            float todayX = 6 * columnW + columnW * 0.5f;
            textHintCenterX = todayX;
            float todayY = textHeight + height - margin10;
            canvas.drawLine(todayX, (textHeight+height) + marginChart - margin2, todayX, (textHeight+height) + marginChart + margin2, linePaint);
            Matrix matrix = new Matrix();
            // Offsets by 0.45 of the bitmap size rather than half, so the icon sits slightly right
            // of and below a true centre on todayX; it is then lifted by margin10.
            matrix.postTranslate(todayX - noDataTodayBG.getWidth() * 0.45f, todayY - noDataTodayBG.getHeight() * 0.45f - margin10);
            canvas.drawBitmap(noDataTodayBG, matrix, new Paint());
            Paint paint = new Paint();
            paint.setTextSize(getResources().getDimension(R.dimen.f24));
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("去称重", todayX, todayY + margin2 - margin10, paint);

            pointPaint. setColor(pointColor);
            canvas.drawText("今天", todayX, textHeight + height + marginChart + bottomLineMarginText, pointPaint);
        }

        // When max is -1, addData leaves unit unset, so the whole chart is skipped.
        if (data.size()>0&&max!=-1){
            canvas.drawLine(0, (textHeight+height) + marginChart, width, (textHeight+height) + marginChart,linePaint);
            path.reset();
            linePath.reset();
            // The fill path starts on the baseline under the first column, so that the area closes
            // down to the axis.
            path.moveTo(column*0.5f + textWidth, height+textHeight );
            Paint paint = new Paint();
            paint.setTextSize(getResources().getDimension(R.dimen.f26));
            paint.setColor(otherColor );
            paint.setTextAlign(Paint.Align.CENTER);

            // Number of entries that are plotted; when isShowLastPoint is false, the last entry is
            // left out and its column is used for the icon.
            int closePathIndex = data.size();
            if (isShowLastPoint) {
                closePathIndex = data.size();
            } else {
                closePathIndex = data.size() - 1;
                if (data.size() == 1) {
                    // With a single entry no point is plotted, so the icon is pinned to the right
                    // edge, half its width in.
                    textHintCenterX = width - imgWidth / 2f;
                } else {
                    textHintCenterX = textWidth + closePathIndex * column + column * 0.5f;
                }

                pointPaint. setColor(pointColor);
                canvas.drawText("今天", textHintCenterX, textHeight + height + marginChart + bottomLineMarginText, pointPaint);
            }
            for(int i=0;i<closePathIndex;i++){
                ChartPoint wChart=data.get(i);
                linePaint.setStrokeWidth(lineSize);

                if (data.size() == 1) {
                    // A single point is drawn 50px left of the offset content edge instead of in
                    // its column; this case is only reached when isShowLastPoint is true.
                    firstPosition = width + textWidth - 50;
                } else {
                    firstPosition = textWidth + i * column + column * 0.5f;
                }

                String[] strings = wChart.getDate().split("-");
                // Dates must be yyyy-MM-dd text; the label is the MM-dd part, and a date with
                // fewer than two '-' throws here.
                String position = strings[1] + "-" + strings[2];
                // Only the final entry can become 今天, and only when its date equals today
                // formatted the same way. With isShowLastPoint false the loop stops before the
                // final entry, so the separate 今天 label drawn earlier covers that case.
                if (i == data.size() - 1 && sFormat.format(new Date()).equals(wChart.getDate())) {
                    pointPaint.setColor(pointColor);
                    canvas.drawText("今天", firstPosition, textHeight + height + marginChart + bottomLineMarginText, pointPaint);

                } else {
                    pointPaint.setColor(otherColor);
                    canvas.drawText(position, firstPosition, textHeight + height + marginChart + bottomLineMarginText, pointPaint);
                }
                canvas.drawLine(firstPosition, (textHeight+height) + marginChart - margin2, firstPosition, (textHeight+height) + marginChart + margin2, linePaint);
                // The first point links the fill path up from the baseline and starts the stroke
                // path, which has no baseline segment.
                if (i == 0) {
                    path.lineTo(i * column + column*0.5f + textWidth, textHeight+height-wChart.getValue() * unit);
                    linePath.moveTo(i * column + column*0.5f + textWidth, textHeight+height-wChart.getValue() * unit);
                    fontPaint.setTextSize(pointFontSize);
                    fontPaint.setColor(whiteColor);
                }

                if(i<closePathIndex - 1){
                ChartPoint tempWChart=data.get(i+1);

                float nextPosition = (i + 1) * column + textWidth + column * 0.5f;
                float nextY = textHeight+height-tempWChart.getValue() * unit;

                float currentPosition = textWidth + i * column + column * 0.5f;
                float currentY = textHeight + height - wChart.getValue() * unit;

                // With wa = 0.5, both control points sit at the horizontal midpoint, one at the
                // current height and one at the next, which gives flat tangents at each point. For
                // example, from x 42 to x 142 both controls are at x 92.
                float wa = 0.5f;

                path.cubicTo(currentPosition + (nextPosition - currentPosition) * wa,
                        currentY,
                        currentPosition + (nextPosition - currentPosition) * (1 - wa),
                        nextY, nextPosition, nextY);
                linePath.cubicTo(currentPosition + (nextPosition - currentPosition) * wa,
                        currentY,
                        currentPosition + (nextPosition - currentPosition) * (1 - wa),
                        nextY, nextPosition, nextY);
                }
            }

            // Drops the fill to the baseline under the last plotted point (index size-2 when the
            // last entry is hidden), then runs along the baseline to the last column before
            // closing back to the start.
            if (isShowLastPoint) {
                path.lineTo(textWidth +(data.size() - 1)* column+column*0.5f, height + textHeight);
            } else {
                path.lineTo(textWidth +(data.size() - 2)* column+column*0.5f, height + textHeight);
            }
            path.lineTo(textWidth +(data.size() - 1)* column+column*0.5f, height + textHeight);
            path.close();

            // The fill is drawn before the curve so the stroke stays visible on top of the
            // gradient.
            canvas.drawPath(path,bgPaint);
            linePaint.setStrokeWidth(pTPLine);
            linePaint.setColor(lineColor);
            canvas.drawPath(linePath,linePaint);

            // The tick below uses the curve's stroke width and colour, since linePaint was just
            // switched to them.
            if (!isShowLastPoint) {
                float y = textHeight + height - margin10;
                canvas.drawLine(textHintCenterX, (textHeight+height) + marginChart - margin2, textHintCenterX, (textHeight+height) + marginChart + margin2, linePaint);
                Matrix matrix = new Matrix();
                matrix.postTranslate(textHintCenterX-noDataTodayBG.getWidth()*0.5f, y - noDataTodayBG.getHeight()*0.5f - margin10);
                canvas.drawBitmap(noDataTodayBG, matrix, new Paint());
                if (!isHome) {
                    Paint paint1 = new Paint();
                    paint1.setTextSize(getResources().getDimension(R.dimen.f26));
                    paint1.setColor(Color.WHITE);
                    paint1.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText("去称重", textHintCenterX, y + margin2 - margin10, paint1);
                }
            }

            // A second pass draws dots and values after the curve, so they cover it.
            for(int i=0;i<closePathIndex;i++){
                ChartPoint wChart=data.get(i);
                linePaint.setStrokeWidth(lineSize);
                pointPaint.setColor(pointColor);

                if (data.size() == 1) {
                    firstPosition = width + textWidth - 50;
                } else {
                    firstPosition = textWidth + i * column + column * 0.5f;
                }
                canvas.drawCircle(firstPosition,textHeight+height-wChart.getValue() * unit,pointRadius,pointPaint);
                // If the value text would rise above textHeight, it moves below the dot by (unit +
                // 1) × margin10 instead of sitting margin10 above it.
                if(textHeight+height-wChart.getValue() * unit - margin10 < textHeight){
                    canvas.drawText(String.format("%.1f", wChart.getValue()),
                            firstPosition, textHeight+height-wChart.getValue() * unit + (unit +1) * margin10,
                            paint);
                }else {
                    canvas.drawText(String.format("%.1f", wChart.getValue()),
                            firstPosition, textHeight+height-wChart.getValue() * unit - margin10,
                            paint);
                }

            }
        }

    }

    /**
     * Switches to the home icon and hides the data-branch caption. It does not invalidate, so the
     * change appears on the next draw, and a later attach decodes the home icon again because
     * isHome is now true.
     */
    public void setBitmapShader(){
        isHome = true;
        noDataTodayBG= BitmapFactory.decodeResource(getResources(), R.mipmap.home_qcz_icon);
        imgWidth = noDataTodayBG.getWidth();
    }


    /**
     * Only ACTION_DOWN is examined; returning false on a miss means the rest of that gesture is
     * not delivered to this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return justicePosition(x,y);
            default:
                return false;
        }
    }

    private OnColumnClickListener listener;

    public void setListener(OnColumnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Active only while the icon column is shown and a listener is set. It reads textHintCenterX
     * and the layout fields from the last drawLine, and noDataTodayBG must already be decoded.
     */
    private boolean justicePosition(float x, float y) {

        if (!isShowLastPoint && listener != null) {
            // The hit box is centred on the icon's column and spans the icon width and
            // twice its height around the date label line.
            if (x >= textHintCenterX-imgWidth / 2f
                    && x <= textHintCenterX+imgWidth / 2f
                    && y >= textHeight + height + marginChart + bottomLineMarginText - noDataTodayBG.getHeight()
                    && y <= textHeight + height + marginChart + bottomLineMarginText + noDataTodayBG.getHeight()) {


                listener.onClick();

                return true;
            }

            return false;
        }

        return false;
    }

    /**
     * Vertical gradient from y 0 to the given height, using the light or deep colour pair chosen
     * by type; MIRROR repeats it, reflected, beyond that height.
     */
    private void addShader(float height){
        Shader mShader;
        mShader = new LinearGradient(0, 0, 0, height, type == 0 ? mGradientColors : mGradientColors_deep, null, Shader.TileMode.MIRROR);
        bgPaint.setShader(mShader);
    }

    /**
     * Null or empty input returns early and leaves the previous data, number and scale in place.
     * Otherwise the list is copied into data, the running maximum is updated and unit is
     * recomputed: chartHeight 230, paddingTop 30 and max 100 give 2px per unit, so a value of 50
     * plots 100px above the baseline.
     */
    public void addData(List<ChartPoint> addData, int number){
        if(addData==null||addData.size()==0){
            return;
        }

        this.number = number;
        data.clear();
        data.addAll(addData);
        if (number > 28) {
            startAndEndDistance = 40f;
        }
        for (int i=0;i<addData.size();i++){
            ChartPoint wChart=addData.get(i);
            // maxValue is never reset, so it holds the largest value from every call so far.
            if(maxValue<=wChart.getValue())maxValue=wChart.getValue();
        }
        if(maxValue>max)max=maxValue;
        if(max!=-1){
            unit = (chartHeight - paddingTop)/max;
        }
        invalidate();
    }
    private float maxValue=0;
    /**
     * 图表数据
     */
    /**
     * Points sort by date; dates are "yyyy-MM-dd" text, so their text order is their day order.
     */
    public static class ChartPoint implements Comparable<ChartPoint> {
        private String date;
        private float point;

        @Override
        public int compareTo(ChartPoint other) {
            // Null dates compare as empty text, which sorts ahead of every non-empty date.
            String mine = date == null ? "" : date;
            String theirs = other.date == null ? "" : other.date;
            return mine.compareTo(theirs);
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public float getValue() {
            return point;
        }

        public void setValue(float point) {
            this.point = point;
        }

        @Override
        public String toString() {
            return "Chart{" +
                    "date='" + date + '\'' +
                    ", point=" + point +
                    '}';
        }
    }

}
