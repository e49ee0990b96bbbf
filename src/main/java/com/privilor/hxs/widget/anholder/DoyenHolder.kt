/*
 * Binds one DoyenInfoItem into an item_doyen_single row, showing a rounded avatar, name, badge,
 * fan count and description. The whole row opens that user's UserDynamicActivity. A null item
 * returns early and leaves the row as it was.
 */
package com.privilor.hxs.widget.anholder

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.dynamic.UserDynamicActivity
import com.privilor.hxs.bean.home.DoyenInfoItem
import com.privilor.hxs.util.ImageLoader
import kotlinx.android.synthetic.main.item_doyen_single.view.*

/**
 * 健身达人view
 */
class DoyenHolder (parent: View?): RecyclerView.ViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_doyen_single,parent as ViewGroup,false)) {

    /**
     * 数据填充
     *
     * @param data 数据对象
     */
    fun addData(data: DoyenInfoItem?) {
        if (data == null) {
            return
        }

        ImageLoader.loadRoundedImage(data.headImg, itemView.oneImage, itemView.resources.getDimensionPixelOffset(R.dimen.x8))
        itemView.oneName.text = data.nickname
        // Anything other than "1" uses INVISIBLE rather than GONE, so the badge keeps its space in
        // the layout.
        itemView.oneVip.visibility = if(data.v == "1") View.VISIBLE else View.INVISIBLE
        // The count is inserted unformatted, so fansNum 30 displays as "粉丝:30".
        itemView.oneFansNum.text = "粉丝:${data.fansNum}"
        itemView.oneInfo.text = data.descr

        // The listener is replaced on each bind so it captures the item now shown.
        itemView.setOnClickListener(DoyenAvatarClickListener(data))
    }

    private class DoyenAvatarClickListener(private val item: DoyenInfoItem?) : View.OnClickListener {
        override fun onClick(v: View) {
            // The item is nullable here, so the user id passed on may be null.
            val myIntent = UserDynamicActivity.getIntent(v.context, item?.userId)
            v.context.startActivity(myIntent)
        }
    }
}
