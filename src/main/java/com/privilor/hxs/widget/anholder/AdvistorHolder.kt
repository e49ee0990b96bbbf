package com.privilor.hxs.widget.anholder

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.landario.hj.enjoy.R
import com.privilor.hxs.bean.home.AdvisorBean
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.view.AdviserClickListener
import com.privilor.hxs.view.AnLabelGroup
import com.privilor.hxs.widget.anholder.anview.AnStarView

/**
 * One adviser row of the home adviser list: avatar, name, served count, stars, impressions,
 * introduction and up to three medals; a tap opens the adviser's page (or the chat).
 */
class AdvistorHolder(parent: View?) : RecyclerView.ViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_advistor, parent as ViewGroup, false)) {

    private val images = arrayOf(itemView.findViewById<ImageView>(R.id.icon_one), itemView.findViewById<ImageView>(R.id.icon_two),
            itemView.findViewById<ImageView>(R.id.icon_three))

    fun update(item: AdvisorBean.AdvisorItem?) {
        item ?: return
        ImageLoader.loadPlainImage(item.head_img, itemView.findViewById(R.id.avatarIcon))
        itemView.findViewById<TextView>(R.id.name).text = item.nickname
        itemView.findViewById<TextView>(R.id.label).text = "已服务${item.service_num}人"
        itemView.findViewById<AnStarView>(R.id.startView).displayStar(item.star, item.score)

        val labelGroup = itemView.findViewById<AnLabelGroup>(R.id.labelView)
        labelGroup.addView(item.impression)
        labelGroup.visibility = if (item.impression.isEmpty()) View.GONE else View.VISIBLE
        val introduce = itemView.findViewById<TextView>(R.id.introduce)
        introduce.visibility = if (item.descr.isEmpty()) View.GONE else {
            introduce.text = item.descr
            View.VISIBLE
        }
        // Rows are reused, so every medal slot is set: unused slots turn INVISIBLE and keep the
        // row's spacing.
        for (index in images.indices) {
            if (index < item.medal.size) {
                images[index].visibility = View.VISIBLE
                ImageLoader.loadImage(item.medal[index], images[index])
            } else images[index].visibility = View.INVISIBLE
        }
        itemView.findViewById<TextView>(R.id.advisorBtn).visibility = if (item.user_id != "0") View.GONE else View.VISIBLE
        itemView.setOnClickListener(AdviserClickListener(item))
    }
}
