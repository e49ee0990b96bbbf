/*
 * Builds a RecyclerView row from item_messages_v33, using the given view only as inflation parent,
 * so it must be a ViewGroup; bindData sets nothing.
 */
package com.privilor.hxs.widget.publicholder

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.landario.hj.enjoy.R

/**
 * 消息Item
 */
class MessagesItemHolder(itemView: View) :
        RecyclerView.ViewHolder(LayoutInflater.from(itemView.context)
                .inflate(R.layout.item_messages_v33, itemView as ViewGroup, false)) {

    fun bindData() {

    }
}
