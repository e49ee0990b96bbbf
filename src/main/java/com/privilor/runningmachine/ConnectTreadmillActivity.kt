/*
 * Finds a treadmill over Bluetooth Low Energy by a name taken from a QR code or the launching
 * intent, waits for it to connect, and then either opens the running flow or binds it to the
 * account over the network. initView reads the extras, may start RunMachineBleService, and hands
 * the code to handleScanResult, which picks the name and starts a scan. When the scan callback
 * sees that exact name, it cancels the not-found timer and calls linkBLe, which arms a connect
 * timeout and posts a try-connect update. Connection results come back through onDataUpdate, which
 * clears both timers and then opens PrepareRunActivity or calls bindRunMachine, whose result lands
 * in onNetSuccess or onNetError. Two Runnables on mHandler act as 60-second timeouts that open the
 * failure dialog, and onDestroy removes them, stops scanning and unregisters the Bluetooth state
 * receiver.
 */
package com.privilor.runningmachine

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.ChatActivityC2C
import com.privilor.hxs.activity.TbsWebViewActivity
import com.privilor.hxs.api.AccountApi
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.base.BuryDataBroadcaster
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.UserInfoEntity
import com.privilor.hxs.conf.AppConfig
import com.privilor.hxs.conf.WebUrls
import com.privilor.hxs.manger.UserSession
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.tim.TimManager
import com.privilor.hxs.util.ActivityNavigator
import com.privilor.hxs.util.BluetoothUtil
import com.privilor.hxs.util.Logger
import com.privilor.hxs.util.StringUtils2
import com.privilor.hxs.util.SystemUtils
import com.privilor.hxs.util.ToastUtils
import com.privilor.hxs.widget.dialog.AnMsgDialog
import com.privilor.hxs.widget.dialog.WeightHintDialog
import com.privilor.runmachine.PrepareRunActivity
import com.privilor.runmachine.RunEntranceActivity
import com.privilor.runmachine.ble.RunMachineBleService
import com.ta.utdid2.android.utils.StringUtils
import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_connecting_run_machine.*

/**
 * <des>
 *连接跑步机页面
 **/
class ConnectTreadmillActivity : BaseToolBarActivity(), View.OnClickListener, NetBaseCallBack {
    // 60000 ms (60 s), used both as the scan timeout and as the connect timeout.
    private val SCAN_PERIOD: Long = 60000
    private var mHandler: Handler? = null
    // True only while startLeScan is running, so linkBLe stops the scan only if one is active.
    private var mScanning: Boolean = false
    private var mBluetoothAdapter: BluetoothAdapter? = null
    // Device name to match. It starts as the raw intent extra, then handleScanResult replaces it
    // with the parsed name or null. While it is null the scan callback ignores every device.
    private var qrcode: String? = null
    // From the "isBound" extra, default false. When true, the service is not started here and a
    // connection leads to PrepareRunActivity instead of a bind request.
    private var isBound: Boolean = false
    val DIALOG_TYPE_NOT_FOUND = 1
    val DIALOG_TYPE_CONNECT_FAIL = 2
    // Each result is moved onto the UI thread because a match touches views and posts to mHandler.
    private val mLeScanCallback: BluetoothAdapter.LeScanCallback = object : BluetoothAdapter.LeScanCallback{
        override fun onLeScan(bluetoothDevice: BluetoothDevice?, rssi: Int, scanRecord: ByteArray?) {
            runOnUiThread {
                // The lower-cased name is only used to skip nameless devices. The match below
                // compares the unchanged name to qrcode, so it is exact and case-sensitive.
                val name = bluetoothDevice?.name?.toLowerCase() ?: ""
                if (StringUtils2.isBlank(name)) return@runOnUiThread
                if (qrcode != null) {
                    Logger.logTagDebug("scanDevice",bluetoothDevice?.name)
                    if (qrcode == bluetoothDevice?.name) {
                        // Cancels the 60 s not-found timer so the not-found dialog cannot appear
                        // after a match.
                        mHandler?.removeCallbacks(notFoundRunMachine)
                        if (bluetoothDevice != null) {
                            linkBLe(bluetoothDevice.address)
                        }
                        tvNotFound.setText("未连接")
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Always passes isBound=true and the treadmill_name stored in the user info, so this entry
         * skips binding. If that name is null or empty, handleScanResult returns early and no scan
         * starts.
         */
        fun start(context: Context) {
            val intent = Intent(context, ConnectTreadmillActivity::class.java)
            intent.putExtra("isBound", true)
            intent.putExtra("qrcode", UserSession.getInstance()?.userInfo?.treadmill_name)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_connecting_run_machine
    }

    override fun initView(savedInstanceState: Bundle?) {
        mHandler = Handler()
        // Without BLE support the activity is asked to finish.
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, "当前手机不支持蓝牙", Toast.LENGTH_SHORT).show()
            finish()
        }
        val bluetoothManager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        mBluetoothAdapter = bluetoothManager.adapter
        qrcode = intent.getStringExtra("qrcode")
        isBound = intent.getBooleanExtra("isBound", false)
        Logger.logTagDebug("qrcode", qrcode)
        if (!isBound) {
            initBluetoothService()
        }
        // Must run after qrcode and isBound are read, because it overwrites qrcode with the parsed
        // device name.
        handleScanResult(qrcode)

        tvNotFound.setOnClickListener(this)
        ivClose.setOnClickListener(this)
        goRun.setOnClickListener(this)
        tvTryLater.setOnClickListener(this)
        val intentFilter = IntentFilter()
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        // Paired with unregisterReceiver in onDestroy. The receiver field is set at construction,
        // so it is ready here.
        registerReceiver(receiver, intentFilter)
    }

    private fun initBluetoothService() {
        startService(Intent(this, RunMachineBleService::class.java))
    }

    // Close and "try later" stop the BLE service before finishing. goRun replaces this screen with
    // RunEntranceActivity.
    override fun onClick(v: View?) {
        if (tvNotFound == v) {
            TbsWebViewActivity.startDrWebView(this, WebUrls.getFaqTypeFiveUrl())
        }
        if (ivClose == v) {
            stopService(Intent(this, RunMachineBleService::class.java))
            finish()
        }
        if (goRun == v) {
            startActivity(Intent(this, RunEntranceActivity::class.java))
            finish()
        }

        if (tvTryLater == v) {
            stopService(Intent(this, RunMachineBleService::class.java))
            finish()
        }
    }

    private fun handleScanResult(strResult: String?) {
        // An empty code leaves the screen idle, with no scan and no timer.
        if (StringUtils.isEmpty(strResult)) {
            Logger.logTagDebug("handleScanResult", "null")
            return
        } else {
            // API 18 (JELLY_BEAN_MR2) is the first level with the BLE scan calls used below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // A non-null AppConfig.cachedValue is treated as an existing connection. The
                // screen skips scanning and sends a bind request for the device the service
                // reports.
                if (AppConfig.cachedValue != null) {
                    connectedState()
                    ToastUtils.showAppToastIfNotEmpty("您已连接该跑步机")
                    bindRunMachine(RunMachineBleService.instance?.getConnectedDevice()!!)
                    return
                }
                if (strResult!!.contains("http://qr.treadmill-vendor.example/o/?type=")) {
                    // The name is everything after the first '=' in the trimmed string, e.g.
                    // "...?type=T1" gives "T1".
                    val strResultNo = strResult.toString().trim({ it <= ' ' })
                    val kuoDi = strResultNo.indexOf("=")
                    val high = strResultNo.length
                    val barcodeName = strResultNo.substring(kuoDi + 1, high)
                    this.qrcode = barcodeName
                    Logger.logDebug("barcodeName：" + barcodeName)
                    scanLeDevice(true)

                } else {
                    // Other codes containing "sh" or "SH" are used unchanged as the device name.
                    // Any other code clears qrcode and shows a toast, and no scan starts.
                    if (strResult.contains("sh") || strResult.contains("SH")) {
                        qrcode = strResult
                        Logger.logDebug("barcodeName：" + qrcode)
                        scanLeDevice(true)
                    } else {
                        qrcode = null
                        ToastUtils.showAppToastIfNotEmpty("请扫描可连接设备的二维码")
                    }

                }

            } else {
                ToastUtils.showAppToastIfNotEmpty("您的手机不支持BLE")
                finish()
            }
        }
    }

    // Runs SCAN_PERIOD after a scan starts with no match. It stops the scan and shows the
    // not-found dialog.
    private val notFoundRunMachine = Runnable {
        mScanning = false
        mBluetoothAdapter?.stopLeScan(mLeScanCallback)
        showFailDialog(DIALOG_TYPE_NOT_FOUND)
    }

    // Armed by linkBLe. If no connected or failed update arrives within 60 s, it posts
    // "treadmill_disconnect" and shows the connect-failure dialog.
    private val connectRunMachineTimeOutRunnable = Runnable {
        postDataUpdate("treadmill_disconnect", null)
        showFailDialog(DIALOG_TYPE_CONNECT_FAIL)
    }


    // Retry restarts the search through notFoundState. Every other choice finishes the activity.
    // The dialog is shown only while ActivityNavigator reports the activity as valid.
    private fun showFailDialog(type: Int) {
        val dialog = WeightHintDialog(this, true, object : WeightHintDialog.OnClickListener {

            override fun retry() {
                notFoundState()
            }

            override fun toContactService() {
                if (SystemUtils.ensureLoggedIn(getActivity())) {
                    ChatActivityC2C.navToChat(this@ConnectTreadmillActivity, TimManager.TYPE_OPERATE)
                }
                finish()
            }

            override fun toHelp() {
                TbsWebViewActivity.startDrWebView(this@ConnectTreadmillActivity, WebUrls.getFaqTypeFiveUrl())
                finish()
            }

            override fun cancel() {
                finish()
            }

        })

        if (type == DIALOG_TYPE_NOT_FOUND) {
            dialog.setMessage("找不到跑步机,请确保电源打开\n屏幕蓝牙图标熄灭")
        } else if (type == DIALOG_TYPE_CONNECT_FAIL) {
            dialog.setMessage("连不上跑步机,请确保电源打开\n屏幕蓝牙图标熄灭")
        }
        if (ActivityNavigator.isActivityValid(this)) {
            dialog.show()
        }
    }

    private fun scanLeDevice(b: Boolean) {
        if (b) {
            // Each call with true posts a fresh not-found timer before starting the scan.
            mHandler?.postDelayed(notFoundRunMachine, SCAN_PERIOD)

            mScanning = true
            mBluetoothAdapter?.startLeScan(mLeScanCallback)
        } else {
            mScanning = false
            mBluetoothAdapter?.stopLeScan(mLeScanCallback)
        }
    }

    // Retry resubmits the same stored bindRunMachineObservable. Cancel finishes the activity.
    private fun showBindFailDialog() {
        showMsgDialog("重试", "放弃", "绑定失败了!\n请检查网络后重试。",
                object : AnMsgDialog.MsgListener {
                    override fun onOk(v: View?) {
                        http(bindRunMachineObservable, this@ConnectTreadmillActivity, false, true)
                    }

                    override fun onCancel(v: View?) {
                        finish()
                    }
                })
    }

    // Does not connect by itself. It passes the address on through postDataUpdate and relies on a
    // later update reaching onDataUpdate before the timeout. The scan stops so the callback stops
    // matching.
    private fun linkBLe(address: String) {
        mHandler?.postDelayed(connectRunMachineTimeOutRunnable, SCAN_PERIOD)
        postDataUpdate("treadmill_try_connect", address)
        if (mScanning) {
            mBluetoothAdapter?.stopLeScan(mLeScanCallback)
            mScanning = false
        }
    }

    inner class BlueToothBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (BluetoothAdapter.ACTION_STATE_CHANGED == intent.action) {
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                // STATE_ON shows the main content and restarts the search. Every other state,
                // including the ERROR default, hides the content and shows the enable-Bluetooth
                // panel.
                when (state) {
                    BluetoothAdapter.STATE_ON -> {
                        content.visibility = View.VISIBLE
                        openBlueToolContent?.visibility = View.GONE
                        notFoundState()
                    }
                    else -> {
                        content.visibility = View.GONE
                        // The stub is inflated once, on the first non-ON state. The panel views are
                        // nullable until then, hence the safe calls.
                        if (vsBluetoothClose?.parent != null) vsBluetoothClose?.inflate()
                        setDefaleBarAndTitletext("开启蓝牙")
                        openBlueToolContent?.visibility = View.VISIBLE
                        // The listener is set again on each non-ON broadcast. It asks the user to
                        // turn Bluetooth on.
                        btnOpen?.setOnClickListener {
                            BluetoothUtil.requestEnableBluetooth(this@ConnectTreadmillActivity)
                        }

                    }
                }

            }
        }

    }

    // Resets the views to "searching" and restarts the scan with a new 60 s timer. It is used both
    // for dialog retry and for Bluetooth turning on.
    private fun notFoundState() {
        tvNotFound.setText("未找到")
        tvNotFound.setTextColor(Color.parseColor("#818DCF"))
        tvState.setText("等待跑步机连接...")
        tvTrip.setText("请开启电源让屏幕亮起")
        ivRedPoint.visibility = View.GONE
        ivRightArrow.visibility = View.VISIBLE
        progressBar.visibility = View.VISIBLE
        scanLeDevice(true)
        img.setImageResource(R.mipmap.runmachine_notfound)
    }

    // Shows the connected state while the bind request runs. It does not touch the scan or the
    // timers.
    private fun connectedState() {
        tvNotFound.setText("已连接")
        tvNotFound.setTextColor(Color.parseColor("#FF668C"))
        tvState.setText("正在绑定跑步机...")
        tvTrip.setText("请开启电源让屏幕亮起")
        ivRedPoint.visibility = View.VISIBLE
        ivRightArrow.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
        img.setImageResource(R.mipmap.runmachine_connected)

    }

    // Kept so onNetSuccess can tell this request's result apart and the retry dialog can resubmit
    // it.
    private var bindRunMachineObservable: Observable<BaseMapBean<UserInfoEntity>>? = null

    // Final state: hides the progress bar and shows the goRun and try-later buttons.
    private fun bindState() {
        tvTrip.setText("跑步机绑定成功了")
        tvState.setText("等待你的尝试...")
        tvNotFound.setText("已连接")
        progressBar.visibility = View.GONE
        goRun.visibility = View.VISIBLE
        tvTryLater.visibility = View.VISIBLE
        ivRedPoint.visibility = View.VISIBLE
        ivRightArrow.visibility = View.GONE
    }

    // A connect update is acted on only when AppConfig.cachedValue is non-blank and data is a
    // BluetoothDevice. Then both timers are cleared before moving on. A failure update clears both
    // timers and shows the connect-failure dialog. Every update is still passed to super.
    override fun onDataUpdate(action: String?, data: Any?): Boolean {
        if (TextUtils.equals(action, "treadmill_connected")) {
            if (!StringUtils2.isBlank(AppConfig.cachedValue)) {
                connectedState()
                if (data is BluetoothDevice) {
                    mHandler?.removeCallbacks(connectRunMachineTimeOutRunnable)
                    mHandler?.removeCallbacks(notFoundRunMachine)
                    if (isBound) {
                        startActivity(Intent(this, PrepareRunActivity::class.java))
                        finish()
                    } else {
                        bindRunMachine(data)
                    }
                }
            }
        } else if (TextUtils.equals(action, "Treadmill_CONNECT_FAIL")) {
            mHandler?.removeCallbacks(connectRunMachineTimeOutRunnable)
            mHandler?.removeCallbacks(notFoundRunMachine)
            showFailDialog(DIALOG_TYPE_CONNECT_FAIL)
        }
        return super.onDataUpdate(action, data)
    }

    // Sends the device's name and address to bindRunMachine and stores the observable before the
    // http call, so the result can be matched.
    private fun bindRunMachine(data: BluetoothDevice) {
        Logger.logTagDebug("绑定request" ,(data.name + "!!!!" + data.address))
        bindRunMachineObservable = ApiClient.createFifth(getActivity()).createService(AccountApi::class.java)
                .bindRunMachine(data.name, data.address)
        http(bindRunMachineObservable, this, false, true)
    }

    // Only the bind request's result updates the image, saves the returned UserInfoEntity and
    // sends the "Treadmill_Bind" broadcast. bindState runs for any success.
    override fun onNetSuccess(e: Observable<*>?, data: Any?) {
        if (bindRunMachineObservable == e) {
            img.setImageResource(R.mipmap.runmachine_bind)
            if (data is BaseMapBean<*>) {
                UserSession.getInstance().saveUserInfoAsync(data.data as UserInfoEntity?)
                BuryDataBroadcaster.getInstance().sendBroadcastData(this, "Treadmill_Bind", null)
            }
        }
        bindState()
    }

    // Any network error, whatever its observable, opens the bind-failure retry dialog.
    override fun onNetError(e: Observable<*>?, error: Throwable?) {
        showBindFailDialog()
    }

    // Undoes the setup so nothing fires after destruction: the receiver, the scan and both pending
    // timeouts.
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(receiver)
        mBluetoothAdapter?.stopLeScan(mLeScanCallback)
        mHandler?.removeCallbacks(notFoundRunMachine)
        mHandler?.removeCallbacks(connectRunMachineTimeOutRunnable)
    }

    private val receiver = BlueToothBroadcastReceiver()

}
