/*
 * Lists hot tags in a RecyclerView, showing each tag's icon, name, an optional description and a
 * heat message. addData appends to the rows already held, so repeated calls add up instead of
 * replacing the list. A tap opens the topic detail screen, but only for tags that have an id.
 */
package com.privilor.hxs.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.HotTopicInfoActivity
import com.privilor.hxs.base.AppBaseAdapter
import com.privilor.hxs.base.AppBaseViewHolder
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.KotlinBean
import kotlinx.android.synthetic.main.item_hot_tag_v32.view.*

class HotTagListAdapter(var data: MutableList<KotlinBean.HotTagItem> = mutableListOf()) : AppBaseAdapter() {

    override fun getDataCount(): Int {
        return data.size
    }

    // Every call adds to the existing rows, and the full refresh rebinds all of them.
    fun addData(data: MutableList<KotlinBean.HotTagItem>) {
        this.data.addAll(data)

        notifyDataSetChanged()
    }

    override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        (holder as HotTagListHolder).bindData(position, data[position])
    }

    override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.item_hot_tag_v32, parent, false)
        return HotTagListHolder(view)
    }

    inner class HotTagListHolder(itemView: View) : AppBaseViewHolder<KotlinBean.HotTagItem>(itemView) {

        override fun bindData(position: Int, item: KotlinBean.HotTagItem?) {
            ImageLoader.loadImage(item?.ico, itemView.tagImg)
            // INVISIBLE keeps the description's space, so rows with and without a description keep
            // the same layout.
            itemView.tagTwo.visibility = if (item?.desc.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            itemView.tagOne.text = item?.tagName ?: ""
            itemView.tagTwo.text = item?.desc ?: ""
            // The string template prints "null" when the item, its popularity or its heatMsg is
            // null.
            itemView.tagThree.text = "${item?.popularity?.heatMsg}"
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // A tap on a tag without an id does nothing, so the non-null assertion below
                    // only runs when an id is present.
                    if (!item?.tagId.isNullOrEmpty()) {
                        startActivity(HotTopicInfoActivity.createIntent(itemView.context, item?.tagId!!))
                    }
                }

            })
        }

    }
}
