/*
 * Home-list entry that leaves all the work to CommunityBannerView: it casts the
 * home_community_banner view and asks it to fetch its content for a fixed key.
 */
package com.privilor.hxs.adapter.home

import android.content.Context
import android.view.View

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.landario.hj.enjoy.R
import com.privilor.hxs.adapter.ShopSecondAdapter
import com.privilor.hxs.widget.communityView.CommunityBannerView

/**
 * Desc:社区banner
 */
class CommunityBannerItem : BaseItem(), MultiItemEntity {
    override fun convert(mContext: Context, helper: BaseViewHolder, item: Any) {
        val homeCommunityBanner = helper.getView<View>(R.id.home_community_banner) as CommunityBannerView
        // This runs on every bind, including rebinds of a recycled holder, so each bind starts a
        // new fetch.
        homeCommunityBanner.startHttp("ad_mall_new_banner")
    }

    override fun getItemType(): Int {
        return ShopSecondAdapter.PAGER_ENTITY
    }
}
