/*
 * Shows one running report that is fetched by the id passed in the intent. initView builds three
 * charts inside inflated layouts and hands those layouts to a three-page pager. It then requests
 * the report. onNetSuccess fills the text fields and feeds each chart with points parsed from
 * comma-separated strings. The share icon does something only after a successful response has
 * stored report, and the pager's three dots follow the selected page.
 */
package com.privilor.runmachine

import android.content.Intent
import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.landario.hj.enjoy.R
import com.privilor.hxs.api.SlimApi
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.RunningReport
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.tool.InputFilterFactory
import com.privilor.hxs.widget.RunningChart

import io.reactivex.Observable

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

class RunningHistoryDetailActivity : BaseToolBarActivity(), NetBaseCallBack {
    override fun initView(savedInstanceState: Bundle?) {
        setDefaleBarAndTitletext("运动报告")
        // Inside the listener, report?.apply does nothing while report is still null. That covers
        // the time before the response and the case where the request failed, since onNetError
        // leaves report unset.
        setToolBarRightIcon(R.drawable.btn_share_style, View.OnClickListener {
            report?.apply {
                val intent = Intent(this@RunningHistoryDetailActivity, RunningReportShareActivity::class.java)
                intent.putExtra("report", report)
                startActivity(intent)
            }
        })
        id = intent.getStringExtra("id")

        line1 = RunningChart(this)
        line2 = RunningChart(this)
        line3 = RunningChart(this)
        // The same LayoutParams object is given to all three charts, so each one gets the x30
        // margin on both sides.
        val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
        params.leftMargin = resources.getDimension(R.dimen.x30).toInt()
        params.rightMargin = resources.getDimension(R.dimen.x30).toInt()
        // Inflating with a null root drops the layout's own root params. The adapter supplies
        // MATCH_PARENT by WRAP_CONTENT when it adds the view to the pager.
        parent1 = LayoutInflater.from(this).inflate(R.layout.char1bg, null) as LinearLayout
        parent1.findViewById<RelativeLayout>(com.privilor.burysdk.R.id.container).addView(line1, params)
        parent2 = LayoutInflater.from(this).inflate(R.layout.char2bg, null) as LinearLayout
        parent2.findViewById<RelativeLayout>(com.privilor.burysdk.R.id.container).addView(line2, params)
        parent3 = LayoutInflater.from(this).inflate(R.layout.char3bg, null) as LinearLayout
        parent3.findViewById<RelativeLayout>(com.privilor.burysdk.R.id.container).addView(line3, params)
        // The first chart is drawn as a line, and the other two are drawn as points only.
        line1.drawLine = true
        line1.drawPoint = false
        line2.drawLine = false
        line2.drawPoint = true
        line3.drawLine = false
        line3.drawPoint = true
        findViewById<ViewPager>(R.id.excel_pager).adapter = adapter
        findViewById<ViewPager>(R.id.excel_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            // The selected page's dot gets the full white drawable and the other two get white50.
            // There are only three cases because getCount is 3.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        findViewById<ImageView>(R.id.p1).setImageResource(R.drawable.white_rardius_10px)
                        findViewById<ImageView>(R.id.p2).setImageResource(R.drawable.white50_rardius_10px)
                        findViewById<ImageView>(R.id.p3).setImageResource(R.drawable.white50_rardius_10px)
                    }
                    1 -> {
                        findViewById<ImageView>(R.id.p1).setImageResource(R.drawable.white50_rardius_10px)
                        findViewById<ImageView>(R.id.p2).setImageResource(R.drawable.white_rardius_10px)
                        findViewById<ImageView>(R.id.p3).setImageResource(R.drawable.white50_rardius_10px)
                    }
                    2 -> {
                        findViewById<ImageView>(R.id.p1).setImageResource(R.drawable.white50_rardius_10px)
                        findViewById<ImageView>(R.id.p2).setImageResource(R.drawable.white50_rardius_10px)
                        findViewById<ImageView>(R.id.p3).setImageResource(R.drawable.white_rardius_10px)
                    }
                }
            }
        })
        // This runs last so that the charts and parent layouts already exist when the response
        // arrives.
        getData()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_running_history_detail
    }

    /**
     * The observable is kept in a field and passed to http with this activity as the callback, so
     * the result comes back through onNetSuccess or onNetError.
     */
    fun getData() {
        val api = ApiClient.createSeventh(this).createService(SlimApi::class.java)
        observableGetReport = api.getRunningHistoryReport(id)
        http(observableGetReport, this, true, true)
    }

    /**
     * Errors are ignored, so the screen keeps its empty fields and sharing stays inactive.
     */
    override fun onNetError(observable: Observable<*>?, error: Throwable?) {

    }

    /**
     * Only a BaseMapBean whose data is a RunningReport is handled. Any other result leaves the
     * screen unchanged.
     */
    override fun onNetSuccess(observable: Observable<*>?, result: Any?) {
        if (result is BaseMapBean<*>) {
            val data = result.data
            if (data is RunningReport) {
                report = data
                findViewById<TextView>(R.id.history_detail_date).text = data.create_time
                findViewById<TextView>(R.id.report_distance).text = data.distance
                val calendar = Calendar.getInstance()
                // A duration: its fields are read without the local offset, as the history's rows read them
                calendar.timeZone = TimeZone.getTimeZone("UTC")
                // If data.second is null, the !! on the next line throws a NullPointerException.
                // For example, 3725 seconds becomes 3,725,000 ms, which reads in UTC as hour 1,
                // minute 2, second 5 and shows "01:02'05''". A value of 754 seconds shows
                // "12'34''".
                val second = data.second?.toInt()
                calendar.timeInMillis = (second!! * 1000).toLong()
                // The hour prefix is added from 3600 seconds up. Shorter durations use the
                // minutes-only form.
                val timeString = if (second >= 60 * 60) {
                    "${InputFilterFactory.toTwoDigitNumber(calendar.get(Calendar.HOUR))}:${InputFilterFactory.toTwoDigitNumber(calendar.get(Calendar.MINUTE))}'${InputFilterFactory.toTwoDigitNumber(calendar.get(Calendar.SECOND))}''"
                } else {
                    "${InputFilterFactory.toTwoDigitNumber(calendar.get(Calendar.MINUTE))}'${InputFilterFactory.toTwoDigitNumber(calendar.get(Calendar.SECOND))}''"
                }
                findViewById<TextView>(R.id.report_time_use).text = timeString
                findViewById<TextView>(R.id.report_energy_use).text = data.out_calory
                // The pace uses the same UTC duration formatting. For example, per_velocity 330
                // shows "05'30''". A null per_velocity throws at the !!.
                val paceCalendar = Calendar.getInstance()
                paceCalendar.timeZone = TimeZone.getTimeZone("UTC")
                val paceSeconds = data.per_velocity?.toInt()
                paceCalendar.timeInMillis = (paceSeconds!! * 1000).toLong()
                val paceString = if (data.per_velocity!!.toInt() >= 60 * 60) {
                    "${InputFilterFactory.toTwoDigitNumber(paceCalendar.get(Calendar.HOUR))}:${InputFilterFactory.toTwoDigitNumber(paceCalendar.get(Calendar.MINUTE))}'${InputFilterFactory.toTwoDigitNumber(paceCalendar.get(Calendar.SECOND))}''"
                } else {
                    "${InputFilterFactory.toTwoDigitNumber(paceCalendar.get(Calendar.MINUTE))}'${InputFilterFactory.toTwoDigitNumber(paceCalendar.get(Calendar.SECOND))}''"
                }
                findViewById<TextView>(R.id.report_spm).text = paceString
                // Each chart page shows its summary value beside the chart.
                parent1.findViewById<TextView>(R.id.char1value).text = data.per_step_speed
                parent2.findViewById<TextView>(R.id.char2value).text = data.per_step_frequency
                parent3.findViewById<TextView>(R.id.char3value).text = data.per_step_extent
                // each chart point is labelled with the next day after the previous one
                val speedValues = data.chart_step_speed?.split(",")
                val speedCalendar = Calendar.getInstance()
                val format = SimpleDateFormat("yyyy-MM-dd")
                speedValues?.forEach {
                    if (!TextUtils.isEmpty(it)) {
                        speedCalendar.add(Calendar.DATE, 1)
                        val p = RunningChart.ChartPoint()
                        p.setPoint(it.toFloat())
                        p.setDate(format.format(speedCalendar.time))
                        data1.add(p)
                    }
                }
                // Each chart gets its own fixed max (12, 240 and 1.8) before its points are handed
                // over together with their count.
                line1.max = 12f
                line1.addData(data1, data1.size)

                // This uses a separate calendar starting from the current time, so these dates
                // line up with the speed chart's dates.
                val frequencyValues = data.chart_step_frequency?.split(",")
                val frequencyCalendar = Calendar.getInstance()
                frequencyValues?.forEach {
                    if (!TextUtils.isEmpty(it)) {
                        frequencyCalendar.add(Calendar.DATE, 1)
                        val p = RunningChart.ChartPoint()
                        p.setPoint(it.toFloat())
                        p.setDate(format.format(frequencyCalendar.time))
                        data2.add(p)
                    }
                }
                line2.max = 240f
                line2.addData(data2, data2.size)

                // The third series follows the same rules: empty pieces are skipped and the dates
                // start at the day after the current date.
                val extentValues = data.chart_step_extent?.split(",")
                val extentCalendar = Calendar.getInstance()
                extentValues?.forEach {
                    if (!TextUtils.isEmpty(it)) {
                        extentCalendar.add(Calendar.DATE, 1)
                        val p = RunningChart.ChartPoint()
                        p.setPoint(it.toFloat())
                        p.setDate(format.format(extentCalendar.time))
                        data3.add(p)
                    }
                }
                line3.max = 1.8f
                line3.addData(data3, data3.size)
            }
        }
    }


    /**
     * id is set from the intent extra in initView and read by getData.
     */
    lateinit var id: String
    /**
     * This holds the report request that getData passes to http.
     */
    var observableGetReport: Observable<*>? = null
    /**
     * The three charts and the three layouts below are set in initView. The adapter needs them set
     * before the pager asks for pages.
     */
    lateinit var line1: RunningChart
    lateinit var line2: RunningChart
    lateinit var line3: RunningChart
    lateinit var parent1: LinearLayout
    lateinit var parent2: LinearLayout
    lateinit var parent3: LinearLayout
    /**
     * The share listener reads this field, and it is set only when a report arrives.
     */
    var report: RunningReport? = null
    /**
     * onNetSuccess appends to these lists and never clears them. Each list is passed whole to its
     * chart.
     */
    var data1 = arrayListOf<RunningChart.ChartPoint>()
    var data2 = arrayListOf<RunningChart.ChartPoint>()
    var data3 = arrayListOf<RunningChart.ChartPoint>()

    /**
     * The adapter is created with the activity, but it reads the parent layouts only when the
     * pager instantiates pages, which happens after initView has set them.
     */
    var adapter = LineChartPageAdapter()

    /**
     * The three page views are built once and reused, so chart data survives pages being destroyed
     * and recreated.
     */
    inner class LineChartPageAdapter : PagerAdapter() {
        override fun isViewFromObject(view: View?, obj: Any?): Boolean {
            return view == obj
        }

        // The page view itself is returned as the key, which isViewFromObject matches by equality.
        // Any position other than 1 or 2 falls back to parent1.
        override fun instantiateItem(container: ViewGroup?, position: Int): Any {
            var view: View = parent1
            when (position) {
                0 -> view = parent1
                1 -> view = parent2
                2 -> view = parent3
            }
            container?.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT))
            return view
        }


        // This removes the view that instantiateItem added for the same position and keeps it for
        // reuse.
        override fun destroyItem(container: ViewGroup?, position: Int, obj: Any?) {
            when (position) {
                0 -> container?.removeView(parent1)
                1 -> container?.removeView(parent2)
                2 -> container?.removeView(parent3)
            }
        }

        // The count is fixed at 3 to match the three prebuilt layouts and the three indicator
        // dots.
        override fun getCount(): Int {
            return 3
        }
    }
}
