/*
 * Draws three filled wave shapes across the view's width with one shared Paint and Path. The
 * height and first colour come from styled attributes, and onMeasure fixes the height to that
 * value. onDraw reads the current width and then draws the three waves in order, so later shapes
 * cover earlier ones.
 */
package com.privilor.hxs.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.landario.hj.enjoy.R

class AnWaveView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private var shader: LinearGradient? = null
    private var viewWidth: Float = 0.toFloat()
    private val paint = Paint()
    private var path = Path()
    private var transparentBgColor = Color.parseColor("#80FFFFFF") //半透明背景色
    private var thirdBgColor = Color.parseColor("#B3FFFFFF")
    /**
     * Stays 50 only when the context is null; otherwise initView replaces it with the attribute
     * value or 100.
     */
    private var viewHeight:Float = 50f

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context?, attrs: AttributeSet?) {
        val array = context?.obtainStyledAttributes(attrs, R.styleable.AnWaveView)
        array?.apply {
            // Index 1 is the height, with a default of 100 px; index 0 is the colour, with a
            // default of the half-transparent white.
            viewHeight = getDimension(1, 100f)
            transparentBgColor = getColor(0, transparentBgColor)
            paint.apply {
                isAntiAlias = true
                style = Paint.Style.FILL
                color = transparentBgColor
            }
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The width comes from the parent spec and the height is always viewHeight, whatever spec
        // the parent gave.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), viewHeight.toInt())
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        viewWidth = width.toFloat()
        drawFirstWave(canvas)
        drawCenterWave(canvas)
        drawThirdWave(canvas)
    }

    private fun drawFirstWave(canvas: Canvas?) {
        // The Path is shared by all three waves, so it has to be reset or the earlier outlines
        // would be drawn again.
        path.reset()
        path.moveTo(0f, 2 * viewHeight / 3)
        // With a width of 300 and a height of 90, the curve runs from (0,60) toward (75,10) and
        // ends at (100,90).
        path.quadTo(viewWidth / 4, 10f, viewWidth / 3, viewHeight)
        path.lineTo(0f, viewHeight) //最后把整个区域封闭
        canvas?.drawPath(path, paint)
    }

    private fun drawCenterWave(canvas: Canvas?) {
        path.reset()
        path.moveTo(0f, viewHeight)
        // The arc spans the whole width, and its control point at (w/2, 0) raises the middle.
        path.quadTo(viewWidth / 2, 0f, viewWidth, viewHeight)
        path.lineTo(viewWidth, viewHeight) //最后把整个区域封闭
        canvas?.drawPath(path, paint)
    }

    private fun drawThirdWave(canvas: Canvas?) {
        path.reset()
        path.moveTo(0f, viewHeight/2)
        path.quadTo(viewWidth / 4, viewHeight, viewWidth / 2, viewHeight / 2)
        // Together with the curve before it, this forms an S-wave that dips in the first half and
        // rises in the second, both halves meeting at mid-height.
        path.quadTo(viewWidth*3 / 4, 0f, viewWidth, viewHeight / 2)
        path.lineTo(viewWidth, viewHeight) //最后把整个区域封闭
        path.lineTo(0f, viewHeight) //最后把整个区域封闭

        // Switches the shared paint to the more opaque white before the last shape is filled.
        paint.color = thirdBgColor
        canvas?.drawPath(path, paint)
    }
}
