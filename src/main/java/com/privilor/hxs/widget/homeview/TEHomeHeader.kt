/*
 * A LinearLayout header whose construction calls an empty initView, so it adds no children of its
 * own.
 */
package com.privilor.hxs.widget.homeview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class TEHomeHeader @JvmOverloads constructor(
        context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        initView(context)
    }

    private fun initView(context: Context?) {

    }
}
