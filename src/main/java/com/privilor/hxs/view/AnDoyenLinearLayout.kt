/*
 * Lays out a single horizontal row of Doyen tiles and sizes itself to fit all of them. addSomeData
 * inflates one item per entry and gives each a DoyenClickListener. onMeasure sums the child widths
 * and onLayout places the children, and both use startPx and distance, so the measured width
 * matches the layout.
 */
package com.privilor.hxs.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.landario.hj.enjoy.R
import com.privilor.hxs.bean.home.Doyen
import com.privilor.hxs.util.ImageLoader

class AnDoyenLinearLayout: LinearLayout {

    private var viewWidth = 0
    /**
     * Left offset in px before the first child; distance is the gap after each child.
     */
    private var startPx = 30

    private val  distance = 10

    constructor(context: Context?): super(context)
    constructor(context: Context?, attrs: AttributeSet?): super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        val childCount = childCount
        viewWidth = startPx
        for (i in 0 until childCount) {
            // Width is 30 plus each child's width plus 10, trailing gap included; for example, two
            // 100 px children give 30 + 110 + 110 = 250.
            viewWidth += (getChildAt(i).measuredWidth + distance)
        }
        setMeasuredDimension(viewWidth, MeasureSpec.getSize(heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The loop below sets new bounds for every child after the LinearLayout pass, with all
        // children aligned to y = 0.
        super.onLayout(changed, l, t, r, b)
        val childCount = childCount
        var startPxX = startPx
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            val measuredWidth = childView.measuredWidth
            childView.layout(startPxX, 0, startPxX + measuredWidth, childView.measuredHeight)
            startPxX += (measuredWidth + distance)
        }
    }

    fun addSomeData(data: List<Doyen>) {
        // An empty list returns before removeAllViews, so the tiles already shown stay in place.
        if(data.isEmpty()) {
            return
        }
        removeAllViews()
        for (i in data.indices){
            // This is passed as the parent so the item root's layout params are kept, but the view
            // is not attached; addView below attaches it.
            val inflate = LayoutInflater.from(context).inflate(R.layout.view_header_item, this, false)
            val doyen = data[i]
            // A userId of "-1" marks the more entry: the more label shows, the nickname hides, and
            // the description line gets fixed, centred text.
            if (doyen.userId == "-1") {
                inflate.findViewById<TextView>(R.id.moreView).visibility = View.VISIBLE
                inflate.findViewById<TextView>(R.id.nickName).visibility = View.GONE
                inflate.findViewById<TextView>(R.id.doyenHeaderName).text = "查看更多"
                inflate.findViewById<TextView>(R.id.doyenHeaderName).gravity = Gravity.CENTER
                inflate.findViewById<TextView>(R.id.doyenHeaderName).setTextColor(Color.parseColor("#818DCF"))
            } else {
                inflate.findViewById<TextView>(R.id.moreView).visibility = View.GONE
                ImageLoader.loadRoundedImage(doyen.headImg, inflate.findViewById(R.id.doyenIcon), resources.getDimensionPixelOffset(R.dimen.x8))
                inflate.findViewById<TextView>(R.id.nickName).visibility = View.VISIBLE
                inflate.findViewById<TextView>(R.id.doyenHeaderName).gravity = Gravity.LEFT
                inflate.findViewById<TextView>(R.id.nickName).text = "${doyen.nickname}"
                inflate.findViewById<TextView>(R.id.doyenHeaderName).text = "${doyen.descr}"
                inflate.findViewById<TextView>(R.id.doyenHeaderName).setTextColor(Color.parseColor("#ffffff"))
            }
            inflate.setOnClickListener(DoyenClickListener(doyen, this))
            addView(inflate)
        }
    }
}
