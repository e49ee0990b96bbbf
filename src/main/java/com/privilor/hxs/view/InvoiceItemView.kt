/*
 * Draws two left-aligned lines of text, an on line above an off line, each with its own colour and
 * size read from XML attributes. initView reads the attributes and builds one Paint per line.
 * onDraw places the pair vertically in the view with verticalSpace between the lines, and setText
 * replaces both strings and redraws.
 */
package com.privilor.hxs.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.landario.hj.enjoy.R
import com.privilor.hxs.util.ValidationUtils

/**
 * @Description: 发票开具和不开具文字布局
 */
class InvoiceItemView :View{

    /**
     * Paint for the upper line; it stays null if initView returns early on a null context.
     */
    var onPaint: Paint? = null
    var offPaint: Paint? = null

    var onText : String? = null
    var offText:String? = null
    /**
     * Gap between the two lines, taken from the verticalSpace attribute or else the x6 dimension.
     */
    var verticalSpace : Float? = null
    /**
     * Left x offset used for both lines, taken from the attribute or else the x50 dimension.
     */
    var paddingLeft : Float? = null

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { initView(context,attrs) }

    private fun initView(context: Context?, attrs: AttributeSet?) {
        if (context ==null)return
        val typedArray = context.obtainStyledAttributes(attrs,R.styleable.InvoiceItemView)
        typedArray?.let {

            val onColor = it.getColor(R.styleable.InvoiceItemView_onColor,Color.parseColor("#333333"))//初始化开启状态的字体颜色
            val onSize = it.getDimension(R.styleable.InvoiceItemView_onSize,resources.getDimension(R.dimen.f30))//初始化开启状态的字体大小
            val offColor = it.getColor(R.styleable.InvoiceItemView_offColor,Color.parseColor("#999999"))//初始化关闭状态的字体颜色
            val offSize = it.getDimension(R.styleable.InvoiceItemView_offSize,resources.getDimension(R.dimen.f26))//初始化关闭状态的字体大小

            verticalSpace = it.getDimension(R.styleable.InvoiceItemView_verticalSpace,resources.getDimension(R.dimen.x6))//初始化两行文字的内间距

            paddingLeft = it.getDimension(R.styleable.InvoiceItemView_paddingLeft,resources.getDimension(R.dimen.x50))//初始化文字的左边距

            onText = it.getString(R.styleable.InvoiceItemView_onText)//初始化开启状态下的文字
            offText = it.getString(R.styleable.InvoiceItemView_offText)//初始化关闭状态下的文字
            // The TypedArray is recycled once it has been read; the paints below use only the
            // values already copied out.
            it.recycle()

            onPaint = Paint()
            onPaint?.let {paint->
                paint.isAntiAlias = true
                paint.isDither = true
                paint.color = onColor
                paint.textSize = onSize
            }

            offPaint = Paint()
            offPaint?.let {paint->
                paint.isAntiAlias = true
                paint.isDither = true
                paint.color = offColor
                paint.textSize = offSize
            }

        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val actualHeight = (height.toFloat() - Math.abs((onPaint?.ascent() ?: 0f) - (onPaint?.descent() ?: 0f)) - (verticalSpace ?: 0f))
        val topHeight = (actualHeight - Math.abs((offPaint?.ascent() ?: 0f) - (offPaint?.descent() ?: 0f)))
        if (ValidationUtils.isNotEmpty(onText)){
            // The on baseline sits the font's top offset below a top margin of half the free
            // space: with topHeight 38 that is |top| + 19.
            canvas?.drawText(onText,paddingLeft ?: 0f, (Math.abs(onPaint?.fontMetrics?.top?:0f)) + topHeight/2,onPaint)
        }
        if (ValidationUtils.isNotEmpty(offText)){
            // The off baseline sits at the vertical middle plus half the gap, plus its font's top
            // offset: height 100 and gap 6 give |top| + 53.
            canvas?.drawText(offText,paddingLeft ?: 0f, Math.abs(offPaint?.fontMetrics?.top?:0f) + (height.toFloat() + (verticalSpace ?: 0f)) /2,offPaint)
        }

    }

    fun setText(ontext:String?,offtext: String?){
        // Both strings must be non-null; otherwise neither is changed and no redraw happens.
        if (ontext == null ) return
        if (offtext == null)return
        onText = ontext
        offText = offtext
        // Schedules onDraw so the new strings are drawn.
        invalidate()
    }

    private fun getBaseline(p: Paint?): Float {
        val fontMetrics = p?.fontMetrics
        return (fontMetrics?.descent ?: 0f) / 2 - (fontMetrics?.descent ?: 0f)
    }

}
