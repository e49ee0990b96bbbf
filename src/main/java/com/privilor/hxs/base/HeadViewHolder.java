/*
 * RecyclerView holder that just wraps the given header item view.
 */
package com.privilor.hxs.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 头部布局的Holder
 */

public class HeadViewHolder extends RecyclerView.ViewHolder {

    public HeadViewHolder(View itemView) {
        super(itemView);
    }
}
