/*
 * Shows a list of diary entries in a RecyclerView, picking one of several holder layouts for each
 * entry. The row type for each entry comes from DiaryTypeMapper.getDiaryCode. createDataViewHolder
 * uses that same code to build the holder, and bindDataHolder uses it to cast the holder back and
 * fill it, so the codes in the two when blocks must stay in step.
 */
package com.privilor.hxs.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.privilor.hxs.base.AppBaseAdapter
import com.privilor.hxs.bean.DiraryBean
import com.privilor.hxs.conf.DiaryTypeMapper
import com.privilor.hxs.util.KotlinBean
import com.privilor.hxs.widget.anholder.DynamicCaseHolder
import com.privilor.hxs.widget.publicholder.ArticleItemHolder
import com.privilor.hxs.widget.publicholder.DynamicForwardItemHolder
import com.privilor.hxs.widget.publicholder.DynamicMediaItemHolder
import com.privilor.hxs.widget.publicholder.DynamicNormalItemHolder

class CircleInfoAdapter(private val data: List<DiraryBean.Diary>) : AppBaseAdapter() {

    override fun getDataCount(): Int {
        return data.size
    }

    override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val b: Any? = data[position]
        // Each branch casts the holder to the class that createDataViewHolder built for the same
        // code. If a code were paired with a different holder class, the cast would throw a
        // ClassCastException.
        when (getContentType(position)) {
            1011 -> (holder as DynamicCaseHolder).addData(b as DiraryBean.Diary)
            1002 -> (holder as DynamicMediaItemHolder).bindData(b as DiraryBean.Diary)
            1001 -> (holder as DynamicForwardItemHolder).bindData(b as DiraryBean.Diary)
            1000 -> (holder as DynamicNormalItemHolder).bindData(b as DiraryBean.Diary)
            1005 -> {
                if (b is KotlinBean.ActBean) {
                    (holder as ArticleItemHolder).bindData(b)
                } else if (b is DiraryBean.Diary) {
                    (holder as ArticleItemHolder).bindData(b)
                }
            }
            1006 -> {
                (holder as HomeContentAdapter.TagHolder).bindData(position, b as List<KotlinBean.HotTagItem>)
            }
            else -> {
            }
        }
    }


    /**
     * Reads the entry at dataIndex directly, so dataIndex must lie in 0 until getDataCount().
     */
    override fun getContentType(dataIndex: Int): Int {
        return DiaryTypeMapper.getDiaryCode(data[dataIndex])
    }

    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        // Any code not listed here falls back to the normal item holder through the else branch.
        return when (viewType) {
            1011 -> DynamicCaseHolder(parent)
            1002 -> DynamicMediaItemHolder(parent)
            1001 -> DynamicForwardItemHolder(parent)
            1000 -> DynamicNormalItemHolder(parent)
            1005 -> ArticleItemHolder(parent)
            else -> DynamicNormalItemHolder(parent)
        }
    }
}
