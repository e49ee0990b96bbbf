/*
 * Shows one shoe-run report. The screen builds three chart pages inside a three-page pager,
 * requests the report using the id passed in the intent, and on success fills the summary text
 * views and turns three comma-separated strings into chart points. The pager adapter hands out the
 * same three pre-built layouts, so charts filled after the response appear on whichever page is
 * showing. The share button does nothing until a report has arrived, because report stays null
 * until then.
 */
package com.privilor.runshoes

import android.content.Intent
import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.landario.hj.enjoy.R
import com.privilor.hxs.api.HardwareApi
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.ShoeRunningReport
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.widget.RunningChart
import com.privilor.runmachine.util.RunFormatUtil

import io.reactivex.Observable

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar

import kotlinx.android.synthetic.main.activity_shoe_running_history_detail.*

class RunShoesHistoryDetailActivity : BaseToolBarActivity(), NetBaseCallBack {


    // Read from the "id" intent extra in initView, which must happen before getData uses it.
    lateinit var id: String
    lateinit var line1: RunningChart
    lateinit var line2: RunningChart
    lateinit var line3: RunningChart
    lateinit var parent1: LinearLayout
    lateinit var parent2: LinearLayout
    lateinit var parent3: LinearLayout
    // Holds the request handed to http, so the callbacks receive this same observable back.
    var observableGetReport: Observable<*>? = null
    // Stays null until onNetSuccess accepts a response; the share button checks it before starting
    // the share screen.
    var report: ShoeRunningReport? = null
    // Each list only grows: onNetSuccess appends points to it and then passes the whole list with
    // its size to the matching chart.
    var data1: ArrayList<RunningChart.ChartPoint> = ArrayList<RunningChart.ChartPoint>()
    var data2: ArrayList<RunningChart.ChartPoint> = ArrayList<RunningChart.ChartPoint>()
    var data3: ArrayList<RunningChart.ChartPoint> = ArrayList<RunningChart.ChartPoint>()
    var adapter : LineChartPageAdapter = LineChartPageAdapter()
    override fun getLayoutId(): Int {
        return R.layout.activity_shoe_running_history_detail
    }

    override fun initView(savedInstanceState: Bundle?) {
        setDefaleBarAndTitletext("运动报告")
        // On click, the whole report goes to the share screen as the Serializable extra "report".
        setToolBarRightIcon(R.drawable.btn_share_style, object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (report != null) {
                    var intent = Intent(this@RunShoesHistoryDetailActivity, RunShoesShareReportActivity::class.java)
                    intent.putExtra("report", report as Serializable)
                    this@RunShoesHistoryDetailActivity.startActivity(intent)
                }

            }
        } )
        id = intent.getStringExtra("id")
        line1 = RunningChart(this)
        line2 = RunningChart(this)
        line3 = RunningChart(this)
        // A single params object serves all three charts, giving each a full-width, wrap-height
        // box with the x30 dimension as its left and right margin.
        var layoutParams = android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.leftMargin = resources.getDimension(R.dimen.x30).toInt()
        layoutParams.rightMargin = resources.getDimension(R.dimen.x30).toInt()
        // Inflated with no parent so that the pager adapter can attach the page itself; each
        // page's container gets its chart added in the next step.
        parent1 = LayoutInflater.from(this).inflate(R.layout.char1bg, null) as LinearLayout

        parent1.findViewById<RelativeLayout>(R.id.container).addView(line1, layoutParams)
        parent2 = LayoutInflater.from(this).inflate(R.layout.char2bg, null) as LinearLayout

        parent2.findViewById<RelativeLayout>(R.id.container).addView(line2, layoutParams)
        parent3 = LayoutInflater.from(this).inflate(R.layout.char3bg, null) as LinearLayout

        parent3.findViewById<RelativeLayout>(R.id.container).addView(line3, layoutParams)


        // The speed chart draws a line without points, while the frequency and stride charts draw
        // only points.
        line1.drawLine = true
        line1.drawPoint = false
        line2.drawLine = false
        line2.drawPoint = true
        line3.drawLine = false
        line3.drawPoint = true
        excel_pager.adapter = adapter

        excel_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Moves the indicator: the selected page's dot gets the solid white drawable and the
            // other two get the white50 one.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        p1.setImageResource(R.drawable.white_rardius_10px)
                        p2.setImageResource(R.drawable.white50_rardius_10px)
                        p3.setImageResource(R.drawable.white50_rardius_10px)
                    }
                    1 -> {
                        p1.setImageResource(R.drawable.white50_rardius_10px)
                        p2.setImageResource(R.drawable.white_rardius_10px)
                        p3.setImageResource(R.drawable.white50_rardius_10px)
                    }
                    2 -> {
                        p1.setImageResource(R.drawable.white50_rardius_10px)
                        p2.setImageResource(R.drawable.white50_rardius_10px)
                        p3.setImageResource(R.drawable.white_rardius_10px)
                    }

                }
            }

        })
        // Called last, so the charts and pages already exist when the response is handled.
        getData()
    }

    fun getData() {
        val api = ApiClient.createSeventh(this).createService(HardwareApi::class.java)
        observableGetReport = api.getShoeRunDetail(id)
        http(observableGetReport, this, true, true)
    }

    override fun onNetSuccess(observable: Observable<*>?, result: Any?) {
        // Acts only when the result is a BaseMapBean whose data is a ShoeRunningReport; any other
        // result leaves the screen unchanged.
        if (result is BaseMapBean<*> && result.data is ShoeRunningReport) {
            report = result.data as ShoeRunningReport
            findViewById<TextView>(R.id.history_detail_date).text = report?.create_time
            findViewById<TextView>(R.id.report_distance).text = report?.distance
            // The seconds field is converted with toInt and formatted as minutes and seconds; the
            // !! throws if it is null.
            findViewById<TextView>(R.id.report_time_use).text = RunFormatUtil.formatMinutesSeconds(report?.second!!.toInt())
            findViewById<TextView>(R.id.report_energy_use).text = report?.out_calory
            //步频
            findViewById<TextView>(R.id.report_spm).text = RunFormatUtil.formatMinutesSecondsQuoted(report?.per_velocity?.toInt()!!)
            //平均步速
            parent1.findViewById<TextView>(R.id.char1value).text = report?.per_step_speed
            //平均步频
            parent2.findViewById<TextView>(R.id.char2value).text = report?.per_step_frequency
            //平均步幅
            parent3.findViewById<TextView>(R.id.char3value).text = report?.per_step_extent

            // A null chart string leaves speedValues null, so no points are added and addData
            // receives a size of 0.
            val speedValues = report?.chart_step_speed?.split(",")
            // Starts at the current date and moves forward one day before each non-empty value, so
            // the first point is dated tomorrow. For example, "5.1,,6.0" splits into three parts;
            // the empty middle part is skipped, giving two points dated today+1 and today+2.
            val speedCalendar =  Calendar.getInstance()
            val strFormat = SimpleDateFormat("yyyy-MM-dd")
            speedValues?.forEach {
                if (!TextUtils.isEmpty(it)) {
                    speedCalendar.add(Calendar.DATE,1)
                    val point = RunningChart.ChartPoint()
                    // toFloat throws NumberFormatException on any non-numeric part, which would
                    // abort the remaining charts.
                    point.setPoint(it.toFloat())
                    point.setDate(strFormat.format(speedCalendar.time))
                    data1.add(point)
                }
            }
            // The upper bound is set before the data is added; the three charts use 12, 240 and
            // 1.8.
            line1.max = 12f
            line1.addData(data1, data1.size)

            // Uses the same scheme with its own calendar, so the frequency dates also start from
            // tomorrow rather than continuing the speed dates.
            val frequencyValues = report?.chart_step_frequency?.split(",")
            val frequencyCalendar =  Calendar.getInstance()
            frequencyValues?.forEach {
                if (!TextUtils.isEmpty(it)) {
                    frequencyCalendar.add(Calendar.DATE,1)
                    val point = RunningChart.ChartPoint()
                    point.setPoint(it.toFloat())
                    point.setDate(strFormat.format(frequencyCalendar.time))
                    data2.add(point)
                }
            }
            line2.max = 240f
            line2.addData(data2, data2.size)

            val extentValues = report?.chart_step_extent?.split(",")
            val extentCalendar =  Calendar.getInstance()
            extentValues?.forEach {
                if (!TextUtils.isEmpty(it)) {
                    extentCalendar.add(Calendar.DATE, 1)
                    val point = RunningChart.ChartPoint()
                    point.setPoint(it.toFloat())
                    point.setDate(strFormat.format(extentCalendar.time))
                    data3.add(point)
                }
            }
            line3.max = 1.8f
            line3.addData(data3, data3.size)


        }
    }
    override fun onNetError(observable: Observable<*>?, throwable: Throwable?) {

    }

    // Serves the three pre-built pages by position instead of creating views, so every page keeps
    // its chart and values across swipes.
    inner class LineChartPageAdapter : PagerAdapter() {
        override fun getCount(): Int {
            return 3
        }

        override fun isViewFromObject(view: View?, `object`: Any?): Boolean {
            return view == `object`
        }

        /**
         * A position outside 0 to 2 falls back to parent1; getCount returning 3 keeps positions in
         * range.
         */
        override fun instantiateItem(container: ViewGroup?, position: Int): Any {
            var view: View = parent1
            when {
                position == 0 -> view = parent1
                position == 1 -> view = parent2
                position == 2 -> view = parent3
            }
            // A view can have only one parent, so this works only because destroyItem removes the
            // same instance before it is instantiated again.
            container?.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            return view
        }

        /**
         * Removes the exact shared view for the position so the next instantiateItem can add it
         * again.
         */
        override fun destroyItem(container: ViewGroup?, position: Int, obj: Any?) {
            when {
                position == 0 -> container?.removeView(parent1)
                position == 1 -> container?.removeView(parent2)
                position == 2 -> container?.removeView(parent3)
            }
        }

    }
}
