/*
 * Sets itself up at construction as a pull-to-refresh layout. It uses an AnPullHeader header,
 * refresh enabled, twink disabled, and a RefreshListener. Touch interception depends on
 * isInterceptInnerEvent.
 */
package com.privilor.hxs.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.privilor.hxs.widget.AnPullHeader
import com.yan.pullrefreshlayout.PullRefreshLayout

class CustomPullRefresh(context: Context?, attrs: AttributeSet?) : PullRefreshLayout(context, attrs) {
    constructor(context: Context?) : this(context, null)
    init {
        initView(context)
    }
    /**
     * Defaults to false, so this layout takes every touch. Setting true restores normal parent
     * interception.
     */
    var isInterceptInnerEvent = false

    private fun initView(context: Context?) {
        val headview = AnPullHeader(context)
        this.let {
            it.setRefreshEnable(true)
            it.setTwinkEnable(false)
            it.setHeaderView(headview)
            // The listener's onRefresh only calls the adapter's default, so refresh triggers
            // nothing here.
            it.setOnRefreshListener(RefreshListener())

        }
    }

    // Unless inner event handling is enabled, every touch is intercepted here
override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (isInterceptInnerEvent) {
            super.onInterceptTouchEvent(ev)
        } else true

    }
}
