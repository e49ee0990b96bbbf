package com.privilor.hxs.widget.anholder.anview

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.landario.hj.enjoy.R

/**
 * Spacing of the horizontal doyen row in the doyen list header: an x30 inset before the first
 * item and after the last, and x20 between two items.
 */
class DoyenDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val edge = context.resources.getDimensionPixelOffset(R.dimen.x30)
    private val gap = context.resources.getDimensionPixelOffset(R.dimen.x20)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        outRect.left = if (position == 0) edge else gap
        outRect.right = if (position == count - 1) edge else 0
    }
}
