/*
 * Gives each RecyclerView item that has a layout position a bottom gap, by default the x14
 * dimension in pixels.
 */
package com.privilor.hxs.util.decoration

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.landario.hj.enjoy.R

class BottomDecoration(private var context: Context,
                       private var bottom: Int = context.resources.getDimensionPixelOffset(R.dimen.x14))
    : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val parentPostion: Int = parent?.getChildLayoutPosition(view) ?: -1
        // getChildLayoutPosition returns -1 for a view that is not laid out, and such a view gets
        // no gap.
        if (parentPostion < 0) return
        outRect?.bottom = bottom
    }

}
