/*
 * Shows one home-page section: a title, an optional ad banner and a horizontal strip of at most
 * seven goods followed by a trailing "more" cell. The constructor inflates the layout and attaches
 * a ProductAdapter, and updateView then fills everything from a HomePageBean. The adapter keeps
 * its own list copy and is refreshed once per update. Each item holder binds one StoreCartBean and
 * picks its click target by the bean's isMore flag.
 */
package com.privilor.hxs.widget.homeview

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.TbsWebViewActivity
import com.privilor.hxs.activity.shop.ShopActivity
import com.privilor.hxs.base.AppBaseAdapter
import com.privilor.hxs.base.AppBaseViewHolder
import com.privilor.hxs.bean.AdBean
import com.privilor.hxs.bean.BaseBean
import com.privilor.hxs.bean.StoreCartBean
import com.privilor.hxs.bean.home.HomePageBean
import com.privilor.hxs.conf.WebUrls
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.ValidationUtils
import com.privilor.hxs.view.LsLinearLayoutManager

class HomeStarProductView : LinearLayout {
    /**
     * Assigned in initView during construction; updateView uses safe calls on it.
     */
    private var productAdapter: ProductAdapter? = null

    @JvmOverloads constructor(
        context: Context?,
        attrs: AttributeSet? = null
    ) : super(context, attrs) {
        // Inflates the layout into this view, so the findViewById lookups in updateView can
        // resolve the banner, title and list.
        this.initView(context)
    }


    private fun initView(context: Context?) {
        LinearLayout.inflate(context, R.layout.layout_star_product, this)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LsLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        productAdapter = ProductAdapter()
        recyclerView.adapter = productAdapter
    }

    /**
     * Null input or any bean other than HomePageBean leaves the view unchanged.
     */
    fun updateView(dataBean: BaseBean?) {
        if (dataBean is HomePageBean) {
            val tv_title = findViewById<TextView>(R.id.tv_title)
            tv_title.text = dataBean.title
            if (ValidationUtils.isNotEmpty(dataBean.adData)) {

                // Copies adData into a fresh ArrayList, so the banner receives its own list
                // instead of the bean's.
                val listData = ArrayList<AdBean>()
                listData.addAll(dataBean.adData!!)
                findViewById<HomeStarBanner>(R.id.iv_product).visibility = View.VISIBLE
                findViewById<HomeStarBanner>(R.id.iv_product).setData(listData)
            } else {
                // Hidden while there is no ad data; a later update with ad data shows it again.
                findViewById<HomeStarBanner>(R.id.iv_product).visibility = View.GONE
            }

            if (ValidationUtils.isNotEmpty(dataBean.goodsData)) {
                val bean: StoreCartBean
                val dataCount = dataBean.goodsData!!.size
                // The strip is capped at seven goods. For example, ten goods keep the first seven
                // and add the more cell, giving eight items; three goods give four items.
                if (dataCount > 7) {
                    productAdapter?.setListData(dataBean.goodsData!!.subList(0, 7))
                } else {
                    productAdapter?.setListData(dataBean.goodsData!!)
                }

                // Trailing "more" entry that opens the shop
                bean = StoreCartBean()
                bean.isMore=true
                productAdapter?.addData(bean)

                // Neither setListData nor addData notifies the adapter, so this single call
                // redraws the strip after both.
                productAdapter?.notifyDataSetChanged()
                findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
            } else {
                // Like the banner, the product list is hidden while there are no goods.
                findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
            }

        }
    }

    private class ProductAdapter : AppBaseAdapter() {
        private var listData: MutableList<StoreCartBean> = ArrayList()

        /**
         * Clearing first replaces the previous contents, so repeated updateView calls do not pile
         * up extra "more" cells; the items are copied, so a subList view is not kept.
         */
        fun setListData(listData: List<StoreCartBean>) {
            this.listData.clear()
            this.listData.addAll(listData)
        }

        fun addData(bean: StoreCartBean) {
            this.listData.add(bean)
        }

        override fun getDataCount() = listData.size

        override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            val userViewHolder = holder as AppBaseViewHolder<StoreCartBean>
            userViewHolder.bindData(position, listData[position])
        }

        /**
         * Every holder is a productViewHolder, which is what the cast in bindDataHolder expects.
         */
        override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder =
            productViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.layout_star_product_item, parent, false))

    }

    private class productViewHolder(item: View?) : AppBaseViewHolder<StoreCartBean>(item) {
        private var productItem: View? = item
        override fun bindData(position: Int, b: StoreCartBean?) {
            ImageLoader.loadImage(b?.goodsImg, productItem?.findViewById<ImageView>(R.id.iv_product_item))
            productItem?.findViewById<TextView>(R.id.tv_name)?.text = b?.model
            productItem?.findViewById<TextView>(R.id.tv_price)?.text = b?.price

            // Image, name and price are bound first. The more cell is a blank StoreCartBean, so
            // its name and price are then cleared.
            if (b!!.isMore){
                productItem?.findViewById<TextView>(R.id.tv_name)?.text = ""
                productItem?.findViewById<TextView>(R.id.tv_price)?.text = ""
                // Holders are recycled, so tv_more and the click listener are set on both
                // branches; otherwise a reused cell would keep its earlier state.
                productItem?.findViewById<TextView>(R.id.tv_more)?.visibility= View.VISIBLE
                productItem?.setOnClickListener {
                    startActivity(Intent(context, ShopActivity::class.java))
                }
            }else{
                productItem?.findViewById<TextView>(R.id.tv_more)?.visibility= View.GONE
                productItem?.setOnClickListener {
                    // Product cells open a web view at the shop-detail URL built from the bean's
                    // type.
                    TbsWebViewActivity.startDrWebView(context, WebUrls.getShopDetailUrl(b?.type))
                }
            }


        }
    }
}
