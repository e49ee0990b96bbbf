/*
 * Shows hot tags in a RecyclerView, where each row gets a background that cycles through three
 * styles by position, plus the tag name and a rounded icon. The base adapter sizes the list from
 * getDataCount, then inflates rows in createDataViewHolder and fills them through bindDataHolder.
 * A tap on a row sends a tracking event and opens the topic detail screen.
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
import com.privilor.hxs.network.EventTracker
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.KotlinBean
import kotlinx.android.synthetic.main.view_hot_tag_v32.view.*

class HotTagAdapter(var data: MutableList<KotlinBean.HotTagItem> = mutableListOf()) : AppBaseAdapter() {

    // A null argument leaves the current rows untouched.
    fun addList(data: List<KotlinBean.HotTagItem>?) {
        if (data == null) {
            return
        }
        // The list's contents are replaced rather than appended, and then every row is redrawn.
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    override fun getDataCount(): Int {
        return data.size
    }

    override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        (holder as HotTagHolder).bindData(position, data[position])
    }

    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_hot_tag_v32, parent, false)
        return HotTagHolder(view)
    }

    inner class HotTagHolder(itemView: View) : AppBaseViewHolder<KotlinBean.HotTagItem>(itemView) {

        override fun bindData(position: Int, item: KotlinBean.HotTagItem?) {
            // The style repeats every three rows. Positions 0, 3 and 6 get style one, and position
            // 4 gets style two because 4 % 3 = 1.
            when (position % 3) {
                0 -> {
                    itemView.tagName.background = itemView.resources.getDrawable(R.drawable.tag_style_one)
                }
                1 -> {
                    itemView.tagName.background = itemView.resources.getDrawable(R.drawable.tag_style_two)
                }
                2 -> {
                    itemView.tagName.background = itemView.resources.getDrawable(R.drawable.tag_style_three)
                }
            }
            // A null item or a null name shows empty text.
            itemView.tagName.text = item?.tagName ?: ""
            ImageLoader.loadRoundedImage(item?.ico, itemView.tagImg, 10)
            itemView.setOnClickListener(object : View.OnClickListener {
                // The event id is built by joining strings, not by adding numbers. Row 0 sends
                // "277003" and row 7 sends "2770010".
                override fun onClick(v: View) {
                    // event id depends on the item position
                    EventTracker.getInstance().event("27700" + (position + 3)).send()
                    startActivity(HotTopicInfoActivity.createIntent(itemView.context, item?.tagId!!))
                }
            })
        }

    }
}
