package com.privilor.hxs.widget.dialog

import android.view.View

/**
 * Forwards a click on a list item to the listener with the item's position.
 */
class PositionClickListener(private val listener: SelectDiscountNewDialog.OnItemClickListener?, private val position: Int) : View.OnClickListener {
    /**
     * The position is fixed when the listener is made. It only stays correct if the item is
     * rebound after the list changes.
     */
    override fun onClick(v: View?) {
        this.listener?.onItemClick(position)
    }
}
