/*
 * Compares two nullable lists for DiffUtil: items count as the same when equals() holds, but their
 * contents count as the same only when both positions hold the identical instance, so an equal but
 * newly built object is still rebound.
 */
package com.privilor.hxs.impl

import android.support.v7.util.DiffUtil

class DiffListCallBack(private val mOldDatas: List<Any?>?, private val mNewDatas: List<Any?>?) : DiffUtil.Callback() {
    /**
     * A null list counts as empty, so a diff from null to a list reports every new item as an
     * insertion.
     */
    override fun getOldListSize(): Int = mOldDatas?.size ?: 0

    override fun getNewListSize(): Int = mNewDatas?.size ?: 0

    // 判断两个item是否表示同一个实体对象
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        mOldDatas?.getOrNull(oldItemPosition) == mNewDatas?.getOrNull(newItemPosition)

    // 如果areItemsTheSame返回true的情况下才会执行，用来判断两个item内容是否真的相同，如果不相同，刷新当前item
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        mOldDatas?.getOrNull(oldItemPosition) === mNewDatas?.getOrNull(newItemPosition)
}
