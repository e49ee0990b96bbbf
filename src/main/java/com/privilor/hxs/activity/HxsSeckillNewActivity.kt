/*
 * Shows a list of flash-sale goods below a banner header, filled from one network request.
 * initView builds the header and adapter, then calls requestData, which stores the request's
 * Observable in dailySpikeObr. The success and error callbacks compare the incoming tag with that
 * field, so only replies to this request are handled. setupData fills the list and the header.
 * Tapping an item's button opens a detail web page with request code 999, and an OK result from
 * that page clears the list and requests the data again.
 */
package com.privilor.hxs.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.support.v7.widget.OrientationHelper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.landario.hj.enjoy.R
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

import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_hxs_seckill.*
import kotlin.math.abs

class HxsSeckillNewActivity :BaseToolBarActivity(), NetBaseCallBack{

    /**
     * Item count and binding cover only innerList entries, and each entry is bound through
     * ItemHolder.
     */
    val mlists: AdapterListKt<SecKillBean.GoodsBean> = object: AdapterListKt<SecKillBean.GoodsBean>() {
        override fun getDataCount(): Int = innerList.size

        override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            (holder as ItemHolder).bindData(position, innerList[position])
        }

        override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
            // Because the inflate call has no parent view, the layout params on the item layout's
            // root are not applied.
            return  ItemHolder(View.inflate(parent?.context, R.layout.item_seckill, null));
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_hxs_seckill;
    }

    /**
     * Replaced on each requestData call, so the callbacks can tell which request a reply belongs
     * to.
     */
    private var dailySpikeObr: Observable<*>? = null;
    var headViewPager: SeckillHeaderView? = null;
    override fun initView(savedInstanceState: Bundle?) {
        setDefaleBarAndTitletext("轻盈秒杀")
        headViewPager = SeckillHeaderView(this);
        mlists.setHeaderView(headViewPager);
        recyclerView.adapter = mlists;
        recyclerView.layoutManager = LsLinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        requestData();
    }

    private fun requestData() {
        dailySpikeObr = ApiClient.createSeventh(this).createService(MallApi::class.java).dailySpike("1");
        http(dailySpikeObr, this, true, true);
    }

    override fun onNetSuccess(tag: Observable<*>?, response: Any?) {
        // A reply is matched to dailySpikeObr by equality, so a reply tagged with an Observable
        // from an earlier request no longer matches once a new request has started.
        if ( (dailySpikeObr == tag)) {
            setupData((response as BaseMapBean<*>).data as SecKillBean.SecKillDataBean?);
        }
    }

    override fun onNetError(tag: Observable<*>?, t: Throwable?) {
        if ( (dailySpikeObr == tag)) {
            // On failure the whole RecyclerView is hidden, and the header goes with it.
            recyclerView.visibility = View.GONE;
        }
    }

    private fun setupData(data: SecKillBean.SecKillDataBean?) {
        // Null data returns here and leaves both the list and the header unchanged.
        data?:return;
        if (data.list != null ) {
            // An empty list leaves any items already shown in place; it does not clear them.
            if ((data.list?.size ?:0) > 0 ) {
                mlists.replaceAll(data.list!!);
            }
        }
        // The banner is passed even when the list is null. The flag is true only for two or more
        // goods: 1 item gives false, and 3 items give true.
        headViewPager?.addData(data.banner, (data.list?.size ?:0) > 1);
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Every focus change, whether gained or lost, scrolls the list back to the top.
        recyclerView.scrollToPosition(0);
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 999 is the request code that GoodsClickListener passes, so only an OK return from the
        // detail page reloads the data.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            // Clearing and notifying before requestData empties the screen while the new reply is
            // pending.
            mlists.clear()
            mlists.notifyDataSetChanged()
            requestData()
        }
    }

    inner class ItemHolder: AppBaseViewHolder<SecKillBean.GoodsBean> {
        constructor(itemView: View?): super(itemView) {

        }

        override fun bindData(position: Int, data: SecKillBean.GoodsBean?) {
            itemView.findViewById<TextView>(R.id.tv_goods_name).text = data?.name ?: "";
            itemView.findViewById<TextView>(R.id.tv_goods_intro).text = data?.content ?: "";
            itemView.findViewById<TextView>(R.id.tv_goods_remainder).text = String.format("只剩%s件", data?.current_stock ?: "0");
            // Set on every bind, which replaces any other paint flags on this view.
            itemView.findViewById<TextView>(R.id.tv_goods_cost_price).paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            if (ValidationUtils.isNotEmpty(data?.original_price)) {
                itemView.findViewById<TextView>(R.id.tv_goods_cost_price).text = String.format("¥%s", data?.original_price ?: "");
            } else {
                itemView.findViewById<TextView>(R.id.tv_goods_cost_price).text = "";
            }
            itemView.findViewById<TextView>(R.id.tv_goods_special_price).text = String.format("¥%s", data?.spike_price ?: "");
            val purl = data?.img ?: "";
            ImageLoader.loadImage(purl, itemView.findViewById<ImageView>(R.id.iv_goods));
            itemView.findViewById<ColorLinearRoundTexView>(R.id.clrtv_seckill).setOnClickListener(GoodsClickListener(data));
            // The default of 1 is kept for sold-out items, so their bar shows as full.
            var progess = 1f;

            // A missing stock counts as 0, so the item is shown as sold out and its button is
            // disabled with style 8.
            if ((data?.current_stock?.toInt() ?: 0) <= 0) {
                itemView.findViewById<ColorLinearRoundTexView>(R.id.clrtv_seckill).text = resources.getText(R.string.str_sold_out)
                itemView.findViewById<ColorLinearRoundTexView>(R.id.clrtv_seckill).setEnabled(false);
                itemView.findViewById<ColorLinearRoundTexView>(R.id.clrtv_seckill).setStyle(8);
            } else {
                itemView.findViewById<ColorLinearRoundTexView>(R.id.clrtv_seckill).text = resources.getText(R.string.str_go_seckill)
                itemView.findViewById<ColorLinearRoundTexView>(R.id.clrtv_seckill).setEnabled(true);
                var t_stock = data?.total_stock?.toFloat() ?: 0f;
                if (t_stock != 0f) {
                    // The bar shows the share already sold. For example, a current stock of 30 out
                    // of a total of 120 gives 1 - 0.25 = 0.75.
                    progess = 1 - abs((data?.current_stock?.toFloat() ?: 1f) / (data?.total_stock?.toFloat() ?: 1f));
                } else {
                    // A total of zero skips the division and shows an empty bar.
                    progess = 0f;
                }

                itemView.findViewById<ColorLinearRoundTexView>(R.id.clrtv_seckill).setStyle(0);
            }
            itemView.findViewById<ProgressBarView>(R.id.pv_progress).updataProgres(progess);
        }

        internal inner class GoodsClickListener : View.OnClickListener {
            private var goodsBean : SecKillBean.GoodsBean? = null;

            constructor(goodsBean : SecKillBean.GoodsBean?) {
                this.goodsBean = goodsBean;
            }

            override fun onClick(v: View) {
                // Opens the detail page with result code 999, which onActivityResult checks. If
                // the bound item was null, goods_id is passed as null.
                TbsWebViewActivity.startDrWebViewWithResult(v.context, WebUrls.getShopDetail2Url(goodsBean?.goods_id), 999, true);
            }
        }
    }
}
