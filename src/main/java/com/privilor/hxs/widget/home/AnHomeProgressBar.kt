/*
 * A rounded progress bar with a full-width track in the attribute color and a gradient fill, pink
 * for type 1 and blue otherwise. setValue limits the value to at most 100, lifts small positive
 * values to 4, and animates mPercent from 0 to value/100 over 2 seconds. Each animation frame
 * invalidates, and onDraw converts the fraction into a pixel width. The gradient is built in
 * onSizeChanged from the type read at inflation.
 */
package com.privilor.hxs.widget.home

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.landario.hj.enjoy.R

class AnHomeProgressBar @JvmOverloads constructor(context: Context?, attrs: AttributeSet?=null, defStyleAttr: Int=0) : View(context, attrs, defStyleAttr) {
    /**
     * 画笔
     */
    private val paint = Paint()
    /**
     * 进度条的渐变
     */
    private val shaderPaint = Paint()
    /**
     * 渐变色
     */
    private val gradientWithRed = intArrayOf(Color.parseColor("#FAA3CA"),Color.parseColor("#F97ACA"))
    /**
     * 渐变色
     */
    private val gradientWithBlue = intArrayOf(Color.parseColor("#C7C7F6"),Color.parseColor("#9596E9"))
    /**
     * 进度条最大值 - 实际的进度值与其比
     */
    private val maxValue = 100f
    /**
     * One rectangle is reused for the track and then the fill, so onDraw allocates no rectangle.
     */
    private var rectF = RectF()
    /**
     * 1-粉色 其他-蓝色
     */
    private var type = 1
    /**
     * 进度条的圆角
     */
    private var radius=0f
    /**
     * 百分比
     */
    private var mPercent: Float = 0f
    /**
     * 当前进度
     */
    private var currentPosition: Float = 0f
    /**
     * 进度条动画的时间
     */
    private var mAnimTime = 2000L
    /**
     * 当前进度条动画
     */
    private var mAnimator: ValueAnimator? = null
    /**
     * 路径，通过radii参数来实现圆角矩形
     * radii（圆角） 数组为0或8的倍数，数组中的数字代表圆角半径
     * 第一个参数为左上角水平圆角半径，第二个参数为左上角竖直圆角半径
     * 第三个参数为右上角水平圆角半径，第四个参数为右上角竖直圆角半径
     * 第五个参数为右下角水平圆角半径，第六个参数为右下角竖直圆角半径
     * 第七个参数为左下角水平圆角半径，第八个参数为左下角竖直圆角半径
     */
    private val path = Path()

    init {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        // Without a context, type stays 1, radius stays 0 and both paints keep their defaults.
        this.context?.let {
            val typedArray = it.obtainStyledAttributes(attrs, R.styleable.AnHomeProgressBar)
            typedArray?.let {
                type = it.getInt(R.styleable.AnHomeProgressBar_anHomeProgressBar_type, 1)
                // The same radius rounds both the track and the fill.
                radius = it.getDimension(R.styleable.AnHomeProgressBar_anHomeProgressBar_radius,resources.getDimension(R.dimen.x50))
                paint.isAntiAlias=true
                paint.style=Paint.Style.FILL
                paint.color = it.getColor(R.styleable.AnHomeProgressBar_color, Color.parseColor("#26818dcf"))
                it.recycle()
                shaderPaint.isAntiAlias=true
                shaderPaint.style=Paint.Style.FILL
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        //渐变填充
        shaderPaint.shader = LinearGradient(0f, 0f, width * 1f, height * 1f, if(type==1) gradientWithRed else gradientWithBlue, null, Shader.TileMode.MIRROR)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        rectF.set(0f,0f,width.toFloat(),height.toFloat())
        canvas?.drawRoundRect(rectF,radius,radius,paint)

        // mPercent is a fraction from 0 to 1. Example: width 500 and mPercent 0.4 give 500/100*40
        // = 200 px.
        currentPosition = width / 100f*(mPercent * maxValue)
        rectF.set(0f,0f,currentPosition,height.toFloat())
        path.reset()
        // The left corners are always rounded. The right corners are rounded only once the fill is
        // within 10 px of the end, for example from 490 px at width 500. Until then the leading
        // edge of the fill is square.
        path.addRoundRect(rectF, floatArrayOf(radius, radius, if(currentPosition>=width-10f) radius else 0f, if(currentPosition>=width-10f) radius else 0f, if(currentPosition>=width-10f) radius else 0f, if(currentPosition>=width-10f) radius else 0f, radius, radius), Path.Direction.CW);
        canvas?.drawPath(path,shaderPaint)
    }

    /**
     * 设置百分比
     */
    fun setValue(value: Float) {
        // Values above 100 become 100. Negative values are not clamped here.
        var realValue = if (value > maxValue) maxValue else value
        // Any positive value below 4 is raised to 4, so a nonzero value always shows at least 4%
        // of the width.
        realValue = if(realValue>0&&realValue<4) 4f else realValue
        currentPosition=0f
        mPercent=0f
        // Each call starts again from 0, and an animator that is already running is cancelled first,
        // so only one writes mPercent.
        startAnimation(mPercent, realValue / maxValue, mAnimTime)
    }

    /**
     * 执行动画
     *
     * @param start 开始百分比
     * @param end 结束百分比
     */
    private fun startAnimation(start: Float, end: Float, time: Long) {
        mAnimator?.cancel()
        val animator = ValueAnimator.ofFloat(start, end)
        mAnimator = animator
        animator.duration = time
        animator.addUpdateListener { animation ->
            mPercent = animation.animatedValue as Float
            invalidate()
        }
        animator.start()
    }
}
