/*
 * Draws a coupon divider: a dashed vertical line near the middle, with a filled half circle cut
 * into the top edge and another into the bottom edge. onDraw reuses one Paint and one Path,
 * setting them up first for the dashed stroke and then for the fills. onMeasure keeps the width
 * and the line position in step with the measured size.
 */
package com.privilor.hxs.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathEffect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class AnCouponRightView : View {

    private val paint = Paint()
    /**
     * Dashes are 5 px long with 3 px gaps, starting at phase 0.
     */
    private val effect: PathEffect = DashPathEffect(floatArrayOf(5f, 3f), 0f)
    // 绘制虚线的颜色
    private val lineColor = Color.parseColor("#4D818DCF")
    // 绘制圆形的颜色
    private val circleColor = Color.parseColor("#F5F5F8")
    // view宽度，默认50px
    private var viewWidth = 50
    /**
     * X position of the dashed line; with the default width of 50 it is 23.
     */
    private var centerPosition = viewWidth / 2f - 2
    private val path = Path()
    private val rectF = RectF()

    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0): super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context?) {
        initLinePaint()
    }

    private fun initLinePaint() {
        paint.reset()
        path.reset()
        paint.strokeCap = Paint.Cap.BUTT            //线两端为平直
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
        paint.strokeWidth = 2f
        paint.pathEffect = effect
        paint.color = lineColor
    }

    private fun initCirclePaint() {
        // Both resets matter here: paint.reset drops the dash effect before the fill is set, and
        // path.reset clears the line path so the fills do not draw it again.
        paint.reset()
        path.reset()
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        paint.color = circleColor
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        centerPosition = viewWidth / 2f - 2
        setMeasuredDimension(viewWidth, MeasureSpec.getSize(heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        initLinePaint()
        path.moveTo(centerPosition, 0f)
        path.lineTo(centerPosition, height.toFloat())
        canvas?.drawPath(path, paint)
        initCirclePaint()
        //分割点上边的圆
        path.moveTo(0f, 0f)
        // Bounding box of a circle with radius width/2, centred on the top edge; sweeping 180
        // degrees from 0 traces its lower half, the part inside the view.
        rectF[0f, -(viewWidth / 2).toFloat(), viewWidth.toFloat()] = viewWidth.toFloat() / 2
        path.arcTo(rectF, 0f, 180f)
        canvas?.drawPath(path, paint)
        //分割点下边的圆
        path.reset()
        path.moveTo(0f, height.toFloat())
        rectF[0f, (height - viewWidth / 2).toFloat(), viewWidth.toFloat()] = (height + viewWidth / 2).toFloat()
        // A negative sweep traces the upper half of a circle centred on the bottom edge.
        path.arcTo(rectF, 0f, -180f)
        canvas?.drawPath(path, paint)
    }
}
