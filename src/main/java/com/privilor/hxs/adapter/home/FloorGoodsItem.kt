/*
 * Home-list entry for one floor product in a two-column grid. On bind it counts the FloorGoodsItem
 * entries at or before its own index in adapter.data. The parity of that count chooses left-column
 * or right-column margins. It then fills the image, title, price and sales count from good, and a
 * tap opens the product detail page for good.id.
 */
package com.privilor.hxs.adapter.home

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.TbsWebViewActivity
import com.privilor.hxs.adapter.ShopSecondAdapter
import com.privilor.hxs.bean.FloorGoodsData
import com.privilor.hxs.conf.WebUrls
import com.privilor.hxs.util.ImageLoader

/**
 * Desc:楼层商品
 */
class FloorGoodsItem(val good: FloorGoodsData, private val adapter: ShopSecondAdapter) : BaseItem(), MultiItemEntity {

    /**
     * These view fields are reassigned on every convert call and only hold the views of the latest
     * bound holder.
     */
    lateinit var twoView: RelativeLayout
    lateinit var twoImage: ImageView
    lateinit var good_intro: TextView
    lateinit var good_price: TextView
    lateinit var good_has_pay: TextView

    override fun convert(mContext: Context, helper: BaseViewHolder, item: Any) {

        twoView = helper.getView(R.id.twoView)
        twoImage = helper.getView(R.id.twoImage)
        good_intro = helper.getView(R.id.good_intro)
        good_price = helper.getView(R.id.good_price)
        good_has_pay = helper.getView(R.id.good_has_pay)

        var hMonth = 0
        // If this item is not in adapter.data, indexOf gives -1 and the loop never runs. hMonth
        // then stays 0 and the item takes the right-hand margins.
        var hPosition = adapter.data.indexOf(this)
        //往前数自己及之前一共存在几个楼层商品的item
        while (hPosition >= 0) {
            if (adapter.data[hPosition] is FloorGoodsItem) {
                hMonth += 1
            }
            hPosition--
        }
        //根据自己身处单双修改位置
        if (hMonth % 2 != 0) {
            Log.i("info", "左边" + helper.adapterPosition)
            // The cast requires twoView's layout params to be RelativeLayout.LayoutParams. The
            // params are changed and then set back so that the new margins take effect.
            val lp = twoView.getLayoutParams() as RelativeLayout.LayoutParams
            lp.leftMargin = mContext.resources.getDimension(R.dimen.x30).toInt()
            lp.rightMargin = mContext.resources.getDimension(R.dimen.x15).toInt()
            twoView.layoutParams = lp
        } else {
            Log.i("info", "右边" + helper.adapterPosition)
            val lp = twoView.getLayoutParams() as RelativeLayout.LayoutParams
            lp.leftMargin = mContext.resources.getDimension(R.dimen.x15).toInt()
            lp.rightMargin = mContext.resources.getDimension(R.dimen.x30).toInt()
            twoView.layoutParams = lp
        }

        val img = good.img
        ImageLoader.loadImage(img, twoImage)
        good_intro.text = good.title
        good_price.text = "\u00A5" + good.price  //真•人民币符号
        good_has_pay.text = "${good.s_volume}人付款"

        helper.itemView.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                // The click uses the clicked view's context. The page URL is built by WebUrls from
                // good.id.
                TbsWebViewActivity.startDrWebView(v.context, WebUrls.getShopDetail2Url(good.id))
            }
        })
    }

    override fun getItemType(): Int {
        return ShopSecondAdapter.GOODS_ENTITY
    }
}
