/*
 * Shows the stored flow balance from AppDataManger in one text view, set once when the view is
 * built.
 */
package com.privilor.hxs.activity

import android.os.Bundle
import android.widget.TextView
import com.landario.hj.enjoy.R
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.manger.AppDataManger
import com.privilor.hxs.util.CommonUtil

/**
 * 我的流量页面
 */
class MyFlowActivity : BaseToolBarActivity() {

    override fun initView(savedInstanceState: Bundle?) {
        setDefaleBarAndTitletext("我的流量")
        CommonUtil.refresh()
        val userSession = AppDataManger.getInstance()
        // The stored value is divided by 1024 and given an M suffix, so the stored unit is 1024
        // times smaller than the one shown.
        val icgFlowBalance = userSession.icgFlowBalance / 1024
        var data = "$icgFlowBalance M"
        var icg_flow_balance = findViewById<TextView>(R.id.tv_icg_flow_balance)
        icg_flow_balance.text = data

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_flow
    }
}
