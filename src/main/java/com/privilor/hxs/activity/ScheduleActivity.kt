/*
 * Shows the 瘦身 screen: it only sets the toolbar title and uses the activity_schedule layout.
 */
package com.privilor.hxs.activity

import android.os.Bundle
import com.landario.hj.enjoy.R
import com.privilor.hxs.base.BaseToolBarActivity

/**
 * 塑身页面
 */
class ScheduleActivity : BaseToolBarActivity() {

    override fun initView(savedInstanceState: Bundle?) {
        setDefaleBarAndTitletext("瘦身")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_schedule
    }

}
