/*
 * A PullRefreshLayout that never intercepts touches, so child views always receive events first.
 */
package com.privilor.hxs.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import com.yan.pullrefreshlayout.PullRefreshLayout

class CustomPullViewLayout : PullRefreshLayout {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Logs the drag direction at error level on every interception check.
        Log.e("devtag","son:onInterceptTouchEvent:${isDragUp()}")
        return false
    }

}
