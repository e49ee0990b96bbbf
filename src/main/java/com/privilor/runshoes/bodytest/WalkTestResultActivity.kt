/*
 * Shows a walking test report. initView first gives six included rows a label and an icon, then
 * reads a "reportId" extra and requests that report. onNetSuccess hands the returned bean to
 * updateUI. initItem sets each row's label, unit and icon, while updateUI sets only its tvInfo
 * value, so the later data load does not overwrite the fixed setup.
 */
package com.privilor.runshoes.bodytest

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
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
import kotlinx.android.synthetic.main.activity_walk_test_result.*

class WalkTestResultActivity : BaseToolBarActivity(), NetBaseCallBack {
    private var reportId = ""
    private var getReportObservable: Observable<*>? = null

    override fun initView(savedInstanceState: Bundle?) {
        setDefaleBarAndTitletext("测试结果")
        // Called before the reportId check so the row labels and icons appear even when no report
        // is requested.
        initItem()
        // With no "reportId" extra there is no report to ask for, and the request is skipped.
        reportId = intent.getStringExtra("reportId") ?: return
        getReportObservable = ApiClient.createAlternate(getActivity()).createService(HardwareApi::class.java).getBodyTestReportData(reportId)
        http(getReportObservable, this, true, true)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_walk_test_result
    }

    // Child views are looked up by id inside each row, so the same ids repeat across rows. Only
    // the three foot-posture rows get a percent unit in tvHintData; the three step rows keep
    // whatever text the layout gives them there.
    private fun initItem() {
        itemSlowStep.findViewById<TextView>(R.id.tvHint).text = "慢走"
        itemSlowStep.findViewById<ImageView>(R.id.icon).setImageResource(R.mipmap.icon_walk1)

        itemFastStep.findViewById<TextView>(R.id.tvHint).text = "快走"
        itemFastStep.findViewById<ImageView>(R.id.icon).setImageResource(R.mipmap.icon_walk2)

        itemRun.findViewById<TextView>(R.id.tvHint).text = "跑步"
        itemRun.findViewById<ImageView>(R.id.icon).setImageResource(R.mipmap.icon_walk3)

        itemInner.findViewById<TextView>(R.id.tvHint).text = "内八"
        itemInner.findViewById<TextView>(R.id.tvHintData).text = "%"
        itemInner.findViewById<ImageView>(R.id.icon).setImageResource(R.mipmap.icon_walk4)

        itemNormal.findViewById<TextView>(R.id.tvHint).text = "正常"
        itemNormal.findViewById<TextView>(R.id.tvHintData).text = "%"
        itemNormal.findViewById<ImageView>(R.id.icon).setImageResource(R.mipmap.icon_walk5)

        itemOuter.findViewById<TextView>(R.id.tvHint).text = "外八"
        itemOuter.findViewById<TextView>(R.id.tvHintData).text = "%"
        itemOuter.findViewById<ImageView>(R.id.icon).setImageResource(R.mipmap.icon_walk6)
    }

    // Writes the six row values and the summary fields. total_second is parsed to an int and
    // formatted as hours and minutes, and a null bean changes nothing.
    private fun updateUI(bean: DataBean.BodyTestResultBean?) {
        if (bean != null) {
            itemSlowStep.findViewById<TextView>(R.id.tvInfo).text = bean?.slow_step
            itemFastStep.findViewById<TextView>(R.id.tvInfo).text = bean?.fast_step
            itemRun.findViewById<TextView>(R.id.tvInfo).text = bean?.run_step
            itemInner.findViewById<TextView>(R.id.tvInfo).text = bean?.inner_foot
            itemNormal.findViewById<TextView>(R.id.tvInfo).text = bean?.normal_foot
            itemOuter.findViewById<TextView>(R.id.tvInfo).text = bean?.outer_foot

            tvDate.text = bean?.create_time
            tvTotalStep.text = bean?.total_nums
            tvTime.text = RunFormatUtil.formatHoursMinutes(IntParser.toInt(bean?.total_second))
            tvFrequency.text = bean?.step_frequency
        }
    }

    override fun onNetSuccess(e: Observable<*>?, response: Any?) {
        // Unchecked cast: the response is assumed to be a BaseMapBean that holds
        // BodyTestResultBean data.
        val base = response as BaseMapBean<DataBean.BodyTestResultBean>
        if (base.data != null) {
            updateUI(base.data)
        }
    }

    // Failures are ignored, so the rows keep only the labels and icons set by initItem.
    override fun onNetError(e: Observable<*>?, tr: Throwable?) {
    }

}
