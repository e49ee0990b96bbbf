/*
 * Lays out a horizontal strip of image cells followed by one "more" cell, all built from a single
 * CommunityFavorite. addSomeData rebuilds the children. onMeasure then sizes the strip to the sum
 * of the children's widths, and onLayout places the children edge to edge. Every cell opens the
 * same user's dynamic page when tapped.
 */
package com.privilor.hxs.widget.communityView

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.request.RequestOptions
import com.landario.hj.enjoy.App
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.dynamic.UserDynamicActivity
import com.privilor.hxs.bean.CommunityFavorite
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.RoundedCornersTransformation
import kotlin.properties.Delegates

class CommunityHorizonalView : LinearLayout {
    /**
     * Running left edge for onLayout. It is reset to 3 at the start of each layout pass, so the
     * cells begin 3 px in from the left.
     */
    private var startPosition = 3

    /**
     * A notNull delegate throws if read before it is assigned. onMeasure sets it to 0 before
     * summing, so it is never read unset.
     */
    private var viewWidth by Delegates.notNull<Int>()

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context?) {
        orientation = HORIZONTAL
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Measures every child against the parent's specs, so the measured widths summed below are
        // current.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        val count: Int = childCount
        viewWidth = 0
        for (i in 0 until count) {
            val child = getChildAt(i)
            viewWidth += child.measuredWidth
        }
        // Width is the total child width, whatever the width spec says, and height is the spec's
        // size whatever its mode. For example, three images plus the more cell, each w px wide,
        // give a strip 4w px wide.
        setMeasuredDimension(viewWidth, MeasureSpec.getSize(heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        val count: Int = childCount
        startPosition = 3
        for (i in 0 until count) {
            val child: View? = getChildAt(i)
            val childWidth: Int = child!!.measuredWidth
            val childHeight = child.measuredHeight
            // Each child runs from 3 px below the top to 3 px above its own measured height, and
            // the cells sit edge to edge. For example, widths 100 and 120 land at 3..103 and
            // 103..223.
            child.layout(startPosition, 3, startPosition + childWidth, childHeight - 3)
            startPosition += childWidth
        }
    }


    //添加几个(动态数据)
   fun addSomeData(b: CommunityFavorite?) {

       val images=b?.images
       // Cleared first, so repeated calls don't stack duplicate cells and a null or empty image
       // list leaves the strip empty, with no stale images visible.
       removeAllViews()
       if (images != null&&!images.isEmpty()) {
           // This always holds once images is non-null, but it lets b be smart-cast to non-null
           // inside the click lambdas below.
           if (b != null) {
               val imageSize=resources.getDimensionPixelOffset(R.dimen.x180)
               // Adds one fixed-width, full-height cell per image URL, in list order.
               images.forEachIndexed { index, s ->
                   val view = ImageView(context)
                   view.setOnClickListener {
                       context.startActivity(UserDynamicActivity.getIntent(context,b.user_id,""))
                   }
                   view.layoutParams = LinearLayout.LayoutParams(imageSize, ViewGroup.LayoutParams.MATCH_PARENT)
                   // Only the first image gets Glide's rounded-corner transform; the rest use
                   // ImageLoader's plain load.
                   if (index==0) {
                       com.bumptech.glide.Glide.with(App.getInstance()).load(s)
                           .apply(RequestOptions().transform(RoundedCornersTransformation(resources.getDimensionPixelOffset(R.dimen.x10))))
                           .into(view)
                   }else{
                       ImageLoader.loadImage(s,view)
                   }
                   addView(view)
               }


                // The trailing cell is added only when there is at least one image, and it has the
                // same width as an image cell.
                val moreView = TextView(context)
                moreView.setBackgroundResource(R.drawable.community_hot_more)
                moreView.gravity = Gravity.CENTER
                moreView.text = "更多动态"
                moreView.setTextColor(resources.getColor(R.color.new_schedule_blue))
                moreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.x26))
                moreView.layoutParams = LinearLayout.LayoutParams(imageSize, ViewGroup.LayoutParams.MATCH_PARENT)
                moreView.setOnClickListener {

                    context.startActivity(UserDynamicActivity.getIntent(context,b.user_id,""))
                }
                addView(moreView)
            }
        }
    }
}
