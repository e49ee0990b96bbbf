package com.privilor.hxs.activity.bong5

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import cn.dalrerel.sdk.model.Bong5Alarm
import com.dalrerel.sdk.ResultCallback
import com.landario.hj.enjoy.R
import com.privilor.bong.BongUtil
import com.privilor.hxs.api.SlimApi
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.bean.BaseListBean
import com.privilor.hxs.bean.Bong5AlarmBean
import com.privilor.hxs.bean.SetAlarmBean
import com.privilor.hxs.conf.AppConfig
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.IntParser
import com.privilor.hxs.util.Logger
import com.privilor.hxs.widget.dialog.TwoPickerDialog
import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_bong5_alarm_setting.*
import java.util.Calendar

/**
 * Screen for adding or editing one alarm: initView fills the fields from an optional "alarm"
 * extra, the time picker and the repeat screen update hour, minu and repeatList,
 * submitAlarmSetting posts to the server, and onNetSuccess then writes the alarm to the band and
 * returns the updated Bong5AlarmBean to the caller.
 */
class Bong5AlarmSettingActivity : BaseToolBarActivity(), View.OnClickListener, NetBaseCallBack {
    /**
     * Result object returned to the caller in the "alarm" extra; it is only filled with index,
     * name, switch, time, id and weekday once the band write finishes.
     */
    private var alarm = Bong5AlarmBean()
    private var index: Int = 0//闹钟序号
    /**
     * Seven flags indexed 0 to 6 with Sunday first, matching the day labels below; all are true by
     * default, so a new alarm repeats every day.
     */
    private var repeatList = arrayListOf(true, true, true, true, true, true, true)//重复周期数组
    private var isOpen: Boolean = true//该闹钟是否打开状态
    private var hour: Int = 7//闹钟设置的时
    private var minu: Int = 0//闹钟设置的分
    private var alarmName: String = "我的闹钟"//闹钟名字
    private var alarmId: String = "0"//接口设置的时候需要的alarm_id 0为添加闹钟  非0则为编辑闹钟
    private var twoPickerDialog: TwoPickerDialog? = null
    /**
     * Kept so onNetSuccess can pick out the reply to this request by comparing the action
     * reference.
     */
    private var setAlarmObservable: Observable<BaseListBean<SetAlarmBean>>? = null

    /**
     * 0 一次
     * 1 每天
     * 2 循环
     */
    private var repeatType: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_bong5_alarm_setting
    }

    override fun initView(savedInstanceState: Bundle?) {
        setDefaleBarAndTitletext("添加闹钟")
        // The confirm button submits with the current isOpen; nothing on this screen changes it,
        // so it keeps the incoming alarm's switch or the default true.
        setBarRightTv("确定", View.OnClickListener { submitAlarmSetting(isOpen) })
        linearAlarmTimeSetting.setOnClickListener(this)
        linearAlarmRepeat.setOnClickListener(this)
        // The "index" extra is only a fallback; an incoming alarm overrides it below.
        index = getIntent().getIntExtra("index", 0)
        val alarm = getIntent().getParcelableExtra("alarm") as Bong5AlarmBean?
        if (alarm != null) {
            index = alarm.index.toInt()
            isOpen = alarm.switchX == "1"
            // The time is expected as "H:M" with integer parts; for example "07:30" gives hour 7
            // and minu 30.
            hour = alarm.time.split(":")[0].toInt()
            minu = alarm.time.split(":")[1].toInt()
            alarmId = alarm.alarm_id
            // Rebuilt from weekday, a comma-separated list of day indexes; for example "1,3,5"
            // sets flags 1, 3 and 5, and each entry must be between 0 and 6.
            val repeatList1 = arrayListOf(false, false, false, false, false, false, false)
            if (!TextUtils.isEmpty(alarm.weekday)) {
                for (x in alarm.weekday.split(",")) {
                    repeatList1.set(x.toInt(), true)
                }
            }
            repeatList = repeatList1
            alarmName = alarm.name
            // A length of 13 means seven indexes joined by six commas ("0,1,2,3,4,5,6"), which
            // counts as daily; an empty string means one-time, and anything else is a custom
            // cycle.
            repeatType = if (alarm.weekday.isEmpty()) 0 else if (alarm.weekday.length == 13) 1 else 2
            editAlarmName.setText(alarmName)
            tvAlarmTimeSetting.text = alarm.time
            tvAlarmRepeat.text = when (repeatType) {
                0 -> {
                    "一次"
                }
                1 -> {
                    "每天"
                }
                else -> {
                    // Appends a day name plus a trailing space for each set flag, so flags 1 and 3
                    // give "周一 周三 ".
                    var text = ""
                    repeatList.forEachIndexed { index, b ->
                        if (b) {

                            text += when (index) {
                                0 -> {
                                    "周日 "
                                }
                                1 -> {
                                    "周一 "
                                }
                                2 -> {
                                    "周二 "
                                }
                                3 -> {
                                    "周三 "
                                }
                                4 -> {
                                    "周四 "
                                }
                                5 -> {
                                    "周五 "
                                }
                                6 -> {
                                    "周六 "
                                }
                                else -> ""
                            }

                        }
                    }
                    text
                }
            }
        }
    }

    override fun onClick(v: View?) {
        if (v == linearAlarmTimeSetting) {
            this.initTwoDialog(object : TwoPickerDialog.PickerListener {
                override fun onClick(type: Int, number: String?) {
                    // The picker value is turned into "H:M" by stripping the unit suffixes and
                    // replacing the dash with a colon, so a value such as "7时-5分" becomes "7:5".
                    var timeStr = number!!.replace("时", "").replace("分", "").replace("-", ":")
                    var timeList: Array<String> = timeStr.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (timeList.size >= 2) {
                        hour = timeList[0].toInt()
                        minu = timeList[1].toInt()
                        // Both parts are zero-padded, so 7 and 5 show as "07:05"; this label is
                        // what gets submitted and stored as the alarm time.
                        var settingTime = (if (hour < 10) "0" + hour else "" + hour) + ":" + (if (minu < 10) "0" + minu else "" + minu)
                        tvAlarmTimeSetting.text = settingTime
                    }
                }

                override fun onCancel() {

                }

            })
        }
        if (v == linearAlarmRepeat) {
            var repeatIntent = Intent(this, Bong5AlarmRePeatCycleActivity::class.java)
            // The current flags are passed along so the cycle screen starts from them; the edited
            // list comes back in onActivityResult.
            repeatIntent.putExtra("repeatList", repeatList)
            startActivityForResult(repeatIntent, 0)
        }
    }

    override fun onNetSuccess(action: Observable<*>?, data: Any?) {
        // Only the setAlarm reply is handled here; it decides the band slot and the alarm id.
        if (action == setAlarmObservable) {
            var setAlarmBean: SetAlarmBean? = null
            var info = Bong5Alarm()
            if (data is BaseListBean<*>) {
                data as BaseListBean<SetAlarmBean>
                // If the reply has no rows, the band slot is this screen's own index and the alarm
                // keeps its existing id.
                if (data.data == null || data.data.size < 1) {
                    info.index = index
                    alarm.alarm_id = alarmId
                } else {
                    setAlarmBean = data.data[0]
                    if (setAlarmBean != null) {
                        alarm.alarm_id = setAlarmBean.alarm_id
                        /**
                         * 0 一次
                         * 1 每天
                         * 2 循环
                         */
                        info.index = IntParser.toInt(setAlarmBean.index)
                        // The repeat type is recomputed from the server's weekday using the same
                        // length-13 rule as initView.
                        repeatType = if (setAlarmBean.weekday.isEmpty()) 0 else if (setAlarmBean.weekday.length == 13) 1 else 2
                    } else {
                        info.index = 2
                    }
                }

                info.isOpen = isOpen
                info.hour = hour
                info.minute = minu
                info.repeatList = repeatList
                info.repeatType = repeatType
                info.info = editAlarmName.text.toString()
                // Day of month is taken from the device clock at the moment the reply arrives.
                info.date = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)

            }
            //检查未通过时不继续设置
            if (BongUtil.isDisconnected()) {
                return
            }
            showProgressDialog()
            // Only after the band confirms the write is the result built and the screen closed; on
            // error the screen stays open.
            AppConfig.sdkInstance.bong5Manager.setAlarms(info, object : ResultCallback {
                override fun finished() {
                    Logger.logTagDebug("设置闹钟info2", info.toString())
                    closeProgressDialog()
                    alarm.index = "${info.index}"
                    alarm.name = editAlarmName.text.toString()
                    alarm.switchX = if (isOpen) "1" else "0"
                    alarm.time = tvAlarmTimeSetting.text.toString()
                    // The id returned by the server is preferred, so a newly added alarm carries
                    // its new id back to the list.
                    alarm.alarm_id = setAlarmBean?.alarm_id ?: alarmId
                    var weekday = ""
                    repeatList.forEachIndexed { index, b ->
                        if (b) {
                            // Set indexes are joined with commas and no trailing comma, so flags 0
                            // and 6 give "0,6", the format initView parses.
                            weekday += if (repeatList.lastIndexOf(true) == index) "$index" else "$index" + ","
                        }
                    }
                    alarm.weekday = weekday
                    var intent = Intent(getActivity(), Bong5AlarmListActivity::class.java)
                    intent.putExtra("alarm", alarm)
                    // The list screen receives result code 0 together with the updated alarm.
                    setResult(0, intent)
                    finish()
                }

                override fun onError(p0: Throwable?) {
                    closeProgressDialog()
                    Logger.logTagNotice("设置闹钟失败", p0?.toString())
                }

            })

        }

    }


    /**
     * When the request fails, the failure is logged and the screen stays open.
     */
    override fun onNetError(action: Observable<*>?, error: Throwable?) {
        Logger.logTagNotice("设置闹钟失败", error?.toString())
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only result code 0 with data is accepted, and the returned "repeatList" replaces the
        // current flags completely.
        if (resultCode == 0 && data != null) {
            var isAandroid = true
            var numberOfSelect = 0
            repeatList = data.getSerializableExtra("repeatList") as ArrayList<Boolean>
            repeatList.forEach {
                isAandroid = isAandroid && it
            }
            repeatList.forEach {
                numberOfSelect += if (it) 1 else 0
            }
            // Every flag set means daily (1), no flag set means one-time (0), and anything else is
            // custom (2); for example, Monday and Friday only give a count of 2 and type 2.
            repeatType = if (isAandroid) 1 else if (numberOfSelect == 0) 0 else 2
            if (isAandroid) {
                tvAlarmRepeat.text = "每天"
            } else if (numberOfSelect == 0) {
                tvAlarmRepeat.text = "一次"
            } else {
                var repeatData = ""
                repeatList.forEachIndexed { index, b ->
                    if (b) {
                        repeatData += when (index) {
                            0 -> {
                                "周日 "
                            }
                            1 -> {
                                "周一 "
                            }
                            2 -> {
                                "周二 "
                            }
                            3 -> {
                                "周三 "
                            }
                            4 -> {
                                "周四 "
                            }
                            5 -> {
                                "周五 "
                            }
                            6 -> {
                                "周六 "
                            }
                            else -> {
                            }
                        }
                    }
                }
                tvAlarmRepeat.text = repeatData
            }
        }

    }

    private fun initTwoDialog(listener: TwoPickerDialog.PickerListener) {
        // The dialog is built once and reused until it is dismissed; the dismiss listener clears
        // the field, so the next tap builds a fresh dialog. The listener is only attached when the
        // dialog is built.
        if (this.twoPickerDialog == null) {
            this.twoPickerDialog = TwoPickerDialog(this, R.style.MyDialogAnimation)
            this.twoPickerDialog!!.setOnDismissListener { di ->
                this.twoPickerDialog!!.dismiss()
                this.twoPickerDialog = null
            }
            this.twoPickerDialog!!.setListener(listener)
            this.twoPickerDialog!!.setType(0)
            this.twoPickerDialog!!.setCancelable(true)
            this.twoPickerDialog!!.setCanceledOnTouchOutside(true)
        }

        if (this.twoPickerDialog != null) {
            this.twoPickerDialog!!.show()
        }

        // The ranges are set after show: hours 0 to 23 and minutes 0 to 59, each with its unit
        // suffix.
        this.twoPickerDialog?.addFirstPickerData(0, 23, "时", "")
        this.twoPickerDialog?.addSecondPickerData(0, 59, "分", "")
    }


    /**
     * 设置闹钟接口 +  提交
     */
    private fun submitAlarmSetting(isOpen: Boolean) {
        // Uses the same comma join as the finished callback, so the server receives, for example,
        // "1,3,5", or an empty string for a one-time alarm.
        var weekday = ""
        repeatList.forEachIndexed { index, b ->
            if (b) {
                weekday += if (repeatList.lastIndexOf(true) == index) "$index" else "$index" + ","
            }
        }

        // this.alarmId is the server alarm id, where "0" means add and anything else means edit.
        // The id must parse as an integer.
        setAlarmObservable = ApiClient.createAlternate(getActivity()).createService(SlimApi::class.java).setAlarm(this.alarmId.toInt(), editAlarmName.text.toString(), weekday, tvAlarmTimeSetting.text.toString(), if (isOpen) 1 else 0, 1)
        // The outcome arrives in onNetSuccess or onNetError, with setAlarmObservable as the
        // action.
        http(setAlarmObservable, this, true, true)

    }
}
