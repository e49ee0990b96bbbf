/*
 * Click handler that opens a one-to-one chat with the bean's weight adviser, passing the adviser's
 * chat account, nickname and avatar with an empty last argument; clicks do nothing when no adviser
 * is set.
 */
package com.privilor.hxs.activity

import android.view.View
import com.privilor.hxs.bean.ManageWeightBean

internal class AdviserClickListener(private val bean: ManageWeightBean) : View.OnClickListener {
    override fun onClick(v: View) {
        if (bean.weight_adviser == null) {
            return
        }
        ChatActivityC2C.navToChat(v.context, bean.weight_adviser.chat_account,
                bean.weight_adviser.nickname, bean.weight_adviser.head_img, "")
    }
}
