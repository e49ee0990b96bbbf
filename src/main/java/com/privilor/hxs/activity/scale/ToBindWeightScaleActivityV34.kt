/*
 * Drives binding of a body-fat scale. The chosen scale descriptor comes from the intent, each
 * resume starts a scan through the app-wide weight-scale action, and the first scanned device
 * whose name or MAC matches is connected. On connection a bind request goes to the server; on
 * success the scale is stored in the cached user info, a binding-change event is posted, the
 * bound-scale screen opens and this one finishes. Scan or connect timeouts and bind errors show a
 * hint dialog and send an error log, and the dialog's buttons lead to retry, support chat, a help
 * page or closing.
 */
package com.privilor.hxs.activity.scale

import android.bluetooth.BluetoothDevice
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.torvavio.ble.QNBleDevice
import com.landario.hj.enjoy.App
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.ChatActivityC2C
import com.privilor.hxs.activity.TbsWebViewActivity
import com.privilor.hxs.api.AccountApi
import com.privilor.hxs.api.SlimApi
import com.privilor.hxs.base.BaseWeightScaleActivity
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.UserInfoEntity
import com.privilor.hxs.bean.WeightScaleTagBean
import com.privilor.hxs.conf.WebUrls
import com.privilor.hxs.impl.DeviceChecker
import com.privilor.hxs.intf.WeightScaleActionInterface
import com.privilor.hxs.manger.AppDataManger
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.EventTracker
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.tim.TimManager
import com.privilor.hxs.util.ActivityNavigator
import com.privilor.hxs.util.IntParser
import com.privilor.hxs.util.Logger
import com.privilor.hxs.util.NetworkUtils
import com.privilor.hxs.util.SystemUtils
import com.privilor.hxs.util.ValidationUtils
import com.privilor.hxs.widget.dialog.WeightHintDialog
import com.tencent.qalsdk.service.QalService

import io.reactivex.Observable

import java.text.SimpleDateFormat

/**
 * 绑定体脂秤
 */
class ToBindWeightScaleActivityV34 : BaseWeightScaleActivity(), NetBaseCallBack, WeightHintDialog.OnClickListener {

    /**
     * Descriptor from the intent: its scaleName and scaleMac decide which scanned device matches,
     * and its scaleName and descName are sent in the bind request.
     */
    private var deviceBean: WeightScaleTagBean? = null
    /**
     * Created on the activity's thread, so posts run on the main thread; used to move timeout
     * callbacks there, and cleared in onDestroy.
     */
    private val handler = Handler()
    /**
     * Kept so the shared network callbacks can tell the bind response from the error-log request,
     * since both report to this activity.
     */
    private var bindObservable: Observable<*>? = null
    private val userInfo: UserInfoEntity? by lazy { AppDataManger.getInstance().userInfo }
    private val weightHintDialog: WeightHintDialog by lazy { WeightHintDialog(this, true, this) }

    private var sendLogObservable: Observable<*>? = null
    private val phoneType: String by lazy { SystemUtils.getDeviceModel() }
    private val version: String by lazy { "好享瘦v${SystemUtils.getVersionName(activity)}" }
    private var blueToothStatus: String = "1"
    /**
     * Empty until a matching device is found; error logs then carry that device's MAC.
     */
    private var scaleMac: String = ""
    private var systemVersion = android.os.Build.VERSION.RELEASE
    private val findError = "找不到体脂秤，请确保电池电量充足并安装正确"
    /**
     * toHelp compares the dialog message against a literal copy of this text, so both must change
     * together.
     */
    private val bindError = "绑定失败，请尝试关闭并重新开启蓝牙"

    private var hasBindSuccess = false

    override fun getLayoutId(): Int = R.layout.activity_tobind_weight_scale

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra or one of another type gives null, and the activity finishes.
        deviceBean = intent.getSerializableExtra("data") as? WeightScaleTagBean
        if (deviceBean == null)
            finish()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { finish() }
    }

    override fun onResume() {
        super.onResume()
        // The scale action is created only once, from the descriptor's implementation class with
        // this activity as callback, but a scan restarts on every resume.
        if (weightScale == null) {
            App.getInstance().setupWeightScale(deviceBean?.weightScaleActionImplClass as Class<WeightScaleActionInterface>, this)
        }
        val weightScaleAction = App.getInstance().weightScaleAction
        weightScaleAction?.startScan()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any timeout callback still queued by onDeviceTimeOut so it cannot run after
        // destroy.
        handler.removeCallbacksAndMessages(null)
        App.getInstance().clearWeightScaleAction()
    }

    override fun back() {
        super.back()
        EventTracker.instance().event("260404").send()
    }

    private fun showDialog(isScanTimeOut: Boolean) {
        findViewById<TextView>(R.id.tv_state).visibility = View.GONE
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.INVISIBLE
        if (isScanTimeOut) {
            //找不到体脂秤
            weightHintDialog.setMessage(findError)
            sendErrorLog("搜不到秤-绑定")
        } else {
            weightHintDialog.setMessage(bindError)
            sendErrorLog("连不到秤-绑定")
        }
        weightHintDialog.show()
    }

    /**
     * Turns each of the three device kinds into a name and a MAC. A plain String serves as both,
     * and a device with an empty name is ignored.
     */
    override fun onScanDevice(type: Int, device: Any) {
        if (deviceBean == null) return

        var scale: String? = null
        var mac = ""

        when (device) {
            is BluetoothDevice -> {
                scale = device.name
                mac = device.address
            }
            is QNBleDevice -> {
                scale = device.deviceName
                mac = device.mac
            }
            is String -> {
                scale = device
                mac = device
            }
        }
        if (TextUtils.isEmpty(scale))
            return

        Logger.logDebug("onScanDevice:----" + scale)

        val weightScaleTmp = weightScale ?: return

        //连接上就不需要继续处理
        if (weightScaleTmp.connectStat == 1 || weightScaleTmp.connectStat == 2)
            return

        //匹配的秤
        if (!TextUtils.equals(deviceBean?.scaleName, scale)) {
            if (!TextUtils.equals(deviceBean?.scaleMac, mac)) {
                return
            }
        }
        scaleMac = mac
        //找到就连接
        weightScale.connect(device)
        weightScale.stopLeScan()
    }

    override fun onDeviceTimeOut(type: Int, scanTimeout: Boolean, connectTimeOut: Boolean) {
        super.onDeviceTimeOut(type, scanTimeout, connectTimeOut)

        Logger.logDebug("onDeviceTimeOut")

        // Timeouts may arrive off the main thread; the call is reposted to the main thread so the
        // dialog is shown there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post { onDeviceTimeOut(type, scanTimeout, connectTimeOut) }
            return
        }

        if (!ActivityNavigator.isActivityValid(this))
            return

        // Both flags can be true at once; the dialog is then set twice, and the bind-failure
        // message is the one left showing.
        if (scanTimeout) {
            showDialog(true)
            App.getInstance().weightScaleAction?.stopLeScan()
        }

        if (connectTimeOut) {
            showDialog(false)
            val weightScaleAction = App.getInstance().weightScaleAction
            weightScaleAction?.stopLeScan()
            weightScaleAction?.disConnect(null)
        }
    }

    override fun onConnectStart(scaleType: Int, device: Any?) {
        Logger.logDebug("onConnectStart")
        try {
            // Birthday is read as year and month only: "1990-05" parses to 1 May 1990 in the
            // default time zone. A null or malformed birthday throws into the catch, so neither
            // the user info nor the status text is set.
            val format = SimpleDateFormat("yyyy-MM")
            val date = format.parse(userInfo?.birthday)
            val height = IntParser.toInt(userInfo?.body_high)
            val sex = IntParser.toInt(userInfo?.sex)
            App.getInstance().weightScaleAction
                    .setupUserInfo(userInfo?.user_id, height.toFloat(), sex == 1, date.time)
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_state).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_state).text = "绑定中···"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onConnected(type: Int, device: Any?) {
        Logger.logDebug("onConnected")
        // Connection callbacks may come from a worker thread, so the bind request is started on
        // the UI thread.
        runOnUiThread {
            postBind()
        }
    }

    private fun postBind() {
        if (this.deviceBean == null) {
            return
        }

        hasBindSuccess = true

        bindObservable = ApiClient
                .createFifth(activity)
                .createService(AccountApi::class.java)
                .bindWeightScale(deviceBean?.scaleName, deviceBean?.descName)
        http(bindObservable, this, true, true)
    }

    override fun onNetSuccess(observable: Observable<*>?, response: Any?) {
        // Only the bind response is handled; error-log responses are ignored.
        if (observable == bindObservable) {
            val data: BaseMapBean<UserInfoEntity> = response as BaseMapBean<UserInfoEntity>
            // An empty response or empty data returns silently, leaving this screen open.
            if (!ValidationUtils.isNotEmpty(data))
                return
            if (!ValidationUtils.isNotEmpty(data.data))
                return
            //保存绑定的体脂秤型号以及描述
            val userInfo = AppDataManger.getInstance().userInfo
            userInfo?.scale_descr = this.deviceBean?.descName
            userInfo?.scale_name = this.deviceBean?.scaleName
            AppDataManger.getInstance().saveUserInfoAsync(userInfo)

            val bundle = Bundle()
            bundle.putString("deviceName", data.data?.scale_name)
            bundle.putString("deviceDescr", data.data?.scale_descr)
            postDataUpdate("WEIGHT_SCALE_BINGING_CHANGE", bundle)

            startActivity(BindWeightScaleActivity.createIntent(this, deviceBean, false))
            // Detaches this activity from the shared scale action before finishing so later scale
            // events stop reaching it.
            App.getInstance().weightScaleAction.removeCallback(this)
            finish()
        }
    }

    override fun onNetError(observable: Observable<*>?, t: Throwable?) {
        // Only a failed bind shows the connect-failure dialog; failures of the error-log request
        // are ignored.
        if (observable == bindObservable) {
            showDialog(false)
        }
    }

    override fun retry() {
        //点击重试--重新绑定
        val weightScaleTmp = App.getInstance().weightScaleAction ?: return

        // State 3 is the one state that restarts scanning, with the progress bar shown again; any
        // other state only logs.
        if (weightScaleTmp.connectStat == 3) {
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            weightScaleTmp.startScan()
            Logger.logDebug("reConnect：重新扫描，连接")
        } else {
            Logger.logDebug("已连接上，不需要在重新连接")
        }
    }

    override fun toContactService() {
        //联系客服
        if (SystemUtils.ensureLoggedIn(activity)) {
            ChatActivityC2C.navToChat(this, TimManager.TYPE_OPERATE)
        }
        finish()
    }

    override fun toHelp() {
        //连接问题
        var url = (WebUrls.getFindHelpUrl())
        // The connect-help page is chosen only when the dialog shows the bind-failure text; every
        // other message opens the find-help page.
        if (TextUtils.equals("绑定失败，请尝试关闭并重新开启蓝牙", weightHintDialog.getMessage()))
            url = (WebUrls.getConnectHelpUrl())

        TbsWebViewActivity.startDrWebView(this, url)
        finish()
    }

    override fun cancel() {
        finish()
    }

    private fun sendErrorLog(errorMsg: String) {
        val networkStatus = NetworkUtils.getNetworkStatus(activity)
        // Sent as "1" when DeviceChecker reports the device as supported, else "0".
        val isVersionMatch = if (DeviceChecker.isSupported(activity)) "1" else "0"

        // The log carries the scale name, phone model, app version, network and Bluetooth status,
        // the matched MAC, the OS release and the reason text.
        sendLogObservable = ApiClient.createAlternate(QalService.context)
                .createService(SlimApi::class.java)
                .sendWeightErrorLog(deviceBean?.scaleName, phoneType, version,
                        networkStatus, blueToothStatus, scaleMac, systemVersion, isVersionMatch, errorMsg)

        http(sendLogObservable, this, false, false)
    }
}
