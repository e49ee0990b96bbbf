/*
 * Builds a RecyclerView row from te_holder_active, using the given view as inflation parent, so it
 * must be a non-null ViewGroup; updateView sets nothing.
 */
package com.privilor.hxs.widget.teholder

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.landario.hj.enjoy.R

class TEHolderActive(itemView: View?) :
        RecyclerView.ViewHolder(LayoutInflater.from(itemView?.context)
                .inflate(R.layout.te_holder_active, itemView as ViewGroup, false)) {

    fun updateView() {

    }

}
