/*
 * Runs a body-fat scale weighing session: it finds and connects the user's bound scale over
 * Bluetooth, shows live weight readings, and turns a final reading into a saved body report or a
 * clock-in. Scale callbacks (scan, connect, timeout, data) feed into updateWeightStatus, which
 * picks or creates the scale action held by App and starts a scan, and into view switches chosen
 * by reading status. A final reading goes through getBodyReport, checkADC and saveReport; the
 * network replies are told apart in onNetSuccess and onNetError by comparing the Observable with
 * the stored checkAdcObservable and saveReportObservable. Two 12-second timer checks, a 5-second
 * rescan thread and a Bluetooth state receiver handle users stepping off, unsettled readings and
 * Bluetooth being turned off or on, and callbacks that arrive off the main thread re-post
 * themselves through handler.
 */
package com.privilor.hxs.activity.scale

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import com.google.gson.Gson
import com.torvavio.ble.QNBleDevice
import com.torvavio.ble.QNData
import com.landario.hj.enjoy.App
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.ChatActivityC2C
import com.privilor.hxs.activity.ScheduleWeightActivity
import com.privilor.hxs.activity.TbsWebViewActivity
import com.privilor.hxs.activity.hardware.WeightScaleHelper
import com.privilor.hxs.api.BounsApi
import com.privilor.hxs.api.SlimApi
import com.privilor.hxs.base.BaseWeightScaleActivity
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.BaseNetBean
import com.privilor.hxs.bean.UserInfoEntity
import com.privilor.hxs.bean.WeightScaleResultBean
import com.privilor.hxs.bean.body.BodyMissionResult
import com.privilor.hxs.conf.WebUrls
import com.privilor.hxs.impl.DeviceChecker
import com.privilor.hxs.impl.LvWeightScaleActionImpl
import com.privilor.hxs.intf.WeightScaleActionInterface
import com.privilor.hxs.manger.AppDataManger
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.ApiException
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.network.ReportApi
import com.privilor.hxs.tim.TimManager
import com.privilor.hxs.tool.ActivityNavigator
import com.privilor.hxs.util.ActivityChecker
import com.privilor.hxs.util.BluetoothUtil
import com.privilor.hxs.util.DialogHelper
import com.privilor.hxs.util.DoubleParser
import com.privilor.hxs.util.IntParser
import com.privilor.hxs.util.Logger
import com.privilor.hxs.util.NetworkUtils
import com.privilor.hxs.util.StringUtils2
import com.privilor.hxs.util.SystemUtils
import com.privilor.hxs.util.ValidationUtils
import com.privilor.hxs.widget.dialog.AnMsgDialog
import com.privilor.hxs.widget.dialog.ResistanceHintDialog
import com.privilor.hxs.widget.dialog.WeightHintDialog
import com.privilor.libbodyfat.entity.BodyFatData
import com.tencent.qalsdk.service.QalService
import io.reactivex.Observable
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

/**
 * Besides being the screen, the activity is its own NetBaseCallBack for the impedance check,
 * report save and error log calls, and the WeightHintDialog listener behind retry,
 * toContactService, toHelp and cancel.
 */
class ToWeightActivity : BaseWeightScaleActivity(), NetBaseCallBack, WeightHintDialog.OnClickListener {
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so posts through it run on the UI thread; onDestroy removes everything still queued.
     */
    private val handler = Handler()
    private val myReceiver = MyReceiver()
    /**
     * One-stream pool; initView loads the success sound, onNetSuccess plays it after a report is
     * saved, and onDestroy releases it.
     */
    private val pool by lazy { SoundPool(1, AudioManager.STREAM_MUSIC, 0) }
    private val weightHintDialog: WeightHintDialog by lazy { WeightHintDialog(this, this) }
    private var mPopWindow: PopupWindow? = null
    private var tvTopHint: TextView? = null
    /**
     * The three Observables are kept so the shared network callbacks can match a reply to its
     * request by identity.
     */
    private var checkAdcObservable: Observable<*>? = null
    private var saveReportObservable: Observable<*>? = null
    private var sendLogObservable: Observable<*>? = null
    /**
     * Formatted weight handed to the analysis-failure page; it stays "0" until getBodyReport
     * formats a real reading.
     */
    private var mWeightResult = "0"
    private var userInfo: UserInfoEntity? = null
    private val phoneType: String by lazy { SystemUtils.getDeviceModel() }
    private val version: String by lazy { "好享瘦v${SystemUtils.getVersionName(activity)}" }
    /**
     * "1" or "0" flag sent with every error log; only MyReceiver changes it, so it keeps "1" until
     * Bluetooth is seen turning off.
     */
    private var blueToothStatus = "1"
    /**
     * Address of the scale matched in onScanDevice; empty until a match, and sent with error logs
     * and to the failure page.
     */
    private var scaleMac = ""
    private var systemVersion = Build.VERSION.RELEASE
    private val findError = "找不到体脂秤，请确保电池电量充足并安装正确"
    private val connectError = "连接失败，请尝试关闭并重新开启蓝牙"
    private var weightScaleActionInterface: WeightScaleActionInterface? = null

    /**
     * Zero means the sound failed to load, in which case onNetSuccess skips playback.
     */
    private var sourceId: Int = 0
    /**
     * Impedance read from the final reading in getBodyReport; checkADC treats exactly 0.0 as no
     * impedance.
     */
    private var resistance: Double = 0.toDouble()
    /**
     * Read from the "clockin" extra; when true a final reading goes to clockIn instead of the
     * report flow, and the manual record button is shown.
     */
    private var isClockIn: Boolean = false
    private var weightScaleResult: WeightScaleResultBean? = null
    /**
     * Each Timer runs one of the 12-second checks; onDestroy cancels both, and a cancelled Timer
     * accepts no further tasks.
     */
    private var timerChange: Timer = Timer()
    private var timerZero: Timer = Timer()
    /**
     * These flags stop a second check from being scheduled while one is pending; the task clears
     * its own flag, and statuses 2 and 3 clear them early.
     */
    private var isChangeTaskRun: Boolean = false
    private var isZeroTaskRun: Boolean = false
    private var timeChangeTask: TimerTask? = null
    private var timeZeroTask: TimerTask? = null
    private var isWeightZero: Boolean = false
    /**
     * At most one live rescan thread exists; doReconnect checks isAlive before starting another.
     */
    private var mReconnectThread: Thread? = null
    /**
     * Shown when the server rejects the impedance: retry goes back to the connected view and
     * rescans, saveData stores the report anyway and closes every scale page, toHelp opens the
     * impedance help page and closes this one.
     */
    private val adcHintDialog: ResistanceHintDialog by lazy {
        ResistanceHintDialog(this, object : ResistanceHintDialog.OnClickListener {
            override fun retry() {
                reWeight()
            }

            override fun saveData() {
                saveReport()
                postDataUpdate("CLOSE_SCALE_PAGE", Bundle())
                finish()
            }

            override fun toHelp() {
                TbsWebViewActivity.startDrWebView(activity, WebUrls.getImpedanceHelpUrl())
                finish()
            }
        })
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_to_weight
    }


    /**
     * Registers the Bluetooth state receiver (unregistered in onDestroy), loads the success sound,
     * wires the close and help links, and reads the clock-in flag.
     */
    override fun initView(savedInstanceState: Bundle?) {
        //注册蓝牙状态变化广播
        val filter = IntentFilter()
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        registerReceiver(myReceiver, filter)
        // Any failure while loading the sound is logged and leaves sourceId at 0, so playback is
        // skipped later.
        sourceId = try {
            pool.load(this, R.raw.passgame, 1)
        } catch (e: Throwable) {
            Logger.logError("init sound source exception:" + e.localizedMessage)
            0
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tvUnFind).setOnClickListener {
            // The timeout handler sets "未连接 >" on tvUnFind after a connection timeout.
            val url = if ("未连接 >" == findViewById<TextView>(R.id.tvUnFind).text.toString()) {
                WebUrls.getConnectHelpUrl()
            } else {
                WebUrls.getFindHelpUrl()
            }
            TbsWebViewActivity.startDrWebView(activity, url)
        }
        isClockIn = intent.getBooleanExtra("clockin", false)
    }

    /**
     * User info is reloaded on every resume; the containsCallback check keeps repeated resumes
     * from adding this activity to the scale's callbacks twice.
     */
    override fun onResume() {
        super.onResume()
        userInfo = AppDataManger.getInstance().userInfo

        if (weightScale != null && !weightScale!!.containsCallback(this)) {
            weightScale!!.addCallback(this)
        }
        updateWeightStatus()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // A false second argument makes the popup appear one second later and stay until
        // hidePopWindow dismisses it.
        if (hasFocus && !NetworkUtils.isNetworkAvailable(activity)) {
            showPopupWindow("当前网络不可用，请检查手机网络", false)
        }
    }

    /**
     * Stops every source that could still touch the views (queued posts, both timers), frees the
     * sound pool and receiver, and tears down the scale action in both this activity and App.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        timerChange.cancel()
        timerZero.cancel()
        pool.release()
        unregisterReceiver(myReceiver)
        weightScaleActionInterface?.destroy()
        App.getInstance().clearWeightScaleAction()
    }

    override fun onDataUpdate(action: String, data: Any?): Boolean {
        // A change in scale binding recomputes the connection state; the close event lets another
        // screen finish this one while it is still valid.
        when (action) {
            "WEIGHT_SCALE_BINGING_CHANGE" -> updateWeightStatus()
            "CLOSE_SCALE_PAGE" -> if (ActivityChecker.isActivityValid(activity)) {
                finish()
            }
        }
        return super.onDataUpdate(action, data)
    }

    /**
     * Stopping a pending rescan thread keeps it from starting a new scan on a scale that is
     * already connected; setting the wait lock makes onDeviceTimeOut skip its dialogs for this
     * type.
     */
    override fun onConnected(type: Int, device: Any?) {
        super.onConnected(type, device)
        Logger.logInfo("onConnected")
        interruptReConnectThread()
        updateWeightStatus()
        setHasWaitLock(type, true)
    }

    override fun onServerDisconnected(type: Int) {
        super.onServerDisconnected(type)
        Logger.logInfo("onServerDisconnected")
        updateWeightStatus()
    }

    override fun onBletoothError(scaleType: Int, errorCode: Int, message: String) {
        Logger.logError("onBluetoothError: $errorCode ----- $message")
        updateWeightStatus()
    }

    /**
     * The validity check comes first, then the main-thread hop, so a destroyed activity never
     * queues a re-post.
     */
    override fun onDisconnected(type: Int, device: Any?) {
        Logger.logInfo("onDisconnected${device.toString()}")
        if (!ActivityChecker.isActivityValid(this)) return
        //判断当前线程是否是UI线程/ mainlooper == uilooper
        if (Looper.myLooper() !== Looper.getMainLooper()) {
            handler.post { onDisconnected(type, device) }
            return
        }
        updateWeightStatus()
    }

    /**
     * Accepts three device shapes: a BluetoothDevice and a QNBleDevice give name and address,
     * while a String is used as both. The bound scale_name may match either the name or the
     * address.
     */
    override fun onScanDevice(type: Int, device: Any?) {
        userInfo ?: return
        var scaleName: String? = null
        var scanMac = ""
        val isBluetoothDevice = (device is BluetoothDevice)
        if (isBluetoothDevice) {
            device as BluetoothDevice
            scaleName = device.name
            scanMac = device.address
        } else if (device is QNBleDevice) {
            scaleName = device.deviceName
            scanMac = device.mac
        } else if (device is String) {
            scaleName = device
            scanMac = device
        }

        if (TextUtils.isEmpty(scaleName) || weightScale == null) return
        // States 1 and 2 are the values this class elsewhere treats as connecting or connected, so
        // a scan result then changes nothing.
        if (weightScale!!.connectStat == 1
                || weightScale!!.connectStat == 2) {
            //已连接或连接中时不处理
            return
        }
        Logger.logError("onScanDevice = $scaleName:$scanMac")
        if (TextUtils.equals(userInfo!!.scale_name, scaleName)
                || TextUtils.equals(userInfo!!.scale_name, scanMac)) {
            scaleMac = scanMac
            // Only the two device classes lead to a connect call; a matching String only records
            // scaleMac, and the scan stops in all three cases.
            if (isBluetoothDevice) {
                weightScale!!.connect(scanMac)
            } else if (device is QNBleDevice) {
                weightScale!!.connect(device)
            }
            weightScale!!.stopLeScan()
        }
    }


    /**
     * Passes user id, height, sex and birth time to the scale action before measuring. The
     * birthday uses the "yyyy-MM" pattern, so "1990-05" becomes local midnight on 1 May 1990 and
     * its epoch milliseconds are sent. A null or unparsable birthday throws, the exception is
     * caught, and setupUserInfo is skipped; sex 1 means male.
     */
    override fun onConnectStart(scaleType: Int, device: Any?) {
        Logger.logInfo("onConnectStart:$device")
        try {
            val dataFormat = SimpleDateFormat("yyyy-MM")
            val age = dataFormat.parse(userInfo?.birthday)
            val height = IntParser.toInt(userInfo?.body_high)
            val gender = IntParser.toInt(userInfo?.sex) == 1

            val action = App.getInstance().weightScaleAction
            action.setupUserInfo(userInfo?.user_id, height.toFloat(), gender, age.time)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDeviceTimeOut(type: Int, isScanTimeout: Boolean, isConnTimeout: Boolean) {
        //扫描或连接体脂秤超时的回调
        Logger.logInfo("onDeviceTimeOut:is conn timeout = $isConnTimeout")
        // The thread hop comes before the validity check here, so the check always runs on the
        // main thread.
        if (Looper.myLooper() !== Looper.getMainLooper()) {
            handler.post { onDeviceTimeOut(type, isScanTimeout, isConnTimeout) }
            return
        }
        if (!ActivityChecker.isActivityValid(this)) return

        val weightScaleAction = App.getInstance().weightScaleAction
        //若是在扫描阶段，体脂秤搜索超时
        if (isScanTimeout && !hasWaitLock(type)) {
            findViewById<TextView>(R.id.tvUnFind).text = "未找到 >"
            weightHintDialog.setHintText(findError)
            weightHintDialog.show()
            sendErrorLog("搜不到秤-称重")
            weightScaleAction?.stopLeScan()
        }
        //若是在连接阶段，体脂秤连接超时
        if (isConnTimeout && !hasWaitLock(type)) {
            findViewById<TextView>(R.id.tvUnFind).text = "未连接 >"
            weightHintDialog.setHintText(connectError)
            weightHintDialog.show()
            sendErrorLog("连不到秤-称重")
            weightScaleAction?.stopLeScan()
            // A connection timeout also drops the half-open connection, unlike a scan timeout.
            weightScaleAction?.disConnect(null)
        }
    }

    override fun onDeviceStatChange(scaleType: Int, stat: Int) {
        if (stat == 1) {
            updateWeightStatus()
        }
    }

    /**
     * 延迟5秒后重新扫描体脂秤
     */
    private fun doReconnect() {
        // Rescans the scale after a 5-second pause on a background thread. An interrupt during the
        // sleep (from onConnected or Bluetooth turning off) throws InterruptedException, which is
        // caught, so no scan starts; a scale already in state 2 is not rescanned.
        if (mReconnectThread != null && mReconnectThread!!.isAlive) {
            //already reconnect
            return
        }
        mReconnectThread = object : Thread() {
            override fun run() {
                try {
                    sleep((5 * 1000).toLong())
                    if (!ActivityChecker.isActivityValid(this@ToWeightActivity)) return
                    Logger.logDebug("开始重新连接体脂秤:reconnect")
                    val scaleAction = App.getInstance().weightScaleAction
                    if (scaleAction != null
                            && scaleAction!!.connectStat != 2) {
                        scaleAction!!.startScan()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
        mReconnectThread!!.start()
    }

    private fun interruptReConnectThread() {
        if (mReconnectThread != null && mReconnectThread!!.isAlive) {
            mReconnectThread!!.interrupt()
        }
    }

    /**
     * Status 1 is a live reading, 2 means the body fat is being analysed, 3 is the final reading;
     * any other status recomputes the connection view. Null data is dropped before the thread hop.
     */
    override fun onReceivedData(type: Int, status: Int, device: Any?, data: Any?) {
        super.onReceivedData(type, status, device, data)
        data ?: return

        if (!ActivityChecker.isActivityValid(this)) return
        if (Looper.myLooper() !== Looper.getMainLooper()) {
            handler.post { onReceivedData(type, status, device, data) }
            return
        }

        Logger.logError("onReceivedData---状态:$status ---收到数据:" + Gson().toJson(data))
        when (status) {
            1 -> {
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                findViewById<View>(R.id.weightResult).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.progressBarWeight).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvExplain).text = resources.getString(R.string.str_wait_scale_result_stable)

                val dWeight: Double = SystemUtils.getWeight2(data)
                findViewById<TextView>(R.id.tvWeightResult).text = String.format(Locale.CHINA, "%.1f", dWeight)

                // Exact equality: only a reading of precisely 0.0 counts as zero here.
                isWeightZero = 0.0 == dWeight
                if (isWeightZero) {
                    findViewById<ProgressBar>(R.id.progressBarWeight).visibility = View.GONE
                }
                // 检测是否下秤
                if (isWeightZero && !isZeroTaskRun) {
                    hidePopWindow()
                    isZeroTaskRun = true
                    timeZeroTask?.cancel()
                    //12秒后检查是否已下秤
                    timeZeroTask = object : TimerTask() {
                        override fun run() {
                            runOnUiThread {
                                // Reads the displayed text rather than the raw value, so a weight
                                // of 0.04 shown as "0.0" counts as stepped off.
                                if (DoubleParser.toDouble(findViewById<TextView>(R.id.tvWeightResult).text) <= 0) {
                                    showPopupWindow("您已经下秤了")
                                    sendErrorLog("用户中途下秤-称重")
                                    showConnView()
                                }
                            }
                            isZeroTaskRun = false
                        }
                    }
                    timerZero.schedule(timeZeroTask, (1000 * 12).toLong())
                }
                // Armed on the first live reading; if no status 2 or 3 cancels it within 12
                // seconds and the shown weight is still above 0, the user is asked to step off and
                // back on.
                if (!isChangeTaskRun) {
                    showWeightView()
                    timeChangeTask?.cancel()
                    isChangeTaskRun = true
                    //12秒后检查数据是否稳定下来
                    timeChangeTask = object : TimerTask() {
                        override fun run() {
                            runOnUiThread {
                                if (DoubleParser.toDouble(findViewById<TextView>(R.id.tvWeightResult).text) > 0) {
                                    showPopupWindow("请您下秤，重新上秤站稳后再试", false)
                                    sendErrorLog("用户未站稳-称重")
                                }
                            }
                            isChangeTaskRun = false
                        }
                    }
                    timerChange.schedule(timeChangeTask, (1000 * 12).toLong())
                }
            }
            // Analysis has started, so both pending checks are cancelled and their flags cleared.
            2 -> {
                isChangeTaskRun = false
                timeChangeTask?.cancel()
                timeZeroTask?.cancel()
                isZeroTaskRun = false
                findViewById<ProgressBar>(R.id.progressBarWeight).visibility = View.GONE
                findViewById<TextView>(R.id.tvExplain).text = resources.getString(R.string.str_analyse_body_fat)
            }
            3 -> {
                isChangeTaskRun = false
                timeChangeTask?.cancel()
                hidePopWindow()
                // A final reading of 0.0 is treated as no measurement and only the connection view
                // is recomputed.
                if (SystemUtils.getWeight2(data) == 0.0) {
                    updateWeightStatus()
                    return
                }
                findViewById<TextView>(R.id.tvStatus).text = resources.getString(R.string.str_weight_finished)
                findViewById<TextView>(R.id.tvExplain).text = resources.getString(R.string.str_generate_body_report)
                if (isClockIn) {
                    clockIn(SystemUtils.getWeight2(data))
                } else {
                    getBodyReport(data)
                }
            }

            else -> updateWeightStatus()
        }
    }

    /**
     * Sends the weight as Double.toString, e.g. 62.5 becomes "62.5". If the reply shows the day
     * not yet clocked and the mission done, a reward dialog is shown and the screen finishes with
     * RESULT_OK when it is cancelled; any other non-empty reply finishes at once with RESULT_OK.
     * An empty reply leaves the screen open, and a network error finishes without a result.
     */
    private fun clockIn(weight: Double) {
        val scaleReportApi = ApiClient.createSixth(this).createService(BounsApi::class.java)
        http(scaleReportApi.setUserWeigh(weight.toString()),
                object : NetBaseCallBack {
                    override fun onNetSuccess(o: Observable<*>?, t: Any?) {
                        t as BaseMapBean<BodyMissionResult>
                        if (ValidationUtils.isNotEmpty(t) && ValidationUtils.isNotEmpty(t.data)) {
                            if ("0" == t.data.has_clock && "1" == t.data.is_done) {
                                DialogHelper.getInstance().showMissionFinishTextAltDialog(this@ToWeightActivity,
                                        "称重卡", t.data.clocked_day, t.data.reward_bean)
                                        .setOnCancelListener(DialogInterface.OnCancelListener {
                                            setResult(RESULT_OK)
                                            finish()
                                        })
                                return
                            }
                            setResult(RESULT_OK)
                            finish()
                        }
                    }

                    override fun onNetError(o: Observable<*>?, e: Throwable?) {
                        finish()
                    }
                }, true, false)
    }


    /**
     * 获取测量报告
     */
    private fun getBodyReport(data: Any?) {
        // Without data or a bound scale name the final reading is ignored and the screen stays as
        // it is.
        if (data == null || userInfo == null || TextUtils.isEmpty(userInfo!!.scale_name)) return
        val weight = SystemUtils.getWeight2(data)
        resistance = SystemUtils.getAdc2(data)
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        findViewById<View>(R.id.weightResult).visibility = View.VISIBLE
        // One decimal with a dot separator, e.g. 62.46 becomes "62.5"; this is the text the
        // failure page receives.
        mWeightResult = String.format(Locale.CHINA, "%.1f", weight)
        findViewById<TextView>(R.id.tvWeightResult).text = mWeightResult
        findViewById<ProgressBar>(R.id.progressBarWeight).visibility = View.GONE
        Logger.logDebug("阻抗值：$resistance--体重:$weight--String.format:$mWeightResult")

        if (data is BodyFatData) {
            // BodyFatData converts directly. QNData also needs the sex, age and height held by
            // weightScale, which is assumed non-null here.
            weightScaleResult = WeightScaleResultBean.tranData(data)
        } else if (data is QNData) {
            weightScaleResult = WeightScaleResultBean.tranData(data, weightScale!!.userSexIsMale,
                    weightScale!!.userAge, weightScale!!.userHeight)
        }
        Logger.logDebug("weight result data:----$weightScaleResult")
        // No converted result leads to the failure page, and checkADC is then skipped.
        if (weightScaleResult == null) {
            ActivityNavigator.getInstance().openBodyAnalyzeFail(activity, mWeightResult, scaleMac)
            finish()
            return
        }
        checkADC()
    }


    /**
     * Decides between the connected view and a fresh scan. Calls from other threads are re-posted
     * after a one-second delay and only run if the activity is still valid. Without user info,
     * with Bluetooth off or while the hint dialog shows, nothing changes, so a dialog is never
     * covered by a new scan.
     */
    private fun updateWeightStatus() {
        //判断当前线程是否是UI线程
        if (Looper.myLooper() !== Looper.getMainLooper()) {
            handler.postDelayed({
                // 判断此界面是否存在
                if (ActivityChecker.isActivityValid(activity)) {
                    updateWeightStatus()
                }
            }, 1000)
            return
        }
        if (userInfo == null) return
        //若是未开启蓝牙，则不搜索
        if (!BluetoothUtil.isBluetoothEnabled(activity)) return
        //提示框显示时，不执行连接操作
        if (weightHintDialog.isShowing) return

        if (!TextUtils.isEmpty(userInfo!!.scale_name)) {
            weightScaleActionInterface = App.getInstance().weightScaleAction
            Logger.logDebug("ConnectStatus:" + weightScaleActionInterface?.connectStat)
            // State 2 counts as connected: the wait lock is set so scan or connect timeouts show
            // no dialog.
            if (weightScaleActionInterface != null
                    && weightScaleActionInterface!!.connectStat == 2) {
                setHasWaitLock(1, true)
                showConnView()
            } else {
                showUnConnView()
                setHasWaitLock(1, false)
                try {
                    // App's existing action is reused. Otherwise the tag list is searched by scale
                    // name and the implementation class is created by reflection; the loop does
                    // not stop at a match, so the last matching tag wins. A failed reflective call
                    // is caught and leads to the default implementation.
                    if (weightScaleActionInterface == null) {
                        for (info in WeightScaleHelper.weightScaleTags) {
                            if (TextUtils.equals(info.scaleName, userInfo?.scale_name)) {
                                weightScaleActionInterface = info.weightScaleActionImplClass.newInstance() as WeightScaleActionInterface
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (weightScaleActionInterface == null) {
                    weightScaleActionInterface = LvWeightScaleActionImpl()
                }
                // The chosen action is registered with App together with this activity before
                // scanning, so the scan callbacks reach this screen.
                App.getInstance().setupWeightScale(weightScaleActionInterface, this@ToWeightActivity)

                Logger.logDebug("ConnectStatus:" + weightScaleActionInterface?.connectStat)
                // After the default fallback the action is never null here, so a scan starts
                // unless it is in state 1.
                if (weightScaleActionInterface == null || weightScaleActionInterface!!.connectStat != 1) {
                    weightScaleActionInterface?.startScan()
                }
                Logger.logDebug("开始扫描体脂秤!!!")
            }
        } else {
            // No bound scale: only a hint is shown; in clock-in mode the manual record button
            // opens ScheduleWeightActivity with request 299, handled in onActivityResult.
            findViewById<TextView>(R.id.tvStatus).text = "您暂未绑定体脂秤 请先去绑定"
            if (isClockIn) {
                findViewById<TextView>(R.id.tv_handrecord).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_handrecord).setOnClickListener {
                    val intent = Intent(this, ScheduleWeightActivity::class.java)
                    intent.putExtra("clockin", true)
                    startActivityForResult(intent, 299)
                }
            }
        }


    }

    /**
     * Waiting-for-scale layout: progress spinner, step-on picture and the "not found" link; in
     * clock-in mode it also offers the manual record entry.
     */
    private fun showUnConnView() {
        findViewById<TextView>(R.id.tvStatus).text = resources.getString(R.string.str_step_on_scale)
        findViewById<TextView>(R.id.tvExplain).text = resources.getString(R.string.str_wait_conn_scale)
        findViewById<TextView>(R.id.tvUnFind).text = resources.getString(R.string.str_unfind)
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        findViewById<View>(R.id.weightResult).visibility = View.GONE
        findViewById<TextView>(R.id.tvConnected).visibility = View.GONE
        findViewById<ImageView>(R.id.imgWeight).background = resources.getDrawable(R.mipmap.img_stand_on_scale)
        if (isClockIn) {
            findViewById<TextView>(R.id.tv_handrecord).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_handrecord).setOnClickListener {
                val intent = Intent(this, ScheduleWeightActivity::class.java)
                intent.putExtra("clockin", true)
                startActivityForResult(intent, 299)
            }
        }
    }

    /**
     * Connected layout: hides the help link and any weight figure and shows the connected label,
     * waiting for the first reading.
     */
    private fun showConnView() {
        findViewById<TextView>(R.id.tvStatus).text = resources.getString(R.string.str_stand_on_scale)
        findViewById<TextView>(R.id.tvExplain).text = resources.getString(R.string.str_wait_scale_result)
        findViewById<TextView>(R.id.tvConnected).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvUnFind).visibility = View.GONE
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        findViewById<View>(R.id.weightResult).visibility = View.GONE
        findViewById<ProgressBar>(R.id.progressBarWeight).visibility = View.GONE
        findViewById<ImageView>(R.id.imgWeight).background = resources.getDrawable(R.mipmap.img_weight)
        findViewById<TextView>(R.id.tv_handrecord).visibility = View.GONE
    }

    /**
     * Switches from the spinner to the weight figure once live readings arrive; the small weight
     * spinner stays hidden here and status 1 shows it again.
     */
    private fun showWeightView() {
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        findViewById<View>(R.id.weightResult).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressBarWeight).visibility = View.GONE
        findViewById<TextView>(R.id.tv_handrecord).visibility = View.GONE
    }

    //--------------------弹窗-------------------------------
    override fun retry() {
        updateWeightStatus()
        doReconnect()
    }

    override fun toContactService() {
        if (SystemUtils.ensureLoggedIn(activity)) {
            ChatActivityC2C.navToChat(activity, TimManager.TYPE_OPERATE)
            finish()
        }
    }

    override fun toHelp() {
        // The literal is the same text as connectError, which only the connection-timeout path
        // puts in the dialog, so that case opens the connection help and every other case the
        // finding help.
        val url = if ("连接失败，请尝试关闭并重新开启蓝牙" == weightHintDialog.getHintText()) {
            WebUrls.getConnectHelpUrl()
        } else {
            WebUrls.getFindHelpUrl()
        }
        TbsWebViewActivity.startDrWebView(activity, url)
        finish()
    }

    override fun cancel() {
        finish()
    }

    /**
     * Without impedance no report can be built: a popup and error log are shown, and the failure
     * page opens 1.5 seconds later while this screen stays open. Otherwise the impedance is sent
     * as Double.toString, e.g. 500.0 becomes "500.0", and the reply arrives in onNetSuccess or
     * onNetError.
     */
    private fun checkADC() {
        if (resistance == 0.0) {
            showPopupWindow("称重结束")
            sendErrorLog("未获取阻抗值-称重")
            goToBodyAnalyzeFail()
            return
        }
        checkAdcObservable = ApiClient.createAlternate(QalService.context).createService(SlimApi::class.java).checkAdc(java.lang.Double.toString(resistance))
        http(checkAdcObservable, this, false, false)
    }

    private fun doAdcNormalJob() {
        saveReport()
    }

    private fun reWeight() {
        showConnView()
        doReconnect()
    }

    /**
     * Replies are matched by identity with the stored Observables; replies to sendLogObservable
     * fall through both branches and are ignored.
     */
    override fun onNetSuccess(o: Observable<*>?, t: Any?) {
        if (o == saveReportObservable) {
            t as BaseMapBean<*>
            val reportId = t.data_id
            // A reply without a report id counts as a failed save and offers a retry of
            // saveReport.
            if (StringUtils2.isBlank(reportId)) {
                showGetReportFailDialog(false)
                return
            }
            if (sourceId != 0) {
                pool.play(sourceId, 1f, 1f, 0, 0, 1f)
            }
            Logger.logError("mWeightReportId = $reportId")

            startActivity(BodyReportShowActivity.getIntent(activity, reportId, false))
            postDataUpdate("schedule_plan", Bundle())
            postDataUpdate("CLOSE_SCALE_PAGE", Bundle())
            finish()
        } else if (o == checkAdcObservable) {
            // Only code "200" accepts the impedance and goes on to save the report; any other code
            // shows the impedance hint instead.
            if ("200" == (t as BaseNetBean).code) {
                doAdcNormalJob()
            } else {
                adcHintDialog.show()
                sendErrorLog("阻抗值异常-称重")
            }
        }

    }

    /**
     * For the impedance check, an ApiException with code 600 means the impedance was rejected; any
     * other code, or an error that is not an ApiException (the cast throws and is caught), offers
     * a retry of checkADC. The network popup check runs after any failed request, including error
     * logs.
     */
    override fun onNetError(o: Observable<*>?, e: Throwable?) {
        if (o == saveReportObservable) {
            sendErrorLog("获取报告网络异常-称重")
            showGetReportFailDialog(false)
        } else if (o == checkAdcObservable) {
            try {
                if ((e as ApiException).code == 600) {
                    adcHintDialog.show()
                    sendErrorLog("阻抗值异常-称重")
                } else {
                    showGetReportFailDialog(true)
                }
            } catch (e1: Exception) {
                showGetReportFailDialog(true)
            }
        }

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            showPopupWindow("当前网络不可用，请检查手机网络", false)
        }
    }

    //-------------tools-----------------
    private fun goToBodyAnalyzeFail() {
        // The 1.5-second delay lets the "finished" popup from checkADC be seen before the failure
        // page opens.
        handler.postDelayed({ ActivityNavigator.getInstance().openBodyAnalyzeFail(activity, mWeightResult, scaleMac) }, 1500)
    }

    /**
     * Reports a weighing problem with device model, app version, network type, Bluetooth flags,
     * scale address and OS version; the reply only matters if the request fails, when onNetError
     * may show the network popup.
     */
    private fun sendErrorLog(errorMsg: String) {
        val networkType = NetworkUtils.getNetworkType(activity)
        val isBluethoothConnect = if (DeviceChecker.isDeviceConnected(activity)) "1" else "0"

        val request = ApiClient.createAlternate(QalService.context).createService(SlimApi::class.java)
        sendLogObservable = request.sendWeightErrorLog(userInfo?.scale_name, phoneType, version,
                networkType, blueToothStatus, scaleMac,
                systemVersion, isBluethoothConnect, errorMsg)
        http(sendLogObservable, this, false, false)
    }

    /**
     * 显示报告生成失败的弹窗
     */
    private fun showGetReportFailDialog(isAdcFail: Boolean) {
        showMsgDialog("重试", "放弃", "健康报告暂时无法生成！\n请检查网络后重试。", object : AnMsgDialog.MsgListener {
            override fun onOk(v: View?) {
                if (isAdcFail) {
                    checkADC()
                } else {
                    saveReport()
                }
            }

            override fun onCancel(v: View?) {
                updateWeightStatus()
            }
        })
        if (!isAdcFail) {
            sendErrorLog("获取报告网络异常-称重")
        }
    }

    /**
     * Does nothing until getBodyReport has produced a converted result; the Observable is stored
     * so onNetSuccess and onNetError can recognise the reply.
     */
    private fun saveReport() {
        if (weightScaleResult == null) return
        saveReportObservable = ReportApi.saveBodyFatReport(activity, false, "1", AppDataManger.getInstance().userId, weightScaleResult)
        http(saveReportObservable, this, true, true)
    }

    /**
     * The popup is inflated once and reused, only its text changing. With isHide true it shows now
     * and is dismissed 3 seconds later; with false it appears after a one-second delay and stays
     * until hidePopWindow. It takes no touches, so taps pass through.
     */
    private fun showPopupWindow(hint: String, isHide: Boolean = true) {
        if (!ActivityChecker.isActivityValid(activity)) return
        if (mPopWindow == null) {
            val view: View = LayoutInflater.from(activity).inflate(R.layout.item_weight_hint_pop, null)
            tvTopHint = view.findViewById(R.id.tvTopHint)
            mPopWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimension(R.dimen.x50).toInt(), true)
            mPopWindow?.let {
                with(it) {
                    run {
                        contentView = view
                        animationStyle = R.style.PopupWindowStyle
                        isTouchable = false
                        isOutsideTouchable = false
                    }
                }
            }
        }
        tvTopHint?.text = hint
        if (!isHide) {
            handler.postDelayed({ mPopWindow?.showAsDropDown(findViewById(R.id.viewPop)) }, 1000)
        } else {
            mPopWindow?.showAsDropDown(findViewById(R.id.viewPop))
        }

        if (isHide) {
            handler.postDelayed({ mPopWindow?.dismiss() }, (1000 * 3).toLong())
        }
    }

    /**
     * Safe to call at any time: a destroyed activity, a popup never built or one already hidden
     * leaves nothing to do.
     */
    private fun hidePopWindow() {
        if (!ActivityChecker.isActivityValid(activity) || mPopWindow == null) return
        if (mPopWindow!!.isShowing) {
            mPopWindow!!.dismiss()
        }
    }


    /**
     * Request 299 is the manual record screen; its success closes this screen with the same
     * result, which completes the clock-in.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 299 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Turning Bluetooth off asks the user to re-enable it, stops any pending rescan and clears the
     * wait lock; updateWeightStatus then returns early because Bluetooth is off. Turning it on
     * schedules the 5-second rescan, clears the lock and recomputes the view straight away.
     */
    inner class MyReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                val blueToothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                when (blueToothState) {
                    BluetoothAdapter.STATE_OFF -> {
                        blueToothStatus = "0"
                        Logger.logInfo("STATE_OFF 手机蓝牙关闭")
                        BluetoothUtil.requestEnableBluetooth(activity)
                        interruptReConnectThread()
                        setHasWaitLock(1, false)
                        updateWeightStatus()
                    }
                    BluetoothAdapter.STATE_ON -> {
                        blueToothStatus = "1"
                        Logger.logInfo("STATE_ON 手机蓝牙开启")
                        doReconnect()
                        setHasWaitLock(1, false)
                        updateWeightStatus()
                    }
                }
            }
        }
    }
}
