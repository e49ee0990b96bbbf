package com.privilor.hxs.adapter.holder

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.privilor.hxs.manger.AppDataManger
import com.privilor.hxs.view.EveryOneSeeView

/**
 * 圈子首页"大家都在看"一行：排序切换（最热/最新）。
 */
class EveryOneSeeHolder(parent: ViewGroup) : RecyclerView.ViewHolder(EveryOneSeeView(parent.context).apply {
    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}) {

    /**
     * sort is the row's item; the row carries none, so the sort kept in AppDataManger is shown.
     */
    fun bindData(position: Int, sort: String?) {
        (itemView as EveryOneSeeView).bindData(sort ?: AppDataManger.getInstance().circleSort)
    }
}
