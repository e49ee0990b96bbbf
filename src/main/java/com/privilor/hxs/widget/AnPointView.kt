/*
 * Draws a horizontal row of filled circles in which the circle at position uses the selected color
 * and the others use the unselected color. Colors, radius, spacing and the starting position come
 * from XML attributes, and the field defaults apply when the context is null or an attribute is
 * missing. The height is fixed from the radius and the width is taken from the parent's spec.
 * setPosition redraws at once, while setTotal only stores the count for the next draw.
 */
package com.privilor.hxs.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.landario.hj.enjoy.R

class AnPointView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private var unselectedColor: Int = Color.parseColor("#E0E0E0")
    private var selectedColor: Int = Color.parseColor("#FF668C")
    private var circleR = 5f
    private var distance = 10f
    private var position = 0
    /**
     * One Paint is reused for every circle. Anti-aliasing and fill are set only inside the
     * attribute block, so a null context leaves the paint at its defaults.
     */
    private val paint = Paint()
    /**
     * Number of circles drawn, 4 unless setTotal changes it.
     */
    private var mTotal = 4

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context?, attrs: AttributeSet?) {
        context?.obtainStyledAttributes(attrs, R.styleable.AnPointView)?.apply {
            // Dimensions come back in pixels, and 5 and 10 are pixel defaults.
            unselectedColor = getColor(R.styleable.AnPointView_unselectedColor, Color.parseColor("#E0E0E0"))
            selectedColor = getColor(R.styleable.AnPointView_anPointView_selectedColor, Color.parseColor("#FF668C"))
            circleR = getDimension(R.styleable.AnPointView_circleR, 5f)
            distance = getDimension(R.styleable.AnPointView_distance, 10f)
            position = getInt(R.styleable.AnPointView_anPointView_position, 0)
            recycle()
            paint.isAntiAlias = true
            paint.style = Paint.Style.FILL
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The height is the diameter plus 5 pixels, so a radius of 5 gives 15. The width is
        // whatever size the spec carries, whatever its mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (2 * circleR + 5).toInt())
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Horizontal offset for the row. With width 100, total 4, radius 5 and distance 10: (100 -
        // (40 + 30)) / 2 = 15.
        val paddingWidth = (width - (mTotal * 2 * circleR + distance * (mTotal - 1))) / 2

        // The height is halved with integer division before conversion, so a height of 15 gives
        // 7.0.
        val centerY = (height / 2).toFloat()
        for (index in 0 until mTotal) {

            // A position outside 0 until mTotal matches no index, so every circle is drawn in the
            // unselected color.
            paint.color = if (index == position) selectedColor else unselectedColor
            // Each centre steps by distance plus diameter: with radius 5 and distance 10, the
            // centres are 20 pixels apart.
            canvas?.drawCircle(paddingWidth + centerY / 2 + index * (distance + 2 * circleR), centerY, circleR, paint)
        }
    }

    fun setPosition(position: Int) {
        this.position = position
        // invalidate schedules onDraw so the new selection is painted.
        invalidate()
    }


    fun setTotal(total: Int) {
        // The count is only stored here and is picked up by the next onDraw.
        this.mTotal = total
    }

}
