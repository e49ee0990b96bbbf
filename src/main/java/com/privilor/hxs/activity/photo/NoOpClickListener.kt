/*
 * Shared click listener that consumes a click on an item and does nothing with it.
 */
package com.privilor.hxs.activity.photo

import android.view.View

/**
 * 消费条目点击，不做任何处理
 */
object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {}
}
