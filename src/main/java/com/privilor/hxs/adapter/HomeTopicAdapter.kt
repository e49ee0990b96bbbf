/*
 * Feeds a RecyclerView of topic rows from an optional list of HomeTopicAdapterBean, using
 * HomeTopicEnum ordinals as view types. getItemViewType and bindDataHolder both convert each
 * bean's type with HomeTopicEnum.getEnumType. Because of that, the holder created for TOPIC,
 * HOTTOPIC or AD is the one cast to at bind time. Any other value reports DEFAULT's ordinal, which
 * createDataViewHolder answers with a TopicViewHolder, matching bindDataHolder's else branch. A
 * null list gives zero rows.
 */
package com.privilor.hxs.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.landario.hj.enjoy.R
import com.privilor.hxs.base.AppBaseAdapter
import com.privilor.hxs.base.AppBaseViewHolder
import com.privilor.hxs.bean.topic.HomeTopicAdapterBean
import com.privilor.hxs.bean.topic.HomeTopicAdapterBean.HomeTopicEnum
import com.privilor.hxs.util.Logger

class HomeTopicAdapter(
        val mlist: List<HomeTopicAdapterBean>?
) : AppBaseAdapter() {

    override fun getDataCount(): Int {
        // A null list counts as empty, so RecyclerView asks for no rows and neither
        // getItemViewType nor bindDataHolder runs.
        return mlist?.size ?: 0
    }

    /**
     * The type is worked out again from the bean rather than read from the holder. The cast stays
     * correct only while this mapping matches getItemViewType for the same position.
     */
    override fun bindDataHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Logger.logDebug("bindDataHolder :" + HomeTopicEnum.getEnumType(mlist?.get(position)?.type))
        when (HomeTopicEnum.getEnumType(mlist?.get(position)?.type)){
            HomeTopicEnum.TOPIC -> (holder as TopicViewHolder).bindData(position, mlist?.get(position))
            HomeTopicEnum.HOTTOPIC -> (holder as HotTopicViewHolder).bindData(position, mlist?.get(position))
            HomeTopicEnum.AD -> (holder as AdViewHolder).bindData(position, mlist?.get(position))

            else -> (holder as TopicViewHolder).bindData(position, mlist?.get(position))
        }
    }

    /**
     * viewType is compared with ordinals, so reordering HomeTopicEnum changes the numbers. Both
     * ends still agree, because getItemViewType returns the same ordinals.
     */
    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {

        if (viewType == HomeTopicEnum.TOPIC.ordinal) {
            return TopicViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_dynamic_content, parent, false))
        }
        if (viewType == HomeTopicEnum.HOTTOPIC.ordinal) {
            return HotTopicViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_horizontal_hottopic, parent, false))
        }
        if (viewType == HomeTopicEnum.AD.ordinal) {
            return AdViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ad, parent, false))
        }
        return TopicViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ad, parent, false))
    }

    /**
     * For example, a bean whose type maps to HOTTOPIC returns HOTTOPIC.ordinal, and
     * createDataViewHolder turns that into a HotTopicViewHolder. A null list or a null bean
     * reaches getEnumType as null, and whatever it returns other than the three handled constants
     * falls to DEFAULT.
     */
    override fun getItemViewType(position: Int): Int {
        when (HomeTopicEnum.getEnumType(mlist?.get(position)?.type)) {
            HomeTopicEnum.TOPIC -> return HomeTopicEnum.TOPIC.ordinal
            HomeTopicEnum.HOTTOPIC -> return HomeTopicEnum.HOTTOPIC.ordinal
            HomeTopicEnum.AD -> return HomeTopicEnum.AD.ordinal
            else -> return HomeTopicEnum.DEFAULT.ordinal
        }
    }

    class TopicViewHolder(itemView: View?) : AppBaseViewHolder<HomeTopicAdapterBean>(itemView) {
        override fun bindData(position: Int, data: HomeTopicAdapterBean?) {
        }
    }

    /**
     * Declared inner, so each instance holds a reference to its adapter, unlike the two nested
     * holders beside it.
     */
    inner class HotTopicViewHolder(itemView: View?) : AppBaseViewHolder<HomeTopicAdapterBean>(itemView) {
        override fun bindData(position: Int, data: HomeTopicAdapterBean?) {
        }
    }

    class AdViewHolder(itemView: View?) : AppBaseViewHolder<HomeTopicAdapterBean>(itemView) {
        override fun bindData(position: Int, data: HomeTopicAdapterBean?) {
        }
    }

}
