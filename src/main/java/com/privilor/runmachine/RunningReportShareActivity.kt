/*
 * Shows a finished run from the serialized RunningReport in the "report" intent extra on a share
 * screen. It puts the current user's avatar and nickname from AppDataManger at the top, then
 * copies the report's fields into text views. Duration and pace are stored as whole seconds. One
 * Calendar set to UTC turns each of them into a minute'second'' string, with an hours part added
 * from 3600 seconds on.
 */
package com.privilor.runmachine

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.share.ShareActivity
import com.privilor.hxs.bean.RunningReport
import com.privilor.hxs.manger.AppDataManger
import com.privilor.hxs.tool.InputFilterFactory
import com.privilor.hxs.util.ImageLoader
import java.util.Calendar
import java.util.TimeZone

class RunningReportShareActivity : ShareActivity() {
    var report: RunningReport? = null

    override fun initView(savedInstanceState: Bundle?) {
        setStatusBarDarkMode(false,this)

        // The nullable cast lets a missing extra leave report null; the safe calls below then show
        // blank text, but the !! reads further down do not allow it.
        report = intent.getSerializableExtra("report") as RunningReport?
        //头像
        var entity = AppDataManger.getInstance().getUserInfo()

        // The avatar is loaded only when cached user info exists, while the nickname line below
        // reads accountInfo with no null check.
        if (null != entity) {
            ImageLoader.loadAvatar(entity.head_img, entity.sex, findViewById<View>(R.id.avatar) as ImageView)
        }
        (findViewById<View>(R.id.name) as TextView).text = AppDataManger.getInstance().accountInfo.nickname
        //日期
        (findViewById<View>(R.id.history_detail_date) as TextView).text = report?.create_time

        //距离
        (findViewById<View>(R.id.share_distance) as TextView).text = report?.distance

        //时长
        val tempCalendar = Calendar.getInstance()
        // A duration: its fields are read without the local offset, as the history's rows read them
        tempCalendar.timeZone = TimeZone.getTimeZone("UTC")

        // Precondition: the report and its second field must both be present, or this line throws
        // a NullPointerException.
        val durationSeconds:Int = report!!.second!!.toInt()
        tempCalendar.timeInMillis  = (durationSeconds * 1000).toLong()
        var useTime: String? = null
        // Hours are shown once the run reaches 3600 seconds; shorter runs show minutes and
        // seconds alone.
        if(durationSeconds>=60*60){
            // Example: 3725 seconds gives HOUR 1, MINUTE 2 and SECOND 5, which are joined as
            // format(1)+":"+format(2)+"'"+format(5)+"''"; HOUR is the 12-hour field here as well,
            // so 13 hours reads as 1.
            useTime = InputFilterFactory.DateStringProvider.format(tempCalendar.get(Calendar.HOUR))+":"+
                    InputFilterFactory.DateStringProvider.format(tempCalendar.get(Calendar.MINUTE))+"'"+
                    InputFilterFactory.DateStringProvider.format(tempCalendar.get(Calendar.SECOND))+"''"
        }else{
            // Example: 125 seconds gives MINUTE 2 and SECOND 5. Any whole hours are dropped, but
            // this branch only runs below 3600 seconds.
            useTime = InputFilterFactory.DateStringProvider.format(tempCalendar.get(Calendar.MINUTE))+"'"+ InputFilterFactory.DateStringProvider.format(tempCalendar.get(Calendar.SECOND))+"''"
        }
        (findViewById<View>(R.id.share_time_use) as TextView).text = useTime

        //消耗能量
        (findViewById<View>(R.id.share_out_calory) as TextView).text = report?.out_calory

        //每公里用时
        val paceSeconds:Int = report!!.per_velocity!!.toInt()
        // The same UTC calendar is reused: setting timeInMillis replaces the duration value, which
        // has already been turned into text.
        tempCalendar.timeInMillis  = (paceSeconds * 1000).toLong()
        var paceTime: String? = null
        // From one hour on the display switches to h:mm'ss''; HOUR is the 12-hour field, so it wraps
        // after 12.
        if(paceSeconds>=60*60){
            paceTime = InputFilterFactory.DateStringProvider.format(tempCalendar.get(Calendar.HOUR))+":"+
                      InputFilterFactory.DateStringProvider.format(tempCalendar.get(Calendar.MINUTE))+"'"+
                      InputFilterFactory.DateStringProvider.format(tempCalendar.get(Calendar.SECOND))+"''"

        }else{
            paceTime = InputFilterFactory.DateStringProvider.format(tempCalendar.get(Calendar.MINUTE))+"'"+ InputFilterFactory.DateStringProvider.format(tempCalendar.get(Calendar.SECOND))+"''"
        }
        (findViewById<View>(R.id.share_spm) as TextView).text = paceTime

        //公里速度
        (findViewById<View>(R.id.share_speed) as TextView).text = report?.per_step_speed

        //平均步频
        (findViewById<View>(R.id.share_aver_spm) as TextView).text = report?.per_step_frequency

        //平均步幅
        (findViewById<View>(R.id.share_aver_extent) as TextView).text = report?.per_step_extent
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_running_reporth5
    }

    override fun getStatBarImageResource(): Int {
        return 0
    }
}
