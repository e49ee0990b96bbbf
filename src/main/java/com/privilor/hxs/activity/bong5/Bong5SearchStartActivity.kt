/*
 * Shows a single button for starting a band search. Clicking it opens BongSearchActivity only when
 * BluetoothUtil.checkBluetoothReady(activity) returns true.
 */
package com.privilor.hxs.activity.bong5

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.bong.BongSearchActivity
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.util.BluetoothUtil

import kotlinx.android.synthetic.main.activity_bong5_search_start.*

/**
 * 使用方法，在需要跳转的地方写：
 *  Intent intentBong5Search = new Intent(context,Bong5SearchStartActivity.class);
 *  startActivity(intentBong5Search);
 */
class Bong5SearchStartActivity : BaseToolBarActivity(), View.OnClickListener {
    override fun initView(savedInstanceState: Bundle?) {
        setDefaleBarAndTitletext("寻找手环")
        bong5_search_start.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.bong5_search_start -> {
                // When the check fails, this screen stays open and does nothing else.
                if (BluetoothUtil.checkBluetoothReady(activity)) {
                    startActivity(Intent(this,BongSearchActivity::class.java))

                }

            }
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bong5_search_start
    }

}
