/*
 * Binds one BodyMission into a row inflated from item_body_status: a finish tag shown or hidden by
 * isFinish, a rounded background loaded with Glide, a logo, a description and a click that opens
 * the mission's dialog. The constructor argument is not the row itself but the parent it is
 * inflated against, so it must be a ViewGroup.
 */
package com.privilor.hxs.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.ClockActivity
import com.privilor.hxs.base.AppBaseViewHolder
import com.privilor.hxs.bean.body.BodyMission
import com.privilor.hxs.util.RoundedCornersTransformation

/**
 * Description : 身体状态holder
 */
class BodyStatusHolder(itemView: View?)
    : AppBaseViewHolder<BodyMission>(LayoutInflater.from(itemView?.context)
        .inflate(R.layout.item_body_status, itemView as ViewGroup, false)) {
    override fun bindData(position: Int, data: BodyMission) {
        // Both branches set visibility because holders are reused, and GONE also removes the tag's
        // layout space.
        if (data.isFinish) {
            itemView.findViewById<ImageView>(R.id.finish_tag).visibility = View.VISIBLE
        } else {
            itemView.findViewById<ImageView>(R.id.finish_tag).visibility = View.GONE
        }

        // The corner radius is the x10 dimension resource truncated to whole pixels, so it follows
        // the device's dimension set.
        Glide.with(context)
                .load(data.background)
                .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(context.resources.getDimension(R.dimen.x10).toInt())))
                .into(itemView.findViewById<ImageView>(R.id.body_status_layout))

        itemView.findViewById<ImageView>(R.id.body_mission_logo).setImageResource(data.bitmapResource)
        itemView.findViewById<TextView>(R.id.body_mission_description).text = data.description

        // The listener is replaced on every bind so a reused row opens the dialog for its current
        // mission, and the host context must be a ClockActivity for the cast to succeed.
        itemView.setOnClickListener {
            data.showMissionDialog(context as ClockActivity)
        }
    }
}
