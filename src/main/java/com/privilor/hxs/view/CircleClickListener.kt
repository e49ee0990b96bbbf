/*
 * Opens the dynamics screen for the clicked circle, passing its id converted to an int by
 * IntParser and starting the activity from the parent strip's context.
 */
package com.privilor.hxs.view

import android.app.Activity
import android.view.View
import com.privilor.hxs.activity.circle.CircleDynamicActivity
import com.privilor.hxs.bean.MyCircleBean
import com.privilor.hxs.util.IntParser

internal class CircleClickListener(private val bean: MyCircleBean, private val parent: AnCircleView) : View.OnClickListener {

    override fun onClick(view: View) {
        parent.context.startActivity(CircleDynamicActivity.createIntent(view.context as Activity, IntParser.toInt(bean.id)))
    }
}
