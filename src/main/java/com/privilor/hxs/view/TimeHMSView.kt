/*
 * Draws hours, minutes and seconds as five separately placed text runs that share one Paint. The
 * view is sized to the width of "00:00:00" in that Paint. onMeasure fixes the size, onLayout
 * derives the baseline from the resulting height, and onDraw places each run. setTimeText swaps in
 * the three strings and schedules a redraw.
 */
package com.privilor.hxs.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.landario.hj.enjoy.R

/**
 * 以 时:分:秒 的形式绘制计时文本
 */
class TimeHMSView : View {
    private var mStartX = 0f
    private var mStartY = 0f

    private var fontPaint: Paint? = null
    private var mHour = "00"
    private var mMunute = "00"
    private var mSecond = "00"

    private var mFontWidth = 0f
    private val coumputeStr = "00:00:00"

    constructor(context: Context) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        fontPaint = Paint()
        fontPaint?.color = Color.parseColor("#333333")
        // Text size comes from the f80 dimension, or 160 pixels when there is no context.
        // textScaleX 0.7 then narrows each glyph.
        fontPaint?.textSize = context?.resources?.getDimension(R.dimen.f80) ?: 160f
        fontPaint?.isAntiAlias = true
        fontPaint?.isDither = true
        fontPaint?.textScaleX = 0.7f
        fontPaint?.typeface = Typeface.DEFAULT_BOLD
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mFontWidth = fontPaint?.measureText(coumputeStr) ?: 0f
        val fontHeight = (fontPaint?.fontMetrics?.bottom ?: 0f) - (fontPaint?.fontMetrics?.top ?: 0f)
        // The size always equals the template text's bounds, whatever the parent's measure spec
        // allows.
        setMeasuredDimension(mFontWidth.toInt(), fontHeight.toInt())
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Places the baseline so the text is centred vertically. With ascent -30, descent 10 and
        // height 50 it is (10+30)/2 - 10 + 25 = 35, then raised by the x4 dimension.
        mStartY = ((fontPaint?.fontMetrics?.descent
                ?: 0f) - (fontPaint?.fontMetrics?.ascent ?: 0f)).div(2) - (fontPaint?.fontMetrics?.descent
                ?: 0f) + this.height.div(2) - resources.getDimension(R.dimen.x4)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas != null) {
            canvas.drawText(mHour, 0f, mStartY, fontPaint)
        }
//        绘制 :
        if (canvas != null) {
            // Each run starts at the width of the "00…" prefix before it, so each field is
            // expected to be two characters. Colons are lifted by the x8 dimension.
            canvas.drawText(":", fontPaint?.measureText("00") ?: 0f, mStartY - resources.getDimension(R.dimen.x8), fontPaint)
        }
//        绘制 munute

        if (canvas != null) {
            canvas.drawText(mMunute, fontPaint?.measureText("00:") ?: 0f, mStartY, fontPaint)
        }

//        绘制 :
        if (canvas != null) {
            canvas.drawText(":", fontPaint?.measureText("00:00") ?: 0f, mStartY - resources.getDimension(R.dimen.x8), fontPaint)
        }

//        绘制 second
        if (canvas != null) {
            canvas.drawText(mSecond, fontPaint?.measureText("00:00:") ?: 0f, mStartY, fontPaint)
        }

    }


    fun setTimeText(hour: String, minute: String, second: String) {
        mHour = hour
        mMunute = minute
        mSecond = second
        // postInvalidate can be called from a non-UI thread. The size is not measured again, since
        // it depends only on the fixed template.
        this.postInvalidate()
    }


}
