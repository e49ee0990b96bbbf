/*
 * Shows the bound smart running shoes (server totals, today's figures, battery level and last sync
 * time) and uploads the shoes' per-minute sports data to the server. A sync starts with
 * fetchLastSyncTime. Its response calls checkConnectionAndSync, which connects over BLE if needed,
 * reads the battery and, 300 ms later, calls syncDay. syncDay and syncSportsData walk forward day
 * by day to now, and each minute record goes through appendSportsRecord and accumulateStepData,
 * which split the minutes into running sessions using the shared stepData and pendingWalkData. The
 * collected days in syncJson are uploaded once, and the save response sets isSync and reloads the
 * server figures.
 */
package com.privilor.runshoes

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v4.widget.SwipeRefreshLayout
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.gson.Gson
import com.jalmerel.icomwellblesdk.BLEApi
import com.jalmerel.icomwellblesdk.entity.SportsData
import com.jalmerel.icomwellblesdk.listener.CommandListener
import com.landario.hj.enjoy.R
import com.privilor.hxs.api.HardwareApi
import com.privilor.hxs.base.ShareNormalActivity
import com.privilor.hxs.bean.BaseListBean
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.DataBean
import com.privilor.hxs.bean.ShoeHistory
import com.privilor.hxs.manger.AppDataManger
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.network.RetrofitClient
import com.privilor.hxs.tim.TimeFormatter
import com.privilor.hxs.util.FloatParser
import com.privilor.hxs.util.IntParser
import com.privilor.hxs.util.Logger
import com.privilor.hxs.util.QMUIStatusBarHelper
import com.privilor.hxs.util.SystemUtils
import com.privilor.hxs.util.showToast
import com.privilor.runmachine.util.RunCommandUtil
import com.privilor.runshoes.util.OnRunshoesConnectListener
import com.privilor.runshoes.util.RunShoeUtil

import io.reactivex.Observable

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import kotlinx.android.synthetic.main.activity_run_shoes_bound.*

import org.json.JSONArray
import org.json.JSONObject

/**
 * 功能描述：智能跑步鞋已绑定
 */
class RunShoesBoundActivity : ShareNormalActivity(), View.OnClickListener, NetBaseCallBack {

    /**
     * Runs the delayed sync start. onDestroy clears its pending callbacks so syncDay does not run
     * after the screen is gone.
     */
    private var mainHandler: Handler? = null
    /**
     * Each Call field keeps the latest request Observable, so onNetSuccess and onNetError can tell
     * responses apart by reference.
     */
    private var lastSyncCall: Observable<BaseMapBean<DataBean.RunShoesLastSyncTime>>? = null
    /**
     * Server's last sync time in epoch seconds. A value of 0 or less makes the sync start at
     * midnight today.
     */
    private var lastSyncTime: Int = 0
    /**
     * Its runPace and walkPace give the stride and speed values in accumulateStepData. It is read
     * once in initView.
     */
    private var runningShoes: DataBean.RunningShoes? = null
    private var saveSyncCall: Observable<BaseMapBean<*>>? = null
    private var titleView: TextView? = null
    private var totalInfoCall: Observable<BaseMapBean<DataBean.RunShoesTotalInfo>>? = null
    private var historyCall: Observable<BaseListBean<ShoeHistory>>? = null

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        mainHandler = Handler()
        getWindowCallback()

        // The window draws under a transparent status bar (see getWindowCallback). The title bar
        // therefore grows by the status bar height and pads its content down by the same amount,
        // and reassigning layoutParams makes the new height take effect.
        val statusBarHeight = SystemUtils.getStatusBarHeight()
        (colorTitle.layoutParams as RelativeLayout.LayoutParams).height += statusBarHeight
        colorTitle.layoutParams = colorTitle.layoutParams
        colorTitle.setPadding(0, statusBarHeight, 0, 0)

        QMUIStatusBarHelper.setDarkStatusBar(activity)

        titleView = findViewById(R.id.title_tv)

        titleView?.text = "智能跑步鞋"
        titleView?.textSize = 19f
        titleView?.setTextColor(Color.parseColor("#333333"))
        val leftButton = title_bar_left
        leftButton.visibility = View.VISIBLE
        title_bar_left.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        title_bar_share.setOnClickListener(this)
        title_bar_more.setOnClickListener(this)
        history.setOnClickListener(this)
        title_bar_more.enabledSelectEffect()

        runningShoes = AppDataManger.getInstance().hardwareInfo?.runningShoes

        swipeRefresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Clearing isSync lets the next last-sync response start a device sync again. The
                // fresh syncJson drops days collected by an earlier pass.
                isSync = false
                syncJson = JSONArray()
                if (refreshBluetoothState()) {
                    fetchLastSyncTime()
                }
            }
        })

        // The first sync runs only with Bluetooth on, while refreshAll loads the server figures
        // either way.
        if (refreshBluetoothState()) {
            fetchLastSyncTime()
        }

        refreshAll()

    }

    override fun onClick(v: View?) {
        // Every click first hides the share dialog, so it stays visible only after the share
        // button.
        shareDialog.visibility = View.GONE
        super.onClick(v)

        if (v == history) {
            startActivity(Intent(this, RunShoesHistoryActivity::class.java))
        }

        if (v == title_bar_more) {
            startActivity(Intent(this, RunShoesMoreDetailActivity::class.java))
        }

        if (v == title_bar_share) {
            setCropTitle(true)
            shareDialog.visibility = View.VISIBLE
        }

    }

    /**
     * Expects the shoes to be connected already. The battery request goes out first, and the day
     * sync follows after the delay.
     */
    private fun dismissMsgDialog() {

        fetchBatteryLevel()

        mainHandler?.postDelayed(object : Runnable {
            override fun run() {
                // Resumes from the server's last sync time in seconds, converted to milliseconds.
                // With no last sync time, it starts at the beginning of today.
                // The 300 ms delay lets the battery command go out before the sports data request.
                syncDay(if (lastSyncTime > 0) Date(lastSyncTime * 1000L) else Date().apply { hours = 0; minutes = 0; seconds = 0 })
            }
        }, 300)
    }

    private fun checkConnectionAndSync() {

        // The spinner stays on until the upload finishes or a connect, BLE or network step fails.
        swipeRefresh.isRefreshing = true

        if (RunShoeUtil.isConnectedTo(this)) {
            //已经连接上了智能跑步鞋
            ivBattery.setImageResource(R.mipmap.runshoes_battery_5)
            dismissMsgDialog()
        } else {
//未连接
            RunShoeUtil.connectBoundShoes(this, object : OnRunshoesConnectListener {
                override fun onConnectedSuccess() {
                    ivBattery.setImageResource(R.mipmap.runshoes_battery_5)
                    dismissMsgDialog()

                }

                override fun onConnectedFail() {
                    this@RunShoesBoundActivity.showToast("连接失败")
                    runOnUiThread {
                        ivBattery.setImageResource(R.mipmap.runshoes_battery_disconnect)
                        swipeRefresh.isRefreshing = false
                    }
                }
            })

        }

    }

    /**
     * Returns whether Bluetooth is on and switches between the battery row and the hint. When it
     * is off it also stops the spinner, because no sync will follow.
     */
    private fun refreshBluetoothState(): Boolean {

        if (!BLEApi.getInstance(this).isBluetoothEnabled) {
            linBatteryState.visibility = View.GONE
            tv_bluetooth_hint.visibility = View.VISIBLE
            swipeRefresh.isRefreshing = false
            return false
        }

        linBatteryState.visibility = View.VISIBLE
        tv_bluetooth_hint.visibility = View.GONE
        return true

    }

    private fun fetchBatteryLevel() {
        // Levels 0 to 5 each have an image. Any other value, and any failure, leaves the current
        // image.
        BLEApi.getInstance(this).getBattery(object : CommandListener.onGetBatteryCallback {
            override fun onFail(p0: Int) {

            }

            override fun onSuccess(b: Int) {
                runOnUiThread {
                    when (b) {
                        0 -> ivBattery.setImageResource(R.mipmap.runshoes_battery_0)
                        1 -> ivBattery.setImageResource(R.mipmap.runshoes_battery_1)
                        2 -> ivBattery.setImageResource(R.mipmap.runshoes_battery_2)
                        3 -> ivBattery.setImageResource(R.mipmap.runshoes_battery_3)
                        4 -> ivBattery.setImageResource(R.mipmap.runshoes_battery_4)
                        5 -> ivBattery.setImageResource(R.mipmap.runshoes_battery_5)

                    }

                }
            }
        })
    }

    /**
     * Walk minutes seen inside an active session. They are added to the session when running
     * resumes and dropped when the session closes.
     */
    private var pendingWalkData = ArrayList<SportsData>()

    /**
     * The session currently being built across minute records and across days. Null between a
     * close and the next record.
     */
    private var stepData: StepSession? = null

    /**
     * Day objects collected during one sync pass, uploaded together when the last day is reached.
     */
    private var syncJson = JSONArray()

    /**
     * Opens an inactive session only when none is open and a record exists. It sets the session
     * start to the record's hour and minute on startTime's day and changes startTime in place.
     */
    private fun initStepData(startTime: Date, sportsData: SportsData?, state: Boolean?): Unit {
        if (stepData == null && sportsData != null) {
            Logger.logTagDebug("getSportsData~init", "initStepData")
            stepData = StepSession()
            startTime.hours = sportsData.hour
            startTime.minutes = sportsData.minutes
            stepData!!.startTime = (startTime.time / 1000).toString()
            stepData!!.active = state ?: false
        }
    }

    /**
     * Reads one day's minute records from the shoes between startDate and endDate. It builds a
     * JSON object with that day's step totals and its run sessions, then either moves on to the
     * next day or uploads.
     */
    private fun syncSportsData(startDate: Date, endDate: Date) {

        var SDF1 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

        var flagFormat = SimpleDateFormat("yyyyMMddHHmm")

        Logger.logTagDebug("getSportsData", "startTime:" + SDF1.format(startDate) + "  endTime:" + SDF1.format(endDate))

        val totalData = JSONObject()

        val dayData = JSONArray()

        // Taken before accumulateStepData moves startDate's hour and minute to each record's time.
        totalData.put("record_date", SimpleDateFormat("yyyyMMdd").format(startDate))

        var totalSecond = 0
        var slowStep = 0
        var fastStep = 0
        var runStep = 0

        // Set from the first record's time as yyyyMMddHHmm and sent as the day's flag.
        var datetime = ""

        BLEApi.getInstance(this).getSportsData(startDate, endDate, object : CommandListener.onGetSportsDataCallback {
            // Flushes the open session, then stores the day only if it had records. Days are
            // walked forward one at a time until the end date falls on today, and
            // then everything collected is uploaded at once. If no day had data, a single
            // zero-filled record for today is sent so the server still records a sync.
            override fun onFinish() {
                appendSportsRecord(startDate, null, dayData)

                Logger.logTagDebug("getSportsData", "onFinish")

                totalData.put("slow_step", slowStep)

                totalData.put("fast_step", fastStep)

                totalData.put("run_step", runStep)

                totalData.put("total_second", totalSecond)

                totalData.put("run_list", dayData)

                totalData.put("flag", datetime)

                if (totalSecond != 0) {
                    syncJson.put(totalData)
                }

                val now = Date()
                if (!(endDate.date == now.date && endDate.month == now.month && endDate.year == now.year)) {
                    if (!isDestroyed && !bindStateIsChange) {
                        // endDate here is 23:59:59 of a past day, so one more second lands on
                        // 00:00:00 of the next day. For example, 3 May 23:59:59 becomes 4 May
                        // 00:00:00. A bind change or a destroyed activity stops the loop with
                        // nothing uploaded.
                        endDate.time = endDate.time + 1000
                        syncDay(endDate)
                    }
                } else {
                    Logger.logTagDebug("getSportsData", syncJson.toString())
                    // isNull(0) is also true for an empty JSONArray, so this tests whether any day
                    // was stored.
                    if (!syncJson.isNull(0)) {
                        uploadSyncData(syncJson.toString())
                    } else {
                        uploadSyncData(makeEmptyData().toString())
                    }
                }


            }

            // A failure ends the pass: no later day is read and nothing is uploaded.
            override fun onFail(p0: Int) {
                Logger.logTagDebug("getSportsData", "onFail:" + p0)
                runOnUiThread {
                    swipeRefresh.isRefreshing = false
                }
            }

            // Each record counts as one minute, so totalSecond grows by 60 per record.
            override fun onReceive(p0: SportsData?) {
                val data: SportsData = p0!!
                val date = Date(startDate.time)
                date.hours = data.hour
                date.minutes = data.minutes
                if (TextUtils.isEmpty(datetime)) {
                    datetime = flagFormat.format(date.time)
                }
                fastStep += data.fastStep
                totalSecond += 60
                runStep += data.runStep
                slowStep += data.slowStep
                appendSportsRecord(startDate, data, dayData)

            }


        })


    }

    /**
     * A null record flushes the open session as the day's end. A session that closes with at least
     * three minutes becomes one run_list entry, and its comma-ended series strings are passed to
     * sampleCsv with 120.
     */
    private fun appendSportsRecord(startDate: Date, sportsData: SportsData?, dayData: JSONArray): JSONArray {
        Logger.logTagDebug("getSportsData", "onReceive:" + sportsData)
        val data = sportsData
        var commandUtil = RunCommandUtil.getInstance()
        val result: StepSession?
        if (data == null) {
            result = accumulateStepData(startDate, data, true)
        } else {
            result = accumulateStepData(startDate, data, false)
        }
        if (result != null) {
            val r = JSONObject()
            r.put("nums", result.stepCount)
            r.put("second", result.seconds)
            r.put("start_time", result.startTime)
            r.put("end_time", result.endTime)
            r.put("chart_step_speed", commandUtil.sampleCsv(result.speedSeries, 120))
            r.put("chart_step_frequency", commandUtil.sampleCsv(result.frequencySeries, 120))
            r.put("chart_step_extent", commandUtil.sampleCsv(result.extentSeries, 120))
            dayData.put(r)
        }
        return dayData
    }

    //获取最后同步时间
    private fun fetchLastSyncTime() {
        val api = RetrofitClient.store(this).createService(HardwareApi::class.java)
        lastSyncCall = api.lastSyncTime
        http(lastSyncCall, this, true, true)
    }

    @SuppressLint("SetTextI18n")
    override fun onNetSuccess(call: Observable<*>?, response: Any?) {
        if (call == lastSyncCall) {
            // update_last_time is parsed to epoch seconds and stored for dismissMsgDialog as the
            // sync start.
            val data: DataBean.RunShoesLastSyncTime = (response as BaseMapBean<DataBean.RunShoesLastSyncTime>).data
            lastSyncTime = IntParser.toInt(data.update_last_time)

            // expireSeconds is seven days (604800 s). A lastSyncTime of 0 gives a difference far
            // above that, so the not-synced text is shown.
            if ((System.currentTimeMillis() / 1000 - lastSyncTime) >= expireSeconds) {
                tvSyncTime.text = "今天未同步"
            } else {
                tvSyncTime.text = "同步" + SimpleDateFormat("HH:mm").format(Date((lastSyncTime * 1000L)))
            }
            // After a successful upload isSync is true, so the refetch below only updates the
            // label and does not start another device sync.
            if (!isSync) {
                checkConnectionAndSync()
            }

        }
        if (call == saveSyncCall) {
            showToast("数据同步成功")
            isSync = true
            fetchLastSyncTime()
            swipeRefresh.isRefreshing = false
            refreshAll()

        }
        if (call == totalInfoCall) {
            val data = (response as BaseMapBean<DataBean.RunShoesTotalInfo>).data

            tvTotalDistance.text = data.total_distance
            tvTotalTime2.text = TimeFormatter.formatHoursMinutes(IntParser.toInt(data.total_second))
            tvTotalKCal.text = data.total_out_calory

        }
        if (call == historyCall) {
            val datas = (response as BaseListBean<ShoeHistory>).data
            // Only the first entry is used for today's step, calorie, time and distance values. An
            // empty list leaves them unchanged.
            if (datas.size > 0) {
                val shoeHistoryBean = datas[0]
                tvStepNumber.text = shoeHistoryBean.today_nums
                tvKcal.text = shoeHistoryBean.today_out_calory
                tvTotalTime.text = TimeFormatter.formatHoursMinutes(IntParser.toInt(shoeHistoryBean.today_second))
                tvDistance.text = shoeHistoryBean.today_distance
            }
        }


    }

    /**
     * Only the sync chain's requests stop the spinner. Failures of the totals and history requests
     * are only logged.
     */
    override fun onNetError(call: Observable<*>?, error: Throwable?) {
        Logger.logTagNotice("onNetError", error.toString())
        if (call == saveSyncCall) {
            swipeRefresh.isRefreshing = false
        }
        if (call == lastSyncCall) {
            swipeRefresh.isRefreshing = false
        }
    }

    /**
     * Reads from startDate to 23:59:59 of the same day. For example, a start at 14:20 three days
     * ago covers 14:20 to 23:59:59, then onFinish moves to each following full day.
     */
    private fun syncDay(startDate: Date) {
        val startTime: Date = startDate
        val endTime = Date()
        endTime.year = startTime.year
        endTime.month = startTime.month
        endTime.date = startTime.date
        endTime.hours = 23
        endTime.minutes = 59
        endTime.seconds = 59

        // On today the end is clamped to now. onFinish uses that to recognise the last day and
        // upload.
        syncSportsData(startTime, if (endTime.time > System.currentTimeMillis()) Date() else endTime)
    }

    private var isSync = false
    private var bindStateIsChange: Boolean = false
    private val expireSeconds = 3600 * 24 * 7

    /**
     * Feeds one minute record into stepData and returns a finished session or null. A session
     * becomes active after three running minutes. While active, walk minutes are buffered and
     * three walk minutes in a row close it. A session also closes once a record lies 3000 s or
     * more after its start, or at the day's end. Any closed session under 180 recorded seconds is
     * dropped.
     */
    private fun accumulateStepData(startDate: Date, sportsData: SportsData?, isEnd: Boolean): StepSession? {
        var result: StepSession? = null
        if (sportsData != null) {
            val data: SportsData = sportsData
            // startDate is changed in place to this record's time, so the caller's Date ends up
            // holding the last record's time.
            startDate.hours = data.hour
            startDate.minutes = data.minutes
            val d = startDate.time / 1000 - IntParser.toInt(stepData?.startTime)
            // Measured from the session start, not from the previous record. An active session
            // started at 08:00 closes at the 08:50 record, because 50 × 60 = 3000.
            if (d >= 3000) {
                //超时
                if (stepData?.active == true) {
                    pendingWalkData.clear()
                    result = stepData
                    stepData = null
                    Logger.logTagDebug("超时", (startDate.time / 1000 - IntParser.toInt(stepData?.startTime)).toString())
                }
            }
            initStepData(startDate, data, false)

            // Equal counts, including zero of both, count as a running minute.
            if (data.runStep >= data.walkStep) {

                stepData!!.runSegments += 1

                if (stepData!!.active || stepData!!.runSegments >= 3) {
                    if (!stepData!!.active) {
                        // On activation the start moves to this third running minute. The series
                        // already hold the two earlier running minutes.
                        stepData!!.startTime = (startDate.time / 1000).toString()
                    }

                    stepData!!.walkSegments = 0
                    stepData!!.active = true
                }

                // Stride length is runPace divided by 100. Speed is pace × steps / 100 / 60 × 3.6,
                // for example 80 × 1200 / 100 / 60 × 3.6 = 57.6. Speed uses this minute's steps.
                val extent = IntParser.toInt(runningShoes?.runPace) / 100.0f

                val speed = FloatParser.toFloat(runningShoes?.runPace) * ((data.runStep + data.walkStep).toFloat()) / 100 / 60 * 3.6f

                if (stepData!!.active) {
                    // Walk minutes buffered while active are added back now that running has
                    // resumed. The buffer is then emptied so each walk minute is counted once.
                    for (wdl in pendingWalkData) {
                        val extent = IntParser.toInt(runningShoes?.walkPace) / 100.0f
                        val speed = FloatParser.toFloat(runningShoes?.walkPace) * ((wdl.runStep + wdl.walkStep).toFloat()) / 100 / 60 * 3.6f

                        stepData!!.extentSeries += "${extent.toString()},"
                        stepData!!.seconds += 60
                        stepData!!.speedSeries += "${speed.toString()},"
                        stepData!!.frequencySeries += "${(wdl.runStep + wdl.walkStep).toString()},"
                        stepData!!.stepCount += wdl.runStep + wdl.walkStep
                    }
                    pendingWalkData.clear()
                }
                stepData!!.extentSeries += "${extent.toString()},"
                stepData!!.seconds += 60
                stepData!!.speedSeries += "${speed.toString()},"
                stepData!!.frequencySeries += "${(data.runStep + data.walkStep).toString()},"
                stepData!!.stepCount += data.runStep + data.walkStep
                stepData!!.endTime = (startDate.time / 1000).toString()
            } else {
                // An inactive session is discarded at its first walk minute, and a new one opens
                // at this minute. As a result, three running minutes must be consecutive to
                // activate.
                stepData!!.walkSegments += 1
                if (stepData!!.active) {
                    pendingWalkData.add(data)
                }
                if (!stepData!!.active) {
                    stepData!!.runSegments = 0
                    stepData = null
                    initStepData(startDate, data, false)
                }
            }

            // Adds only running steps. stepCount holds the running plus walking steps sent in the
            // record.
            stepData!!.totalSteps += data.runStep
            Logger.logTagDebug("getSportsDataResult~~~~", Gson().toJson(stepData))

            // walkSegments is reset by each running minute while active, so this needs three walk
            // minutes in a row. The buffered walk minutes are dropped rather than added.
            if (stepData!!.walkSegments >= 3) {
                if (stepData!!.active && (stepData!!.runSegments >= 3)) {
                    pendingWalkData.clear()
                    stepData!!.runSegments = 0
                    stepData!!.active = false
                    result = stepData
                    stepData = null
                    initStepData(startDate, data, false)
                }
            }

        }
        // At the day's end an open session is closed if it has any running minute, whether active
        // or not.
        if (stepData != null && isEnd) {
            if (stepData!!.runSegments > 0) {
                pendingWalkData.clear()
                result = stepData
                stepData = null
            }
        }
        if (result != null) {
            // Three minutes at 60 s per recorded minute. Shorter sessions are not sent.
            if (result.seconds < (3 * 60)) {
                result = null
            } else {
                Logger.logTagDebug("getSportsDataResult!!!", Gson().toJson(result))
            }
        }
        return result
    }

    /**
     * Starts the save request on the UI thread. A bind change or a destroyed activity drops the
     * upload.
     */
    private fun uploadSyncData(jsonArray: String) {

        this.runOnUiThread {
            if (!isDestroyed && !bindStateIsChange) {
                val api = RetrofitClient.store(this).createService(HardwareApi::class.java)
                saveSyncCall = api.saveShoesSportData(jsonArray)
                http(saveSyncCall, this, false, true)
            }
        }
    }

    /**
     * Builds one zero-filled record for today with no run_list, sent when no day in the pass had
     * data.
     */
    private fun makeEmptyData(): JSONArray {
        var SDF2 = SimpleDateFormat("yyyyMMddHHmm")
        var SDF3 = SimpleDateFormat("yyyyMMdd")

        val jsonArray = JSONArray()

        val dJson = JSONObject()
        dJson.put("flag", SDF2.format(Date()))
        dJson.put("total_second", 0)
        dJson.put("slow_step", 0)
        dJson.put("fast_step", 0)
        dJson.put("run_step", 0)
        dJson.put("record_date", SDF3.format(Date()))
        jsonArray.put(dJson)

        return jsonArray
    }

    private fun fetchTotalInfo() {
        totalInfoCall = RetrofitClient.store(this).createService(HardwareApi::class.java).runShoesUserTotalInfo()
        http(totalInfoCall, this, false, true)


    }

    private fun fetchShoeHistory() {
        historyCall = RetrofitClient.store(this).createService(HardwareApi::class.java).getShoeHistory("1", "1")
        http(historyCall, this, false, true)
    }

    /**
     * Both results are handled in onNetSuccess by comparing the call fields.
     */
    private fun refreshAll() {
        fetchTotalInfo()
        fetchShoeHistory()
    }

    override fun onDestroy() {
        super.onDestroy()
        mainHandler?.removeCallbacksAndMessages(null)
    }

    override fun onDataUpdate(action: String?, data: Any?): Boolean {

        when (action) {
            "RUNSHOES_BIND_CHANGE" -> {
                // Stops the day loop in onFinish and any later upload for the rest of this
                // screen's life.
                bindStateIsChange = true
            }
            "BLE_STATE_ON" -> {
                // Only updates the battery row and the hint. Turning Bluetooth on does not start a
                // sync.
                refreshBluetoothState()
            }
            "BLE_STATE_OFF" -> {
                refreshBluetoothState()
            }
        }
        return super.onDataUpdate(action, data)
    }

    override fun getLayoutId(): Int = R.layout.activity_run_shoes_bound

    /**
     * On API 21 and above, lets content draw under a transparent status bar. initView pads the
     * title bar to match.
     */
    private fun getWindowCallback() {
        //更改状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val decorView: View = window.decorView
            val option: Int = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            decorView.systemUiVisibility = option
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    /**
     * One running session being built. startTime and endTime are epoch seconds as strings. The
     * series strings hold one comma-ended value per recorded minute.
     */
    inner class StepSession {
        /**
         * Grows by 60 for each recorded minute, including walk minutes added back from
         * pendingWalkData.
         */
        var seconds = 0
        var extentSeries: String = ""
        var speedSeries: String = ""
        var frequencySeries: String = ""
        var startTime = (System.currentTimeMillis() / 1000).toString()
        var endTime = (System.currentTimeMillis() / 1000).toString()
        var stepCount = 0
        var totalSteps = 0
        /**
         * Running minutes counted so far. Reaching 3 activates the session.
         */
        var runSegments = 0
        /**
         * Walk minutes since the last running minute while active. Reaching 3 closes the session.
         */
        var walkSegments = 0
        var active: Boolean = false
    }

}
