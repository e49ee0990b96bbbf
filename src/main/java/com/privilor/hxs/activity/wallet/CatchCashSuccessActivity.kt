/*
 * Shows the confirmation screen after a cash withdrawal: newIntent stores the tip text, the
 * aliName account and the amount as string extras, and initView reads the same keys back into the
 * layout's text views, so the keys in both places must stay identical.
 */
package com.privilor.hxs.activity.wallet

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.landario.hj.enjoy.R
import com.privilor.hxs.base.BaseActivity
import kotlinx.android.synthetic.main.activity_catchcash.*

class CatchCashSuccessActivity : BaseActivity() {

    companion object {
        fun newIntent(activity: Activity, aliName: String, price: String, tips: String): Intent {
            return Intent(activity, CatchCashSuccessActivity::class.java)
                    .putExtra("tips", tips)
                    .putExtra("aliName", aliName)
                    .putExtra("price", price)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_catchcash
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The OK button only calls finish(), so no result is set for the caller.
        btnOk.setOnClickListener { finish() }

        val stringExtra = intent.getStringExtra("tips")
        tvTip.text = stringExtra?.toString()

        val stringExtra1 = intent.getStringExtra("aliName")
        tvAliAccount.text = stringExtra1?.toString()

        val stringExtra2 = intent.getStringExtra("price")
        // The price arrives as text, not a number, and is shown unchanged after a ¥ prefix.
        tvTotalPrice.text = "¥" + stringExtra2.toString()
    }

}
