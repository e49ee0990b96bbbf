/*
 * Lets the user edit the band's raise-to-wake setting, an on/off switch plus a daily start and end
 * time, and saves it first to the connected band and then to the server. initView copies the
 * stored config into the hour and minute fields, and clicks change those fields. back() checks the
 * time window and calls saveState, which sends SDK commands to the band and, when they succeed,
 * posts the same values to the server. The server result comes back through onNetSuccess, which
 * stores the values and closes the screen, or through onNetError, which sends the previously
 * stored config back to the band.
 */
package com.privilor.hxs.activity.bong5

import android.content.DialogInterface
import android.os.Bundle
import android.view.View

import com.dalrerel.sdk.ResultCallback
import com.landario.hj.enjoy.R
import com.privilor.bong.BongUtil
import com.privilor.hxs.api.SlimApi
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.bean.BongConfig
import com.privilor.hxs.bean.UserInfoEntity
import com.privilor.hxs.conf.AppConfig
import com.privilor.hxs.manger.UserSession
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.util.showToast
import com.privilor.hxs.widget.dialog.AnMsgDialog
import com.privilor.hxs.widget.dialog.TwoPickerDialog

import io.reactivex.Observable

import kotlinx.android.synthetic.main.activity_gesture_control.*

class Bong5GestureControlActivity : BaseToolBarActivity(), View.OnClickListener, NetBaseCallBack {
    // Parses the last stored "HH:mm" strings and sends them back to the band with isMustSaveENet =
    // true, so the rollback never starts another server save. If any of the four parts is null,
    // nothing is restored. The screen stays open either way.
    override fun onNetError(request: Observable<*>?, error: Throwable?) {
        val startHour = bongConfig?.gesture_start?.split(":")?.get(0)?.toInt()
        val startMinute = bongConfig?.gesture_start?.split(":")?.get(1)?.toInt()
        val endHour = bongConfig?.gesture_end?.split(":")?.get(0)?.toInt()
        val endMinute = bongConfig?.gesture_end?.split(":")?.get(1)?.toInt()
        //如果出现错误的情况，恢复最后的状态。
        if (endHour != null && startHour != null && endMinute != null && startMinute != null) {
            //判断是否已经连接手环，如果手环有链接，将时间设置到手环上。
            saveState(startHour, startMinute, endHour, endMinute, bongConfig!!.finesse_bright_screen, true)
        }
    }

    // Runs only after the server has accepted the save. It copies the current fields into the
    // config object read from the session in initView, so the in-memory config matches the server
    // before the screen closes.
    override fun onNetSuccess(request: Observable<*>?, response: Any?) {
        bongConfig?.finesse_bright_screen = finesse_bright_screen
        bongConfig?.gesture_start = getStartTimeStr()
        bongConfig?.gesture_end = getEndTimeStr()
        finish()
    }

    private var bongConfig: BongConfig? = null
    private var userInfoEntity: UserInfoEntity? = null
    private var twoPickerDialog: TwoPickerDialog? = null
    /**
     * 小时、分钟
     */
    private var startHour = 0
    // Stays 0 when the stored config has no two-part time, which shows as "00:00". Otherwise it
    // holds the value from the stored config or the picker (hours 0–23, minutes 0–59).
    private var startMinu = 0
    private var endHour = 0
    private var endMinu = 0
    /**
     * 是否修改过设置
     */
    private var isModifySetting = false

    /**
     * 1 打开，0 关闭
     */
    private var finesse_bright_screen = "1"

    // initEvent runs first so the clicks are wired before any state is loaded. If the session has
    // no user or no config, an empty BongConfig is created and attached, so the `!!` uses below
    // cannot fail on null.
    override fun initView(savedInstanceState: Bundle?) {
        initEvent()
        setDefaleBarAndTitletext("手势控制")
        userInfoEntity = UserSession.getInstance().userInfo
        if (userInfoEntity == null) {
            userInfoEntity = UserInfoEntity()
        }
        bongConfig = userInfoEntity!!.bongConfig
        if (bongConfig == null) {
            userInfoEntity!!.bongConfig = BongConfig()
            bongConfig = userInfoEntity!!.bongConfig
        }
        setSwitchState(bongConfig!!.finesse_bright_screen)
        /**
         * 最开始的状态
         */
        finesse_bright_screen = bongConfig!!.finesse_bright_screen
        // A time is used only when it splits into exactly two parts; for example, "07:30" gives
        // hour 7 and minute 30.
        var startTimes: List<String>? = bongConfig?.gesture_start?.split(":")
        var endTimes: List<String>? = bongConfig?.gesture_end?.split(":")
        if (startTimes != null && startTimes.size == 2) {
            startHour = startTimes[0].toInt()
            startMinu = startTimes[1].toInt()
        }
        if (endTimes != null && endTimes.size == 2) {
            endHour = endTimes[0].toInt()
            endMinu = endTimes[1].toInt()
        }

        // Uses the same zero-padding as getStartTimeStr; for example, hour 7 and minute 5 show as
        // "07:05".
        tvStartTime.text = "${if (startHour < 10) "0$startHour" else startHour}:${if (startMinu < 10) "0$startMinu" else startMinu}"
        tvEndTime.text = "${if (endHour < 10) "0$endHour" else endHour}:${if (endMinu < 10) "0$endMinu" else endMinu}"

    }

    // With no clicks, the screen closes without saving anything. An invalid window shows a toast
    // and keeps the screen open. A valid one goes to saveState, and the screen then closes only on
    // server success or through the error dialog.
    override fun back() {
        if (isModifySetting) {
            if (IsNextDay()) {
                showToast("开始时间不能大于结束时间")
            } else {
                saveState(startHour, startMinu, endHour, endMinu, finesse_bright_screen)
            }
        } else
            finish()
    }

    /**
     * 根据当前的状态修改手环状态，出错时弹出提示。
     */
    private fun saveState(startHour: Int, startMinu: Int, endHour: Int, endMinu: Int, finesse_bright_screen: String, isMustSaveENet: Boolean = false) {
        //选择打开抬手亮屏，以下是具体的逻辑：
        if (finesse_bright_screen == "1") {
            // The band commands run only when the band is connected; otherwise nothing is sent and
            // the error dialog is shown.
            if (!BongUtil.isDisconnected()) {
                // The calls are chained: the time window is sent only after enabling succeeds, and
                // the server save only after both band commands succeed.
                AppConfig.sdkInstance.bong5Manager.setRaiseToWake(true, object : ResultCallback {
                    override fun finished() {
                        AppConfig.sdkInstance.bong5Manager.setRaiseToWakeTime(startHour, startMinu, endHour, endMinu, object : ResultCallback {
                            override fun finished() {
                                // When isMustSaveENet is true, the server save is skipped; a
                                // rollback from onNetError passes true.
                                if (!isMustSaveENet) {
                                    // The server save reads the activity's fields, not this
                                    // method's parameters.
                                    saveBongConfigToServer()
                                }
                            }
                            override fun onError(thr: Throwable?) {
                                showErrorMessageDialog()
                            }
                        })
                    }

                    override fun onError(thr: Throwable?) {
                        showErrorMessageDialog()
                    }
                })
            } else {
                showErrorMessageDialog()
            }
        }
        //选择关闭抬手亮屏：以下是具体的逻辑：
        else {
            // Turning the feature off sends only the switch to the band. The server save still
            // posts the current time fields.
            if (!BongUtil.isDisconnected()) {
                AppConfig.sdkInstance.bong5Manager.setRaiseToWake(false, object : ResultCallback {
                    override fun finished() {
                        if (!isMustSaveENet) {
                            saveBongConfigToServer()
                        }
                    }

                    override fun onError(thr: Throwable?) {
                        showErrorMessageDialog()
                    }
                })
            } else {
                showErrorMessageDialog()
            }

        }

    }

    // OK closes the screen and drops the unsaved changes. Cancel does nothing, so the user stays
    // on the screen and can press back again to retry.
    private fun showErrorMessageDialog() {
        showMsgDialog("确认", "取消", "保存设置失败，确认继续退出？", object : AnMsgDialog.MsgListener {
            override fun onOk(v: View) {
                finish()
            }

            override fun onCancel(v: View) {

            }
        })
    }

    /**
     * 初始化不需要大改的控件
     */
    private fun initEvent() {
        linearStartTime.setOnClickListener(this)
        linearEndTime.setOnClickListener(this)
        ivSwitchGestureControl.setOnClickListener(this)
    }

    /**
     * 根据打开状态，显示开关按钮的状态
     */
    private fun setSwitchState(state: String) {
        if (state == "1") {
            ivSwitchGestureControl.setImageResource(R.mipmap.remind_icon_dk)
        } else {
            ivSwitchGestureControl.setImageResource(R.mipmap.remind_icon_gb)
        }
        finesse_bright_screen = state
    }

    // Any click, including the switch, marks the settings as modified. The three `when` blocks run
    // in order, so the switch is toggled before the time rows are checked. The time pickers open
    // only while the switch is on ("1").
    override fun onClick(v: View?) {
        isModifySetting = true
        when {
            v == ivSwitchGestureControl -> if (finesse_bright_screen == "1") {
                setSwitchState("0")
            } else {
                setSwitchState("1")
            }
        }
        when {
            v == linearStartTime && finesse_bright_screen == "1" -> {
                initTwoDialog(object : TwoPickerDialog.PickerListener {
                    override fun onClick(pos: Int, item: String?) {
                        // Strips the unit labels and turns "-" into ":". For example, an item
                        // "8时-30分" becomes "8:30", which gives startHour 8 and startMinu 30.
                        val str = item!!.replace("时", "").replace("分", "").replace("-", ":")
                        tvStartTime.text = str
                        val timeStr = str.split((":").toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        // With fewer than two parts, the fields keep their previous values.
                        if (timeStr.size >= 2) {
                            startHour = timeStr[0].toInt()
                            startMinu = timeStr[1].toInt()
                        }
                    }

                    override fun onCancel() {

                    }

                })
                // The picker data is added after initTwoDialog has already called show(). Hours
                // run 0–23 and minutes 0–59.
                twoPickerDialog!!.addFirstPickerData(0, 23, "时", "")
                twoPickerDialog!!.addSecondPickerData(0, 59, "分", "")
            }
        }
        when {
            v == linearEndTime && finesse_bright_screen == "1" -> {
                initTwoDialog(object : TwoPickerDialog.PickerListener {
                    override fun onClick(pos: Int, item: String?) {
                        val str = item!!.replace("时", "").replace("分", "").replace("-", ":")
                        val timeStr = str.split((":").toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        if (timeStr.size >= 2) {
                            endHour = timeStr[0].toInt()
                            endMinu = timeStr[1].toInt()
                        }
                        tvEndTime.text = str
                        // Only choosing the end time checks the window right away. A bad start
                        // time is caught only in back().
                        if (IsNextDay()) {
                           this@Bong5GestureControlActivity.showToast("开始时间不能大于结束时间")
                        }
                    }

                    override fun onCancel() {

                    }

                })
                twoPickerDialog!!.addFirstPickerData(0, 23, "时", "")
                twoPickerDialog!!.addSecondPickerData(0, 59, "分", "")
            }
        }
    }

    // Returns true when the window is invalid. For example, 22:00–06:00 is invalid because 22 > 6,
    // and 08:40–08:10 is invalid because the hours match and 40 > 10. Equal times, such as
    // 08:00–08:00, return false and are accepted.
    private fun IsNextDay(): Boolean {
        return when {
            startHour > endHour -> true
            endHour == startHour && startMinu > endMinu -> true
            endHour == 0 && startHour != 0 -> true
            else -> false
        }

    }

    // A new dialog with the given listener is built only when none exists. On dismiss the
    // reference is cleared, so the next row click builds a fresh dialog with its own listener.
    private fun initTwoDialog(pickerListener: TwoPickerDialog.PickerListener) {
        if (twoPickerDialog == null) {
            twoPickerDialog = TwoPickerDialog(this, R.style.MyDialogAnimation)
            twoPickerDialog!!.setOnDismissListener(DialogInterface.OnDismissListener { dialog ->
                twoPickerDialog!!.dismiss()
                twoPickerDialog = null
            })
            twoPickerDialog!!.setListener(pickerListener)
            twoPickerDialog!!.setType(0)
            twoPickerDialog!!.setCancelable(true)
            twoPickerDialog!!.setCanceledOnTouchOutside(true)
        }
        twoPickerDialog!!.show()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_gesture_control
    }

    // The params hold the same zero-padded "HH:mm" strings that onNetSuccess later stores. Because
    // this activity is passed as the callback, the result arrives in onNetSuccess or onNetError.
    private fun saveBongConfigToServer() {
        val param = HashMap<String, String>()
        param.put("gesture_start", getStartTimeStr())
        param.put("gesture_end", getEndTimeStr())
        param.put("finesse_bright_screen", finesse_bright_screen)
        val observable = ApiClient.createAlternate(activity).createService<SlimApi>(SlimApi::class.java).saveBongConfig(param)
        http(observable, this, true, true)

    }

    // Pads single digits with a leading zero; for example, 7 and 5 give "07:05", and 12 and 30
    // give "12:30".
    private fun getStartTimeStr(): String {
        return "${if (startHour < 10) "0$startHour" else startHour.toString()}:${if (startMinu < 10) "0${startMinu}" else startMinu.toString()}"
    }

    private fun getEndTimeStr(): String {
        return "${if (endHour < 10) "0$endHour" else endHour.toString()}:${if (endMinu < 10) "0${endMinu}" else endMinu.toString()}"
    }
}
