/*
 * Draws a horizontal rounded bar: a light grey track with a pink gradient line over it whose
 * length follows a progress fraction. Both paints are built once in init, onLayout rebuilds the
 * gradient for the current width, and updataProgres stores the fraction and requests a redraw that
 * onDraw turns into line lengths.
 */
package com.privilor.hxs.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.landario.hj.enjoy.R
import kotlin.math.abs

class ProgressBarView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    var bgPaint: Paint? = null
    var pgPaint: Paint? = null
    var padding = 5F
    var progressWidth: Float = 0F
    var mProgress: Float = 0F

    init {
        initView(context)
    }

    private fun initView(context: Context?) {
        bgPaint = Paint()
        bgPaint?.isDither = true
        bgPaint?.isAntiAlias = true
        bgPaint?.color = Color.parseColor("#F5F5F8")
        bgPaint?.strokeWidth = resources.getDimension(R.dimen.x6)
        bgPaint?.strokeCap = Paint.Cap.ROUND

        pgPaint = Paint()
        pgPaint?.isDither = true
        pgPaint?.isAntiAlias = true
        pgPaint?.strokeWidth = resources.getDimension(R.dimen.x6)
        pgPaint?.strokeCap = Paint.Cap.ROUND
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The gradient spans from padding to the full width, and MIRROR reflects the colours
        // outside that range; it is rebuilt on each layout so it follows size changes.
        val mShader = LinearGradient(padding, 0F, width.toFloat(), 0F,
                Color.parseColor("#FF8FBF"), Color.parseColor("#FF578B"),
                Shader.TileMode.MIRROR) // 一条渐变线
        pgPaint?.shader = mShader
    }
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // The track ends at width - 2 * padding and the fill at (progressWidth - padding) *
        // mProgress + padding; with width 110 and padding 5 the track ends at 100, progress 0.5
        // ends the fill at 52.5, and progress 1 reaches 100.
        progressWidth = width.toFloat() - 2 * padding
        canvas?.drawLine(padding, (height / 2).toFloat(), progressWidth, (height / 2).toFloat(), bgPaint)
        canvas?.drawLine(padding, (height / 2).toFloat(), (progressWidth - padding) * mProgress + padding, (height / 2).toFloat(), pgPaint)
    }

    fun updataProgres(progress: Float) {
        // Only the sign is dropped; values above 1 are not limited.
        mProgress = abs(progress)
        invalidate()
    }
}
