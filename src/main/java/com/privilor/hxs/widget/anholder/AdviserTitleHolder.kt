package com.privilor.hxs.widget.anholder

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.landario.hj.enjoy.R

/**
 * Title row of the home adviser list. The list starts with a title, the user's own adviser and a
 * second title, so the row at position 0 heads the user's adviser and the later one heads the
 * other advisers.
 */
class AdviserTitleHolder(parent: View?) : RecyclerView.ViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_adviser_title, parent as ViewGroup, false)) {

    fun updateView(position: Int) {
        itemView.findViewById<TextView>(R.id.title).text = if (position == 0) "我的顾问" else "更多顾问"
    }
}
