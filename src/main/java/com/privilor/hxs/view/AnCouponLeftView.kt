/*
 * Draws a coupon's left-edge decoration: the left half of a circle as a stroked arc, with a filled
 * dot at its top and at its bottom. Colours come from a style: 0 gives grey and 1 gives pink and
 * blue dots with a blue line. Attributes are read once at creation, and setStyle can change the
 * colours later.
 */
package com.privilor.hxs.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.landario.hj.enjoy.R

class AnCouponLeftView @JvmOverloads constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private val paint = Paint()


    private var circleRadius = 3.0f


    private var lineWidth = 2.0f


    /**
     * Only styles 0 and 1 assign colours; any other value keeps whatever colours were set before.
     */
    private var anStyle = 1


    private var redColor: Int? = null
    private var blueColor: Int? = null
    private var lineColor: Int? = null

    init {
        initView(context, attrs)
    }

    constructor(context: Context?) : this(context, null)

    private fun initView(context: Context?, attrs: AttributeSet?) {
        // When an attribute is absent, both the radius and the line width default to 3 pixels,
        // replacing the field defaults.
        val array = context?.obtainStyledAttributes(attrs, R.styleable.AnCouponLeftView) ?: return
        //两头圆圈的半径
        circleRadius = array.getDimension(R.styleable.AnCouponLeftView_an_circle_radius, 3.0f)
        //间距的线的宽度
        lineWidth = array.getDimension(R.styleable.AnCouponLeftView_an_line_width, 3.0f)
        //类型
        anStyle = array.getInt(R.styleable.AnCouponLeftView_an_style, 1)
        handleStyle()
        array.recycle()
    }

    private fun handleStyle() {
        when (anStyle) {
            0 -> {
                redColor = Color.parseColor("#80CBCBCB")
                blueColor = Color.parseColor("#80CBCBCB")
                lineColor = Color.parseColor("#4DA9A9A9")
            }

            1 -> {
                redColor = Color.parseColor("#80FF668C")
                blueColor = Color.parseColor("#80818DCF")
                lineColor = Color.parseColor("#4D818DCF")
            }

        }
    }


    /**
     * The paint is shared and reset before each use, so the stroke settings for the arc don't
     * carry into the filled dots.
     */
    private fun initLinePaint() {
        paint.reset()
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = lineWidth
        paint.color = lineColor!!
    }

    private fun initCirclePaint() {
        paint.reset()
        paint.style = Paint.Style.FILL
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The drawing box uses the width for both axes, so the arc fills a square of side size.
        size = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(size, MeasureSpec.getSize(heightMeasureSpec))
    }

    private var size = 0
    private val rectF = RectF()
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        //处理弧线
        initLinePaint()
        rectF.set(circleRadius / 2, circleRadius / 2 + lineWidth / 2, size - circleRadius / 2 - lineWidth / 2
                , (size - lineWidth / 2 - circleRadius / 2))
        canvas?.drawArc(rectF, 90f, 180f, false, paint)

        //处理两头圆圈
        initCirclePaint()
        paint.color = redColor!!
        // The dots sit centred horizontally, one radius in from the top and the bottom: at (50, 3)
        // and (50, 97) for size 100.
        canvas?.drawCircle(size / 2f, circleRadius, circleRadius, paint)
        paint.color = blueColor!!
        canvas?.drawCircle(size / 2f, (size - circleRadius), circleRadius, paint)
    }

    /**
     * Reapplies the colours for the new style and invalidates so the next draw uses them.
     */
    fun setStyle(type: Int) {
        anStyle = type
        handleStyle()
        invalidate()
    }


}
