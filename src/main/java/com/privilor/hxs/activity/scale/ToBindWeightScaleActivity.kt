/*
 * Pairs a body-fat scale that was picked earlier, passed in as a WeightScaleTagBean. The screen
 * installs the bean's action class on the App singleton, with itself as the callback host, and
 * starts a scan. A scanned device that matches by name or MAC is connected. Once connecting
 * starts, the user's body data is pushed to the scale, and on connect a bind request goes to the
 * server. Server success saves the scale to the session, broadcasts the change, opens
 * BindWeightScaleActivity and finishes. Timeouts and network errors open a hint dialog whose
 * buttons retry, open help or contact support.
 */
package com.privilor.hxs.activity.scale

import android.bluetooth.BluetoothDevice
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import com.torvavio.ble.QNBleDevice
import com.landario.hj.enjoy.App
import com.landario.hj.enjoy.R
import com.privilor.cic.entity.SportData
import com.privilor.hxs.activity.ChatActivityC2C
import com.privilor.hxs.activity.TbsWebViewActivity
import com.privilor.hxs.api.AccountApi
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.UserInfoEntity
import com.privilor.hxs.bean.WeightScaleTagBean
import com.privilor.hxs.conf.WebUrls
import com.privilor.hxs.intf.WeightScaleActionInterface
import com.privilor.hxs.intf.WeightScaleHostInterface
import com.privilor.hxs.manger.UserSession
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.EventTracker
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.tim.TimManager
import com.privilor.hxs.util.ActivityNavigator
import com.privilor.hxs.util.IntParser
import com.privilor.hxs.util.Logger
import com.privilor.hxs.util.SystemUtils
import com.privilor.hxs.util.ValidationUtils
import com.privilor.hxs.widget.dialog.WeightHintDialog
import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_tobind_weight_scale.*
import java.text.SimpleDateFormat

/**
 *
 * 目标：连接体脂秤
 *
 */
@Deprecated("3.4.0之前连接体脂称版本")
class ToBindWeightScaleActivity : BaseToolBarActivity(), WeightScaleHostInterface, NetBaseCallBack ,WeightHintDialog.OnClickListener{
    /**
     * Scale to pair, read from the "data" extra; scan matching and the bind request both read it.
     */
    private var devicebean: WeightScaleTagBean? = null
    /**
     * Set as soon as the bind request is sent, not on server success, so onDestroy keeps the
     * shared scale action even if that request then fails.
     */
    private var hasBindSuccess:Boolean=false
    private var isFirstBind=false
    /**
     * Main-looper handler used to move timeout callbacks onto the UI thread; its queue is cleared
     * in onDestroy.
     */
    private val handler:Handler by lazy {
        Handler(Looper.getMainLooper())
    }
    /**
     * Built on first use and kept, so toHelp can read back the hint text that showDialog last set.
     */
    private val weightHintDialog:WeightHintDialog by lazy {
        WeightHintDialog(this,true, this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_tobind_weight_scale
    }

    override fun initView(savedInstanceState: Bundle?) {
        devicebean = intent.getSerializableExtra("data") as? WeightScaleTagBean
        // finish() does not stop execution, so return right after it when no bean was
        // passed.
        if(devicebean==null){ finish(); return }
        isFirstBind=intent.getBooleanExtra("isFirstBind",true)
        init(devicebean as WeightScaleTagBean)

        ivClose.setOnClickListener { finish() }
    }

    private fun init(device: WeightScaleTagBean) {
        if (device == null) {
            showDialog(true)
        } else {
            // Must run before startScan, because weightScaleAction is only available after
            // setupWeightScale installs it.
            App.getInstance().setupWeightScale(device.weightScaleActionImplClass as Class<WeightScaleActionInterface>, this)
            App.getInstance().weightScaleAction.startScan()
        }
    }

    override fun onConnected(type: Int, device: Any?) {
        // The scale may report from a background thread, so the request and UI work are moved to
        // the main thread.
        runOnUiThread { postBind() }
    }

    private fun postBind() {
        if (devicebean != null) {
            hasBindSuccess=true
            // The response comes back through this activity's onNetSuccess or onNetError.
            http(ApiClient.createFifth(activity).createService(AccountApi::class.java)
                    .bindWeightScale(devicebean?.scaleName, devicebean?.descName), this, true, true)
        }
    }

    override fun onNetSuccess(call: Observable<*>?, result: Any?) {
        val scaleName: String?
        val bean: BaseMapBean<UserInfoEntity> = result as BaseMapBean<UserInfoEntity>
        // Only a non-empty envelope with non-empty data completes the bind; otherwise nothing
        // happens and the screen stays as it is.
        if (ValidationUtils.isNotEmpty(bean)) {
            if (ValidationUtils.isNotEmpty(bean.data)) {
                val session = UserSession.getInstance()
                val entity = session.userInfo
                // The stored session copies the names from the local bean, while the broadcast
                // below carries the names the server returned.
                entity?.scale_descr = devicebean?.descName
                entity?.scale_name = devicebean?.scaleName
                UserSession.getInstance().saveUserInfoAsync(entity)
                val bundle = Bundle()
                scaleName = bean.data?.scale_name
                bundle.putString("deviceName", scaleName)
                val deviceDescr: String? = bean.data?.scale_descr
                bundle.putString("deviceDescr", deviceDescr)
                postDataUpdate("WEIGHT_SCALE_BINGING_CHANGE", bundle)
                startActivity(BindWeightScaleActivity.createIntent(this, devicebean, false));
               // Stops scale events reaching this closing screen; onDestroy removes the callback
               // again harmlessly.
               App.getInstance().weightScaleAction.removeCallback(this)
                activity.finish()
            }
        }
    }

    override fun onNetError(call: Observable<*>?, error: Throwable?) {
        // Every network failure is shown as the bind-failure dialog.
        showDialog(false)
    }

    /**
     * Runs when connecting starts, before onConnected posts the bind.
     */
    override fun onConnectStart(scaleType: Int, device: Any?) {
        try {
            val it = UserSession.getInstance().userInfo
            // Birthday is read as year and month only, so "1990-05" becomes the start of May 1990
            // in local time. A null user or a bad date throws, and the catch below skips both
            // setupUserInfo and the "binding" text.
            val date = SimpleDateFormat("yyyy-MM").parse(it!!.birthday)
            val h = IntParser.toInt(it.body_high)
            // A sex value of 1 is passed as true, and any other value as false.
            val b = IntParser.toInt(it.sex) == 1
            App.getInstance().weightScaleAction.setupUserInfo(it.user_id, h.toFloat(), b, date.time)
            progressBar.visibility = View.INVISIBLE
            tv_state.visibility = View.VISIBLE
            tv_state.setText("绑定中···")
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // The action can be null after clearWeightScaleAction, so it is checked each time.
        if (App.getInstance().weightScaleAction != null) {
            App.getInstance().weightScaleAction.resume()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        if (App.getInstance().weightScaleAction != null) {
            App.getInstance().weightScaleAction.removeCallback(this)
            // Tears down the shared scale action only if no bind request was ever sent.
            if(!hasBindSuccess){
                App.getInstance().clearWeightScaleAction()
            }
        }
    }

    override fun onScanComplete(scaleType: Int, code: Int) {}

    override fun onDeviceNotSupported(scaleType: Int) {}

    override fun onDisconnected(scaleType: Int, device: Any?) {}

    override fun onServicesDiscovered(scaleType: Int, secondaryService: Boolean) {}

    override fun onBletoothError(scaleType: Int, errorCode: Int, message: String?) {}

    override fun onDeviceStatChange(scaleType: Int, stat: Int) {
    }
    /**
     *
     * 扫描到一个设备
     */
    override fun onScanDevice(scaleType: Int, device: Any?) {  //扫描到设备
        if (device == null) return
        if (devicebean == null) return
        var name: String? = null
        var mac: String? = null
        // Each device type reports name and address differently; a String device is used as both.
        if (device is BluetoothDevice) {
            name = device.name
            mac = device.address
        } else if (device is QNBleDevice) {
            name = device.deviceName
            mac = device.mac
        } else if (device is String) {
            name = device
            mac = device
        }
        Logger.logWithAppTag("扫到设备:$name")
        // Either a name or a MAC match is enough. TextUtils.equals treats two nulls as equal, so a
        // device with no name matches a bean with no scaleName.
        if (TextUtils.equals(name, devicebean?.scaleName) || TextUtils.equals(mac, devicebean?.scaleMac)) {
            if (App.getInstance().weightScaleAction != null) {
                // Connect is requested before the scan is stopped.
                App.getInstance().weightScaleAction.connect(device)
                App.getInstance().weightScaleAction.stopLeScan()
            }
        }
    }

     /**
     *
     * 设备状态处理
     */
    override fun onDeviceTimeOut(scaleType: Int, isScanTimeOut: Boolean, isBindTimeOut: Boolean) {
        Logger.logInfo("onDeviceTimeOut")
        // From a background thread the call re-posts itself, so the second pass runs the
        // main-thread branch below.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post {onDeviceTimeOut(scaleType, isScanTimeOut, isBindTimeOut) }
            return
        }
        if (!ActivityNavigator.isAlive(this)) return
        // If both flags are true, the dialog is shown twice and ends with the bind-failure text.
        if (isScanTimeOut) showDialog(true)
        if (isBindTimeOut) showDialog(false)
    }

    private fun showDialog(isScanTimeOut:Boolean) {
        // Hides the state text and brings the progress bar back while the dialog is up.
        tv_state.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
        if(isScanTimeOut){
            weightHintDialog!!.setHintText("找不到体脂秤，请确保电池电量充足并安装正确")
        }else{
            weightHintDialog!!.setHintText("绑定失败，请尝试关闭并重新开启蓝牙")
        }
        weightHintDialog!!.show()
    }

    /**
     *
     * 接收到体动音量数据
     *
     * @param sportData 体动音
     */
    override fun onCINCOMevent(scaleType: Int, sportData: SportData) {}

    /**
     *
     *
     * 收到数据
     */
    override fun onReceivedData(scaleType: Int, stat: Int, device: Any?, data: Any?) {}

    override fun onServerDisconnected(scaleType: Int) {}


    override fun back() {
        super.back()
        EventTracker.newEvent().setEventId("260404").send();
    }

    override fun retry() {
        if (App.getInstance().weightScaleAction != null) {
            // A new scan starts only when connectStat equals 3; any other value is just logged.
            if (App.getInstance().weightScaleAction.connectStat == 3) {
                App.getInstance().weightScaleAction.startScan()
                Logger.logInfo("reConnect：重新扫描，连接")
            } else {
                Logger.logInfo("已连接上，不需要在重新连接")
            }
        }
    }

    override fun toContactService() {
        // Contacting support needs a logged-in user; otherwise the method stops here.
        if(!SystemUtils.ensureLoggedIn(activity))return;
        ChatActivityC2C.navToChat(this, TimManager.TYPE_OPERATE);
    }

    override fun toHelp() {
        var url=WebUrls.getFindHelpUrl()
        // The help page is chosen by comparing the dialog's current text with the bind-failure
        // message, so the wording in showDialog and here must stay identical.
        if("绑定失败，请尝试关闭并重新开启蓝牙".equals(weightHintDialog!!.getHintText())){
            url=WebUrls.getConnectHelpUrl()
        }
        TbsWebViewActivity.startDrWebView(this, url)
    }

    override fun cancel() {
        // Closing here lets onDestroy clear the scale action, unless a bind request was already
        // sent.
        finish()
    }
}
