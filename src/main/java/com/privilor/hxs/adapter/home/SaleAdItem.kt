/*
 * Home-list entry for the sale section, which can show a daily flash-sale card, a
 * daily-recommendation card, or both. While loaded is false, each bind requests shopIndexSaleInfo
 * through the hosting BaseActivity. The reply rebuilds goods_ad_parent with the cards that have
 * data. An empty reply, a reply with neither section, or a network error makes the entry remove
 * its row from the fragment's list after 100 ms. Both callbacks set loaded, and after that a bind
 * only reassigns goods_ad_parent.
 */
package com.privilor.hxs.adapter.home

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.landario.hj.enjoy.R
import com.privilor.hxs.adapter.ShopSecondAdapter
import com.privilor.hxs.api.MallApi
import com.privilor.hxs.base.BaseActivity
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.ShopSaleInfo
import com.privilor.hxs.fragment.ShopSecondFragment
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.tool.ActivityNavigator
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.ValidationUtils

/**
 * Desc:商品专场
 */
class SaleAdItem(val shopSecondFragment: ShopSecondFragment) : BaseItem(), MultiItemEntity {

    /**
     * This is set on each bind, so the callbacks and removeItemDelayed act on the container that
     * was bound last.
     */
    lateinit var goods_ad_parent: LinearLayout
    /**
     * This becomes true only inside a callback, so a rebind that happens before the reply arrives
     * sends a second request.
     */
    var loaded: Boolean = false

    override fun convert(mContext: Context, helper: BaseViewHolder, item: Any) {

        goods_ad_parent = helper.getView(R.id.goods_ad_parent)
        //初始化商品专场
        if (!loaded) {
            val saleInfoRequest = ApiClient.createSeventh(mContext)
                    .createService(MallApi::class.java).shopIndexSaleInfo()
            (mContext as BaseActivity).http(saleInfoRequest, object : NetBaseCallBack {

                        override fun onNetSuccess(req: io.reactivex.Observable<*>?, data: Any?) {

                            loaded = true

                            // This is an unchecked cast: the callback delivers Any?, and the code
                            // treats it as BaseMapBean<ShopSaleInfo>.
                            val bean = data as BaseMapBean<ShopSaleInfo>
                            // The section is kept only if at least one of daily_spike or
                            // recommended is present; otherwise the else branch removes the row.
                            if (ValidationUtils.isNotEmpty(bean)
                                    && ValidationUtils.isNotEmpty(bean.data)
                                    && (bean.data.daily_spike != null || bean.data.recommended != null)) {

                                // Clearing the container first keeps a repeated reply from
                                // stacking new cards beside the old ones.
                                goods_ad_parent.removeAllViews()

                                if (bean.data.daily_spike != null) {
                                    // The view is inflated with a null parent, so its root layout
                                    // params are replaced by the ones passed to addView below.
                                    val goodsView = LayoutInflater.from(mContext).inflate(R.layout.item_goods_ad_sek, null)
                                    goodsView.setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(v: View) {
                                            ActivityNavigator.getInstance().openHxsSeckill(mContext)
                                        }
                                    })
                                    val goodTitle1 = goodsView.findViewById<TextView>(R.id.good_title1)
                                    val goodSub1 = goodsView.findViewById<TextView>(R.id.good_sub1)
                                    val goodSubImg1 = goodsView.findViewById<ImageView>(R.id.good_sub_img1)
                                    val goodSubImg2 = goodsView.findViewById<ImageView>(R.id.good_sub_img2)

                                    goodTitle1.text = bean.data.daily_spike.daily_spike_big_headline
                                    goodSub1.text = bean.data.daily_spike.daily_spike_small_headline

                                    // Only a goods list of exactly one or two items changes the
                                    // images. A null, empty or longer list leaves both image views
                                    // as the layout defines them and loads nothing.
                                    if (bean.data.daily_spike.goods != null && bean.data.daily_spike.goods.size == 1) {
                                        goodSubImg1.visibility = View.VISIBLE
                                        goodSubImg2.visibility = View.GONE
                                        ImageLoader.loadImage(bean.data.daily_spike.goods[0].goods_img, goodSubImg1)
                                    } else if (bean.data.daily_spike.goods != null && bean.data.daily_spike.goods.size == 2) {
                                        goodSubImg1.visibility = View.VISIBLE
                                        goodSubImg2.visibility = View.VISIBLE
                                        ImageLoader.loadImage(bean.data.daily_spike.goods[0].goods_img, goodSubImg1)
                                        ImageLoader.loadImage(bean.data.daily_spike.goods[1].goods_img, goodSubImg2)
                                    }

                                    //两个都有时按权重平分宽度
                                    if (bean.data.daily_spike != null && bean.data.recommended != null) {
                                        goods_ad_parent.addView(goodsView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                                    } else {
                                        goods_ad_parent.addView(goodsView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                                    }
                                }

                                // This card is added after the flash-sale card, so when both exist
                                // it is the second child.
                                if (bean.data.recommended != null) {
                                    val recommendView = LayoutInflater.from(mContext).inflate(R.layout.item_goods_ad_recommand, null)
                                    recommendView.setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(v: View) {
                                            ActivityNavigator.getInstance().openDailyRecommend(mContext)
                                        }
                                    })

                                    val goodTitle2 = recommendView.findViewById<TextView>(R.id.good_title2)
                                    val goodSub2 = recommendView.findViewById<TextView>(R.id.good_sub2)
                                    val goodSubImg3 = recommendView.findViewById<ImageView>(R.id.good_sub_img3)

                                    goodTitle2.text = bean.data.recommended.recommended_big_headline
                                    goodSub2.text = bean.data.recommended.recommended_small_headline

                                    // The image is loaded only for a non-empty URL; otherwise
                                    // goodSubImg3 keeps what the layout shows.
                                    if (!TextUtils.isEmpty(bean.data.recommended.goods_img)) {
                                        ImageLoader.loadImage(bean.data.recommended.goods_img, goodSubImg3)
                                    }

                                    if (bean.data.daily_spike != null && bean.data.recommended != null) {
                                        goods_ad_parent.addView(recommendView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                                    } else {
                                        goods_ad_parent.addView(recommendView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                                    }
                                }

                            } else {
                                // An empty or sectionless reply removes the row instead of leaving
                                // an empty container.
                                removeItemDelayed()
                            }
                        }

                        // The error path also sets loaded, so later binds do not retry the
                        // request.
                        override fun onNetError(req: io.reactivex.Observable<*>?, e: Throwable?) {
                            loaded = true
                            removeItemDelayed()
                        }
                    }, false, false, false)
        }

    }

    override fun getItemType(): Int {
        return ShopSecondAdapter.GOODS_AD_ENTITY
    }


    /**移除-----------------------------------------------------------------------------------------------*/
    private fun removeItemDelayed() {
        // The removal is posted on goods_ad_parent with a 100 ms delay, so the list change happens
        // after the current callback has returned.
        goods_ad_parent.postDelayed(object : Runnable {
            override fun run() {
                var pos = -1
                // This removes the first GOODS_AD_ENTITY row it finds, which can be another
                // SaleAdItem if the list holds more than one.
                for (data in shopSecondFragment.list) {
                    if (data!!.itemType == ShopSecondAdapter.GOODS_AD_ENTITY) {
                        pos = shopSecondFragment.list.indexOf(data)
                        break
                    }
                }
                // With no matching row, for example after an earlier removal, the list and the
                // adapter are left as they are.
                if (-1 != pos) {
                    shopSecondFragment.list.removeAt(pos)
                    // notifyDataSetChanged rebinds every visible row, so convert runs again for
                    // the remaining entries.
                    shopSecondFragment.adapter.notifyDataSetChanged()
                }
            }
        }, 100)
    }

}
