/*
 * Shows one body test report. initView reads a "reportId" extra and requests that report's data.
 * onNetSuccess then passes the returned bean to updateUI, which writes its fields into the
 * screen's text views.
 */
package com.privilor.runshoes.bodytest

import android.os.Bundle
import com.landario.hj.enjoy.R
import com.privilor.hxs.api.HardwareApi
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.DataBean
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.IntParser
import com.privilor.runmachine.util.RunFormatUtil
import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_run_test_result.*

class RunTestResultActivity : BaseToolBarActivity(), NetBaseCallBack {
    private var reportId = ""
    private var getReportObservable: Observable<*>? = null

    override fun initView(savedInstanceState: Bundle?) {
        setDefaleBarAndTitletext("测试结果")
        // With no "reportId" extra there is no report to ask for, and the request is skipped.
        reportId = intent.getStringExtra("reportId") ?: return
        getReportObservable = ApiClient.createAlternate(getActivity()).createService(HardwareApi::class.java).getBodyTestReportData(reportId)
        http(getReportObservable, this, true, true)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_run_test_result
    }

    // Fields are shown as the server sends them, except total_second, which is parsed to an int
    // and formatted as hours and minutes; a null bean leaves every view unchanged.
    private fun updateUI(bean: DataBean.BodyTestResultBean?) {
        if (bean != null) {
            tvDate.text = bean.create_time
            tvTotalStep.text = bean.total_nums

            tvTime.text = RunFormatUtil.formatHoursMinutes(IntParser.toInt(bean.total_second))
            tvFrequency.text = bean.step_frequency

            tvPressure.text = bean.touch_ground_pressure

            tvTouchGroundType.text = bean.touch_ground_type

            tvInAirRate.text = bean.air_ground_rate

            tvTurnType.text = bean.turn_type

            tvJumpHeight.text = bean.jump_height
        }
    }

    override fun onNetSuccess(e: Observable<*>?, response: Any?) {
        // Unchecked cast: the response is assumed to be a BaseMapBean that carries
        // BodyTestResultBean data.
        val base = response as BaseMapBean<DataBean.BodyTestResultBean>
        if (base.data != null) {
            updateUI(base.data)
        }
    }

    // Failures are ignored, so the views keep their layout defaults.
    override fun onNetError(e: Observable<*>?, tr: Throwable?) {
    }

}
