/*
 * Draws an icon bitmap above one line of text, both centered horizontally, with `mIconTextSpace`
 * as the gap straddling the vertical center. `initView` reads the AppIconTextView attributes,
 * decodes the icon and measures the text width once. `onDraw` positions both from those cached
 * values. Horizontal centering of the text relies on `mTextRangeW` matching the current `mText`
 * and `mTextPaint`.
 */
package com.privilor.hxs.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.landario.hj.enjoy.R
import com.privilor.hxs.util.ValidationUtils

class AppVertialIconTextView : View {
    var mIcon: Bitmap? = null
    var mText: String? = ""
    var mTextPaint: Paint? = null
    var mIconPaint: Paint? = null
    /**
     * Pixel width of `mText` as measured with `mTextPaint` in `initView`.
     */
    var mTextRangeW = 0
    var mIconWidth = 0F
    var mIconHeight = 0F
    var mIconTextSpace = 0F

    constructor(context: Context) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    fun initView(context: Context?, attrs: AttributeSet?) {
        val a = context?.obtainStyledAttributes(attrs, R.styleable.AppIconTextView)

        a?.let {
            mText = it.getString(R.styleable.AppIconTextView_appIconTextView_mText)
            // When an attribute is absent, the default comes from dimen resources rather than a
            // literal.
            mIconHeight = it.getDimension(R.styleable.AppIconTextView_iconHeight, resources.getDimension(R.dimen.x40))
            mIconWidth = it.getDimension(R.styleable.AppIconTextView_iconWidth, resources.getDimension(R.dimen.x42))
            mIconTextSpace = it.getDimension(R.styleable.AppIconTextView_mIconTextSpace, resources.getDimension(R.dimen.x10))
            val icon = it.getResourceId(R.styleable.AppIconTextView_appIconTextView_mIcon, R.mipmap.icon_cic_add)
            val textColor = it.getColor(R.styleable.AppIconTextView_appIconTextView_mTextColor, Color.parseColor("#ffffff"))
            // Read as whole pixels, with a default of 20 px.
            val textSize = it.getDimensionPixelSize(R.styleable.AppIconTextView_appIconTextView_mTextSize, 20)
            val paint = Paint()
            paint.color = textColor
            paint.isDither = true
            paint.isAntiAlias = true
            paint.textSize = textSize.toFloat()
            mTextPaint = paint
            mIcon = BitmapFactory.decodeResource(context?.resources, icon)
            val rect = Rect()
            // A null `mText` is measured as an empty string of length 0, which gives a width of 0.
            mTextPaint?.getTextBounds(mText ?: "", 0, mText?.length ?: 0, rect)
            mTextRangeW = rect.width()
            it.recycle()
        }

        // This runs even when the context is null; FILTER_BITMAP_FLAG smooths the bitmap when it
        // is scaled into the icon rectangle.
        val paint = Paint()
        paint.flags = Paint.FILTER_BITMAP_FLAG
        mIconPaint = paint
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        if (mIcon != null) {
            // The icon's bottom sits `mIconTextSpace`/2 above the center, shifted 3 px down; e.g.
            // height 100, space 10 and icon height 40 give top = 50-5-40+3 = 8 and bottom 48.
            val left = width / 2 - mIconWidth / 2
            val top = height / 2 - mIconTextSpace / 2 - mIconHeight + 3
            val rectIcon = RectF(left, top, left + mIconWidth, top + mIconHeight)
            canvas?.drawBitmap(mIcon, null, rectIcon, mIconPaint)
        }

        if (mTextPaint != null && ValidationUtils.isNotEmpty(mText)) {
            // Integer arithmetic, so an odd leftover width rounds the left edge down.
            val left = (width - mTextRangeW) / 2
            // `fontMetrics.top` is negative, so subtracting it lowers the baseline until the
            // text's top lands at (height+space)/2; with height 100 and space 10 that is 55, 5 px
            // below center.
            val top = -mTextPaint!!.fontMetrics.top + (height + mIconTextSpace) / 2
            canvas?.drawText(mText, left.toFloat(), top, mTextPaint)
        }

    }

}
