/*
 * Shows a mixed circle feed in which each CircleAdapterData pairs an item with an integer type
 * code. getContentType exposes the code, createDataViewHolder picks a holder class for it, and
 * bindDataHolder casts both holder and item to what that code implies and binds them. The two
 * switches have to stay in step, since a code handled in one but not the other gets the default
 * DynamicNormalItemHolder. The data list is fixed when the adapter is built.
 */
package com.privilor.hxs.adapter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.privilor.hxs.adapter.holder.EveryOneSeeHolder
import com.privilor.hxs.base.AppBaseAdapter
import com.privilor.hxs.bean.BaseInnerListBean
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.CircleInfoBean
import com.privilor.hxs.bean.DiraryBean
import com.privilor.hxs.bean.MCircleBean
import com.privilor.hxs.bean.MyCircleBean
import com.privilor.hxs.util.KotlinBean
import com.privilor.hxs.widget.anholder.DynamicCaseHolder
import com.privilor.hxs.widget.publicholder.ArticleItemHolder
import com.privilor.hxs.widget.publicholder.DynamicForwardItemHolder
import com.privilor.hxs.widget.publicholder.DynamicMediaItemHolder
import com.privilor.hxs.widget.publicholder.DynamicNormalItemHolder
import com.privilor.hxs.widget.publicholder.GroupListItemHolder

class CircleAdapter(private val data: List<MCircleBean.CircleAdapterData>) : AppBaseAdapter() {
    override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // The item is untyped here; each branch relies on the data source placing the matching
        // item class under each code.
        var item = data[position].item
        when (getContentType(position)) {
            // Codes 1000 to 1002 all carry a DiraryBean.Diary and differ only in the holder chosen
            // for them.
            1000 -> (holder as DynamicNormalItemHolder).bindData(item as DiraryBean.Diary)
            1001 -> (holder as DynamicForwardItemHolder).bindData(item as DiraryBean.Diary)
            1002 -> (holder as DynamicMediaItemHolder).bindData(item as DiraryBean.Diary)
            1005 -> (holder as ArticleItemHolder).bindData(item as KotlinBean.ActBean)
            // Type 1006 has no case in createDataViewHolder, so it gets the default
            // DynamicNormalItemHolder and this TagHolder bind is skipped.
            1006 -> (holder as? HomeContentAdapter.TagHolder)?.bindData(position, item as List<KotlinBean.HotTagItem>)
            // The casts for 1007, 1008 and 1009 are to nullable types, so those holders receive
            // null items as they are.
            1007 -> (holder as EveryOneSeeHolder).bindData(position, item as String?)
            // 1008 and 1009 share GroupListItemHolder but use different bind methods, one for
            // MyCircleBean lists and one for CircleInfoBean lists.
            1008 -> (holder as GroupListItemHolder).bindDataMyCircleBean(item as BaseMapBean<BaseInnerListBean<MyCircleBean>>?)
            1009 -> (holder as GroupListItemHolder).bindDataCircleInfoBean(item as BaseMapBean<BaseInnerListBean<CircleInfoBean>>?)
            // Case diaries bind through addData rather than bindData.
            1011 -> (holder as DynamicCaseHolder).addData(item as DiraryBean.Diary)
        }
    }

    override fun getDataCount(): Int {
        return data.size
    }

    override fun getContentType(dataIndex: Int): Int {
        return data[dataIndex].type
    }

    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        var holder = when (viewType) {
            // fromGroupHome is applied only to the three diary holders; the default branch builds
            // a plain DynamicNormalItemHolder without it.
            1000 -> DynamicNormalItemHolder(parent).fromGroupHome()
            1001 -> DynamicForwardItemHolder(parent).fromGroupHome()
            1002 -> DynamicMediaItemHolder(parent).fromGroupHome()
            1005 -> ArticleItemHolder(parent)
            1007 -> EveryOneSeeHolder(parent)
            1008 -> GroupListItemHolder(parent)
            1009 -> GroupListItemHolder(parent)
            1011 -> DynamicCaseHolder(parent)
            else -> DynamicNormalItemHolder(parent)
        }
        // Every holder, the default included, gets a white background that replaces whatever its
        // layout set.
        holder.itemView.background = ColorDrawable(Color.WHITE)
        return holder
    }
}
