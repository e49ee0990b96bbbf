/*
 * Supplies rows for a list of EquityBean items: each row is a VIPRightsViewHolder built from the
 * parent view.
 */
package com.privilor.hxs.fragment

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.privilor.hxs.adapter.holder.VIPRightsViewHolder
import com.privilor.hxs.base.AdapterListKt
import com.privilor.hxs.bean.DataBean

internal class EquityAdapterList : AdapterListKt<DataBean.EquityBean>() {

    override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        (holder as VIPRightsViewHolder)?.bindData(position, innerList)
    }

    override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return VIPRightsViewHolder(parent)
    }
}
