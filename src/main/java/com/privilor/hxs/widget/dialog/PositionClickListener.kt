package com.privilor.hxs.widget.dialog

import android.view.View

/**
 * Holds the bound position so a row tap reports which coupon was chosen.
 * Serves the rows of both coupon dialogs, SelectDiscountDialog and SelectDiscountNewDialog.
 */
internal class PositionClickListener private constructor(
    private val listener: SelectDiscountDialog.OnItemClickListener?,
    private val newListener: SelectDiscountNewDialog.OnItemClickListener?,
    private val position: Int
) :
    View.OnClickListener {
    constructor(listener: SelectDiscountDialog.OnItemClickListener?, position: Int) : this(listener, null, position)

    constructor(listener: SelectDiscountNewDialog.OnItemClickListener?, position: Int) : this(null, listener, position)

    /**
     * The position is fixed when the listener is made. It only stays correct if the item is
     * rebound after the list changes.
     */
    override fun onClick(view: View?) {
        listener?.onItemClick(position)
        newListener?.onItemClick(position)
    }
}
