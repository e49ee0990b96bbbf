/*
 * Builds a RecyclerView row for one hot topic tag, inflated from item_hot_tag_v32 under the given
 * ViewGroup. bindData shows the tag's icon, name, description and popularity line, and sets a row
 * click that opens the topic's detail activity.
 */
package com.privilor.hxs.widget.publicholder

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.HotTopicInfoActivity
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.KotlinBean

/**
 * 热门话题标签
 */
class SearchTopicViewHolder(itemView: View) :
        RecyclerView.ViewHolder(LayoutInflater.from(itemView.context).inflate(R.layout.item_hot_tag_v32, itemView as ViewGroup, false)) {

    //绑定一个热门标签
    fun bindData(hotTag: KotlinBean.HotTagItem?) {
        // A null tag returns before any view is touched, so the row keeps whatever it last showed.
        hotTag ?: return

        //绑定图片
        ImageLoader.loadImage(hotTag.ico, itemView.findViewById(R.id.tagImg))

        //绑定描述
        itemView.findViewById<TextView>(R.id.tagTwo).apply {
            // A null or empty description hides the second line; its text is still set below.
            visibility = if (hotTag.desc?.isNotEmpty() == true) View.VISIBLE else View.GONE
        }

        itemView.findViewById<TextView>(R.id.tagOne).apply {
            text = hotTag.tagName ?: ""
        }
        itemView.findViewById<TextView>(R.id.tagTwo).apply {
            text = hotTag.desc ?: ""
        }
        itemView.findViewById<TextView>(R.id.tagThree).apply {
            // A missing popularity or count is shown as an empty value.
            text = "人气:${hotTag.popularity?.total ?: ""}   昨日来访:${hotTag.popularity?.yesterday ?: ""}"
        }

        // Each bind replaces the row's listener, which keeps a reference to this tag.
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Without a tag id the click does nothing.
                if (hotTag.tagId.isNullOrEmpty()){
                    return;
                }
                itemView.context.startActivity(HotTopicInfoActivity.Companion.createIntent(itemView.context,hotTag.tagId!!))
            }
        })
    }


}
