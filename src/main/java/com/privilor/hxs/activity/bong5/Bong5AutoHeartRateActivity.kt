/*
 * Lets the user turn automatic heart-rate measurement on the band on or off and pick an interval
 * of 15, 30 or 60 minutes. On open it loads the band config from the cached user info, creating
 * empty objects when they are missing, into two fields that the switch and the picker then edit.
 * Back sends changed settings to the band first and, only after the band accepts them, to the
 * server. A server success copies the values into the cached config and closes the screen, while a
 * server failure writes the previous config back to the band. When the band is disconnected or
 * rejects the change, a confirm dialog appears whose OK closes the screen without saving.
 */
package com.privilor.hxs.activity.bong5

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalrerel.sdk.ResultCallback
import com.landario.hj.enjoy.R
import com.privilor.bong.BongUtil
import com.privilor.hxs.api.SlimApi
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.bean.BongConfig
import com.privilor.hxs.bean.UserInfoEntity
import com.privilor.hxs.conf.AppConfig
import com.privilor.hxs.manger.AppDataManger
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.util.IntParser
import com.privilor.hxs.widget.dialog.AnMsgDialog
import com.privilor.hxs.widget.dialog.AnPickerDialog
import io.reactivex.Observable

/**
 * bong5自动心率监测设置的activity
 */
class Bong5AutoHeartRateActivity : BaseToolBarActivity(), View.OnClickListener, NetBaseCallBack {
    /**
     * Writes into the same BongConfig object held by the cached user info, so other screens
     * reading that cache see the saved values.
     */
    override fun onNetSuccess(response: Observable<*>?, data: Any?) {
        finish()
        bongConfig?.auto_check_heart = if (isAutoHeartRateMonitor) "1" else "0"
        bongConfig?.check_frequency = autoMonitorMin.toString()
    }

    /**
     * Passes forceExit as true so that a successful revert on the band does not start another
     * server save.
     */
    override fun onNetError(response: Observable<*>?, error: Throwable?) {
        // 服务器保存失败时，把手环恢复为原来的设置
        saveConfigToBong5(bongConfig!!.auto_check_heart == "1", bongConfig!!.check_frequency.toInt(),true)
    }

    private var anPickerDialog: AnPickerDialog? = null
    private var userInfoEntity: UserInfoEntity? = null
    private var bongConfig: BongConfig? = null
    private var isModifySetting = false
    private var isAutoHeartRateMonitor = true
    private var autoMonitorMin = 15

    /**
     * Creates empty objects when the user info or band config is missing, so later reads of
     * bongConfig find an object.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setDefaleBarAndTitletext("自动心率监测")
        initEvent()
        userInfoEntity = AppDataManger.getInstance().userInfo
        if (userInfoEntity == null) {
            userInfoEntity = UserInfoEntity()
        }
        bongConfig = userInfoEntity!!.bongConfig
        if (bongConfig == null) {
            userInfoEntity!!.bongConfig = BongConfig()
            bongConfig = userInfoEntity!!.bongConfig
        }
        autoMonitorMin = bongConfig?.auto_check_heart!!.toInt()

        isAutoHeartRateMonitor = bongConfig?.auto_check_heart == "1"
        autoMonitorMin = IntParser.toInt(bongConfig?.check_frequency)
        // The label uses the same wording as the picker options, for example 30 gives "每30分钟一次".
        findViewById<TextView>(R.id.tvStartTime).text = "每" + autoMonitorMin + "分钟一次"
        setSwitchState(isAutoHeartRateMonitor)
    }

    private fun initEvent() {
        this.findViewById<ImageView>(R.id.ivSwitchAutoHeartRate).setOnClickListener(this)
        this.findViewById<LinearLayout>(R.id.linearAutoHeartRateTime).setOnClickListener(this)
    }

    private fun setSwitchState(switch: Boolean) {
        if (switch) {
            this.findViewById<ImageView>(R.id.ivSwitchAutoHeartRate).setImageResource(R.mipmap.remind_icon_dk)
        } else {
            this.findViewById<ImageView>(R.id.ivSwitchAutoHeartRate).setImageResource(R.mipmap.remind_icon_gb)
        }
    }

    /**
     * Any click marks the settings as modified, even a tap on the time row while monitoring is
     * off.
     */
    override fun onClick(v: View?) {
        isModifySetting = true
        if (findViewById<ImageView>(R.id.ivSwitchAutoHeartRate) == v) {
            isAutoHeartRateMonitor = !isAutoHeartRateMonitor
            setSwitchState(isAutoHeartRateMonitor)
        }
        if (this.findViewById<LinearLayout>(R.id.linearAutoHeartRateTime) == v) {
            // The interval can only be changed while automatic monitoring is on.
            if (isAutoHeartRateMonitor)
                initAnPickerDialog()
        }
    }

    private fun initAnPickerDialog() {
        if (anPickerDialog == null) {
            anPickerDialog = AnPickerDialog(this, R.style.MyDialogAnimation)
            // Clearing the reference on dismiss makes the next tap build a fresh dialog with its
            // listeners.
            anPickerDialog!!.setOnDismissListener(DialogInterface.OnDismissListener { dialog ->
                anPickerDialog!!.dismiss()
                anPickerDialog = null
            })

            anPickerDialog!!.setListener(object : AnPickerDialog.PickerListener {

                override fun onClick(type: Int, string: String) {
                    // Reads the two characters after the first one, so "每60分钟一次" gives 60; this
                    // relies on every option being a two-digit number.
                    autoMonitorMin = string.subSequence(1, 3).toString().toInt()
                    findViewById<TextView>(R.id.tvStartTime).text = "每" + autoMonitorMin + "分钟一次"
                }

                override fun onCancel() {}
            })
            anPickerDialog!!.setCancelable(true)
            anPickerDialog!!.setCanceledOnTouchOutside(true)

        }
        anPickerDialog!!.show()
        anPickerDialog!!.setStrings(arrayOf("每15分钟一次", "每30分钟一次", "每60分钟一次"))
        // Preselects the row matching the current interval; any other value leaves the dialog's
        // default selection.
        when (autoMonitorMin) {
            15 -> anPickerDialog?.setCurrentItem(0)
            30 -> anPickerDialog?.setCurrentItem(1)
            60 -> anPickerDialog?.setCurrentItem(2)
        }
    }

    /**
     * Without changes the screen closes at once; otherwise it closes only from the save callbacks
     * or the error dialog.
     */
    override fun back() {
        if (isModifySetting) {
            saveConfigToBong5(isAutoHeartRateMonitor, autoMonitorMin,false)
        }else{
            finish()
        }
    }


    /**
     * isAuto and min are sent to the band, but the server save that follows reads the activity
     * fields instead.
     */
    private fun saveConfigToBong5(isAuto: Boolean, min: Int,forceExit: Boolean) {
        if (!BongUtil.isDisconnected()) {
            AppConfig.sdkInstance.bong5Manager.setAutoMeasureHeart(isAuto, min, object : ResultCallback {
                override fun finished() {
                    if (!forceExit) {
                        saveBongConfigToServer()
                    }
                }

                // The dialog's OK closes the screen, and its cancel leaves the user here so they
                // can try again.
                override fun onError(throwable: Throwable?) {
                    showErrorMessageDialog("保存设置失败，确认继续退出？")
                }

            })
        } else {
            showErrorMessageDialog("手环未连接,保存设置失败，确认继续退出？")
        }

    }

    private fun showErrorMessageDialog(errorMsg: String) {
        showMsgDialog("确认", "取消", errorMsg, object : AnMsgDialog.MsgListener {
            override fun onOk(v: View) {
                finish()
            }

            override fun onCancel(v: View) {
            }

        })
    }

    private fun saveBongConfigToServer() {
        val map = HashMap<String, String>()
        map["auto_check_heart"] = if (isAutoHeartRateMonitor) "1" else "0"
        map["check_frequency"] = autoMonitorMin.toString()
        // This activity is passed as the callback, so the result arrives in onNetSuccess or
        // onNetError.
        http(ApiClient.createAlternate(activity).createService(SlimApi::class.java).saveBongConfig(map), this@Bong5AutoHeartRateActivity, true, true)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bong5_auto_heart_rate
    }

}
