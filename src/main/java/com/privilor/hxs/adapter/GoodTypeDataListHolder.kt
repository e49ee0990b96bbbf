/*
 * Shows one FloorGoodsData item in an item_floor_detail list row. Each bind looks up the row's
 * views, fills in the image, title, price and sales count, and sets a tap to open the item's
 * detail page by id in TbsWebViewActivity.
 */
package com.privilor.hxs.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.TbsWebViewActivity
import com.privilor.hxs.base.AppBaseViewHolder
import com.privilor.hxs.bean.FloorGoodsData
import com.privilor.hxs.conf.WebUrls
import com.privilor.hxs.util.ImageLoader

class GoodTypeDataListHolder(parent: View?) : AppBaseViewHolder<FloorGoodsData>(inflate(parent)) {
    lateinit var twoImage: ImageView
    lateinit var good_intro: TextView
    lateinit var good_price: TextView
    lateinit var good_has_pay: TextView

    companion object {
        private fun inflate(parent: View?): View {
            // A null parent fails at the ViewGroup cast. With attachToRoot false, the list
            // attaches the row itself.
            return LayoutInflater.from(parent?.context).inflate(R.layout.item_floor_detail, parent as ViewGroup, false)
        }
    }

    override fun bindData(position: Int, data: FloorGoodsData?) {
        // The views are looked up on every bind, so these lateinit fields are set only once
        // bindData has run.
        twoImage = itemView.findViewById(R.id.twoImage)
        good_intro = itemView.findViewById(R.id.good_intro)
        good_price = itemView.findViewById(R.id.good_price)
        good_has_pay = itemView.findViewById(R.id.good_has_pay)

        ImageLoader.loadImage(data?.img,twoImage)
        good_intro.setText(data?.title)
        // With null data this shows "¥null", since Kotlin string concatenation prints a null as
        // "null".
        good_price.setText("¥" + data?.price)
        good_has_pay.setText(data?.s_volume + "人付款")
        // Each bind replaces the listener, so a tap always uses the item most recently bound to
        // this row.
        itemView.setOnClickListener {
            TbsWebViewActivity.startDrWebView(it.context, WebUrls.getShopDetail2Url(data?.id))
        }
    }
}
