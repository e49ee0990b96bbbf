/*
 * Draws a white mask over everything outside a padded outline that has three rounded corners and a
 * slanted top-left edge, so content underneath shows only inside that outline. The paint and fill
 * type are set once at construction, and the path is rebuilt from the current width and height on
 * every draw.
 */
package com.privilor.hxs.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * 遮罩view
 */
class AnMaskView : View {

    private val paint = Paint()
    private val path = Path()
    private val rectF = RectF()
    private var viewWidth = 0
    private var viewHeight = 0
    /**
     * Inset in pixels used for the top and bottom margins and as the radius of each corner arc;
     * the slanted top edge reaches 3 times this value along x.
     */
    private var view_padding = 10f

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context?) {
        paint.isAntiAlias = true
        paint.color = Color.parseColor("#ffffff")
        paint.style = Paint.Style.FILL
        // The inverse fill type paints the area outside the closed path instead of inside it,
        // which is what makes this a mask.
        path.fillType = Path.FillType.INVERSE_EVEN_ODD
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        //绘制遮罩
        path.reset()
        // Example with padding 10 on a 200 by 100 view: the outline runs (0,0), (30,10), (190,10),
        // arcs to (200,20), goes down to (200,90), arcs to (190,100), goes left to (10,100), arcs
        // to (0,90) and closes back to (0,0).
        viewWidth = width
        viewHeight = height
        //左上角
        path.moveTo(0f, 0f)
        path.lineTo(3 * view_padding, view_padding)//画线到一个点
        path.lineTo(viewWidth - view_padding, view_padding)//画线到一个点
        rectF.set(viewWidth - 2 * view_padding, view_padding, viewWidth.toFloat(), 3 * view_padding)
        path.arcTo(rectF, 270f, 90f)
        //右上角
        path.lineTo(viewWidth.toFloat(), viewHeight - view_padding)
        rectF.set(viewWidth - 2 * view_padding, viewHeight - 2 * view_padding, viewWidth.toFloat(), viewHeight.toFloat())
        path.arcTo(rectF, 0f, 90f)
        //右下角
        path.lineTo(view_padding, viewHeight.toFloat())
        rectF.set(0f, viewHeight - 2 * view_padding, 2 * view_padding, viewHeight.toFloat())
        path.arcTo(rectF, 90f, 90f)
        //左下角
        path.close()
        canvas?.drawPath(path, paint)
    }


}
