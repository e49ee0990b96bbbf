/*
 * Screen for turning the band's activity reminder on or off. The setting is the string act_alert
 * in the user's BongConfig, where "1" means on and "0" means off. On open, the stored value is
 * sent to the band without saving to the server, and the icon is set. A tap flips the value and
 * sends it to the band, and the band's success triggers saveBongConfig. Server success moves
 * mStatus into the cached config and icon. Server failure re-sends the cached value to the band
 * without saving. bongConfig is reloaded from AppDataManger whenever it is empty.
 */
package com.privilor.hxs.activity.bong5

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.dalrerel.sdk.ResultCallback
import com.landario.hj.enjoy.R
import com.privilor.hxs.api.SlimApi
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.bean.BongConfig
import com.privilor.hxs.conf.AppConfig
import com.privilor.hxs.manger.AppDataManger
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.ApiException
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.ToastUtils
import com.privilor.hxs.util.ValidationUtils
import io.reactivex.Observable

class Bong5ActivitiesReminderActivity : BaseToolBarActivity(), View.OnClickListener, NetBaseCallBack {

    /**
     * Value last accepted by the band; onNetSuccess reads it, so the icon changes only after the
     * server save succeeds.
     */
    private var mStatus: String? = null
    private var observable: Observable<*>? = null

    private var bongConfig: BongConfig? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_bong5_activies_reminder
    }

    override fun initView(savedInstanceState: Bundle?) {
        setDefaleBarAndTitletext("活动提醒")
        val session = AppDataManger.getInstance()
        bongConfig = session.userInfo?.bongConfig
        findViewById<ImageView>(R.id.iv_setting).setOnClickListener(this)
        // A null act_alert is sent as "1", but the next call ignores null, so the icon keeps its
        // layout default.
        setBongActConf(bongConfig?.act_alert,false)
        setBongActImg(bongConfig?.act_alert)
    }

    override fun onClick(v: View?) {
        if (ValidationUtils.isEmpty(bongConfig)) {
            val session = AppDataManger.getInstance()
            bongConfig = session.userInfo?.bongConfig
        }
        if (v == findViewById<ImageView>(R.id.iv_setting)) {
            // Any value other than "0" or "1", including null, makes the tap do nothing.
            when (bongConfig?.act_alert) {
                "0" -> setBongActConf("1", true)
                "1" -> setBongActConf("0", true)
            }
        }
    }

    /**
     * 网络成功回调
     */
    override fun onNetSuccess(call: Observable<*>?, data: Any?) {
        setBongActImg(mStatus)
    }

    /**
     * 网络失败回调
     */
    override fun onNetError(call: Observable<*>?, throwable: Throwable?) {
        if (throwable is ApiException) {
            ToastUtils.showAppToastIfNotEmpty(throwable.msg)
        }
        if (ValidationUtils.isEmpty(bongConfig)) {
            val session = AppDataManger.getInstance()
            bongConfig= session.userInfo?.bongConfig
        }
        // setBongActImg never ran for the rejected value, so the cached act_alert still holds the
        // pre-tap value and the band is set back to it.
        setBongActConf(bongConfig?.act_alert,false)
    }

    private fun setBongActConf(status: String?, isNeedSave: Boolean) {
        var status = status
        // Null falls back to "1", meaning enabled.
        if (status == null) {
            status = "1"
        }
        val saveParams = HashMap<String, String?>()
        saveParams["act_alert"] = status

        // Only "1" enables the reminder; any other string disables it. If sdkInstance or
        // bong5Manager is null, neither callback runs and nothing changes.
        AppConfig.sdkInstance?.bong5Manager?.setSitReminder(status == "1", object : ResultCallback {
            override fun finished() {
                // Recorded even when isNeedSave is false, such as on the initial sync.
                mStatus = status
                if (isNeedSave) {
                    observable = ApiClient.createSeventh(this@Bong5ActivitiesReminderActivity).createService(SlimApi::class.java).saveBongConfig(saveParams)
                    http(observable, this@Bong5ActivitiesReminderActivity, true, true)
                }
            }

            // On band failure the server is not contacted, and the icon and cached config stay
            // unchanged.
            override fun onError(throwable: Throwable?) {
                ToastUtils.showAppToastIfNotEmpty(throwable?.message)
            }
        })

    }

    private fun setBongActImg(status: String?) {
        if (status != null) {
            if (ValidationUtils.isEmpty(bongConfig)) {
                val session = AppDataManger.getInstance()
                bongConfig= session.userInfo?.bongConfig
            }
            // Updating the cached value means the next tap flips from this new state; for example,
            // after saving "1", a tap sends "0".
            bongConfig?.act_alert = status

            when (status) {
                "0" -> findViewById<ImageView>(R.id.iv_setting).setImageResource(R.mipmap.remind_icon_gb)
                "1" -> findViewById<ImageView>(R.id.iv_setting).setImageResource(R.mipmap.remind_icon_dk)
            }
        }
    }
}
