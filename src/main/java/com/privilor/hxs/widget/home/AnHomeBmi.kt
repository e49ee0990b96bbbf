/*
 * Draws a horizontal BMI scale: a translucent rounded track, four equal columns of labels under
 * it, and a pink gradient bar filled from the left up to the current BMI, with a point bitmap at
 * its end. Each column maps its own BMI range linearly onto one quarter of the width: below 18.6,
 * 18.6 to 24.1, 24.1 to 27.9, and 28 to 38. setValue parses the value, rounds it to one decimal,
 * caps it at 38 and requests a redraw. onSizeChanged sets unit and the gradient that onDraw relies
 * on. The bitmap is decoded on attach and recycled on detach.
 */
package com.privilor.hxs.widget.home

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.landario.hj.enjoy.R
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class AnHomeBmi @JvmOverloads constructor(context: Context?, attrs: AttributeSet?=null, defStyleAttr: Int=0) : View(context, attrs, defStyleAttr) {
    /**
     * 背景色
     */
    private val bgColor = Color.parseColor("#33384799")
    /**
     * 画笔
     */
    private val paint = Paint()
    /**
     * 渐变
     */
    private var linearGradient: LinearGradient? = null
    /**
     * 渐变色
     */
    private val gradientWithRed = intArrayOf(Color.parseColor("#FAA3CA"),Color.parseColor("#F97ACA"))
    /**
     * 当前bmi
     */
    private var currentBmi = 0f//当前bmi
    /**
     * 文字与进度条之间的纵向距离
     */
    private val distance = resources.getDimension(R.dimen.x30)
    /**
     * 绘制渐变bar的圆角半径
     */
    private val radius = resources.getDimension(R.dimen.x5)
    /**
     * 每一个bmi的小格的宽度
     */
    private var unit = 0f
    /**
     * 渐变进度条的高度
     */
    private val lineHeight = resources.getDimension(R.dimen.x6)
    /**
     * 渐变bar
     */
    private val shaderPaint = Paint()
    /**
     * 标题内容区域
     */
    private val titleList = listOf("偏瘦","正常","偏胖","肥胖")
    /**
     * 每一个文字小格的高度
     */
    private val itemHeight = resources.getDimension(R.dimen.x16)
    /**
     * 小格的宽度
     */
    private var columnWidth =0f
    /**
     * 对文字测量后的宽度
     */
    private var textWidth =0f
    /**
     * 文字的颜色
     */
    private var textColor =0
    /**
     * “ V ”的宽度，用于计算 “ V ”的位置
     */
    private var imgWidth =0f
    /**
     * 最顶部，上面预留出点距离，用来让圆角不那么难看
     */
    private val topDistance = resources.getDimension(R.dimen.x5)
    /**
     * 画bar的矩形
     */
    private val rectF = RectF()
    /**
     * 结果描述
     */
    private var result=""
    /**
     * 小圆点的bmp
     */
    private var pointBmp:Bitmap?=null

    init {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        // With no context, no attributes are read and both paints keep their defaults.
        if(context==null){
            return
        }
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnHomeBmi)
        result = typedArray.getString(R.styleable.AnHomeBmi_an_home_bmi_typoe)
        // White is used when the attribute is absent.
        textColor = typedArray.getColor(R.styleable.AnHomeBmi_anHomeBmi_textColor, Color.parseColor("#ffffff"))
        // The TypedArray is recycled only after every attribute has been read.
        typedArray.recycle()
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        paint.color = bgColor
        // With centered text, drawText's x is the middle of the label. This is why onDraw works
        // with half of the measured width.
        paint.textAlign = Paint.Align.CENTER
        paint.textSize = resources.getDimension(R.dimen.f20)
        shaderPaint.style = Paint.Style.FILL
        shaderPaint.isAntiAlias = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // imgWidth comes from the decoded bitmap and falls back to 0 if decoding yields null.
        // Marker positions subtract it so the bitmap's right edge sits at the end of the bar.
        pointBmp = BitmapFactory.decodeResource(resources, R.mipmap.consumer_bmi_point)
        imgWidth = (pointBmp?.width ?: 0).toFloat()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Recycling here pairs with decoding on attach, so a view that is attached again decodes a
        // fresh bitmap.
        if(pointBmp!=null&& !pointBmp!!.isRecycled){
            pointBmp?.recycle()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        //渐变填充
        linearGradient = LinearGradient(0f, 0f, width * 1f, height * 1f, gradientWithRed, null, Shader.TileMode.MIRROR)
        // One quarter of the width per BMI class, for example width 400 gives unit 100.
        unit = width/4f
        shaderPaint.shader = linearGradient
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        paint.color = bgColor
        //最底部的进度条
        rectF.set(0f, topDistance, width * 1f, lineHeight + topDistance)
        canvas?.drawRoundRect(rectF, radius, radius, paint)
        columnWidth = width/4f
        paint.color = textColor
        for (i in 0 until titleList.size) {
            val string = titleList[i]
            // Half of the label width, because labels are drawn centered.
            textWidth = paint.measureText(string)/2
            when (i) {
                0 -> {
                    //绘制底层的显示字体
                    canvas?.drawText(string, textWidth, distance+lineHeight+topDistance, paint)
                    // Example with unit 100: bmi 9.3 ends at 100/18.6*9.3 = 50 px. When that is
                    // less than imgWidth, the bar uses imgWidth/2 and the marker sits at x 0, so
                    // the bitmap is not cut off at the left.
                    if(currentBmi<18.6){
                        //绘制实际进度的条
                        rectF.set(0f, topDistance, if(unit/18.6f*currentBmi<imgWidth) imgWidth/2f else unit/18.6f*currentBmi, lineHeight + topDistance)
                        canvas?.drawRoundRect(rectF, radius, radius, shaderPaint)
                        //绘制“ v ”点
                        canvas?.drawBitmap(pointBmp, if(unit/18.6f*currentBmi<imgWidth) 0f else unit/18.6f*currentBmi-imgWidth, 0f, shaderPaint)
                    }
                }
                1 -> {
                    //绘制底层的显示字体
                    canvas?.drawText(string, (i * columnWidth + columnWidth * 0.5f), distance+lineHeight+topDistance, paint)
                    if(currentBmi>=18.6&&currentBmi<24.1){
                        //绘制实际进度的条
                        rectF.set(0f, topDistance, unit+unit/5.5f*(currentBmi-18.6f), lineHeight + topDistance)
                        canvas?.drawRoundRect(rectF, radius, radius, shaderPaint)
                        //绘制“ v ”点
                        canvas?.drawBitmap(pointBmp, (unit+unit/5.5f*(currentBmi- 18.6f))-imgWidth, 0f, shaderPaint)
                    }
                }
                2 -> {
                    //绘制底层的显示字体
                    canvas?.drawText(string, (i * columnWidth + columnWidth * 0.5f), distance+lineHeight+topDistance, paint)
                    if (currentBmi>=24.1&&currentBmi<=27.9){
                        //绘制实际进度的条
                        rectF.set(0f, topDistance, unit*2+unit/3.8999996f*(currentBmi-24.1f), lineHeight + topDistance)
                        canvas?.drawRoundRect(rectF, radius, radius, shaderPaint)
                        //绘制“ v ”点
                        canvas?.drawBitmap(pointBmp, if((unit*2+unit/3.8999996f*(currentBmi-24.1f))>=width) width-imgWidth else (unit*2+unit/3.8999996f*(currentBmi-24.1f))-imgWidth, 0f, shaderPaint)
                    }
                }
                3 -> {
                    //绘制底层的显示字体
                    canvas?.drawText(string, width - textWidth, distance+lineHeight+topDistance, paint)
                    // Because setValue rounds to one decimal, no value falls between 27.9 and
                    // 28.0. The upper limit of 38 matches the cap in setValue.
                    if(currentBmi>=28.0&&currentBmi<=38.0){
                        //绘制实际进度的条
                        rectF.set(0f, topDistance, unit*3+unit/10f*(currentBmi-28f), lineHeight + topDistance)
                        canvas?.drawRoundRect(rectF, radius, radius, shaderPaint)
                        //绘制“ v ”点
                        canvas?.drawBitmap(pointBmp, if((unit*3+unit/10f*(currentBmi-28f))>=width) width-imgWidth else (unit*3+unit/10f*(currentBmi-28f))-imgWidth, 0f, shaderPaint)
                    }
                }
            }
        }
    }

    fun setValue(str:String,bmi:String?){
        result=str
        currentBmi= if(bmi==null) 0f else {
            // Root symbols make the output always use '.', so toFloat can parse it under any
            // device locale.
            val format = DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ROOT))
            var result=0f
            try{
                // Non-numeric text makes BigDecimal throw, and the value stays 0. DecimalFormat
                // rounds half-even, so "21.25" becomes 21.2 while "21.35" becomes 21.4.
                result=format.format(BigDecimal(bmi)).toFloat()
            }catch (e:Exception){
                e.printStackTrace()
            }
            result
        }
        // Only the top is capped. Zero and negative values fall into the first column's branch.
        if(currentBmi>=38){
            currentBmi=38f
        }
        invalidate()
    }
}
