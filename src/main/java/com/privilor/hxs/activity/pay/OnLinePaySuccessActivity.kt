/*
 * Shows a payment success summary built from the intent extras orderNo, payMode, payTime and
 * amount, each shown as empty text when absent. One click listener serves both buttons: copy puts
 * the displayed order number on the clipboard, and done closes the screen.
 */
package com.privilor.hxs.activity.pay

import android.view.View
import android.widget.TextView

import com.landario.hj.enjoy.R
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.util.SystemUtils
import com.privilor.hxs.widget.ColorLinearRoundTexView

import android.os.Bundle

class OnLinePaySuccessActivity:BaseToolBarActivity(),View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_online_pay_success
    }

    override fun initView(savedInstanceState: Bundle?) {
        setDefaleBarAndTitletext("在线支付")
        findViewById<TextView>(R.id.tv_number).text = intent?.getStringExtra("orderNo")?:""
        findViewById<TextView>(R.id.tv_way).text = intent?.getStringExtra("payMode")?:""
        findViewById<TextView>(R.id.tv_time).text = intent?.getStringExtra("payTime")?:""
        findViewById<TextView>(R.id.tv_menoy).text = intent?.getStringExtra("amount")?:""

        findViewById<ColorLinearRoundTexView>(R.id.crtv_done).setOnClickListener(this)
        findViewById<ColorLinearRoundTexView>(R.id.clrtv_copy).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Each branch looks up its view by id and compares it with the clicked view, so only
        // clicks on those two views do anything.
        when(v){
            findViewById<ColorLinearRoundTexView>(R.id.clrtv_copy) ->{
                // Copies the text currently shown in tv_number, which is the orderNo extra or
                // empty text.
                SystemUtils.copyToClipboard(
                        findViewById<ColorLinearRoundTexView>(R.id.clrtv_copy).context,
                        findViewById<TextView>(R.id.tv_number)?.text?.toString())
            }
            findViewById<ColorLinearRoundTexView>(R.id.crtv_done) ->{
                finish()
            }
        }
    }

}
