/*
 * Drives the home schedule screen. It loads the slim home summary and the user's last body report
 * over the network, then fills the plan, weight, food and sport, step, sleep and heart cards from
 * them. It also keeps the Bluetooth area for the weight scale (type 1), the bong (type 2) and the
 * aerobic machine (type 3) in step with adapter state, location state and connection events.
 * Replies come back through onNetSuccess and are told apart by comparing the Observable with the
 * three stored request fields, so each field is set before http is called. Device callbacks from
 * the base scale fragment and app-wide posts in onDataUpdate all end in reSetBlueToothUi or
 * reSetBlueToothUiWithType, which move themselves onto the main thread when needed. A system
 * Bluetooth receiver and a one-shot reconnect thread are created here and released in onDestroy.
 */
package com.privilor.hxs.fragment

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.support.v4.widget.SwipeRefreshLayout
import android.text.TextUtils
import android.util.Log
import android.view.View

import cn.dalrerel.sdk.model.BongFTotalData

import com.dalrerel.sdk.command.CommonResultCallback
import com.torvavio.ble.QNBleDevice
import com.landario.hj.enjoy.App
import com.landario.hj.enjoy.R
import com.privilor.cic.entity.SportData
import com.privilor.bong.BongUtil
import com.privilor.hxs.activity.BongSettingActivity
import com.privilor.hxs.activity.FoodAndSportActivity
import com.privilor.hxs.activity.FoodFactoryActivity
import com.privilor.hxs.activity.ThreeSizeRecordActivity
import com.privilor.hxs.activity.HeartActivity
import com.privilor.hxs.activity.LoseWeightMethodActivity
import com.privilor.hxs.activity.ScheduleBodyActivity
import com.privilor.hxs.activity.ScheduleCalendarActivity
import com.privilor.hxs.activity.ScheduleWayActivity
import com.privilor.hxs.activity.ScheduleWeightActivity
import com.privilor.hxs.activity.InitBodyInfoActivity
import com.privilor.hxs.activity.WeekSleepActivity
import com.privilor.hxs.activity.HealthReportActivity
import com.privilor.hxs.activity.SportDoneDialogActivity
import com.privilor.hxs.activity.SportFactoryActivity
import com.privilor.hxs.activity.TbsWebViewActivity
import com.privilor.hxs.activity.WalkActivity
import com.privilor.hxs.activity.bong5.Bong5SettingActivity
import com.privilor.hxs.activity.hardware.BLEHardwareActivity
import com.privilor.hxs.activity.hardware.WeightScaleHelper
import com.privilor.hxs.activity.scale.BodyReportShowActivity
import com.privilor.hxs.activity.userinfo.UserInfoActivity
import com.privilor.hxs.api.SlimApi
import com.privilor.hxs.base.BaseActivity
import com.privilor.hxs.base.BaseWeightScaleFragment
import com.privilor.hxs.base.FragmentInnerActivity
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.BodyReportBeanData
import com.privilor.hxs.bean.SlimHomeBean
import com.privilor.hxs.bean.UserInfoEntity
import com.privilor.hxs.bean.WeatherBean
import com.privilor.hxs.conf.AppConfig
import com.privilor.hxs.conf.SharePreferenceKey
import com.privilor.hxs.conf.WebUrls
import com.privilor.hxs.fragment.cic.CICConnectedFragment
import com.privilor.hxs.fragment.cic.CICSearchFragment
import com.privilor.hxs.fragment.cic.CICWeightScaleFragment
import com.privilor.hxs.impl.BongSyncManager
import com.privilor.hxs.impl.DeviceChecker
import com.privilor.hxs.impl.LvCICScaleActionImpl
import com.privilor.hxs.intf.StepGetterInterface
import com.privilor.hxs.intf.StepSyncDoneListener
import com.privilor.hxs.intf.WeightScaleHostInterface
import com.privilor.hxs.manger.UserSession
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.EventTracker
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.service.DailyService
import com.privilor.hxs.tool.StepGetterManager
import com.privilor.hxs.tool.WeighingHelper
import com.privilor.hxs.util.ActivityNavigator
import com.privilor.hxs.util.BluetoothUtil
import com.privilor.hxs.util.FloatParser
import com.privilor.hxs.util.IntParser
import com.privilor.hxs.util.Logger
import com.privilor.hxs.util.MathUtil
import com.privilor.hxs.util.SpUtil
import com.privilor.hxs.util.StringUtils2
import com.privilor.hxs.util.SystemUtils
import com.privilor.hxs.util.ToastUtils
import com.privilor.hxs.widget.dialog.AnMsgDialog
import com.privilor.hxs.widget.dialog.SuccessDialog
import com.privilor.runmachine.RunEntranceActivity
import com.privilor.runmachine.ScanRunMachineQRCodeActivity
import com.privilor.runshoes.RunShoeSearchBindActivity
import com.privilor.runshoes.RunShoesBoundActivity
import com.privilor.runshoes.util.RunShoeUtil

import io.reactivex.Observable

import kotlinx.android.synthetic.main.fragment_schedule_new.*

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

/**
 * Implements View.OnClickListener for every view wired in initOnClickListener,
 * StepSyncDoneListener for step sync results, and NetBaseCallBack so the fragment itself can be
 * passed as the callback to http(...).
 */
class ScheduleFragmentNew : BaseWeightScaleFragment(), View.OnClickListener, StepSyncDoneListener, NetBaseCallBack {
    /**
     * Handles of the requests last started; a reply is handled in onNetSuccess only if its
     * Observable equals the one stored in the matching field.
     */
    private var slimHomeObservable: Observable<*>? = null
    private var getWeatherObservable: Observable<*>? = null
    private var lastReportObservable: Observable<*>? = null
    /**
     * Last slim home payload, set in onNetSuccess and read with !! in the rest of that branch.
     */
    private var slim: SlimHomeBean? = null
    /**
     * Link opened by adBtn; it stays null until a payload with ad_position arrives.
     */
    private var adUrl: String? = null
    /**
     * Latest body report, or null when the server has none; its weight goes into the CIC screen
     * bundles and the calorie estimate, and its id opens the report screen.
     */
    private var lastBodyBean: BodyReportBeanData? = null
    /**
     * Set true when BongSyncManager reports a finished sync and reset in breakBong; it picks
     * between the synced and syncing texts for a connected bong.
     */
    private var isBongSyncDone = false
    /**
     * Plan-complete dialog; the dismiss listener clears it to null so the next initSuccessDialog
     * call builds a new one.
     */
    private var anSuccessDialog: SuccessDialog? = null

    override fun getLayoutId() = R.layout.fragment_schedule_new

    /**
     * Starts both home requests, wires the click listeners, sets up refresh and the Bluetooth
     * receiver, sets the binding labels, then starts a step sync with this fragment as listener
     * and asks for weather. The refresh spinner switched on in initFilter is turned off by the
     * slim home reply or by any network error.
     */
    override fun initView(bundle: Bundle?) {
        EventTracker.getInstance().event("120001").track()
        startGetBodyDataRequest()
        initOnClickListener()
        initFilter()
        setScaleAndRunStatus()
        setRunShoesStatus()
        // syncData reports back through onStepSyncDone, which only reacts to a BongSyncManager
        // result.
        StepGetterManager.getInstance().init(activity)
        (StepGetterManager.getInstance()).syncData(this)
        syncWeather()
    }

    /**
     * Registers this fragment as a host with the current aerobic-machine action on every resume.
     * When it was not registered yet, the type 3 card is repainted first so it matches the
     * action's state.
     */
    override fun onResume() {
        super.onResume()
        App.getInstance().let {
            val cicAction = it.cicAction
            if (cicAction != null) {
                if (!cicAction.containsCallback(this as WeightScaleHostInterface)) {
                    reSetBlueToothUiWithType(3)
                }
                cicAction.addCallback(this as WeightScaleHostInterface)
            }
        }
    }

    /**
     * Showing the fragment again reads a fresh step total from the bong; hiding it does nothing.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!hidden) {
            refreshBongStep()
        }
    }

    /**
     * Sets the weight-scale and treadmill button texts from the cached user. A missing user or a
     * blank device name gives the bind label; otherwise the weigh or run label. onDataUpdate also
     * calls this for treadmill bind and unbind posts.
     */
    private fun setScaleAndRunStatus() {
        //修改体重设备绑定文字
        val user = UserSession.getInstance().userInfo
        if (user == null || StringUtils2.isBlank(user.scale_name)) {
            btnWeightBind?.text = "去绑定"
        } else {
            btnWeightBind?.text = "去称重"
        }

        //修改跑步机设备绑定文字
        if (user == null || StringUtils2.isBlank(user.treadmill_name)) {
            btnRunMachine?.text = "去绑定"
        } else {
            btnRunMachine?.text = "去跑步"
        }
    }

    /**
     * Picks the run-shoe button text from RunShoeUtil; the cast throws if the host activity is not
     * a BaseActivity.
     */
    private fun setRunShoesStatus() {
        val activity = activity as BaseActivity
        if (RunShoeUtil.isShoesBound(activity)) {
            btnRunShoesGo?.text = "去看看"
        } else {
            btnRunShoesGo?.text = "去绑定"
        }
    }

    /**
     * Sets up pull-to-refresh and the Bluetooth state receiver. The spinner starts on because
     * initView has already launched the requests.
     */
    private fun initFilter() {
        refresh?.isRefreshing = true
        refresh?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // A pull reloads both server requests and also reads live steps from the bong.
                startGetBodyDataRequest()
                refreshBongStep()
            }
        })
        //蓝牙状态监听
        val filter = IntentFilter()
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        // The receiver is kept in reciver so onDestroy can unregister it; context!! throws if the
        // fragment is not attached.
        reciver = MyBroadcastReceiver()
        context!!.registerReceiver(reciver, filter)
        // Paints the first state of the Bluetooth area with a full reset of all three device cards
        // when Bluetooth and location are both on.
        reSetBlueToothUi(BluetoothUtil.isBluetoothEnabled(context), true)
    }

    /**
     * Reads today's step total straight from a connected bong and replaces the walk card's
     * headline, so server steps shown by updateBongData are overwritten when this callback
     * arrives. Nothing happens when the bong is not connected, the user is missing or
     * bongGeneration is "1". Any exception thrown by the SDK call is logged and swallowed.
     */
    private fun refreshBongStep() {
        try {
            if (AppConfig.sdkInstance.isConnected()) {
                val userInfo = UserSession.getInstance().userInfo
                if (userInfo == null || userInfo.bongGeneration == "1") {
                    return
                }
                AppConfig.sdkInstance.bong5Manager.syncSummary(object : CommonResultCallback<BongFTotalData> {
                    override fun onResultValue(bongFTotalData: BongFTotalData?) {
                        // A null result or a zero step count leaves the card as it was, so a zero
                        // does not replace a non-zero server value.
                        if (bongFTotalData != null && bongFTotalData.step != 0) {
                            Logger.logDebug("refreshBongStep onResultValue" + bongFTotalData.step)
                            walk?.addData("今日步数", bongFTotalData.step.toString(), "步", -1.0f)
                        }
                    }

                    // Completion and errors are ignored; the card keeps whatever it showed before.
                    override fun finished() {

                    }

                    override fun onError(throwable: Throwable) {
                    }
                })
            }
        } catch (e: Exception) {
            Logger.logError("refreshBongStep Exception:" + e.localizedMessage)
            e.printStackTrace()
        }

    }

    /**
     * Starts both home requests, storing each Observable first so onNetSuccess can tell the
     * replies apart. Called from initView, pull-to-refresh, a RESULT_OK return for
     * REQ_CODE_REFRESH_SLIM, and the USER_BODY_REPORTED and schedule_plan posts.
     */
    private fun startGetBodyDataRequest() {
        slimHomeObservable = ApiClient.createAlternate(activity).createService(SlimApi::class.java).slimHome
        http(slimHomeObservable, this as NetBaseCallBack)
        lastReportObservable = ApiClient.createAlternate(context).createService(SlimApi::class.java).getUserLastReport(null, 0)
        http(lastReportObservable, this as NetBaseCallBack)
    }

    /**
     * Releases what the fragment set up: clears both scale actions held by App, cancels a waiting
     * reconnect thread, dismisses the success dialog and unregisters the receiver registered in
     * initFilter.
     */
    override fun onDestroy() {
        super.onDestroy()
        App.getInstance().clearWeightScaleAction()
        App.getInstance().clearCICScaleAction()
        interruptReConnectThread()
        destroySuccessDialog()
        if (reciver != null) {
            activitySafety?.unregisterReceiver(reciver)
        }
    }

    /**
     * Asks for weather only for a user with a bound and connected bong whose generation is not "1"
     * and whose show_weather is "1". The location comes from the last known device location
     * (province, then district) or else from current_city split on commas.
     */
    private fun syncWeather() {
        val user = UserSession.getInstance().userInfo
        if (user != null && user.isBongBind && user.bongGeneration != "1" && AppConfig.sdkInstance.isConnected && user.bongConfig.show_weather == "1") {
            var locationCells: MutableList<String>? = null
            val current_city = user.bongConfig.current_city
            val location = SystemUtils.getLastLocation()
            if (location != null) {
                locationCells = ArrayList()
                locationCells.add(location.province)
                locationCells.add(location.district)
            } else if (!StringUtils2.isBlank(current_city)) {
                // dropLastWhile removes trailing empty pieces: "A,B," gives two cells A and B,
                // while "A," gives one cell and no request is sent.
                locationCells = current_city.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toMutableList()
            }
            // Fewer than two cells sends nothing; with more than two, only the first two are sent.
            if (locationCells != null && locationCells.size >= 2) {
                getWeatherObservable = ApiClient.createAlternate(activity).createService(SlimApi::class.java).getWeather(locationCells[0], locationCells[1])
                // The reply is only cached in BongUtil.WeatherCache by onNetSuccess; this screen
                // draws nothing from it.
                http(getWeatherObservable, this as NetBaseCallBack, false, false)
            }
        }
    }

    /**
     * Handles a BONG_BREAK post for a user with a bound bong. It shows the reconnecting text,
     * hides the bong button, clears the sync flag so the next connection shows the syncing text,
     * keeps the three bong cards visible and schedules a reconnect attempt in ten seconds.
     */
    private fun breakBong() {
        val user = UserSession.getInstance().userInfo
        if (user == null || user.bongConfig == null || !user.isBongBind) {
            return
        }
        tvBongStatus?.text = "连接失败，重新连接中"
        btnBongGo?.visibility = View.GONE
        isBongSyncDone = false
        displayItem(1, View.VISIBLE)
        displayItem(2, View.VISIBLE)
        displayItem(3, View.VISIBLE)
        startWaitReConnectBlueTooth()
    }

    /**
     * Unlike most view access in this class, these calls are not null-safe, so a missing view
     * throws here.
     */
    private fun initOnClickListener() {
        scheduleReport.setOnClickListener(this)
        adBtn.setOnClickListener(this)
        btnBlueToothGo.setOnClickListener(this)
        body.setOnClickListener(this)
        food.setOnClickListener(this)
        sport.setOnClickListener(this)
        way.setOnClickListener(this)
        weightRecord.setOnClickListener(this)
        girth.setOnClickListener(this)
        beat.setOnClickListener(this)
        walk.setOnClickListener(this)
        totalScheduleDays.setOnClickListener(this)
        sleep.setOnClickListener(this)
        setTarget.setOnClickListener(this)
        btnBongGo.setOnClickListener(this)
        btnRunShoesGo.setOnClickListener(this)
        btnCICGo.setOnClickListener(this)
        btnWeightBind.setOnClickListener(this)
        btnRunMachine.setOnClickListener(this)
        fsRecord.setOnClickListener(this)
        btnWeightFaq.setOnClickListener(this)
        btnCICFaq.setOnClickListener(this)
    }

    /**
     * Dispatches every registered view by id. Most branches open a screen and log a tracker event;
     * the device buttons first call BluetoothUtil.checkBluetoothReady and open nothing when it
     * returns false.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            // A non-blank treadmill_name opens the run entrance; otherwise the QR scan screen
            // opens to bind a treadmill.
            R.id.btnRunMachine -> {
                val user = UserSession.getInstance().userInfo
                if (BluetoothUtil.checkBluetoothReady(activity)) {
                    if (user != null && !StringUtils2.isBlank(user.treadmill_name)) {
                        val intent = Intent(activity, RunEntranceActivity::class.java)
                        startActivity(intent)
                    } else {
                        val intent = Intent(activity, ScanRunMachineQRCodeActivity::class.java)
                        startActivity(intent)
                    }
                }
            }
            R.id.btnRunShoesGo -> {
                if (!BluetoothUtil.checkBluetoothReady(activity)) {
                    return
                }
                val activity = activity as BaseActivity
                if (RunShoeUtil.isShoesBound(activity)) {
                    val intent = Intent(activity, RunShoesBoundActivity::class.java)
                    startActivity(intent)
                } else {
                    val intent = Intent(activity, RunShoeSearchBindActivity::class.java)
                    startActivity(intent)
                }
            }
            R.id.btnCICFaq, R.id.btnWeightFaq -> {
                TbsWebViewActivity.startDrWebView(activity, WebUrls.getFaqListUrl())
            }
            // When the aerobic-machine action reports STATE_CONNECTED, the last sport event picks
            // the screen. A runStatus other than 0 opens the weight-scale fragment; 0, or no event
            // yet, opens the connected fragment. Either one gets the last report's weight, or an
            // empty string.
            R.id.btnCICGo -> {
                val action = App.getInstance().cicAction
                val lastBodyWeight = if (lastBodyBean == null) "" else lastBodyBean?.weight
                if (action != null && action.connectStat == BluetoothProfile.STATE_CONNECTED) {
                    EventTracker.getInstance().event("230501").track()
                    if (mSportData != null && mSportData!!.runStatus != 0) {
                        startActivity(FragmentInnerActivity.getIntent(activity, "使用有氧运动机", CICWeightScaleFragment::class.java, CICWeightScaleFragment.getBundle(lastBodyWeight)))
                    } else {
                        startActivity(FragmentInnerActivity.getIntent(activity, "使用有氧运动机", CICConnectedFragment::class.java, CICConnectedFragment.getBundle(lastBodyWeight)))
                    }
                } else {
                    // The button still showing the go-exercise label here means the UI showed
                    // connected while the action is not, so a toast says it is reconnecting before
                    // the bind search opens.
                    val gotoRun = btnCICGo?.text.toString()
                    if (TextUtils.equals(gotoRun, "去运动")) {
                        Logger.logWarn("错误的UI状态，不该出现")
                        ToastUtils.showAppToastIfNotEmpty("有氧机已断开连接，正在重新连接!")
                    }
                    if (BluetoothUtil.checkBluetoothReady(activity)) {
                        startActivity(FragmentInnerActivity.getIntent(activity, "绑定有氧运动机", CICSearchFragment::class.java))
                    }
                }
            }
            // Invalid body info blocks weighing and offers the user-info screen instead; confirm
            // opens it and cancel does nothing.
            R.id.btnWeightBind -> {
                if (WeightScaleHelper.isBodyInfoInvalid()) {
                    showMsgDialog("确定", "取消", resources.getString(R.string.str_update_userinfo_hint), object : AnMsgDialog.MsgListener {
                        override fun onOk(v: View) {
                            startActivity(UserInfoActivity.getNewIntent(activity, false))
                        }

                        override fun onCancel(v: View) {}
                    })
                    return
                }
                goToWeight()
            }
            R.id.adBtn -> {
                TbsWebViewActivity.startDrWebView(context, adUrl)
                EventTracker.getInstance().event("230006").track()
            }
            // Works through the first missing prerequisite in order. Bluetooth off asks to enable
            // it, and location off opens location settings for LOCATION_CHECK_SETTING. If all
            // three devices are bound, the area is repainted; otherwise the hardware bind screen
            // opens.
            R.id.btnBlueToothGo -> {
                if (SystemUtils.ensureLoggedIn(activity)) {

                    val user = UserSession.getInstance().userInfo
                    if (!BluetoothUtil.isBluetoothEnabled(context)) {
                        BluetoothUtil.requestEnableBluetooth(activity)
                        EventTracker.getInstance().event("230002").track()
                    } else if (!DeviceChecker.isLocationOn(activitySafety)) {
                        val intent = Intent()
                        intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
                        try {
                            startActivityForResult(intent, LOCATION_CHECK_SETTING)
                        } catch (e1: ActivityNotFoundException) {
                            intent.action = Settings.ACTION_SETTINGS
                            try {
                                startActivityForResult(intent, LOCATION_CHECK_SETTING)
                            } catch (e2: Exception) {
                                e2.printStackTrace()
                            }
                        }
                    } else if (user != null && !TextUtils.isEmpty(user.scale_name) && user.isBongBind && !TextUtils.isEmpty(user.shake_name)) {
                        reSetBlueToothUi(true, true)
                    } else {
                        startActivity(Intent(activity, BLEHardwareActivity::class.java))
                        EventTracker.getInstance().event("230003").track()
                    }
                }
            }
            R.id.body -> {
                ActivityNavigator.openActivity(activity, ScheduleBodyActivity::class.java)
                EventTracker.getInstance().event("230008").track()
            }
            R.id.food -> {
                ActivityNavigator.openActivity(activity, FoodFactoryActivity::class.java)
                EventTracker.getInstance().event("230009").track()
            }
            R.id.sport -> {
                ActivityNavigator.openActivity(activity, SportFactoryActivity::class.java)
                EventTracker.getInstance().event("230010").track()
            }
            // The screen that opens depends on wayType from the last slim home reply.
            R.id.way -> {
                handleSlimWay()
            }
            R.id.weightRecord -> {
                ActivityNavigator.openActivity(activity, ScheduleWeightActivity::class.java)
                EventTracker.getInstance().event("230601").track()
            }
            R.id.girth -> {
                ActivityNavigator.openActivity(activity, ThreeSizeRecordActivity::class.java)
                EventTracker.getInstance().event("230801").track()
            }
            R.id.beat -> {
                ActivityNavigator.openActivity(activity, HeartActivity::class.java)
            }
            R.id.walk -> {
                ActivityNavigator.openActivity(activity, WalkActivity::class.java)
                EventTracker.getInstance().event("230901").track()
            }
            R.id.totalScheduleDays -> {
                ActivityNavigator.openActivity(activity, ScheduleCalendarActivity::class.java)
                EventTracker.getInstance().event("230101").track()
            }
            R.id.sleep -> {
                ActivityNavigator.openActivity(activity, WeekSleepActivity::class.java)
            }
            R.id.setTarget -> {
                ActivityNavigator.openActivity(activity, InitBodyInfoActivity::class.java)
                EventTracker.getInstance().event("230301").track()
            }
            // Opened for a result so that a RESULT_OK return reloads the home data in
            // onActivityResult.
            R.id.fsRecord -> {
                startActivityForResult(Intent(activity, FoodAndSportActivity::class.java), REQ_CODE_REFRESH_SLIM)
                EventTracker.getInstance().event("230701").track()
            }
            // Generation "2" in bongConfig opens the newer settings screen; any other value or a
            // missing config opens the older one. Users without a bound bong go to hardware
            // binding.
            R.id.btnBongGo -> {
                val user = UserSession.getInstance().userInfo
                if (user != null && user.isBongBind) {
                    EventTracker.getInstance().event("230004").track()
                    if (user.bongConfig != null && "2" == user.bongConfig.generation) {
                        ActivityNavigator.openActivity(activity, Bong5SettingActivity::class.java)
                    } else {
                        ActivityNavigator.openActivity(activity, BongSettingActivity::class.java)
                    }
                } else {
                    ActivityNavigator.openActivity(activity, BLEHardwareActivity::class.java)
                }

            }
            R.id.scheduleReport -> {
                if (lastBodyBean != null) {
                    startActivity(BodyReportShowActivity.getIntent(activity, lastBodyBean?.id, MathUtil.isPositiveFloat(lastBodyBean?.adc)))
                    EventTracker.getInstance().event("231301").track()
                }
            }
            else -> {
            }
        }
    }

    /**
     * Does nothing without a cached user. An empty scale_name sends the user to binding; otherwise
     * WeighingHelper starts weighing.
     */
    private fun goToWeight() {
        val user = UserSession.getInstance().userInfo ?: return
        if (TextUtils.isEmpty(user.scale_name)) {
            val intent = Intent(activity, BLEHardwareActivity::class.java)
            startActivity(intent)
        } else {
            WeighingHelper.getInstance().openToWeight(activity)
        }
    }

    /**
     * Set from ways_state in onNetSuccess. 0 opens method selection, 1 the current method screen
     * and 2 the health report for a result. A ways_state outside 0..2 leaves the previous value,
     * and handleSlimWay ignores values outside that range.
     */
    private var wayType: Int = 0

    private fun handleSlimWay() {

        when (wayType) {
            0 -> {
                startActivity(LoseWeightMethodActivity.getNewIntent(activity, null, null))
            }
            1 -> {
                ActivityNavigator.openActivity(activity, ScheduleWayActivity::class.java)
                EventTracker.getInstance().event("230401").track()
            }
            2 -> {
                startActivityForResult(HealthReportActivity.getIntent(activity), REQ_CODE_REFRESH_SLIM)
                EventTracker.getInstance().event("230201").track()
            }
            else -> {
            }
        }
    }

    /**
     * Makes three separate checks. A RESULT_OK from the food-and-sport or report screen reloads
     * data. Any return from location settings repaints the Bluetooth area with a full reset, since
     * location may now be on. A return for request code 198 clears showingTipCICEnd so the next
     * finished-exercise event can show its dialog again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == REQ_CODE_REFRESH_SLIM) {
            startGetBodyDataRequest()
        }
        if (requestCode == LOCATION_CHECK_SETTING) {
            reSetBlueToothUi(BluetoothUtil.isBluetoothEnabled(activitySafety), true)
        }
        if (requestCode == 198) {
            showingTipCICEnd = false
        }
    }

    /**
     * 是否隐藏体检报告
     *
     * @param hide
     */
    private fun hideReport(hide: Boolean) {
        scheduleReport?.visibility = if (hide) View.GONE else View.VISIBLE
        arrow?.visibility = if (hide) View.GONE else View.VISIBLE
    }

    /**
     * Routes each reply by the stored Observable it came from; the casts expect BaseMapBean
     * payloads of the matching types and throw otherwise. The slim home branch stops the spinner,
     * may send the user to set a target, fills every card and can show the plan-complete dialog.
     */
    override fun onNetSuccess(observable: Observable<*>, o: Any) {
        if (observable == lastReportObservable) {
            // A null report hides the report entry, a report shows it. scheduleReport clicks do nothing while
            // lastBodyBean is null.
            lastBodyBean = (o as BaseMapBean<*>).data as BodyReportBeanData?
            hideReport(lastBodyBean == null)
        } else if (observable == getWeatherObservable) {
            val bean = o as BaseMapBean<*>
            BongUtil.WeatherCache.save(bean.data as WeatherBean?)
        } else if (observable == slimHomeObservable) {
            refresh?.isRefreshing = false
            val bean = o as BaseMapBean<*>
            slim = bean.data as SlimHomeBean
            val target = slim!!.target_weight
            // A target weight of 0, or a blank initial or target weight, sends the user to set a
            // target. The saved target is posted as "schedule_plan", which reloads this data.
            val isSetTarget = target.target_weight?.trim()?.toFloatOrNull() == 0f
            if (isSetTarget || StringUtils2.isBlank(target.initial_weight) || StringUtils2.isBlank(target.target_weight)) {
                ActivityNavigator.openActivityForResult(context, InitBodyInfoActivity::class.java, REQ_CODE_REFRESH_SLIM)
            }
            // Missing weights show as 0 through the elvis fallback.
            startWeight?.let {
                it.text = "初始体重:${target.initial_weight?:0}KG"
            }
            desWeight?.let {
                it.text = "目标体重${target.target_weight?:0}KG"
            }
            totalScheduleDays?.let {
                it.text = "第${target.plan_days}天"
            }

            // Progress bar percent of the planned loss already made. Example: initial 80, target
            // 70 and last 75 give (80-75)/(80-70) = 0.5, shown as 50. No last weight gives 0, a
            // gain gives a negative ratio clamped to 0, and going past the target gives 100.
            val last_weight = MathUtil.toRoundedFloat(if (TextUtils.isEmpty(target.last_weight)) "0" else target.last_weight)
            val startWght = MathUtil.toRoundedFloat(target.initial_weight)
            val endWght = MathUtil.toRoundedFloat(target.target_weight)
            var ratio = if (last_weight == 0f) 0f else (startWght - last_weight) / (startWght - endWght)
            ratio = if (ratio <= 0) 0f else if (ratio > 1) 100f else ratio * 100
            anBar?.let {
                it.setValue(ratio)
            }
            weight?.let {
                it.text = target.reduce_weight
            }

            centerTitle?.let {
                it.text = target.reduce_weight_msg
            }
            // This class only ever makes the ad block and the tutorial visible, never hides them,
            // so they stay shown after a later reply without them.
            if (slim!!.ad_position != null) {
                adUrl = slim!!.ad_position?.link
                adView?.let {
                    it.visibility = View.VISIBLE
                }
                adTitle?.let {
                    it.text = slim!!.ad_position?.title
                }
            }
            // A missing ways object and ways_state 0 both show the choose-a-method prompt. 1 shows
            // the method title with total_rate as its progress, and 2 shows the report prompt at
            // 100.
            if (slim!!.ways == null) {
                way?.let {
                    it.addData("我的瘦身方法", "去选用瘦身方法帮助减肥吧", "", -1f)
                }
                wayType = 0
            } else {
                // A ways_state outside 0..2 changes neither wayType nor the way card.
                when (MathUtil.toInt(slim!!.ways?.ways_state)) {
                    0 -> {
                        wayType = 0
                        way?.let {
                            it.addData("我的瘦身方法", "去选用瘦身方法帮助减肥吧", "", -1f)
                        }
                    }
                    1 -> {
                        wayType = 1
                        way?.let {
                            it.addData("我的瘦身方法", slim!!.ways?.title, "", MathUtil.toRoundedFloat(slim!!.ways?.total_rate))
                        }

                    }
                    2 -> {
                        wayType = 2
                        way?.let {
                            it.addData("我的瘦身方法", "点击查看减肥报告", "", 100f)
                        }

                    }
                }
            }
            if (slim!!.hardware_tutorials != null) {
                tutorial?.visibility = View.VISIBLE
                tutorial?.setTitle(slim!!.hardware_tutorials?.title, slim!!.hardware_tutorials?.link)
            }
            //图标数据主体控件
            weightRecord?.let {
                it.addData("体重记录", target.last_weight, "KG", -1f)
            }

            //体重记录列表
            weightRecord?.let {
                it.addList(slim!!.weight_logs)
            }

            //百分比-饮食记录
            val ratio3 = MathUtil.toRoundedFloat(slim!!.foodSport_logs?.total_calory) - MathUtil.toRoundedFloat(slim!!.foodSport_logs?.rest_calory)
            var ratio2 = ratio3 / MathUtil.toRoundedFloat(slim!!.foodSport_logs?.total_calory)
            ratio2 = if (ratio2 < 0) 0f else if (ratio2 > 1) 100f else ratio2 * 100
            fsRecord?.let {
                // An absent rest_calory shows as an empty value.
                it.addData("饮食&运动记录(今日可摄)", slim!!.foodSport_logs?.rest_calory ?: "", "千卡", ratio2)
            }

            // updateBongData also calls refreshBongStep, so live bong steps replace the server's
            // step headline when the bong answers.
            updateBongData(slim)

            // Repeats the progress ratio on unrounded values from FloatParser. At 1 or more, and
            // while UserSession.isPlanDisplayed() is true, it shows the plan-complete dialog and
            // stores false under PLAN_DISPLAY. Parsing exceptions are printed and skipped.
            try {
                val end = if (TextUtils.isEmpty(target.last_weight)) 0f else FloatParser.toFloat(target.last_weight)
                val terminal_value: Float = if (TextUtils.isEmpty(target.initial_weight)) 0f else FloatParser.toFloat(target.initial_weight)
                val desti_value: Float = if (TextUtils.isEmpty(target.target_weight)) 0f else FloatParser.toFloat(target.target_weight)
                val proportion = if (end == 0f) 0f else (terminal_value - end) / (terminal_value - desti_value)

                if (proportion >= 1 && UserSession.getInstance().isPlanDisplayed()) {
                    initSuccessDialog(target.reduce_weight_msg + "体重" + target.reduce_weight + "kg")
                    SpUtil.put(activity, SharePreferenceKey.PLAN_DISPLAY, false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Fills the walk, sleep and heart cards from the server logs. The first entry of step_logs and
     * of heart_logs is shown as the current value. An empty step list leaves the walk card as it
     * was, and an empty heart list shows "0".
     */
    private fun updateBongData(slim: SlimHomeBean?) {
        if (slim == null) {
            return
        }
        //计数
        if (slim.step_logs.size != 0) {
            walk?.let {
                it.addData("今日步数", slim.step_logs[0], "步", -1f)
            }
            walk?.let {
                it.addList(slim.step_logs)
            }
        }
        refreshBongStep()
        if (slim.sleep_logs != null) {
            // Sleep percent against an eight-hour goal, treating light and deep as minutes.
            // Example: 300 light plus 120 deep is 420/60 = 7 hours, and 7/8 = 0.875 shows as 87.5.
            // Awake time does not count.
            val ratio = ((MathUtil.toRoundedFloat(slim.sleep_logs.light) + MathUtil.toRoundedFloat(slim.sleep_logs.deep)) / 60) / 8
            var ratio2 = if (ratio < 0) 0f else if (ratio > 1) 100f else ratio * 100

            sleep?.let {
                it.addData("睡眠记录", "", "", ratio2)
            }
            sleep?.let {
                it.addSleep(slim.sleep_logs.light, slim.sleep_logs.deep, slim.sleep_logs.awake)
            }

        }

        if (slim.heart_logs != null) {
            val num = if (slim.heart_logs.size > 0) slim.heart_logs[0] else "0"
            beat?.let {
                it.addData("心率", num, "次/分", -1f)
            }

            beat?.let {
                it.addList(slim.heart_logs)
            }
        }

        // Bound users get all three bong cards shown; for other users the cards keep the
        // visibility they already had.
        val user = UserSession.getInstance().userInfo
        if (user != null && user.isBongBind) {
            displayItem(1, View.VISIBLE)
            displayItem(2, View.VISIBLE)
            displayItem(3, View.VISIBLE)
        }
    }

    /**
     * 1 is the sleep card, 2 heart rate and 3 walk; any other number does nothing.
     */
    private fun displayItem(number: Int, display: Int) {
        if (number == 1) {
            sleep?.let {
                it.visibility = display
            }
        } else if (number == 2) {
            beat?.let {
                it.visibility = display
            }
        } else if (number == 3) {
            walk?.let {
                it.visibility = display
            }
        }

    }

    /**
     * Builds the dialog only when none exists, so a call while one is open shows the existing
     * dialog again and ignores the new text.
     */
    private fun initSuccessDialog(info: String?) {
        if (anSuccessDialog == null) {
            anSuccessDialog = SuccessDialog(activity, R.style.MyDialog, info)
            anSuccessDialog?.let {
                it.setOnDismissListener { anSuccessDialog = null }
            }
            anSuccessDialog?.let {
                it.setCancelable(true)
            }
            anSuccessDialog?.let {

                it.setCanceledOnTouchOutside(true)
            }
        }
        anSuccessDialog?.show()
    }

    /**
     * Only dismisses the dialog; the dismiss listener set in initSuccessDialog clears the field.
     */
    private fun destroySuccessDialog() {
        anSuccessDialog?.let {
            it.dismiss()
        }
    }

    /**
     * Any failed request, weather included, stops the spinner; the cards keep their previous data.
     */
    override fun onNetError(observable: Observable<*>, throwable: Throwable) {
        refresh?.isRefreshing = false
    }

    /**
     * Takes a name and address from a platform BluetoothDevice or the imported BLE SDK device; a
     * plain String is used as both. Only type 3 results act. If the aerobic machine is neither
     * connected nor connecting and the name equals the user's saved shake_name, it connects to
     * that address and stops scanning.
     */
    override fun onScanDevice(type: Int, device: Any) {
        val user = UserSession.getInstance().userInfo
        if (user != null) {
            var name: CharSequence? = null
            var mac: String? = null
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
            if (!TextUtils.isEmpty(name)) {
                if (type == 3) {
                    App.getInstance().cicAction?.let {
                        if (BluetoothProfile.STATE_CONNECTED == it.connectStat
                                || it.connectStat == BluetoothProfile.STATE_CONNECTING) {
                            return
                        }
                        if (TextUtils.equals(user.shake_name, name)) {
                            it.connect(mac)
                            it.stopLeScan()
                        }
                    }

                }
            }
        }
    }

    /**
     * Last sport event from the aerobic machine; btnCICGo reads its runStatus to choose the
     * screen.
     */
    private var mSportData: SportData? = null

    /**
     * 是否正在显示完成运动后提示框
     */
    @Volatile
    private var showingTipCICEnd = false
    /**
     * Shows the finished-exercise dialog once when runStatus becomes 0. It estimates calories from
     * the rotation count and the last report weight, and passes the elapsed seconds from
     * AppConfig. showingTipCICEnd blocks repeats until onActivityResult sees request code 198.
     */
    override fun onCINCOMevent(scaleType: Int, sportData: SportData) {
        super.onCINCOMevent(scaleType, sportData)
        mSportData = sportData
        if (!showingTipCICEnd && sportData.runStatus == 0) {
            showingTipCICEnd = true
            val estimateRotTimes = mSportData?.rotTimes ?: 0
            val calories = AppConfig.estimateCalories(estimateRotTimes, if (lastBodyBean == null) "" else lastBodyBean?.weight)
            val seconds = AppConfig.getElapsedSeconds()
            SportDoneDialogActivity.show(this, mSportData, lastBodyBean, calories, seconds)
        }

    }

    /**
     * Before a type 3 connection, sends the user id, a value parsed from body_high, a male flag
     * (sex equal to 1) and the birthday parsed as year-month into epoch millis. A missing or
     * malformed birthday throws inside the try, so setupUserInfo is skipped.
     */
    override fun onConnectStart(scaleType: Int, device: Any) {
        super.onConnectStart(scaleType, device)
        try {
            val entity = UserSession.getInstance().userInfo
            // 生日日期转化成毫秒值
            val formatter = SimpleDateFormat("yyyy-MM", Locale.CHINA)
            val date = formatter.parse(entity?.birthday)
            val age = IntParser.toInt(entity?.body_high)
            val isMan = IntParser.toInt(entity?.sex) == 1
            if (scaleType == 3) {
                App.getInstance().cicAction.setupUserInfo(entity?.user_id
                        ?: null, age.toFloat(), isMan, date.time)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reacts to app-wide posts by name, then hands every post on to the base class as well and
     * returns its result.
     */
    override fun onDataUpdate(action: String, data: Any?): Boolean {
        when (action) {
            "Treadmill_Bind" -> setScaleAndRunStatus()
            "Treadmill_UN_BIND" -> setScaleAndRunStatus()
            "RUNSHOES_BIND_CHANGE" -> setRunShoesStatus()
            "CIC_SCALE_BINGING_CHANGE" -> reSetBlueToothUiWithType(3)
            "WEIGHT_SCALE_BINGING_CHANGE" -> reSetBlueToothUiWithType(1)
            "BONG_BINGING_CHANGE" -> {
                // Logs the new bong name passed as data; the cast throws if data is neither a
                // String nor null.
                Logger.logDebug("绑定手环:${data as String?}")
                reSetBlueToothUiWithType(2)
            }
            "BONG_UNBIND" -> {
                // Same result as the unbound branch of reSetBlueToothUiWithType, done directly
                // without its Bluetooth and thread checks.
                tvBongStatus?.text = "智能手环"
                btnBongGo?.visibility = View.VISIBLE
                btnBongGo?.text = "去绑定"
                displayItem(1, View.GONE)
                displayItem(2, View.GONE)
                displayItem(3, View.GONE)
            }

            "BONG_BREAK" -> breakBong()
            "BONG_CONNECTED" -> {
                // A new bong connection refreshes weather, restarts the step sync and repaints the
                // bong card.
                syncWeather()
                (StepGetterManager.getInstance()).syncData(this)
                reSetBlueToothUiWithType(2)
            }
            "USER_BODY_REPORTED" -> startGetBodyDataRequest()
            "schedule_plan" -> startGetBodyDataRequest()
            else -> {
            }
        }
        return super.onDataUpdate(action, data)
    }

    /**
     * Any type other than 3 is painted as the weight scale, type 1. The reconnect thread is
     * cancelled, and the wait lock is set for the raw type; for type 3 this makes later repaints
     * show the standby text and makes onDeviceTimeOut skip its failure handling.
     */
    override fun onConnected(type: Int, device: Any?) {
        super.onConnected(type, device)
        Logger.logStackTrace()
        interruptReConnectThread()
        val intType = if (type == 3) {
            3
        } else {
            1
        }
        reSetBlueToothUiWithType(intType)
        setHasWaitLock(type, true)
    }

    /**
     * Repaints the card for the lost device, using the same type mapping as onConnected.
     */
    override fun onServerDisconnected(type: Int) {
        super.onServerDisconnected(type)
        val intType = if (type == 3) {
            3
        } else {
            1
        }
        reSetBlueToothUiWithType(intType)
    }

    /**
     * Repaints the affected card, then the whole area without a full reset. With Bluetooth and
     * location on and at least one device bound, the second call changes only the area's
     * visibility.
     */
    override fun onBletoothError(scaleType: Int, errorCode: Int, message: String) {
        super.onBletoothError(scaleType, errorCode, message)
        val intType = if (scaleType == 3) {
            3
        } else {
            1
        }
        reSetBlueToothUiWithType(intType)
        reSetBlueToothUi(BluetoothUtil.isBluetoothEnabled(context), false)
    }

    /**
     * May arrive off the main thread. In that case it re-posts itself to the view's queue and
     * returns, and the event is dropped if the view is gone. The alive check runs first on each
     * pass.
     */
    override fun onDisconnected(disConnectType: Int, obj: Any?) {
        super.onDisconnected(disConnectType, obj)
        if (!ActivityNavigator.isFragmentAlive(this)) return
        if (Looper.myLooper() != Looper.getMainLooper()) {
            val view = view
            view?.post { onDisconnected(disConnectType, obj) }
            return
        }
        val intType = if (disConnectType == 3) {
            3
        } else {
            1
        }
        reSetBlueToothUiWithType(intType)
        reSetBlueToothUi(BluetoothUtil.isBluetoothEnabled(context), false)
    }

    /**
     * Only stat 1 repaints the card; other states are ignored.
     */
    override fun onDeviceStatChange(scaleType: Int, stat: Int) {
        super.onDeviceStatChange(scaleType, stat)
        val intType = if (scaleType == 3) {
            3
        } else {
            1
        }

        when (stat) {
            1 -> {
                reSetBlueToothUiWithType(intType)
            }
        }
    }

    //等待重连蓝牙的线程
    private var reConnectBlueToothThread: Thread? = null

    /**
     * At most one waiting thread runs, and a live one makes this call a no-op. After ten seconds,
     * if the fragment is still alive, it rescans for the aerobic machine unless it is connected,
     * then asks DailyService to reconnect the bong. An interrupt during the sleep throws and is
     * caught, which cancels that retry.
     */
    private fun startWaitReConnectBlueTooth() {
        if (reConnectBlueToothThread != null && reConnectBlueToothThread!!.isAlive) {
            return
        }
        reConnectBlueToothThread = object : Thread() {
            override fun run() {
                try {
                    Thread.sleep(10000)
                    if (!ActivityNavigator.isFragmentAlive(this@ScheduleFragmentNew)) return
                    val action = App.getInstance().cicAction
                    //有氧机连接没有重连蓝牙的必要
                    if (action != null && action.connectStat != BluetoothProfile.STATE_CONNECTED) {
                        action.startScan()
                    }
                    DailyService.tryConnectBong()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
        reConnectBlueToothThread?.start()
    }

    /**
     * The field keeps pointing at the old thread after the interrupt; once that thread has ended,
     * the isAlive check in startWaitReConnectBlueTooth lets a new one start.
     */
    private fun interruptReConnectThread() {
        if (reConnectBlueToothThread != null && reConnectBlueToothThread!!.isAlive) {
            reConnectBlueToothThread?.interrupt()
        }
    }

    /**
     * Moves itself onto the main thread like onDisconnected. For type 3 without the wait lock, a
     * timeout with isConnected set shows not-found and stops scanning, and a connect failure shows
     * the reconnecting text and disconnects. Every timeout on a live fragment then schedules the
     * ten-second retry, which is skipped if one is already waiting.
     */
    override fun onDeviceTimeOut(deviceType: Int, isConnected: Boolean, connectFail: Boolean) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            val view = this@ScheduleFragmentNew.view
            view?.post { onDeviceTimeOut(deviceType, isConnected, connectFail) }
            return
        }
        if (!ActivityNavigator.isFragmentAlive(this@ScheduleFragmentNew)) return
        if (isConnected && !hasWaitLock(deviceType) && deviceType == 3) {
            tvCICStatus?.text = "未找到有氧运动机"
            btnCICGo?.visibility = View.GONE
            btnCICFaq?.visibility = View.VISIBLE
            App.getInstance().cicAction?.stopLeScan()
        }

        if (connectFail && !hasWaitLock(deviceType)) {
            if (deviceType == 3) {
                tvCICStatus?.text = "连接失败，重新连接中"
                btnCICGo?.visibility = View.GONE
                btnCICFaq?.visibility = View.VISIBLE
                App.getInstance().cicAction?.disConnect(null)
            }
        }
        startWaitReConnectBlueTooth()
    }

    /**
     * Paints the top Bluetooth area. Bluetooth off or location off shows the prompt bar with the
     * go-enable button. Otherwise it shows the device list and repaints all three cards when
     * alsoResetAllUiType is true or the user has no device bound at all. Off the main thread it
     * retries on the view one second later.
     */
    private fun reSetBlueToothUi(isBlueToothOpen: Boolean, alsoResetAllUiType: Boolean) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            view?.postDelayed({ reSetBlueToothUi(isBlueToothOpen, alsoResetAllUiType) }, 1000)
            return
        }

        if (!isBlueToothOpen) {
            layoutBlueStatus?.visibility = View.VISIBLE
            layoutBlueBind?.visibility = View.GONE
            tvBluetoothStatus?.text = "开启蓝牙连接体脂秤/手环/有氧机"
            btnBlueToothGo?.text = "去开启"
        } else if (!DeviceChecker.isLocationOn(activitySafety)) {
            Log.d("onActivityResult", "定位没开")
            layoutBlueStatus?.visibility = View.VISIBLE
            layoutBlueBind?.visibility = View.GONE
            tvBluetoothStatus?.text = "开启定位连接体脂秤/手环/有氧机"
            btnBlueToothGo?.text = "去开启"
        } else {
            layoutBlueBind?.visibility = View.VISIBLE
            layoutBlueStatus?.visibility = View.GONE
            Logger.logDebug("reSetBlueToothUi!!!!")
            val userInfo = UserSession.getInstance().userInfo
            if (userInfo != null) {
                if (TextUtils.isEmpty(userInfo.scale_name) && !userInfo.isBongBind && TextUtils.isEmpty(userInfo.shake_name) || alsoResetAllUiType) {
                    reSetBlueToothUiWithType(userInfo, 1)
                    reSetBlueToothUiWithType(userInfo, 2)
                    reSetBlueToothUiWithType(userInfo, 3)
                }
            }
        }
    }

    /**
     * Overload that does nothing when there is no cached user.
     */
    private fun reSetBlueToothUiWithType(uiType: Int) {
        val userInfo = UserSession.getInstance().userInfo
        if (userInfo != null) {
            reSetBlueToothUiWithType(userInfo, uiType)
        }
    }

    /**
     * Paints one device card: 1 weight scale, 2 bong, 3 aerobic machine. It returns at once while
     * Bluetooth is off, leaving the cards as they were. Off the main thread it retries one second
     * later on the view, but only if the fragment is still alive.
     */
    private fun reSetBlueToothUiWithType(userInfo: UserInfoEntity, type: Int) {
        if (!BluetoothUtil.isBluetoothEnabled(context)) return
        if (Looper.myLooper() != Looper.getMainLooper()) {
            val view = view
            view?.postDelayed({
                if (ActivityNavigator.isFragmentAlive(this@ScheduleFragmentNew)) {
                    reSetBlueToothUiWithType(userInfo, type)
                }
            }, 1000)
            return
        }
        if (type == 1) {
            //体重蓝牙UI绑定
            if (TextUtils.isEmpty(userInfo.scale_name)) {
                btnWeightBind?.text = "去绑定"
            } else {
                btnWeightBind?.text = "去称重"
            }
        }

        if (type == 2) {
            //手环状态：
            //本地绑定状态问询
            if (userInfo.isBongBind) {
                btnBongGo?.visibility = View.VISIBLE
                btnBongGo?.text = "去设置"
                //核对连接状态
                if (AppConfig.sdkInstance.isConnected) {
                    if (isBongSyncDone) {
                        tvBongStatus?.text = "手环已连接，已同步数据"
                    } else {
                        tvBongStatus?.text = "手环已连接，数据同步中"
                    }
                } else {
                    tvBongStatus?.text = "手环正在连接中"
                    btnBongGo?.visibility = View.GONE
                }
                //更新内容
                displayItem(1, View.VISIBLE)
                displayItem(2, View.VISIBLE)
                displayItem(3, View.VISIBLE)
            } else {

                tvBongStatus?.text = "智能手环"
                btnBongGo?.visibility = View.VISIBLE
                btnBongGo?.text = "去绑定"
                //隐藏手环相关数据
                displayItem(1, View.GONE)
                displayItem(2, View.GONE)
                displayItem(3, View.GONE)
            }
        }

        if (type == 3) {
            //有氧运动机UI判定
            //本地绑定状态问询
            if (!TextUtils.isEmpty(userInfo.shake_name)) {
                //核对连接状态
                val cicAction = App.getInstance().cicAction
                Logger.logDebug("cicAction=$cicAction")
                if (cicAction != null && cicAction.connectStat == BluetoothProfile.STATE_CONNECTED) {
                    setHasWaitLock(type, true)
                    tvCICStatus?.text = "有氧机运动机已连接"
                    btnCICGo?.visibility = View.VISIBLE
                    btnCICGo?.text = "去运动"
                    btnCICFaq?.visibility = View.GONE
                } else {
                    btnCICGo?.visibility = View.GONE

                    // Repainting card 3 for a saved machine that is not connected also starts a
                    // connection. An action is created when App has none, it is registered with
                    // this fragment as host, and scanning starts unless a connection is already
                    // underway.
                    var action = cicAction
                    if (action == null) {
                        action = LvCICScaleActionImpl()
                    }
                    App.getInstance().setupCicScale(action, this as WeightScaleHostInterface)
                    if (action.connectStat != BluetoothProfile.STATE_CONNECTING) {
                        action.startScan()
                    }
                    Logger.logDebug("开始扫描有氧机!!!")
                    // The wait lock set in onConnected picks the standby text over the
                    // step-on-the-scale prompt; the Bluetooth on and off broadcasts clear it.
                    if (hasWaitLock(3)) {
                        tvCICStatus?.text = "已待机，重连请踩亮体脂秤"
                        btnCICGo?.visibility = View.GONE
                        btnCICFaq?.visibility = View.VISIBLE
                    } else {
                        tvCICStatus?.text = "连接中，请单脚踩亮中间的体脂秤"
                        btnCICGo?.visibility = View.GONE
                        btnCICFaq?.visibility = View.GONE
                    }
                }
            } else {

                tvCICStatus?.text = "有氧运动机"
                btnCICGo?.visibility = View.VISIBLE
                btnCICGo?.text = "去绑定"
                btnCICFaq?.visibility = View.GONE
            }
        }
    }

    /**
     * Only a BongSyncManager completion matters. It marks the sync done, repaints the bong card
     * with the synced text and reads live steps.
     */
    override fun onStepSyncDone(impl: StepGetterInterface?) {
        Logger.logDebug("onStepSyncDone: 步数同步完成,接口回调")
        if (impl is BongSyncManager) {
            isBongSyncDone = true
            reSetBlueToothUiWithType(2)
            refreshBongStep()
        }
    }

    //监听系统蓝牙状态变化广播
    private var reciver: MyBroadcastReceiver? = null

    /**
     * Inner class so it can call the fragment's methods. When the adapter turns on or off, it
     * posts BLE_STATE_ON or BLE_STATE_OFF, cancels a waiting reconnect, repaints the whole area
     * and clears the type 3 wait lock. Intermediate states such as turning on are ignored.
     */
    inner class MyBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            val action = intent.action
            if (action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                val blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                when (blueState) {
                    BluetoothAdapter.STATE_ON -> {
                        postDataUpdate("BLE_STATE_ON", null)
                        interruptReConnectThread()
                        reSetBlueToothUi(true, true)
                        setHasWaitLock(3, false)
                    }
                    BluetoothAdapter.STATE_OFF -> {
                        postDataUpdate("BLE_STATE_OFF", null)
                        interruptReConnectThread()
                        reSetBlueToothUi(false, true)
                        setHasWaitLock(3, false)
                    }
                    else -> {
                    }
                }
            }
        }
    }


    /**
     * onActivityResult tests 100, 99 and 198 in separate checks, so a result reaches only its own
     * branch while these codes stay distinct.
     */
    companion object {

        /**
         * 返回后刷新瘦身数据
         */
        private const val REQ_CODE_REFRESH_SLIM = 100

        /**
         * 进入位置信息设置页
         */
        private const val LOCATION_CHECK_SETTING = 99
    }


}
