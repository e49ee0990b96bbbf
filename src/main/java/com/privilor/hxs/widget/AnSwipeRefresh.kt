/*
 * A PullRefreshLayout that installs an AnPullHeader as its pull-down header each time it is built.
 */
package com.privilor.hxs.widget

import android.content.Context
import android.util.AttributeSet
import com.yan.pullrefreshlayout.PullRefreshLayout

class AnSwipeRefresh @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : PullRefreshLayout(context, attrs) {
    init {
        headerView =  AnPullHeader(context)
    }
}
