/*
 * Fills its whole area with a left-to-right two-color gradient at partial opacity. onSizeChanged
 * rebuilds the gradient to span the new width, and onDraw paints a rectangle covering the view
 * with it.
 */
package com.privilor.hxs.widget.communityView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

class CommunityMask : View {

    private val paint = Paint()
    private val point = Point()
    private val rect = RectF()
    private val mGradientColors = intArrayOf(Color.parseColor("#D9B7EE"),Color.parseColor("#A294DF"))
    private val path = Path()

    private val linePaint = Paint()


    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // 178 of 255 is about 70% opacity, applied on top of the opaque gradient colors.
        paint.alpha = 178
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL

        path.fillType = Path.FillType.WINDING
        linePaint.color = Color.parseColor("#ffffff")
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = 3f
        linePaint.isAntiAlias = true
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Holds the current size. Only x is used, as the gradient's end point.
        point.x = width
        point.y = height
        addShader()
    }


    private fun addShader() {
        // Runs horizontally from x 0 to the view width, so the two colors sit at the left and
        // right edges. MIRROR only matters outside that range.
        val gradient = LinearGradient(0f,
                0f,
                point.x.toFloat(),
                0f,
                mGradientColors, null,
                Shader.TileMode.MIRROR)
        paint.shader = gradient
    }


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // The path is reset on each draw so rectangles from earlier frames don't pile up in it.
        path.reset()
        rect.set(0f,0f,width.toFloat(),height.toFloat())
        path.addRect(rect, Path.Direction.CW)
        canvas?.drawPath(path, paint)


    }
}
