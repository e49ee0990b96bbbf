/*
 * Set on slot 4's icon once its reward is claimed; its click handler does nothing.
 */
package com.privilor.hxs.view

import android.view.View

object Claimed4IconClickListener: View.OnClickListener {
    //已领取 图标按钮点击监听器
    override fun onClick(v: View?) {
    }
}
