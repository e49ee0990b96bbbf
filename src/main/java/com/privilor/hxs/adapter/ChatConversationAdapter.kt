/*
 * Lists IM conversations through AppBaseAdapter: getDataCount and bindDataHolder read dataList,
 * createDataViewHolder inflates item_chat_conversation, and each ViewHolder hands its bean to the
 * inflated TimMessageItemView. Both replacing dataList and calling addDataList refresh the whole
 * list.
 */
package com.privilor.hxs.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.message.TimMessageItemView
import com.privilor.hxs.base.AppBaseAdapter
import com.privilor.hxs.base.AppBaseViewHolder
import com.privilor.hxs.tim.model.ImConversationBean

class ChatConversationAdapter : AppBaseAdapter() {

    var dataList: MutableList<ImConversationBean> = ArrayList()
        set(value) {
            // The setter keeps the given list itself, so the caller and adapter share it, and
            // direct edits to it are not shown until a refresh.
            field = value
            notifyDataSetChanged()
        }

    /**
     * Appending here refreshes the adapter so the new rows are shown.
     */
    fun addDataList(list: List<ImConversationBean>) {
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    override fun getDataCount(): Int {
        return dataList.size
    }

    override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // createDataViewHolder always returns this ViewHolder, so the unchecked cast holds.
        holder as ViewHolder
        holder.bindData(position, dataList[position])
    }

    override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent?.context)
        return ViewHolder(inflater.inflate(R.layout.item_chat_conversation, parent, false))
    }

    inner class ViewHolder(item: View) : AppBaseViewHolder<ImConversationBean>(item) {
        /**
         * The root view of item_chat_conversation must be a TimMessageItemView or this cast fails
         * when the holder is built.
         */
        private var timMsgView: TimMessageItemView = item as TimMessageItemView

        override fun bindData(position: Int, bean: ImConversationBean?) {
            // Account type is set before setData, and a null bean passes null to both calls.
            timMsgView.setAccountType(bean?.accountType)
            timMsgView.setData(bean)
        }
    }

}
