/*
 * Set on slot 2's claim label once claimed; its click handler does nothing.
 */
package com.privilor.hxs.view

import android.view.View

object Claimed2TextClickListener : View.OnClickListener {
    //已领取 文字按钮点击监听器
    override fun onClick(v: View?) {
    }
}
