/*
 * Shows one tappable tile per followed circle in a row that scrolls sideways. One horizontal
 * LinearLayout is the scroll view's single child, and setData empties it and inflates a fresh tile
 * for every circle, so each call replaces the whole row. A tap casts the tile's context to
 * Activity and opens CircleDynamicActivity with the circle id parsed by IntParser, so the row has
 * to sit inside an activity.
 */
package com.privilor.hxs.widget.communityView

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.circle.CircleDynamicActivity
import com.privilor.hxs.bean.CommunityCircles
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.IntParser

/**
 * Row of the circles the user follows on the community page, scrolled sideways: cover, title and
 * today's popularity of each; a tap opens the circle.
 */
class ComFollowCircle @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : HorizontalScrollView(context, attrs, defStyleAttr) {

    /**
     * HorizontalScrollView accepts only one child, so all tiles go into this container.
     */
    private val container = LinearLayout(getContext())

    init {
        isHorizontalScrollBarEnabled = false
        container.orientation = LinearLayout.HORIZONTAL
        // Equal padding at both ends keeps a gap before the first tile and after the last.
        val padding = resources.getDimensionPixelOffset(R.dimen.x30)
        container.setPadding(padding, 0, padding, 0)
        addView(container)
    }

    /** Null or an empty list hides the row. */
    fun setData(data: List<CommunityCircles>?) {
        // Clearing first makes a repeated call replace the tiles instead of appending to them. It
        // also empties the row before it is hidden.
        container.removeAllViews()
        if (data == null || data.isEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        for (circle in data) {
            val childView = LayoutInflater.from(context).inflate(R.layout.item_circle_sub, container, false)
            // Null fields fall back to empty text, so neither the loader nor the TextViews get
            // null.
            ImageLoader.loadRoundedImage(circle.images ?: "", childView.findViewById(R.id.image), resources.getDimensionPixelOffset(R.dimen.x10))
            childView.findViewById<TextView>(R.id.name).text = circle.title ?: ""
            childView.findViewById<TextView>(R.id.number).text = circle.popularity?.today ?: ""
            childView.setOnClickListener { v ->
                v.context.startActivity(CircleDynamicActivity.createIntent(v.context as Activity, IntParser.toInt(circle.id)))
            }
            container.addView(childView)
        }
    }
}
