/*
 * Click handler for an adviser card. An item with a real user id opens that user's activity feed,
 * while user id "0" opens a one-to-one chat using the item's chat account, nickname and avatar.
 */
package com.privilor.hxs.view

import android.view.View
import com.privilor.hxs.activity.ChatActivityC2C
import com.privilor.hxs.activity.dynamic.UserDynamicActivity
import com.privilor.hxs.bean.home.AdvisorBean

internal class AdviserClickListener(private val item: AdvisorBean.AdvisorItem) : View.OnClickListener {

    override fun onClick(v: View) {
        if (item.user_id != "0") {//进入用户动态
            val intent = UserDynamicActivity.getIntent(v.context, item.user_id)

            v.context.startActivity(intent)
        } else {//跳转到聊天
            ChatActivityC2C.navToChat(v.context, item.chat_account, item.nickname
                    , item.head_img, "")
        }
    }
}
