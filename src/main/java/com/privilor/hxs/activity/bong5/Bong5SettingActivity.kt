/*
 * Settings menu for the Bong5 band. Every row listed in initView shares this activity as its click
 * listener, and onClick maps the clicked row's id to the screen it opens. Adding a row means
 * adding it both to that list and to the when in onClick.
 */
package com.privilor.hxs.activity.bong5

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.bong.BongDndActivity
import com.privilor.hxs.activity.bong.BongToastActivity
import com.privilor.hxs.base.BaseToolBarActivity

import kotlinx.android.synthetic.main.activity_bong5_setting.*

/**
 * The Bong5's settings: each row opens the screen that sets it.
 */
class Bong5SettingActivity : BaseToolBarActivity(), View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_bong5_setting
    }

    override fun initView(savedInstanceState: Bundle?) {
        setDefaleBarAndTitletext("手环设置")
        for (row in listOf(tvBong5Alarm, tvBong5Reminder, tvBong5HeartRate, tvBong5Gesture,
                tvBong5Show, tvBong5WatchDisc, tvBong5Dnd, tvBong5Toast)) {
            row.setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        // A null view or an id not in the list returns before any Intent is built, so nothing
        // starts.
        val screen = when (v?.id) {
            R.id.tvBong5Alarm -> Bong5AlarmListActivity::class.java
            R.id.tvBong5Reminder -> Bong5ActivitiesReminderActivity::class.java
            R.id.tvBong5HeartRate -> Bong5AutoHeartRateActivity::class.java
            R.id.tvBong5Gesture -> Bong5GestureControlActivity::class.java
            R.id.tvBong5Show -> Bong5ShowSettingActivity::class.java
            R.id.tvBong5WatchDisc -> Bong5WatchDiscSettingActivity::class.java
            R.id.tvBong5Dnd -> BongDndActivity::class.java
            R.id.tvBong5Toast -> BongToastActivity::class.java
            else -> return
        }
        startActivity(Intent(this, screen))
    }
}
