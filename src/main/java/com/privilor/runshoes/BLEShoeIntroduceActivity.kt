/*
 * Introduces the smart running shoe. One button leads to the shoe search-and-bind screen and the
 * other opens the purchase web page. The screen closes itself when a bind change is reported.
 */
package com.privilor.runshoes

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.TbsWebViewActivity
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.conf.WebUrls
import com.privilor.hxs.util.BluetoothUtil

import kotlinx.android.synthetic.main.activity_shoe_introduce.*

class BLEShoeIntroduceActivity : BaseToolBarActivity(), View.OnClickListener {

    override fun initView(savedInstanceState: Bundle?) {
        setDefaleBarAndTitletext("智能跑步鞋")
        btnBind.setOnClickListener(this)
        btnBuy.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Binding starts only when BluetoothUtil reports that Bluetooth is ready; otherwise this
        // click starts nothing.
        if (btnBind == v && BluetoothUtil.checkBluetoothReady(activity)) {
            startActivity(Intent(activity, RunShoeSearchBindActivity::class.java))
        }
        if (btnBuy == v) {
            TbsWebViewActivity.startDrWebView(activity, WebUrls.runningShoeUrl)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful result for request code 0x236 opens the same search-and-bind screen that
        // the bind button opens.
        if (requestCode == 0x236 && resultCode == Activity.RESULT_OK) {
            startActivity(Intent(this, RunShoeSearchBindActivity::class.java))
        }
    }

    override fun onDataUpdate(action: String?, data: Any?): Boolean {
        // A bind change finishes this screen. The update is still passed to the base class, which
        // gives the return value.
        if ("RUNSHOES_BIND_CHANGE" == action) {
            finish()
        }
        return super.onDataUpdate(action, data)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_shoe_introduce
    }
}
