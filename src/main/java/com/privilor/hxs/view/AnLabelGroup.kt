/*
 * Shows a list of strings as tappable labels on one row, left to right with a 10 px gap. addView
 * builds one styled TextView per string and onLayout places them from the left edge. A click
 * passes the label's index and text to an OnItemClickListener.
 */
package com.privilor.hxs.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.landario.hj.enjoy.R

class AnLabelGroup: ViewGroup {

    private val  distance = 10
    private var onItemListener: OnItemClickListener? = null
    /**
     * Property initializers run after the superclass constructor, so context is ready here; each
     * label gets this fixed height and this horizontal padding.
     */
    private val viewHeight: Int = context.resources.getDimensionPixelOffset(R.dimen.x48)
    private val viewPadding: Int = context.resources.getDimensionPixelOffset(R.dimen.x16)

    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0): super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Children are measured so that onLayout can read their sizes; the group's own size comes
        // from the default measurement, not from its labels.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    private fun getViewHeight(): Int {
        var result = 0
        val childCount = childCount
        if (childCount > 0) {
            val childView = getChildAt(0)
            result = childView.measuredHeight
        }
        return result
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val childCount = childCount
        var startPxX = 0
        val width = width
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            val measuredWidth = childView.measuredWidth
            // A label is placed only if it starts left of the right edge, so the last one may be
            // clipped. For example, with a width of 300 and 120 px labels, they take 0-120,
            // 130-250 and 260-380, and a fourth is not laid out.
            if (startPxX < width) {
                childView.layout(startPxX, 0, startPxX + measuredWidth, childView.measuredHeight)
                startPxX += (measuredWidth + distance)
            }
        }
    }

    /**
     * An empty list keeps the existing labels and only invalidates.
     */
    fun addView(c: List<String>) {
        if (c.isNotEmpty()) {
            removeAllViews()
            for (i in c.indices) {
                val textView = TextView(context)
                val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, viewHeight)
                textView.layoutParams = params
                textView.gravity = Gravity.CENTER
                textView.setBackgroundResource(R.drawable.anlabelgroup_style)
                textView.setPadding(viewPadding, 0, viewPadding, 0)
                textView.setTextColor(Color.parseColor("#818DCF"))
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.x22))
                textView.text = c[i]
                textView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The listener is read at click time, so one set after addView still gets
                        // the taps.
                        getOnItemListener()?.onClickItem(i, c[i])
                    }
                })
                // This calls ViewGroup.addView(View), not this overload recursively.
                addView(textView)
            }
        }
        invalidate()
    }

    fun getOnItemListener(): OnItemClickListener? {
        return onItemListener
    }

    fun setOnItemListener(onItemListener: OnItemClickListener?) {
        this.onItemListener = onItemListener
    }

    interface OnItemClickListener {
        fun onClickItem(position: Int, title: String)
    }
}
