/*
 * Opens a screen for a tapped Doyen tile: the list screen for the more entry, whose userId is
 * "-1", and otherwise that user's page through UserDynamicActivity.getIntent.
 */
package com.privilor.hxs.view

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.DoyenListActivity
import com.privilor.hxs.activity.dynamic.UserDynamicActivity
import com.privilor.hxs.bean.home.Doyen

internal class DoyenClickListener(private val doyen: Doyen, private val layout: AnDoyenLinearLayout): View.OnClickListener {

    override fun onClick(view: View) {
        if (doyen.userId == "-1") {//查看更多
            layout.context.startActivity(Intent(view.context, DoyenListActivity::class.java).apply {
                // The title comes from a TextView with id title inside the layout, and falls back
                // to the default text when none is found.
                putExtra("title", layout.findViewById<TextView>(R.id.title)?.text ?: "人气榜")
            })
        } else {
            view.context.startActivity(UserDynamicActivity.getIntent(view.context, doyen.userId))
        }
    }
}
