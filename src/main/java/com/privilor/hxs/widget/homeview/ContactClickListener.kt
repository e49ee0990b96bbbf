/*
 * Opens a one-to-one chat with the adviser's chat account, nickname and avatar, starting from the
 * clicked view's context.
 */
package com.privilor.hxs.widget.homeview

import android.view.View

import com.privilor.hxs.activity.ChatActivityC2C
import com.privilor.hxs.bean.home.ManageAdviser

/**
 * @description 联系顾问的点击事件
 */
internal class ContactClickListener(private val adviser: ManageAdviser)
    : View.OnClickListener {

    override fun onClick(v: View) {
        ChatActivityC2C.navToChat(v.context, adviser.chat_account, adviser.nickname, adviser.head_img, "")
    }

}
