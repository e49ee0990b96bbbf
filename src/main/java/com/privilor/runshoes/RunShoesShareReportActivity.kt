/*
 * Share page for a finished running-shoe report. initView reads a serialized ShoeRunningReport
 * from the "report" intent extra and copies its fields into the share layout, taking the avatar
 * and nickname from the cached user and account info. The duration and per_velocity are converted
 * to Int and formatted by RunFormatUtil before display.
 */
package com.privilor.runshoes

import android.os.Bundle
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.share.ShareActivity
import com.privilor.hxs.bean.ShoeRunningReport
import com.privilor.hxs.manger.AppDataManger
import com.privilor.hxs.util.ImageLoader
import com.privilor.runmachine.util.RunFormatUtil
import kotlinx.android.synthetic.main.activity_running_reporth5.*

/**
 * 跑鞋报告分享页面
 */
class RunShoesShareReportActivity : ShareActivity(){

    override fun getLayoutId(): Int = R.layout.activity_running_reporth5
    override fun getStatBarImageResource(): Int = 0

    var report: ShoeRunningReport? = null

    override fun initView(savedInstanceState: Bundle?) {
        setStatusBarDarkMode(false, this)

        // Null when the extra is missing.
        report = intent.getSerializableExtra("report") as ShoeRunningReport?

        AppDataManger.getInstance().userInfo?.apply {
            ImageLoader.loadAvatar(head_img, sex, avatar)
        }

        //单位
        report_distance_unit.text = "≈里程(米)"
        //用户名
        name.text = AppDataManger.getInstance().accountInfo.nickname

        //时间
        history_detail_date.text = report?.create_time

        share_distance.text = report?.distance


        // Inside apply, the converted Int is the receiver, and that value is passed to the
        // formatter.
        report?.second?.toInt()!!.apply {
            share_time_use.text = RunFormatUtil.formatMinutesSeconds(this)
        }


        share_out_calory.text = report?.out_calory

        // Same pattern as the duration, but it uses the quoted minutes-and-seconds format for the
        // per-velocity value.
        report?.per_velocity?.toInt()!!.apply {
            share_spm.text = RunFormatUtil.formatMinutesSecondsQuoted(this)
        }

        share_speed.text = report?.per_step_speed //配速

        share_aver_spm.text = report?.per_step_frequency //步频

        share_aver_extent.text = report?.per_step_extent //步幅

    }


}
