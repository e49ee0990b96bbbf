/*
 * Builds a compound icon view from a layout holding an image, a point marker and a count badge,
 * then applies the drawable and point flag set in XML attributes. After construction, callers
 * change the image with setImg, toggle the point with setDisplayPoint and show a capped count with
 * setReddot.
 */
package com.privilor.hxs.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.landario.hj.enjoy.R
import kotlinx.android.synthetic.main.view_32_home_icon_view.view.*

class AnHomeIconView : FrameLayout {
    // The shorter constructors chain into the three-argument one, so initView runs exactly once
    // whichever constructor is used.
    constructor(context: Context?) : this(context, null) {

    }

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0) {

    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    private fun initView(context: Context?, attrs: AttributeSet?) {
        // Inflation must come first because topImg and topPoint are children of the inflated
        // layout, which the attribute block below writes to.
        View.inflate(context, R.layout.view_32_home_icon_view, this)
        // The point flag defaults to false.
        context?.obtainStyledAttributes(attrs, R.styleable.AnHomeIconView)?.apply {
            val drawable = getDrawable(R.styleable.AnHomeIconView_anHomeIconView_drawable)
            val displayPoint = getBoolean(R.styleable.AnHomeIconView_displayPoint, false)
            // Recycling is safe here because both values were already copied into locals.
            recycle()
            topImg.setImageDrawable(drawable)
            setDisplayPoint(displayPoint)
        }
    }

    fun setImg(resId: Int) {
        topImg.setImageResource(resId)
    }

    fun setDisplayPoint(display: Boolean) {
        // INVISIBLE keeps the point's space in the layout, so hiding it does not shift the
        // neighbouring views.
        topPoint.visibility = if (display) View.VISIBLE else View.INVISIBLE
    }

    fun setReddot(count: Int) {
        // The label is capped for display: a count of 150 gives "99+", and 7 gives "7".
        val content: String = if (count > 99) "99+" else "$count"
        if (count > 0) {
            tvReddot.text = content
            tvReddot.visibility = View.VISIBLE
        } else {
            // Zero or negative counts hide the badge with GONE, which also removes its space.
            tvReddot.visibility = View.GONE
        }
    }

}
