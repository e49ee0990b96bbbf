/*
 * Lets the user pick one of three watch faces for a connected band and keeps the band, the cached
 * user settings and the server in step. initView registers the thumbnail clicks, starts an
 * asynchronous UI-version read and draws the faces at once. The version callback redraws them with
 * the newer artwork when needed. A click highlights the chosen face and sends it to the band
 * through setBongConfig. Once the band accepts it, saveBongConfig posts it to the server. If the
 * server call fails, onNetError pushes the last saved style back to the band so band and server
 * agree again.
 */
package com.privilor.hxs.activity.bong5

import android.os.Bundle
import android.view.View
import com.dalrerel.sdk.ResultCallback
import com.dalrerel.sdk.command.VersionCallback
import com.landario.hj.enjoy.R
import com.privilor.bong.BongUtil
import com.privilor.hxs.api.SlimApi
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.bean.BongConfig
import com.privilor.hxs.bean.UserInfoEntity
import com.privilor.hxs.conf.AppConfig
import com.privilor.hxs.manger.AppDataManger
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.FloatParser
import com.privilor.hxs.util.Logger
import com.privilor.hxs.util.showToast
import com.privilor.hxs.widget.RoundImage
import com.privilor.hxs.widget.dialog.AnMsgDialog
import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_bong5_watch_disc_setting.*

class Bong5WatchDiscSettingActivity : BaseToolBarActivity(), View.OnClickListener, NetBaseCallBack {

    // Dial style as the server stores it, "1" to "3". Thumbnail 1 maps to "2" and thumbnail 2 maps
    // to "1", so the mapping is not positional.
    private var watchStyle = "2"

    private var bongConfig: BongConfig? = null

    private var userInfoEntity: UserInfoEntity? = null

    // 手环的UI版本
    private var mUIVersion: String? = null
    // 根据uiversion判断是否为新版UI
    private var isNewUI: Boolean = false

    // Thumbnail resource ids chosen by initWatchDisc for the current UI version; they are 0 until
    // it runs.
    private var img1: Int = 0
    private var img2: Int = 0
    private var img3: Int = 0

    // Large preview ids that onClick shows for the selected face.
    private var imgBig1: Int = 0
    private var imgBig2: Int = 0
    private var imgBig3: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_bong5_watch_disc_setting
    }

    override fun initView(saveInstanceState: Bundle?) {
        setDefaleBarAndTitletext("表盘设置")
        ivWatchStyle1.setOnClickListener(this)
        ivWatchStyle2.setOnClickListener(this)
        ivWatchStyle3.setOnClickListener(this)

        getUIVersion()
        // 表盘样式需要和uiversion联动，读取到版本后会再次初始化
        initWatchDisc()
    }

    // 读取手环的uiversion，读取到后再重新初始化表盘
    private fun getUIVersion(): String? {
        // The read is asynchronous, so the value returned below is whatever mUIVersion held before
        // the read, usually null on the first call.
        AppConfig.sdkInstance.bong5Manager.read5UIVersion(object : VersionCallback {
            override fun onReadVersion(v: String?) {
                Logger.logDebug("uiVersion=$v")
                mUIVersion = v
                // UI版本大于1时使用新的表盘样式
                isNewUI = FloatParser.toFloat(mUIVersion) > 1
                // Redraws the faces, because isNewUI may have changed which artwork applies.
                initWatchDisc()
            }
            override fun finished() {}
            override fun onError(e: Throwable?) {}
        })
        return mUIVersion
    }

    override fun onClick(v: View?) {
        // Only the three thumbnails are clickable, so each valid click first clears every blur and
        // selector before one is shown.
        if (v is RoundImage) {
            initDefaultSelectedState()
        }
        if (v == ivWatchStyle1) {
            watchStyle = "2"
            ivWatchStyleBlur1.visibility = View.VISIBLE
            ivWatchDiscBigImg.setImageResource(imgBig1)
            ivWatchStyleSelector1.visibility = View.VISIBLE
        }
        if (v == ivWatchStyle2) {
            watchStyle = "1"
            ivWatchStyleBlur2.visibility = View.VISIBLE
            ivWatchDiscBigImg.setImageResource(imgBig2)
            ivWatchStyleSelector2.visibility = View.VISIBLE
        }
        if (v == ivWatchStyle3) {
            watchStyle = "3"
            ivWatchStyleBlur3.visibility = View.VISIBLE
            ivWatchDiscBigImg.setImageResource(imgBig3)
            ivWatchStyleSelector3.visibility = View.VISIBLE
        }
        // Pushes the new choice to the band on every click, even one that reselects the current
        // face.
        setBongConfig()
    }

    private fun initDefaultSelectedState() {
        ivWatchStyleBlur1.visibility = View.GONE
        ivWatchStyleBlur2.visibility = View.GONE
        ivWatchStyleBlur3.visibility = View.GONE
        ivWatchStyleSelector1.visibility = View.GONE
        ivWatchStyleSelector2.visibility = View.GONE
        ivWatchStyleSelector3.visibility = View.GONE
    }

    // Defaults to the selected style; toInt() throws if watchStyle is not numeric.
    private fun setBongConfig(watchStyle: Int = this.watchStyle.toInt(), isNetError: Boolean = false) {
        if (!BongUtil.isDisconnected()) {
            var localWatchStyle = watchStyle
            // 新版UI下表盘样式2和3的位置互换
            if (isNewUI) {
                // For example, on new UI tapping thumbnail 1 sets watchStyle "2" but sends plate 3
                // to the band, while the server still receives "2".
                when (localWatchStyle) {
                    2 -> localWatchStyle = 3
                    3 -> localWatchStyle = 2
                }
            }
            AppConfig.sdkInstance.bong5Manager.setBongPlate(localWatchStyle, object : ResultCallback {
                override fun finished() {
                    // On the revert path the server save is skipped, so a failing network cannot
                    // cause repeated save attempts.
                    if (!isNetError) saveBongConfig()
                }
                override fun onError(error: Throwable?) {
                    // The dialog lets the user leave the screen anyway or stay and retry.
                    showErrorMessageDialog("保存设置失败，确认继续退出？")
                }
            })
        }else{
            showErrorMessageDialog("手环未连接,保存设置失败，确认继续退出？")
        }
    }

    private fun showErrorMessageDialog(title: String) {
        showMsgDialog("确认", "取消", title, object:AnMsgDialog.MsgListener{
            override fun onOk(v: View) {
                finish()
            }

            override fun onCancel(v: View) {
            }
        })
    }

    /**
     * 保存表盘样式到服务器
     */
    private fun saveBongConfig() {
        val params = HashMap<String, String>()
        // Sends the unswapped style string, so the server never sees the new-UI swap.
        params["dial_style"] = watchStyle
        http(ApiClient.createAlternate(getActivity()).createService(SlimApi::class.java)
                .saveBongConfig(params), this, true, true)
    }

    // Updates the cached config only after the server accepts it; a later initWatchDisc then
    // restores this choice.
    override fun onNetSuccess(observable: Observable<*>?, result: Any?) {
        bongConfig!!.dial_style = watchStyle
        this@Bong5WatchDiscSettingActivity.showToast("设置成功")
    }

    override fun onNetError(observable: Observable<*>?, throwable: Throwable?) {
        // Reverts the band to the last value the server confirmed and passes isNetError so no new
        // save starts.
        setBongConfig(bongConfig!!.dial_style.toInt(), true)
    }

    private fun initWatchDisc() {
        // 区别UI版本，使用不同的图片样式
        if (isNewUI) {
            img1 = R.mipmap.new_watch_style1
            img2 = R.mipmap.new_watch_style2
            img3 = R.mipmap.new_watch_style3

            imgBig1 = R.mipmap.new_watch_style_big_1
            imgBig2 = R.mipmap.new_watch_style_big_2
            imgBig3 = R.mipmap.new_watch_style_big_3
        } else {
            img1 = R.mipmap.watch_style1
            img2 = R.mipmap.watch_style2
            img3 = R.mipmap.watch_style3

            imgBig1 = R.mipmap.watch_style_big1
            imgBig2 = R.mipmap.watch_style_big2
            imgBig3 = R.mipmap.watch_style_big3
        }

        ivWatchStyle1.setImageResource(img1)

        ivWatchStyle2.setImageResource(img2)

        ivWatchStyle3.setImageResource(img3)

        // If no user info is cached, a blank entity is created and held only in this activity's
        // fields.
        userInfoEntity = AppDataManger.getInstance().userInfo
        if (null == userInfoEntity) {
            userInfoEntity = UserInfoEntity()
        }
        bongConfig = userInfoEntity!!.bongConfig
        if (bongConfig == null) {
            userInfoEntity!!.bongConfig = BongConfig()
            bongConfig = userInfoEntity!!.bongConfig
        }
        // Requires a non-null dial_style; the !! throws if the config lacks one.
        watchStyle = bongConfig?.dial_style!!

        // Any value other than "1", "2" or "3" leaves no face highlighted.
        when (watchStyle) {
            "1" -> {
                ivWatchStyleBlur2.visibility = View.VISIBLE
                ivWatchDiscBigImg.setImageResource(imgBig2)
                ivWatchStyleSelector2.visibility = View.VISIBLE
            }
            "2" -> {
                ivWatchStyleBlur1.visibility = View.VISIBLE
                ivWatchDiscBigImg.setImageResource(imgBig1)
                ivWatchStyleSelector1.visibility = View.VISIBLE
            }
            "3" -> {
                ivWatchStyleBlur3.visibility = View.VISIBLE
                ivWatchDiscBigImg.setImageResource(imgBig3)
                ivWatchStyleSelector3.visibility = View.VISIBLE
            }
        }
    }
}
