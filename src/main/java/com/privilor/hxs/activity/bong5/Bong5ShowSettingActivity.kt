/*
 * Lets the user choose which items the bong5 band screen shows, holding each choice as a "1"/"0"
 * string and showing it on a switch image. initView copies the flags from the shared user info's
 * BongConfig into working fields, and toggles change only those fields. The confirm button first
 * sends heart rate, music, photo and the stored weather flag to the band. Only when the band
 * reports success is the full set, running included, posted to the server. Server success copies
 * the working flags into bongConfig; server failure resends bongConfig's older values to the band
 * and offers to leave.
 */
package com.privilor.hxs.activity.bong5

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.dalrerel.sdk.ResultCallback
import com.landario.hj.enjoy.R
import com.privilor.bong.BongUtil
import com.privilor.hxs.api.SlimApi
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.BongConfig
import com.privilor.hxs.bean.UserInfoEntity
import com.privilor.hxs.conf.AppConfig
import com.privilor.hxs.manger.AppDataManger
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.showToast
import com.privilor.hxs.widget.dialog.AnMsgDialog

import io.reactivex.Observable

import kotlinx.android.synthetic.main.activity_bong5_show_setting.*

import java.util.HashMap

class Bong5ShowSettingActivity : BaseToolBarActivity(), View.OnClickListener, NetBaseCallBack {

    private var userInfoEntity: UserInfoEntity? = null
    private var bongConfig: BongConfig? = null
    /**
     * Keeps the pending save request so the shared network callbacks can tell, by == comparison,
     * that a result belongs to this save.
     */
    private var saveBongConfigObservable: Observable<BaseMapBean<Any>>? = null
    /**
     * Each flag is overwritten in initView from bongConfig and may become null there; a null flag
     * leaves its switch image as laid out and its clicks do nothing.
     */
    private var isShowMusic: String? = "1" //是否显示音乐
    private var isShowTakePhoto: String? = "1" //是否显示拍照
    private var isShowHeartRate: String? = "1" //是否显示心跳
    private var isShowRunning: String? = "1" //是否显示跑步
    private var isAutoLocation: String = "0"
    private var province: String? = null
    private var city: String? = null
    private var district: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_bong5_show_setting
    }

    /**
     * bongConfig is updated only here, after the server accepted, so until then it still holds the
     * last confirmed values that revertBongConfig sends back to the band.
     */
    override fun onNetSuccess(observable: Observable<*>?, result: Any?) {
        if (observable == saveBongConfigObservable) {
            bongConfig?.run {
                this.show_run1 = isShowRunning
                this.show_music_control = isShowMusic
                this.show_photo_control = isShowTakePhoto
                this.show_heart_rate = isShowHeartRate
            }
            showToast("设置成功")
        }
    }

    /**
     * The band has already taken the new settings at this point, so they are pushed back to the
     * old ones before the dialog asks whether to leave.
     */
    override fun onNetError(observable: Observable<*>?, error: Throwable?) {
        if (observable == saveBongConfigObservable) {
            revertBongConfig()
            showErrorDialog()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setDefaleBarAndTitletext("显示设置")
        setBarRightTv("确定") {
            saveBong5ShowSetting()
        }

        ivSwitchBong5MusicCon.setOnClickListener(this)
        ivSwitchBong5TakePhotoCon.setOnClickListener(this)
        ivSwitchBong5HeartRateCon.setOnClickListener(this)
        ivSwitchBong5RunningCon.setOnClickListener(this)
        linearWeather.setOnClickListener(this)

        // Missing user info or config is created and attached to the shared AppDataManger object,
        // so later writes to bongConfig land in the shared user info.
        userInfoEntity = AppDataManger.getInstance().userInfo
        if (userInfoEntity == null) {
            userInfoEntity = UserInfoEntity()
            AppDataManger.getInstance().userInfo = userInfoEntity
        }
        bongConfig = userInfoEntity?.bongConfig
        if (bongConfig == null) {
            bongConfig = BongConfig()
            userInfoEntity?.bongConfig = bongConfig
        }

        // Working copies keep unsaved toggles out of bongConfig.
        bongConfig?.run {
            this@Bong5ShowSettingActivity.isShowMusic = this.show_music_control
            this@Bong5ShowSettingActivity.isShowTakePhoto = this.show_photo_control
            this@Bong5ShowSettingActivity.isShowHeartRate = this.show_heart_rate
            this@Bong5ShowSettingActivity.isShowRunning = this.show_run1
        }
        isShowHeartRate?.run {
            this@Bong5ShowSettingActivity.setSwitchState(ivSwitchBong5HeartRateCon, this)
        }
        isShowRunning?.run {
            this@Bong5ShowSettingActivity.setSwitchState(ivSwitchBong5RunningCon, this)
        }
        isShowMusic?.run {
            this@Bong5ShowSettingActivity.setSwitchState(ivSwitchBong5MusicCon, this)
        }
        isShowTakePhoto?.run {
            this@Bong5ShowSettingActivity.setSwitchState(ivSwitchBong5TakePhotoCon, this)
        }
    }

    /**
     * Runs on every return to the screen, so the label shows whatever current_city bongConfig
     * holds at that moment.
     */
    override fun onResume() {
        super.onResume()
        initCity()
    }

    //初始化城市
    private fun initCity() {
        // A null or empty city shows "未设置".
        if (TextUtils.isEmpty(bongConfig?.current_city)) {
            tvWeatherCity.text = "未设置"
        } else {
            //显示城市
            tvWeatherCity.text = bongConfig?.current_city
        }
    }

    /**
     * Anything other than "1" maps to "1": "1" gives "0", "0" gives "1", and "2" or "" also give
     * "1".
     */
    private fun revert1And0(str: String): String {
        if (str == "1") return "0"
        return "1"
    }

    /**
     * Toggles change only the local flag and its image; nothing reaches the band or server until
     * the confirm button is pressed.
     */
    override fun onClick(v: View?) {
        if (v == ivSwitchBong5MusicCon) {
            isShowMusic?.run {
                isShowMusic = this@Bong5ShowSettingActivity.revert1And0(this)
                this@Bong5ShowSettingActivity.setSwitchState(ivSwitchBong5MusicCon, isShowMusic!!)
            }
        }
        if (v == ivSwitchBong5TakePhotoCon) {
            isShowTakePhoto?.run {
                isShowTakePhoto = this@Bong5ShowSettingActivity.revert1And0(this)
                this@Bong5ShowSettingActivity.setSwitchState(ivSwitchBong5TakePhotoCon, isShowTakePhoto!!)
            }
        }
        if (v == ivSwitchBong5HeartRateCon) {
            isShowHeartRate?.run {
                isShowHeartRate = this@Bong5ShowSettingActivity.revert1And0(this)
                this@Bong5ShowSettingActivity.setSwitchState(ivSwitchBong5HeartRateCon, isShowHeartRate!!)
            }
        }
        if (v == ivSwitchBong5RunningCon) {
            isShowRunning?.run {
                isShowRunning = this@Bong5ShowSettingActivity.revert1And0(this)
                this@Bong5ShowSettingActivity.setSwitchState(ivSwitchBong5RunningCon, isShowRunning!!)
            }
        }
        if (v == linearWeather) {
            startActivity(Intent(this, Bong5WeatherActivity::class.java))
        }

    }

    /**
     * With isRevert the band gets bongConfig's values and both callbacks do nothing further, so a
     * revert never triggers another server call or dialog. When the band is disconnected the
     * method returns without any message.
     */
    private fun saveBong5ShowSetting(isRevert: Boolean = false) {
        if (BongUtil.isDisconnected()) {
            return
        }

        // Argument order is heart rate, music, photo, weather. The running flag is not sent to the
        // band, and weather always comes from bongConfig because this screen has no weather
        // toggle.
        AppConfig.sdkInstance.bong5Manager.setScreenContent(
            if (isRevert) bongConfig!!.show_heart_rate == "1" else isShowHeartRate == "1",
            if (isRevert) bongConfig!!.show_music_control == "1" else isShowMusic == "1",
            if (isRevert) bongConfig!!.show_photo_control == "1" else isShowTakePhoto == "1",
            bongConfig!!.show_weather  == "1" ,
            object : ResultCallback {
                // The server is contacted only after the band succeeded, so a band failure never
                // reaches the server.
                override fun finished() {
                    if (!isRevert)
                        sendConfigToServer()
                }

                // A failed band write shows the leave dialog and does not change bongConfig.
                override fun onError(p0: Throwable?) {
                    if (!isRevert)
                        showErrorDialog()
                }
            })
    }


    private fun showErrorDialog() {
        // OK closes the screen without saving; cancel keeps it open so the user can retry.
        showMsgDialog("确认", "取消", "保存设置失败，确认继续退出？", object : AnMsgDialog.MsgListener {
            override fun onOk(v: View?) {
                finish()
            }

            override fun onCancel(v: View?) {
            }
        })
    }

    /**
     * "1" shows remind_icon_dk; any other value shows remind_icon_gb.
     */
    private fun setSwitchState(imageView: ImageView, isSelected: String) {
        if (isSelected == "1")
            imageView.setImageResource(R.mipmap.remind_icon_dk)
        else
            imageView.setImageResource(R.mipmap.remind_icon_gb)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == 0) {
            //获取城市
            data?.run {
                province = getStringExtra("province")
                city = getStringExtra("city")
                district = getStringExtra("district")
                isAutoLocation = getStringExtra("isAutoLocation")
            }
        }
    }

    //还原bong5配置
    private fun revertBongConfig() {
        saveBong5ShowSetting(true)
    }

    //发送配置到服务器
    private fun sendConfigToServer() {
        // The running flag goes out under the key "show_run", while onNetSuccess stores it locally
        // in show_run1.
        val paramsMap = HashMap<String, String>()
        paramsMap["show_music_control"] = isShowMusic!!
        paramsMap["show_photo_control"] = isShowTakePhoto!!
        paramsMap["show_run"] = isShowRunning!!
        paramsMap["show_heart_rate"] = isShowHeartRate!!

        // The observable is stored before http is called so that onNetSuccess and onNetError can
        // match the result against it.
        saveBongConfigObservable = ApiClient.createAlternate(activity).createService(SlimApi::class.java)
            .saveBongConfig(paramsMap)
        http(saveBongConfigObservable, this@Bong5ShowSettingActivity, true, true)
    }
}
