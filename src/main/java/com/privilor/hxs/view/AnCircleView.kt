/*
 * Horizontal strip of circle cards ending in a "more" tile. addSomeData rebuilds the children from
 * a list. onMeasure sizes the view to the children's total width plus a leading inset and gaps,
 * and onLayout places them left to right using the same offsets. The "more" tile opens the full
 * circle list.
 */
package com.privilor.hxs.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.landario.hj.enjoy.R
import com.privilor.hxs.base.FragmentInnerActivity
import com.privilor.hxs.bean.MyCircleBean
import com.privilor.hxs.fragment.Circle32Fragment
import com.privilor.hxs.util.ImageLoader
import kotlin.properties.Delegates

class AnCircleView : LinearLayout {

    private val startPx = resources.getDimensionPixelOffset(R.dimen.x30)
    /**
     * The gap between children is 10 raw pixels, not a dimension resource.
     */
    private val distance = 10
    /**
     * Written only in onMeasure; reading it earlier throws.
     */
    private var viewWidth by Delegates.notNull<Int>()

    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        //测量子空间
        measureChildren(widthMeasureSpec, heightMeasureSpec)

        //背景view的总宽度
        val childCount = childCount

        viewWidth = startPx
        // For example, with startPx 30 and children 100, 100 and 60 wide, the width is
        // 30+110+110+70 = 320, which includes a trailing gap.
        for (i in 0 until childCount) {
            viewWidth += getChildAt(i).measuredWidth + distance
        }
        //设置当前viewgroup的宽高
        setMeasuredDimension(viewWidth, MeasureSpec.getSize(heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        val childCount = childCount
        var curwidth = startPx
        // Replaces LinearLayout's placement with the offsets from onMeasure. Each child is
        // top-aligned at y = 0 with its measured height.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val childMeasureWidth = child.measuredWidth
            child.layout(curwidth, 0, curwidth + childMeasureWidth, child.measuredHeight)
            curwidth += childMeasureWidth + distance
        }
    }

    fun addSomeData(data: List<MyCircleBean>?) {
        // A null list leaves the current children. An empty list clears them and shows only the
        // "more" tile.
        data ?: return
        removeAllViews()

        var childView: View
        for (circle in data) {
            childView = LayoutInflater.from(context).inflate(R.layout.item_circle_sub, this, false)
            // A missing circleInfo or popularity shows empty text and an empty image URL.
            val imageUrl = circle.circleInfo?.images ?: ""
            ImageLoader.loadRoundedImage(imageUrl, childView.findViewById(R.id.image), resources.getDimensionPixelOffset(R.dimen.x10))
            val title = circle.circleInfo?.title ?: ""
            childView.findViewById<TextView>(R.id.name).text = title
            val todayPopu = circle.popularity?.today ?: ""
            childView.findViewById<TextView>(R.id.number).text = todayPopu
            childView.setOnClickListener(CircleClickListener(circle,this))
            addView(childView)
        }
        val moreView = LayoutInflater.from(context).inflate(R.layout.item_view_more, this, false)
        moreView.setOnClickListener { v ->
            run {
                context.startActivity(FragmentInnerActivity.getIntent(v.context, "圈子", Circle32Fragment::class.java))
            }
        }
        addView(moreView)
    }

}
