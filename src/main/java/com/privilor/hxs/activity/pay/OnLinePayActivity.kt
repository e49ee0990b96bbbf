/*
 * Lets the user enter an amount, choose Alipay or WeChat Pay and start a mall payment, then
 * confirms the order with the server and opens the success screen. The amount goes from the input
 * field through the checks in onClick to a PayFactory payer that is built on first use. A
 * PayBroadCast registered in initView receives the order number and the pay-started signal, and
 * its listener calls queryOrderStatus. onNetSuccess matches the response to the stored query
 * observable, clears the field, navigates and finishes. The broadcast is registered before any
 * payment can start and is unregistered in onDestroy.
 */
package com.privilor.hxs.activity.pay

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RelativeLayout
import com.landario.hj.enjoy.R
import com.privilor.hxs.api.MallApi
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.onlinepay.WxPayBean
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.pay.PayFactory
import com.privilor.hxs.tool.ActivityNavigator
import com.privilor.hxs.util.SystemUtils
import com.privilor.hxs.util.ToastUtils
import com.privilor.hxs.widget.ColorLinearRoundTexView
import io.reactivex.Observable

class OnLinePayActivity : BaseToolBarActivity(), TextWatcher, View.OnClickListener, NetBaseCallBack {
    /**
     * Each payer is created on first use in onClick and reused for later payments on this screen.
     */
    private var alipay: PayFactory.BasePay? = null
    private var weixin: PayFactory.BasePay? = null
    /**
     * Holds the most recent order query so onNetSuccess can recognise its response by identity;
     * each queryOrderStatus call replaces it.
     */
    private var orderQueryObservable: Observable<*>? = null

    override fun getLayoutId(): Int =
            R.layout.activity_online_pay

    override fun initView(savedInstanceState: Bundle?) {
        setDefaleBarAndTitletext(resources.getString(R.string.str_online_pay))
        // The right-hand history action is the PayHistoryClickListener object, which checks login
        // before opening the history screen.
        setBarRightTv(resources.getString(R.string.str_pay_history), PayHistoryClickListener); setBarRightTvColor(Color.parseColor("#666666"))

        // 监听输入框变化
        findViewById<EditText>(R.id.et_input)?.addTextChangedListener(this)

        // 点击事件
        findViewById<RelativeLayout>(R.id.alipayView)?.setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.wechatView)?.setOnClickListener(this)
        findViewById<ColorLinearRoundTexView>(R.id.clrtv_pay)?.setOnClickListener(this)

        // 默认选中微信支付
        findViewById<RadioButton>(R.id.wechatRadio)?.isChecked = true
        findViewById<RadioButton>(R.id.alipayRadio)?.isChecked = false

        // 注册支付广播
        initBroadcast()
    }

    /**
     * Limits the amount to two decimal places by deleting everything after the second digit past
     * the first dot. For example, "12.345" has its dot at index 2 and length 6; 6 - 2 = 4 > 3, so
     * delete(5, 6) leaves "12.34". The edit calls this watcher again, and on that pass the length
     * check fails. A dot at index 0 is left as is.
     */
    override fun afterTextChanged(s: Editable?) {
        val stringText = s?.toString()
        val index = stringText?.indexOf(".") ?: -1
        if (index > 0 && stringText != null) {
            if (stringText.length - index > 3) {
                s?.delete(index + 3, stringText.length)
            }
        }
    }

    override fun onClick(v: View?) {
        if (v == findViewById<RelativeLayout>(R.id.alipayView)) {
            // 选择支付宝
            findViewById<RadioButton>(R.id.alipayRadio)?.isChecked = true
            findViewById<RadioButton>(R.id.wechatRadio)?.isChecked = false
            // The chosen row is disabled so tapping it again does nothing, and the other row is
            // re-enabled so the user can switch back.
            findViewById<RelativeLayout>(R.id.alipayView)?.isEnabled = false
            findViewById<RelativeLayout>(R.id.wechatView)?.isEnabled = true
        } else if (v == findViewById<RelativeLayout>(R.id.wechatView)) {
            // 选择微信支付
            findViewById<RadioButton>(R.id.wechatRadio)?.isChecked = true
            findViewById<RadioButton>(R.id.alipayRadio)?.isChecked = false
            findViewById<RelativeLayout>(R.id.wechatView)?.isEnabled = false
            findViewById<RelativeLayout>(R.id.alipayView)?.isEnabled = true
        } else if (v == findViewById<ColorLinearRoundTexView>(R.id.clrtv_pay)) {
            // 判断输入支付金额是否为空
            if (findViewById<EditText>(R.id.et_input)?.text.isNullOrEmpty()) {
                ToastUtils.showAppToast("请输入支付金额", 3)
                return
            }
            // 判断输入的金额是否不少于1分钱
            val payMoney = findViewById<EditText>(R.id.et_input)?.text.toString().toFloatOrNull()
            if ((payMoney ?: 0f) < 0.01f) {
                ToastUtils.showAppToast("输入金额不能为${findViewById<EditText>(R.id.et_input)?.text.toString()}", 3)
                return
            }
            // 调起支付
            if (findViewById<RadioButton>(R.id.alipayRadio)?.isChecked!!) {
                // 使用支付宝
                if (alipay == null) {
                    alipay = PayFactory.createAlipay(this)
                }
                // Pay mode 1 is passed for Alipay and 2 for WeChat. The amount is the raw field
                // text, already cut to two decimals by afterTextChanged.
                alipay?.payMall(1, findViewById<EditText>(R.id.et_input)?.text?.toString())
            } else if (findViewById<RadioButton>(R.id.wechatRadio)?.isChecked!!) {
                // 使用微信支付
                if (weixin == null) {
                    weixin = PayFactory.createWechat(this)
                }
                weixin?.payMall(2, findViewById<EditText>(R.id.et_input)?.text?.toString())
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }


    /**
     * Called from the broadcast listener with the pay type from onPayStarted as payMode. The
     * observable is stored before http runs so the callback can match it.
     */
    fun queryOrderStatus(payMode: Int, orderNo: String) {
        orderQueryObservable = ApiClient.createSeventh(this).createService(MallApi::class.java).orderQuery(payMode, orderNo)
        http(orderQueryObservable, this, true, true)
    }

    override fun onNetSuccess(target: Observable<*>?, result: Any?) {
        // Responses for any other observable are ignored.
        if (target == orderQueryObservable) {
            // 清空当前数据
            findViewById<EditText>(R.id.et_input)?.text?.clear()

            // Assumes the query response is a BaseMapBean wrapping WxPayBean; any of its fields
            // may be null and is passed on unchanged.
            val payOnline = result as BaseMapBean<WxPayBean>
            val payOnlineData = payOnline.data
            ActivityNavigator.getInstance().openOnLinePaySuccess(this, payOnlineData?.order_amount,
                    payOnlineData?.order_sn, payOnlineData?.pay_mod, payOnlineData?.pay_time)
            // Finishing removes this screen, and onDestroy then unregisters the pay broadcast.
            finish()
        }
    }

    override fun onNetError(target: Observable<*>?, e: Throwable?) {
    }

    private var myPayBroadcast: PayBroadCast? = null

    /* 接收支付广播，并回调订单号 */
    class PayBroadCast : PayFactory.PayBroadcastReceiver() {

        private var listener: OnSuccessListener? = null

        /**
         * Saved from onOrderCreated so it can be paired with the later pay-started signal; if none
         * arrived, an empty string is passed on.
         */
        private var orderNo: String? = null

        override fun onOrderCreated(orderNo: String?) {
            this.orderNo = orderNo
        }

        /**
         * This fires when payment starts, not when it succeeds, whatever the listener's name
         * suggests. The order query it triggers decides what the user sees next.
         */
        override fun onPayStarted(payType: Int) {
            listener?.onSuccess(payType, orderNo ?: "")
        }

        override fun onPayFailed(errString: String?) {
        }

        override fun onPaySuccess() {

        }

        fun setOnSuccessListener(listener: OnSuccessListener) {
            this.listener = listener
        }

        interface OnSuccessListener {
            fun onSuccess(payType: Int, orderNo: String)
        }
    }

    private object PayHistoryClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            if (SystemUtils.ensureLoggedIn(v.context)) {
                ActivityNavigator.getInstance().openOnLinePayHistory(v.context)
            }
        }
    }

    private fun initBroadcast() {
        myPayBroadcast = PayBroadCast()
        myPayBroadcast?.register(this)
        myPayBroadcast?.setOnSuccessListener(object : PayBroadCast.OnSuccessListener {
            override fun onSuccess(payType: Int, orderNo: String) {
                queryOrderStatus(payType, orderNo)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initBroadcast; after this, no pay broadcasts reach the
        // activity.
        myPayBroadcast?.unregister(this)
    }

}
