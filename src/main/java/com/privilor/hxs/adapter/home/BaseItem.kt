/*
 * A list row that binds itself: given the context, the row's view holder and an item, convert
 * fills the layout.
 */
package com.privilor.hxs.adapter.home

import android.content.Context

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Desc:商家二级页面的一行：它的 item type 选出 ShopSecondAdapter 登记的布局，convert 自己绑定该布局。
 */
abstract class BaseItem : MultiItemEntity {

    abstract fun convert(mContext: Context, helper: BaseViewHolder, item: Any)
}
