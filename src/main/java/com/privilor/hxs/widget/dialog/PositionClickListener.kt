package com.privilor.hxs.widget.dialog

import android.view.View

/**
 * Holds the bound position so a row tap reports which coupon was chosen.
 */
internal class PositionClickListener(
    private val listener: SelectDiscountDialog.OnItemClickListener?,
    private val position: Int
) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        listener?.onItemClick(position)
    }
}
