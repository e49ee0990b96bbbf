/*
 * Fills one hardware row from a Hardware item. The logo, title and optional subtitle come from the
 * item, and the button's text and style depend on whether the item counts as bound for the held
 * user info. Both click areas hand the event back to the item along with the hosting activity.
 */
package com.privilor.hxs.activity.hardware.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.hardware.Hardware
import com.privilor.hxs.base.AppBaseViewHolder
import com.privilor.hxs.bean.UserInfoEntity
import com.privilor.hxs.widget.AppItemSmartDevice
import com.privilor.hxs.widget.ColorLinearRoundTexView

class BLEViewHolder(var userInfoEntity: UserInfoEntity?, parent: View?) : AppBaseViewHolder<Hardware>(LayoutInflater.from(parent?.context).inflate(R.layout.item_blehardware, parent as ViewGroup, false)) {
    override fun bindData(position: Int, data: Hardware) {
        val layout = itemView.findViewById<AppItemSmartDevice>(R.id.device_logo_name)
        val button = itemView.findViewById<ColorLinearRoundTexView>(R.id.device_click)
        (layout.findViewById<ImageView>(R.id.imgLeft1)).setImageResource(data.imageResource)
        (layout.findViewById<TextView>(R.id.tv_title)).text = data.name
        if (TextUtils.isEmpty(data.subName)) {
            // Holders are reused, so the other branch must set VISIBLE again; otherwise a row that
            // once showed an item without a subName would keep its info line hidden.
            layout.findViewById<TextView>(R.id.tv_info).visibility = View.GONE
        } else {
            layout.findViewById<TextView>(R.id.tv_info).visibility = View.VISIBLE
            layout.findViewById<TextView>(R.id.tv_info).text = data.subName
        }
        if (data.isBind(userInfoEntity)) {
            button.text = data.bindText
            // Only the already-bound label gets style 1; other bind texts, and every unbound item,
            // use style 0.
            if ("已绑定" == data.bindText)
                button.setStyle(1)
            else
                button.setStyle(0)
        } else {
            button.text = data.notBindText
            button.setStyle(0)
        }
        button.setOnClickListener { data.dealClick(context as Activity, it) }
        layout.setOnClickListener{ data.dealClickLogo(context as Activity, it)}
    }

}
