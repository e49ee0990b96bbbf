/*
 * Home-list entry that shows one picture ad. Each bind loads picPath into img_pic_ad with rounded
 * corners, and a tap hands the AdBean link to AdJumpHandler.
 */
package com.privilor.hxs.adapter.home

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.landario.hj.enjoy.R
import com.privilor.hxs.adapter.ShopSecondAdapter
import com.privilor.hxs.bean.AdBean
import com.privilor.hxs.util.AdJumpHandler
import com.privilor.hxs.util.ImageLoader

/**
 * Desc:图片广告
 */
class AdItem(private val picPath: String, val link: AdBean) : BaseItem(), MultiItemEntity {


    override fun convert(mContext: Context, helper: BaseViewHolder, item: Any) {

        val imgPicAd = helper.getView<ImageView>(R.id.img_pic_ad)

        // The corner radius is the x8 dimension, truncated from float pixels to Int.
        ImageLoader.loadRoundedImage(picPath, imgPicAd, mContext.resources.getDimension(R.dimen.x8).toInt())

        // The listener is set again on every bind, so a recycled view always jumps with this
        // item's link and not with the link of a row it showed before.
        imgPicAd.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                AdJumpHandler().handleAdJump(mContext, link)
            }
        })
    }

    override fun getItemType(): Int {
        return ShopSecondAdapter.PIC_ENTITY
    }
}
