/*
 * On tap, hands the ad at its index in the list, together with the tapped view's context, to
 * AdJumpHandler.
 */
package com.privilor.hxs.view

import android.view.View
import com.privilor.hxs.bean.AdBean
import com.privilor.hxs.util.AdJumpHandler

internal class AdItemClickListener internal constructor(
    private val data: List<AdBean>,
    private val index: Int
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        AdJumpHandler().handleAdJump(v.context, data[index])
    }
}
