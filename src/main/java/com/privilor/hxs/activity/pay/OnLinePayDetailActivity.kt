/*
 * Shows the details of one paid order. initView reads the order number from the "order_sn" intent
 * extra and requests its details, and onNetSuccess fills the number, time, method and amount
 * views. onClick copies the displayed order number to the clipboard.
 */
package com.privilor.hxs.activity.pay

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.landario.hj.enjoy.R
import com.privilor.hxs.api.MallApi
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.onlinepay.WxPayBean
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.SystemUtils
import com.privilor.hxs.widget.ColorLinearRoundTexView
import io.reactivex.Observable

class OnLinePayDetailActivity : BaseToolBarActivity(), View.OnClickListener, NetBaseCallBack {

    override fun getLayoutId(): Int =
            R.layout.activity_online_pay_detail

    override fun initView(savedInstanceState: Bundle?) {
        setDefaleBarAndTitletext("支付详情")
        val extras = intent?.getStringExtra("order_sn")
        // Without the extra, no request is made and the copy button gets no listener, so the
        // screen keeps its layout defaults.
        extras?.let {
            val observable = ApiClient.createSeventh(this).createService(MallApi::class.java).getOrderDetail(it)
            http(observable, this, true, true)
            findViewById<ColorLinearRoundTexView>(R.id.clrtv_copy).setOnClickListener(this)
        }
    }

    override fun onNetSuccess(target: Observable<*>?, result: Any?) {
        // Only one request is made here, so the target is not checked; the result is assumed to be
        // a BaseMapBean wrapping WxPayBean.
        val detail = result as BaseMapBean<WxPayBean>
        val detailData = detail.data
        findViewById<TextView>(R.id.tv_pay_number)?.text = detailData?.order_sn ?: ""
        // Each "/" in the time becomes "-"; a null time leaves the view empty.
        findViewById<TextView>(R.id.tv_pay_time)?.text = detailData?.pay_time?.replace("/", "-")
        findViewById<TextView>(R.id.tv_pay_way)?.text = detailData?.pay_mod
        findViewById<TextView>(R.id.tv_pay_money)?.let {
            val strPrice = it.context?.resources?.getString(R.string.str_store_currency_symbol)
            // The amount is prefixed with the currency symbol from resources, with no separator
            // between them.
            it.text = java.lang.String.format("%s%s", strPrice, detailData?.order_amount)
        }
    }

    override fun onNetError(target: Observable<*>?, e: Throwable?) {
    }

    override fun onClick(v: View?) {
        if (v == findViewById<ColorLinearRoundTexView>(R.id.clrtv_copy)) {
            findViewById<ColorLinearRoundTexView>(R.id.clrtv_copy)?.context?.let {
                // Copies whatever the number view currently shows. That text is set from the
                // detail response, so a tap before the response arrives copies the layout's
                // initial text.
                SystemUtils.copyToClipboard(it, findViewById<TextView>(R.id.tv_pay_number)?.text?.toString())
            }
        }
    }
}
