/*
 * Runs one live treadmill session over Bluetooth, shows its figures and uploads a run report at
 * the end. Raw packets arrive through onDataUpdate and go to processReceiveData, which tracks the
 * machine's work state. Constant-speed packets are handed to RunCommandUtil, which calls back into
 * updateRunningData with cumulative time, distance, calories, steps and speed. That method updates
 * the screen and collects speed, stride and cadence samples. When the run ends, saveData turns the
 * totals and samples into JSON and upLoadData posts it; the network callbacks then open the report
 * or offer a retry.
 */
package com.privilor.runmachine

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.google.gson.Gson
import com.landario.hj.enjoy.R
import com.privilor.hxs.api.SlimApi
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.RunInfoBean
import com.privilor.hxs.manger.UserSession
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.BluetoothUtil
import com.privilor.hxs.util.KotlinBean
import com.privilor.hxs.util.Logger
import com.privilor.hxs.util.ToastUtils
import com.privilor.hxs.widget.dialog.AnMsgDialog
import com.privilor.hxs.widget.dialog.TwoLineDialog
import com.privilor.runmachine.util.RunCommandUtil
import com.privilor.runmachine.util.RunFormatUtil
import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_running.*
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.ArrayList
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlin.experimental.and

/**
 * The interfaces connect the steps: NetBaseCallBack receives the upload result, the two-line
 * dialog listener receives OK presses, and IProcessDataCallback lets the packet parser call
 * updateRunningData.
 */
class RunningActivity : BaseToolBarActivity(), NetBaseCallBack,
        TwoLineDialog.OnTwoLineDialogListener, RunCommandUtil.IProcessDataCallback {
    /**
     * The total fields hold the latest cumulative readings from the parser. Each update overwrites
     * them rather than adding to them.
     */
    private var totalDistance = 0
    private var totalTime = 0
    private var totalStep = 0
    private var totalCalory = 0f
    /**
     * These are the baselines taken at the last sample point. Step, time and distance deltas for
     * stride and cadence are measured from them.
     */
    private var currentStep = 0
    private var currentTime = 0
    private var currentDis = 0
    /**
     * The chart series. Speed is appended at every sample point, but stride and cadence only when
     * they pass their range checks, so the three lists can differ in length.
     */
    private val speedInfo = ArrayList<Float>()
    private val strideInfo = ArrayList<Float>()
    private val frequencyInfo = ArrayList<Float>()
    /**
     * Set once a request is started and cleared in either network callback, so repeated end-of-run
     * triggers send at most one request at a time.
     */
    private var isUploading = false
    /**
     * This title also acts as the key that onTwoLineChoiceOk matches exactly to decide what the OK
     * button does.
     */
    private var mCurrentDialogTitle = ""
    private var mReportJson = ""
    private val decimalFormat = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US))
    private val mTimer=Timer()
    /**
     * Holds the pending "cannot start" task so that a countdown packet can cancel it.
     */
    private var mFailureTask: TimerTask? = null
    private var uploadObservable: Observable<BaseMapBean<KotlinBean.RunSyncResultBean>>? = null
    private var isRunning=false

    companion object{
        /**
         * The number of steps between two samples.
         */
        private var DATA_SECTION = 20//采样步数间隔
        /**
         * The minimum totalDistance a run needs before saveData will upload it.
         */
        private var EFFECT_RUN_DIS=500//运动距离有效长度
    }


    /**
     * Only "treadmill_receive_data" carries a payload, and it is cast to ByteArray. Every action
     * is still passed to the superclass.
     */
    override fun onDataUpdate(action: String?, data: Any?): Boolean {
        if (TextUtils.equals(action, "BLE_STATE_OFF")) {
            ToastUtils.showAppToastIfNotEmpty("请开启蓝牙")
            //如果蓝牙关了 首先是申请打开蓝牙
            BluetoothUtil.requestEnableBluetooth(this)
        } else if (TextUtils.equals(action, "treadmill_connected")) {
        } else if (TextUtils.equals(action, "treadmill_disconnect")) {
            ToastUtils.showAppToastIfNotEmpty("跑步机连接断开了")
            // A disconnect saves whatever totals have built up so far, subject to the distance
            // threshold in saveData.
            saveData()
        } else if (TextUtils.equals(action, "treadmill_receive_data")) {
            processReceiveData(data as ByteArray)
        }

        return super.onDataUpdate(action, data)
    }

    /**
     * hasRunned becomes true on the first constant-speed packet. hasDialogDismiss makes sure the
     * countdown dialog is closed and the start time is set only once.
     */
    private var hasRunned = false
    private var hasSaved=false
    private var hasDialogDismiss=false

    private fun processReceiveData(buf: ByteArray) {
        // Byte 1 is the command id, masked to 0..255. 0x51 carries the work state in byte 2, and
        // 0x53 carries a start result.
        val cmd1 = buf[1].toInt() and 0xff
        when (cmd1) {
            0x51 -> {
                val workstate = buf[2].toInt() and 0xff
                when (workstate) {
                    0 -> {//待机模式(停机,默认)
                        // Standby arrives repeatedly while the machine is idle, and means running
                        // has stopped. The run is saved only once, and only after a constant-speed
                        // packet has been seen.
                        isRunning = false
                        if (hasRunned&&!hasSaved){
                            saveData()
                            hasSaved=true
                        }
                    }
                    1 -> {//断点暂停模式
                        isRunning = false
                    }
                    2 -> {//倒时启动模式
                        isRunning = false
                        // Byte 3 is the remaining countdown value.
                        val time = buf[3] and 0xff.toByte()
                        mFailureTask?.cancel()
                        // The same countdown value can arrive in several packets. Comparing it
                        // with the dialog's current text skips those repeats.
                        if (countTimeDialog.getCurrentTime()!=time.toString()){
                            // A countdown below 1 marks the real start of the run. The timestamp
                            // taken here becomes start_time in the report.
                            if (time<1){
                                lastRunStartTime = System.currentTimeMillis()
                                countTimeDialog.dismiss()
                                hasDialogDismiss=true
                            }else {
                                countTimeDialog.updateCountTime(time.toString())
                            }
                        }

                    }
                    3 -> {//恒速模式
                        // Constant-speed data can arrive without a zero countdown packet first. In
                        // that case the dialog is closed and the start time is set here instead.
                        if (!hasDialogDismiss){
                            countTimeDialog.dismiss()
                            lastRunStartTime = System.currentTimeMillis()
                            hasDialogDismiss=true
                        }
                        isRunning = true

                        hasRunned=true
                        // The parser reports back through updateRunningData on this activity.
                        RunCommandUtil.getInstance().parseRunningData(buf, this)
                    }
                    4 -> {//有氧模式
                        isRunning = false
                    }
                    5 -> {//故障模式
                        isRunning = false
                        // Byte 4 is the fault code shown in the message.
                        val errorCode = buf[4] and 0xff.toByte()
                        mCurrentDialogTitle = "设备故障"
                        showTwoLineOKDialog("知道了", mCurrentDialogTitle, "请联系售后，故障代码E$errorCode", this)

                    }
                    6 -> {//安全锁断开模式
                        isRunning = false

                        mCurrentDialogTitle = "安全锁断开"
                        showTwoLineOKDialog("知道了", mCurrentDialogTitle, "请把安全锁重新插入跑步机", this)

                    }
                    7 -> {//休眠模式
                        isRunning = false
                        mCurrentDialogTitle = "跑步机休眠了"
                        showTwoLineOKDialog("知道了", mCurrentDialogTitle, "请通过设备物理按键唤醒它", this)

                    }
                    9 -> {//暂停模式
                        isRunning = false
                    }
                }
            }
            0x53 -> {
                val shutCode = buf[2].toInt() and 0xff
                // Start result 1 opens the countdown dialog. It also schedules a failure message
                // 2000 ms later, which runs only if no state-2 countdown packet cancels
                // mFailureTask first.
                if (shutCode == 1) {
                    isRunning = false
                    val time = buf[3] and 0xff.toByte()
                    if (countTimeDialog.getCurrentTime()!=time.toString()){
                        showDialog()
                        countTimeDialog.updateCountTime(time.toString())
                        mTimer.schedule(object : TimerTask() {
                            override fun run() {
                                // TimerTask runs on the Timer's thread, so dialog work is posted
                                // back to the UI thread.
                                runOnUiThread {
                                    countTimeDialog.dismiss()
                                    mCurrentDialogTitle = "无法启动跑步机"
                                    showTwoLineOKDialog("知道了", mCurrentDialogTitle, "请检查安全锁或其它设备问题", this@RunningActivity)
                                }
                            }
                        }.also { mFailureTask = it }, 2000L)
                    }
                }
            }
        }

    }

    //倒计时dialog

    private val countTimeDialog by lazy {
        // Created on first use and then reused, so showDialog can check whether it has been added.
        CountTimeDialog()

    }
    /**
     * Stored in milliseconds and divided by 1000 in saveData. It stays 0 if neither a countdown
     * end nor a constant-speed packet was seen.
     */
    private var lastRunStartTime: Long = 0
    private fun showDialog() {
        // The check on isAdded and the fragment tag stops a second add of the same fragment.
        // executePendingTransactions makes these flags correct before the next packet arrives.
        if (!countTimeDialog.isVisible) {
            val transaction = supportFragmentManager.beginTransaction()
            if (!countTimeDialog.isAdded) {
                if (supportFragmentManager.findFragmentByTag("countTimeDialog") == null) {
                    transaction.add(countTimeDialog, "countTimeDialog")
                }
            }

            transaction.show(countTimeDialog)
            transaction.commitAllowingStateLoss()
            //立即加载，防止多次弹出
            supportFragmentManager.executePendingTransactions()
        }
    }


    override fun updateRunningData(time: Int, dis: Int, cal: Float, steps: Int, speed: Float) {
        try {
            totalDistance= dis
            totalTime= time
            totalStep= steps
            totalCalory= cal



            // Zero values leave the previous text on screen.
            if (time > 0) {
                tvTime.text = RunFormatUtil.formatMinutesSeconds(time)
            }
            if (dis > 0) {
                tvDistance.text = dis.toString()
            }
            if (cal > 0) {
                tvCalorie.text = cal.toString()
            }

            //动画刷新
            if(totalDistance % 400==0){
                // The check also passes at distance 0, and at every multiple of 400.
                runningView.updateRun(totalDistance.toFloat())
            }

            //步数到达一定步数采样一次数据
            if (totalStep - currentStep == DATA_SECTION) {
                //记录当前速度信息
                speedInfo.add(speed)
                //部分路程的步频：DATA_SECTION步 * (60 / 间隔秒数)
                var frequency = DATA_SECTION * 60f / (time - currentTime)
                //部分路程步幅=(disNow - disLast) / DATA_SECTION步
                var stride = (dis - currentDis) * 1.0f / DATA_SECTION
                // Worked example: baseline steps 100, time 60, distance 80, with new values 120,
                // 72, 96. Stride is (96-80)/20 = 0.8 and cadence is 20*60/12 = 100, so both are
                // recorded.
                if (stride > 0 && stride < 2.5f) {
                    // Locale.US keeps a dot as the decimal separator, so the two-decimal string
                    // can be parsed back by toFloat.
                    strideInfo.add(decimalFormat.format(stride).toFloat())
                    tvStride.text = decimalFormat.format(stride)
                }
                // When no time has passed since the baseline, the float division gives Infinity,
                // which fails this check.
                if (frequency > 0 && frequency < 300) {
                    frequencyInfo.add(frequency)
                    tvFrequency.text = frequency.toInt().toString()
                }

                // Moving the baseline here starts the next 20-step window.
                currentStep = steps
                currentTime = time
                currentDis = dis
                //最后刷新距离 为刷新进度
                runningView.updateRun(totalDistance.toFloat())
            } else if (steps - currentStep > DATA_SECTION) {
                //超过采样步数 直接刷新记录 跳过此次采样
                currentStep = steps
                // Steps that jump past the interval (for example from 100 to 125) only reset the
                // baseline, and no sample is taken.
                currentTime = time
                currentDis = dis
            }
        } catch (e: Exception) {
            // Any exception while updating the views or sampling is only logged, so one bad packet
            // does not stop the session.
            Logger.logError("同步数据 exception:\n${e.localizedMessage}")
            e.printStackTrace()
        }


    }

    override fun initView(savedInstanceState: Bundle?) {
        setDefaultBarAndTitleTextNotBack("智能跑步机")
        // This asks the treadmill to start as soon as the screen is built.
        if(!isRunning){
            RunCommandUtil.getInstance().sendCommand(this,"start")
        }

        UserSession.getInstance().userInfo?.let {
            runningView.updateCarForUrl(this,it.head_img)
        }
    }

    /**
     * Runs shorter than EFFECT_RUN_DIS close the screen after either dialog button and are not
     * uploaded.
     */
    private fun saveData() {
        //如果距离小于有效长度 则不保存
        if(totalDistance<EFFECT_RUN_DIS){
            showOkDialog("知道了","运动距离太短无法保存",object :AnMsgDialog.MsgListener{
                override fun onOk(v: View?) {
                    finish()
                }

                override fun onCancel(v: View?) {
                    finish()
                }

            })
            return
        }
        val runInfoBean = RunInfoBean()
        // Both timestamps are converted from milliseconds to seconds.
        runInfoBean.start_time = lastRunStartTime/1000
        runInfoBean.end_time = System.currentTimeMillis()/1000
        runInfoBean.second = totalTime
        runInfoBean.nums = totalStep
        runInfoBean.distance = totalDistance
        runInfoBean.out_calory = totalCalory
        // Each chart series is passed through sampleFloatList with a limit of 120 before it is
        // serialized.
        runInfoBean.chart_step_speed = RunCommandUtil.getInstance().sampleFloatList(speedInfo, 120)
        runInfoBean.chart_step_extent = RunCommandUtil.getInstance().sampleFloatList(strideInfo, 120)
        runInfoBean.chart_step_frequency = RunCommandUtil.getInstance().sampleFloatList(frequencyInfo, 120)
        mReportJson = Gson().toJson(runInfoBean)
        Logger.logError("run report json=$mReportJson")
        upLoadData()
    }

    private fun upLoadData() {
        // The flag is set after http() is called and cleared only in onNetSuccess or onNetError.
        if (isUploading) return
        uploadObservable = ApiClient.createAlternate(getActivity()).createService(SlimApi::class.java).saveTreadmillData(mReportJson)
        http(uploadObservable, this, true, true)
        isUploading = true
    }


    private fun showUploadErrorDialog() {
        // Retry sends the same mReportJson again, and giving up closes the screen.
        showMsgDialog("重试", "放弃", "运动报告暂时无法生成！\n请检查网络后重试。", object : AnMsgDialog.MsgListener {
            override fun onOk(v: View?) {
                upLoadData()
            }

            override fun onCancel(v: View?) {
                finish()
            }
        })

    }

    override fun onTwoLineChoiceCancel() {

    }

    override fun onTwoLineChoiceOk() {
        // The titles must match exactly the strings set in processReceiveData. A safety-lock alert
        // saves the run, and the other alerts close the screen.
        when(mCurrentDialogTitle){
            "安全锁断开" ->{
                saveData()
            }
            "跑步机休眠了","设备故障","无法启动跑步机" ->{
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the Timer also drops a pending start-failure task, so its dialog cannot
        // appear after the activity is gone.
        mTimer.cancel()
        isRunning=false
    }

    override fun onNetSuccess(observable: Observable<*>?, data: Any?) {
        isUploading = false
        val resultBean = data as BaseMapBean<KotlinBean.RunSyncResultBean>
        // Only code "200" with a non-null data part counts as success. Anything else offers a
        // retry.
        if (resultBean == null || resultBean.code != "200" || resultBean.data == null){
            showUploadErrorDialog()
            return
        }

        Logger.logError("reportId=" + resultBean.data!!.reportId)
        // Listeners for other screens are told to reload run data before the new report screen
        // opens with its reportId.
        postDataUpdate("RefreshRunData",null)
        val intent = Intent(getActivity(), RunningHistoryDetailActivity::class.java)
        intent.putExtra("id",resultBean.data!!.reportId)
        startActivity(intent)
        finish()

    }

    override fun onNetError(observable: Observable<*>?, t: Throwable?) {
        isUploading = false
        // Network failures reach the same retry dialog as a rejected response.
        showUploadErrorDialog()
    }

    override fun getLayoutId() = R.layout.activity_running
}
