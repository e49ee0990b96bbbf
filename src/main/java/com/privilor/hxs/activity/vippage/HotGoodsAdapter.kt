/*
 * Feeds hot exchange goods from the base list adapter's innerList into
 * CustomCenterActivity.HotGoodsViewHolder. That holder inflates each cell and binds its name,
 * price, image and a tap that opens the detail page.
 */
package com.privilor.hxs.activity.vippage

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.privilor.hxs.base.AdapterListKt
import com.privilor.hxs.bean.DataBean

class HotGoodsAdapter : AdapterListKt<DataBean.HotExchangeGood>() {
    override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        (holder as CustomCenterActivity.HotGoodsViewHolder).bindData(position, innerList)
    }

    override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return CustomCenterActivity.HotGoodsViewHolder(parent)
    }
}
