/*
 * Shows a list of flash-sale goods under a banner header and reloads it after a purchase page
 * returns. initView puts the header on the adapter, attaches the adapter and layout manager, then
 * starts the request. The success callback checks that the response belongs to the stored request,
 * shows the list and passes the data to setupData. That method fills both the adapter and the
 * header. A failed request hides the list, and each row's button opens the detail page whose
 * result can trigger a full reload.
 */
package com.privilor.hxs.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.privilor.hxs.api.MallApi
import com.privilor.hxs.base.AdapterListKt
import com.privilor.hxs.base.AppBaseViewHolder
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.SecKillBean
import com.privilor.hxs.conf.WebUrls
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.ValidationUtils
import com.privilor.hxs.view.LsLinearLayoutManager
import com.privilor.hxs.view.ProgressBarView
import com.privilor.hxs.view.SeckillHeaderView
import com.privilor.hxs.widget.ColorLinearRoundTexView

import com.landario.hj.enjoy.R

import io.reactivex.Observable

import kotlin.math.abs

/**
 * 描述：好享瘦秒杀
 */
class HxsSeckillActivity : BaseToolBarActivity(), NetBaseCallBack {

    var headViewPager: SeckillHeaderView? = null
    /**
     * Holds the latest request, so both callbacks handle only results from that request and ignore
     * any other call routed to this activity.
     */
    private var dailySpikeObr: Observable<*>? = null
    override fun getLayoutId() = R.layout.activity_hxs_seckill

    override fun initView(savedInstanceState: Bundle?) {

        setDefaleBarAndTitletext("好享瘦秒杀")

        headViewPager = SeckillHeaderView(this@HxsSeckillActivity)

        // The header goes on the adapter before the data arrives, so the banner view exists before
        // setupData fills it.
        mlists.setHeaderView(headViewPager!!)

        findViewById<RecyclerView>(R.id.recyclerView).adapter = mlists

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LsLinearLayoutManager(this@HxsSeckillActivity, LinearLayoutManager.VERTICAL, false)

        requestData()
    }


    private fun requestData() {
        dailySpikeObr = ApiClient.createSeventh(this).createService(MallApi::class.java).dailySpike("0")

        http(dailySpikeObr!!, this, true, true)
    }

    override fun onNetSuccess(e: Observable<*>?, bean: Any?) {

        if (dailySpikeObr == e) {

            // Assumes the stored request always yields this bean type.
            val response = (bean as BaseMapBean<SecKillBean.SecKillDataBean>)

            // A failed load before this one hid the list.
            findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE

            // A null data field makes setupData return at once, leaving the rows already shown.
            setupData(response.data)
        }
    }

    override fun onNetError(e: Observable<*>?, bean: Throwable?) {

        if (dailySpikeObr == e) {

            // Hiding the RecyclerView also hides the header, because the header is part of the
            // adapter.
            findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE

        }
    }

    /**
     * The position passed to bindDataHolder is used directly as an index into innerList, and the
     * count covers only the data items.
     */
    val mlists: AdapterListKt<SecKillBean.GoodsBean> = object : AdapterListKt<SecKillBean.GoodsBean>() {

        override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
            val view = View.inflate(parent?.context, R.layout.item_seckill, null)

            return ItemHolder(view)
        }

        override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            (holder as ItemHolder).bindData(position, innerList[position])
        }

        override fun getDataCount(): Int {
            return innerList.size
        }

    }

    inner class ItemHolder(paramView: View?) : AppBaseViewHolder<SecKillBean.GoodsBean>(paramView) {

        override fun bindData(position: Int, bean: SecKillBean.GoodsBean?) {

            itemView.findViewById<TextView>(R.id.tv_goods_name).text = bean?.name ?: ""

            itemView.findViewById<TextView>(R.id.tv_goods_intro).text = bean?.content ?: ""

            // A null current stock is shown as "只剩0件".
            itemView.findViewById<TextView>(R.id.tv_goods_remainder).text = String.format("只剩%s件", bean?.current_stock
                    ?: "0")

            // The strike-through is applied every time. The price text is emptied when the
            // original price is empty.
            itemView.findViewById<TextView>(R.id.tv_goods_cost_price).paintFlags = Paint.STRIKE_THRU_TEXT_FLAG

            if (ValidationUtils.isNotEmpty(bean?.original_price)) {
                itemView.findViewById<TextView>(R.id.tv_goods_cost_price).text = String.format("¥%s", bean?.original_price
                        ?: "")
            } else {
                itemView.findViewById<TextView>(R.id.tv_goods_cost_price).text = ""
            }

            itemView.findViewById<TextView>(R.id.tv_goods_special_price).text = String.format("¥%s", bean?.spike_price ?: "")

            ImageLoader.loadImage(bean?.img ?: "", itemView.findViewById<ImageView>(R.id.iv_goods))

            // Request code 999 is the one onActivityResult checks before reloading the list.
            // "goods_type=2" is appended straight after the URL returned by getShopDetailUrl.
            itemView.findViewById<ColorLinearRoundTexView>(R.id.clrtv_seckill).setOnClickListener {
                TbsWebViewActivity.startDrWebViewWithResult(
                        context,
                       "${WebUrls.getShopDetailUrl(bean?.type)}goods_type=2",
                        999, true)
            }

            //库存是否大于0
            if (bean?.current_stock?.toInt() ?: 0 > 0) {
                itemView.findViewById<ColorLinearRoundTexView>(R.id.clrtv_seckill).text = this@HxsSeckillActivity.resources.getText(R.string.str_go_seckill)
                itemView.findViewById<ColorLinearRoundTexView>(R.id.clrtv_seckill).isEnabled = true

                // The progress is the fraction already sold. For example, current 30 and total 100
                // gives 1 - 30/100 = 0.7. A total of 0 gives 0 instead of dividing by zero.
                val agentLongValue = if (bean?.total_stock?.toFloat() ?: 0f == 0f) {
                    0f
                } else{
                    1.0f - abs((bean?.current_stock?.toFloat() ?: 1f) / (bean?.total_stock?.toFloat() ?: 1f))
                }

                itemView.findViewById<ColorLinearRoundTexView>(R.id.clrtv_seckill).setStyle(0)
                itemView.findViewById<ProgressBarView>(R.id.pv_progress).updataProgres(agentLongValue)
            } else {
                // Sold-out rows get a disabled button, style 8 and a full progress bar of 1.
                itemView.findViewById<ColorLinearRoundTexView>(R.id.clrtv_seckill).text = this@HxsSeckillActivity.resources.getText(R.string.str_sold_out)
                itemView.findViewById<ColorLinearRoundTexView>(R.id.clrtv_seckill).isEnabled = false
                itemView.findViewById<ColorLinearRoundTexView>(R.id.clrtv_seckill).setStyle(8)
                itemView.findViewById<ProgressBarView>(R.id.pv_progress).updataProgres(1f)
            }
        }

    }


    private fun setupData(seckillbean: SecKillBean.SecKillDataBean?) {

        if (seckillbean == null) return

        // An empty or null list leaves the current rows in place rather than clearing them.
        if (seckillbean.list?.size ?: 0 > 0) {
            mlists.replaceAll(seckillbean.list as MutableList<SecKillBean.GoodsBean>)
        }

        // The banner is loaded even when there are no goods. The flag is true only when there are
        // at least two items.
        headViewPager?.addData(
                seckillbean.banner,
                (seckillbean.list?.size ?: 0) > 1)

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The list scrolls back to the top on every focus change, both gaining and losing focus.
        findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {

            // The rows are emptied and the adapter notified before the new request, so old goods
            // are not shown while the reload runs.
            mlists.clear()
            mlists.notifyDataSetChanged()

            requestData()
        }
    }


}
