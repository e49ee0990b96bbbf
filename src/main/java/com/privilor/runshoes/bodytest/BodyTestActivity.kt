/*
 * Runs a body test with connected smart running shoes. A button starts real-time sports streaming
 * over BLE, and the per-packet step and gait counts are summed into one record. Stopping the
 * stream adds one final packet, builds a report, serializes it to JSON and uploads it. A
 * successful upload opens a walk or run result screen based on the returned report type, and a
 * failed one offers retry or exit. The hasStop flag ties this together: it is true until the first
 * packet arrives, false while a test runs, and true again once the stop callback has processed its
 * data.
 */
package com.privilor.runshoes.bodytest

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.google.gson.Gson
import com.jalmerel.icomwellblesdk.BLEApi
import com.jalmerel.icomwellblesdk.entity.RealTimeSportsData
import com.jalmerel.icomwellblesdk.listener.CommandListener
import com.landario.hj.enjoy.R
import com.privilor.hxs.api.HardwareApi
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.DataBean
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.util.ActivityNavigator
import com.privilor.hxs.util.Logger
import com.privilor.hxs.util.ToastUtils
import com.privilor.hxs.widget.ColorLinearRoundTexView
import com.privilor.hxs.widget.dialog.AnMsgDialog
import com.privilor.runshoes.util.RunShoeUtil

import io.reactivex.Observable

/**
 * Implementing NetBaseCallBack lets this activity receive the upload result in onNetSuccess and
 * onNetError.
 */
class BodyTestActivity : BaseToolBarActivity(), View.OnClickListener,NetBaseCallBack {

    override fun initView(savedInstanceState: Bundle?) {
        setDefaleBarAndTitletext("身体测试")


        findViewById<ColorLinearRoundTexView>(R.id.btnBodyTest).setOnClickListener(this)

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_body_test
    }


    /**
     * Both hold whole seconds, because milliseconds are divided by 1000. Their difference becomes
     * total_second in the report.
     */
    private var mStartTime:Long = 0
    private var mEndTime:Long = 0

    /**
     * On-screen running total of getTotalStep from every packet, kept apart from the same sum
     * inside mRealTimeData.
     */
    private var mTotalStep =0

    override fun onDestroy() {
        super.onDestroy()
        // A stop is sent only if a test is running. hasStop is set to true before stopBodyTest, so
        // the stop callback skips its processing branch and nothing is uploaded after the screen
        // is destroyed.
        if(!hasStop){
            hasStop = true
            stopBodyTest()
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.btnBodyTest->{
                val btnBodyTest = findViewById<ColorLinearRoundTexView>(R.id.btnBodyTest)
                // The button label decides the action. changeTestBtnEnable switches it to the stop
                // label when the first packet arrives, so later clicks stop the test.
                if("开始测试"==btnBodyTest.text.toString()){
                    startBodyTest()
                }else{
                    stopBodyTest()
                }
            }
        }
    }



    private var hasStop = true                  //是否结束(初始状态结束)
    /**
     * Accumulator for every packet of this screen's test, starting from a fresh instance and never
     * reset afterwards.
     */
    private var mRealTimeData = RealTimeSportsData()
    private fun startBodyTest() {
        // Without a connection, a quiet reconnect is attempted and the user is asked to retry; no
        // stream is started.
        if (!RunShoeUtil.isConnectedTo(activity)) {
            RunShoeUtil.connectBoundShoesQuietly(activity)
            ToastUtils.showAppToastIfNotEmpty("请先连上智能跑鞋后再试")
            return
        }

        BLEApi.getInstance(activity).startRealTimeSports(object : CommandListener.onRealTimeSportsStartCallback {
            override fun onDataReceive(b: RealTimeSportsData?) {
                // UI updates and state changes are moved to the UI thread.
                runOnUiThread {
                    Logger.logError("Start data=$b")
                    // Only the first packet of a session disables the button, records the start
                    // time and marks the test as running.
                    if (hasStop) {
                        changeTestBtnEnable(false)
                        mStartTime = System.currentTimeMillis()/1000
                        hasStop = false
                    }
                    b?.let {
                        stepGaitDataAdd(it)
                        mTotalStep += it.getTotalStep()
                        findViewById<TextView>(R.id.tvTotalStep).text = mTotalStep.toString()
                        // Stopping becomes possible only after more than 50 steps. For example,
                        // packets of 30 and then 25 give 55 and enable the button, while 30 and 20
                        // give exactly 50 and keep it disabled.
                        if(mTotalStep>50){
                            changeTestBtnEnable(true)
                        }
                    }

                }
            }

            override fun onFail(code: Int) {
                // Only code 401 is reported to the user; other failure codes are ignored.
                if (code == 401) {
                   runOnUiThread {
                       ToastUtils.showAppToastIfNotEmpty("跑鞋已断开连接,请退出重新开始测试")
                   }
                }
            }
        })
    }

    private fun stopBodyTest(){

        // While disconnected, the toast appears only if a test is running, so onDestroy's call
        // stays silent.
        if (!RunShoeUtil.isConnectedTo(activity)) {
            RunShoeUtil.connectBoundShoesQuietly(activity)
            if(!hasStop){
                ToastUtils.showAppToastIfNotEmpty("请先连上智能跑鞋后再试")
            }
            return
        }

        BLEApi.getInstance(activity).stopRealTimeSports(object : CommandListener.onRealTimeSportsStopCallback {
            override fun onSuccess(b: RealTimeSportsData?) {
                runOnUiThread {
                    Logger.logError("stop data=$b")
                    // The end time is recorded even when hasStop is already true, but it is used
                    // only inside the branch below.
                    mEndTime = System.currentTimeMillis()/1000
                    // This guard stops the data from being processed twice and prevents an upload
                    // after onDestroy, which sets hasStop before calling stop.
                    if(!hasStop){
                        b?.let {
                            stepGaitDataAdd(it)
                            // Jump, ground-contact, pressure and air-time values are added only
                            // from this final packet, never from streamed ones.
                            stepAvgDataAppend(it)
                            mTotalStep += it.getTotalStep()
                            findViewById<TextView>(R.id.tvTotalStep).text = mTotalStep.toString()
                        }
                        processData()
                        // hasStop is set only after processData, so a second stop callback finds
                        // it true and does nothing.
                        hasStop = true
                    }
                }
            }

            override fun onFail(code: Int) {
                if (!hasStop && code == 401) {
                    runOnUiThread {
                        ToastUtils.showAppToastIfNotEmpty("跑鞋已断开连接,请退出重新开始测试")
                    }
                }
            }
        })
    }

    private fun changeTestBtnEnable(isEnable:Boolean){
        val btnBodyTest = findViewById<ColorLinearRoundTexView>(R.id.btnBodyTest)
        // Style 0 is used when enabled and style 1 when disabled. The label below is set to the
        // stop text in both cases.
        btnBodyTest.setStyle(if(isEnable)0 else 1)
        btnBodyTest.isEnabled = isEnable
        btnBodyTest.text = "结束测试"
    }


    /**
     * Adds each step and foot-strike count of one packet into mRealTimeData, field by field. It is
     * called for every streamed packet and for the stop packet.
     */
    private fun stepGaitDataAdd(realTimeData: RealTimeSportsData) {
        mRealTimeData.setTotalStep(mRealTimeData.getTotalStep() + realTimeData.getTotalStep())
        mRealTimeData.setWalkStep(mRealTimeData.getWalkStep() + realTimeData.getWalkStep())
        mRealTimeData.setSlowStep(mRealTimeData.getSlowStep() + realTimeData.getSlowStep())
        mRealTimeData.setFastStep(mRealTimeData.getFastStep() + realTimeData.getFastStep())
        mRealTimeData.setRunStep(mRealTimeData.getRunStep() + realTimeData.getRunStep())
        mRealTimeData.setFrontFoot(mRealTimeData.getFrontFoot() + realTimeData.getFrontFoot())
        mRealTimeData.setMiddleFoot(mRealTimeData.getMiddleFoot() + realTimeData.getMiddleFoot())
        mRealTimeData.setBackFoot(mRealTimeData.getBackFoot() + realTimeData.getBackFoot())
        mRealTimeData.setInnerFoot(mRealTimeData.getInnerFoot() + realTimeData.getInnerFoot())
        mRealTimeData.setNormalFoot(mRealTimeData.getNormalFoot() + realTimeData.getNormalFoot())
        mRealTimeData.setOuterFoot(mRealTimeData.getOuterFoot() + realTimeData.getOuterFoot())
        mRealTimeData.setNeiFan(mRealTimeData.getNeiFan() + realTimeData.getNeiFan())
        mRealTimeData.setNormalFan(mRealTimeData.getNormalFan() + realTimeData.getNormalFan())
        mRealTimeData.setWaiFan(mRealTimeData.getWaiFan() + realTimeData.getWaiFan())
    }

    /**
     * Adds the four timing and force metrics. It is called only from the stop callback.
     */
    private fun stepAvgDataAppend(realTimeData: RealTimeSportsData) {
        mRealTimeData.setJumpHeight(mRealTimeData.getJumpHeight() + realTimeData.getJumpHeight())
        mRealTimeData.setTouchGroundTime(mRealTimeData.getTouchGroundTime() + realTimeData.getTouchGroundTime())
        mRealTimeData.setPressure(mRealTimeData.getPressure() + realTimeData.getPressure())
        mRealTimeData.setJumpTime(mRealTimeData.getJumpTime() + realTimeData.getJumpTime())
    }

    /**
     * Copies the accumulated values into the report as strings. total_second is end minus start:
     * with start 1000 and end 1090 it is "90". The total step count is not part of the report.
     */
    private fun processData() {
        val reportBean = DataBean.BodyTestReportBean()
        reportBean.start_time = mStartTime.toString()
        reportBean.end_time = mEndTime.toString()
        reportBean.total_second = (mEndTime - mStartTime).toString()
        reportBean.walk_step = mRealTimeData.getWalkStep().toString()
        reportBean.slow_step = mRealTimeData.getSlowStep().toString()
        reportBean.fast_step = mRealTimeData.getFastStep().toString()
        reportBean.run_step = mRealTimeData.getRunStep().toString()
        reportBean.front_foot = mRealTimeData.getFrontFoot().toString()
        reportBean.middle_foot = mRealTimeData.getMiddleFoot().toString()
        reportBean.back_foot = mRealTimeData.getBackFoot().toString()
        reportBean.inner_foot = mRealTimeData.getInnerFoot().toString()
        reportBean.normal_foot = mRealTimeData.getNormalFoot().toString()
        reportBean.outer_foot = mRealTimeData.getOuterFoot().toString()
        reportBean.nei_fan = mRealTimeData.getNeiFan().toString()
        reportBean.wai_fan = mRealTimeData.getWaiFan().toString()
        reportBean.normal_fan = mRealTimeData.getNormalFan().toString()

        reportBean.jump_height = mRealTimeData.getJumpHeight().toString()
        reportBean.pressure = mRealTimeData.getPressure().toString()
        reportBean.touch_ground_time = mRealTimeData.getTouchGroundTime().toString()
        reportBean.in_air_time = mRealTimeData.getJumpTime().toString()


        // The JSON is kept in a field so that a retry from the error dialog resends the same
        // payload.
        mJson = Gson().toJson(reportBean)

        upLoadData();
    }

    private var mJson = ""
    private var uploadObservable: Observable<BaseMapBean<DataBean.BodyTestResponseBean>>? = null
    private fun upLoadData(){
        // Skips the upload if the activity is no longer alive, for example after it has finished.
        if (!ActivityNavigator.isActivityAlive(activity)) return
        runOnUiThread {
            // A fresh observable is built on each call, so every retry issues a new request.
            uploadObservable = ApiClient.getInstance(activity as Context).createService(HardwareApi::class.java).saveBodyTestData(mJson)
            http(uploadObservable, this@BodyTestActivity, true, true)
        }
    }

    override fun onNetSuccess(p0: Observable<*>?, data: Any?) {
        val bodyTestResponseBeanMapBeanBase = data as BaseMapBean<DataBean.BodyTestResponseBean>
        val reportData = bodyTestResponseBeanMapBeanBase.data
        // With no data in the response nothing happens, and the user stays on this screen.
        reportData?.let {
            Logger.logError("onNetSuccess id=" + it.reportId + "  type=" + it.reportType)
            // Report type "1" opens the walk result, and any other value opens the run result.
            // Both receive the reportId. finish() removes this screen so Back does not return to
            // the test.
            if ("1" == it.reportType) {
                val it = Intent(activity as Context, WalkTestResultActivity::class.java)
                it.putExtra("reportId", reportData.reportId)
                startActivity(it)
            } else {
                val it = Intent(activity as Context, RunTestResultActivity::class.java)
                it.putExtra("reportId", reportData.reportId)
                startActivity(it)
            }
            finish()
        }
    }

    override fun onNetError(p0: Observable<*>?, p1: Throwable?) {
        // Every network error, whatever its cause, leads to the retry-or-abandon dialog.
        showUploadErrorDialog()
    }

    private fun showUploadErrorDialog() {
        if (!ActivityNavigator.isActivityAlive(activity)) return
        // "Retry" calls upLoadData again with the stored mJson. "Abandon" closes the screen
        // without saving the report.
        showMsgDialog("重试", "放弃",
                "身体测试报告暂时无法生成！\n请检查网络后重试。",
                object : AnMsgDialog.MsgListener {
                    override fun onOk(v: View?) {
                        //retry
                        upLoadData()
                    }

                    override fun onCancel(v: View?) {
                        finish()
                    }

                })
    }

}
