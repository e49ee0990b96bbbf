/*
 * Shows the user's weight-management dashboard from a single network request. The weight history
 * goes into a trend chart, six progress views get the current figures, and the BMI level, adviser,
 * participant count and date fill the rest. Every view is filled inside the success callback, so
 * only the back button works until the response arrives, and on error the layout keeps its
 * defaults. The isBind extra, read first, decides where a tap on the chart leads, and the BMI
 * level's position in a fixed label list picks a sex-specific illustration.
 */
package com.privilor.hxs.activity

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.landario.hj.enjoy.R
import com.privilor.hxs.api.HomeApi
import com.privilor.hxs.base.BaseActivity
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.ManageWeightBean
import com.privilor.hxs.conf.WebUrls
import com.privilor.hxs.manger.AppDataManger
import com.privilor.hxs.network.RetrofitClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.tool.ActivityNavigator
import com.privilor.hxs.view.ClockWeightChart
import com.privilor.hxs.widget.home.AnHomeBmi
import com.privilor.hxs.widget.home.AnManageProgressView
import com.privilor.hxs.widget.homeview.AnManageAdviser
import io.reactivex.Observable
import java.text.SimpleDateFormat
import java.util.Date

class ManagerWeightActivity : BaseActivity() {


    override fun getLayoutId(): Int {
        return R.layout.activity_manage_weight
    }

    /**
     * BMI level labels in order; the 1-based position of the matching label becomes the suffix of
     * the illustration resource name, so the third label gives manage_w_3 or manage_m_3.
     */
    private  val dataList = listOf("偏瘦", "正常", "偏胖", "肥胖")

    private var isBind=true
    override fun initView(savedInstanceState: Bundle?) {
        // Defaults to true when the extra is absent, which makes a chart tap open the bind-scales
        // web page.
        isBind=intent.getBooleanExtra("isBind",true)
        findViewById<ImageView>(R.id.weightBtn).setOnClickListener {
            finish()
        }
        val homeApi = RetrofitClient.base(this).create(HomeApi::class.java)
        http(homeApi.weightIndex, object : NetBaseCallBack {
            override fun onNetSuccess(o: Observable<*>?, arg: Any?) {
                val data = (arg as BaseMapBean<ManageWeightBean>).data
                if (data != null) {
                    // A null or empty weight list skips the chart entirely and shows the no-data
                    // text instead.
                    if (!data.weight_list.isNullOrEmpty()) {
                        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
                        val today = dateFormat.format(Date(System.currentTimeMillis()))
                        val noData = findViewById<TextView>(R.id.noData)
                        noData.visibility = View.INVISIBLE
                        val weightList = mutableListOf<ClockWeightChart.ChartPoint>()
                        for (weight in data.weight_list) {
                            val chartPoint = ClockWeightChart.ChartPoint()
                            // Entries with a missing weight plot as 0 and entries with a missing
                            // time get an empty date.
                            chartPoint.value = weight?.weigh?.toFloat()?:0f
                            chartPoint.date = weight?.record_time?:""
                            findViewById<ClockWeightChart>(R.id.clock_weight_chart).isHome=false
                            findViewById<ClockWeightChart>(R.id.clock_weight_chart).isShowLastPoint=true
                            weightList.add(chartPoint)
                        }
                        if (weightList.isNotEmpty()) {
                            // Reversed so that the last point, which is compared with today below,
                            // is the first entry the server sent; for example [today, yesterday]
                            // becomes [yesterday, today] and no placeholder is added.
                            weightList.reverse()
                        }
                        // Dates are compared as exact yyyy-MM-dd strings, so a record_time
                        // carrying a time part never matches. When the last point is not today, a
                        // placeholder point of 20 dated today is appended, the chart's bitmap
                        // shader is set and its last-point marker is hidden.
                        if (weightList.isEmpty() || (weightList.size > 0 && weightList.last().date != today)) {
                            val chartPoint = ClockWeightChart.ChartPoint()
                            chartPoint.value = 20f
                            chartPoint.date = today
                            weightList.add(chartPoint)
                            findViewById<ClockWeightChart>(R.id.clock_weight_chart).setBitmapShader()
                            findViewById<ClockWeightChart>(R.id.clock_weight_chart).isShowLastPoint=false

                        }
                        findViewById<ClockWeightChart>(R.id.clock_weight_chart).setListener(object :ClockWeightChart.OnColumnClickListener{
                            override fun onClick() {
                                if (isBind){
                                    TbsWebViewActivity.startDrWebView(this@ManagerWeightActivity,WebUrls.getBindScalesUrl())
                                }else{
                                    ActivityNavigator.getInstance().openToWeight(this@ManagerWeightActivity)
                                }
                            }

                        })
                        // The second argument is the point count, including any placeholder.
                        findViewById<ClockWeightChart>(R.id.clock_weight_chart).addData(weightList, weightList.size)
                     } else {
                        val noData = findViewById<TextView>(R.id.noData)
                        noData.text = "暂无数据"
                        noData.visibility = View.VISIBLE

                    }
                    // Only the value 1 counts as clocked in today; the same flag goes to all six
                    // progress views.
                    val isClock = data.is_clock_today == 1
                    findViewById<AnManageProgressView>(R.id.one).addData(data.weight, isClock)
                    findViewById<AnManageProgressView>(R.id.two).addData(data.weight_per, isClock)
                    findViewById<AnManageProgressView>(R.id.three).addData(data.target_weight, isClock)
                    findViewById<AnManageProgressView>(R.id.four).addData(data.beauty_weight, isClock)
                    findViewById<AnManageProgressView>(R.id.five).addData(data.lose_weight, isClock)
                    findViewById<AnManageProgressView>(R.id.six).addData(data.reduce_weight_per, isClock)
                    // With no BMI level the result text is made INVISIBLE, so it keeps its layout
                    // space.
                    if (data.bmi_level != null && data.bmi_level.isNotEmpty()) {
                        val result = findViewById<TextView>(R.id.result)
                        result.visibility = View.VISIBLE
                        result.text = data.bmi_level
                        findViewById<AnHomeBmi>(R.id.progressBmi).setValue(data.bmi_level,data.bmi)
                    } else {
                        findViewById<TextView>(R.id.result).visibility = View.INVISIBLE
                    }
                    findViewById<AnManageAdviser>(R.id.manageAdviser).addValue(data.weight_adviser)
                    // A null count shows as 0, and setTextContent colours just the number part.
                    setTextContent(findViewById(R.id.number), data.weighing_nums?.toString() ?: "0", "人参与减肥")
                    findViewById<TextView>(R.id.time).text =  if (data.cur_date.isNullOrEmpty())""  else data.cur_date+"数据"
                    findViewById<TextView>(R.id.popContent).text = data.bird_text?.text ?: ""
                    // Tapping the speech-bubble text opens the adviser chat through
                    // AdviserClickListener.
                    findViewById<TextView>(R.id.popContent).setOnClickListener(AdviserClickListener(data))
                    val userInfo = AppDataManger.getInstance().userInfo
                    if (null != userInfo) {
                        // Sex "0" selects the female title; any other value selects the male
                        // title.
                        findViewById<AnManageProgressView>(R.id.four).setTitle(if (userInfo.sex == "0") "女神标准" else "男神标准")
                        // The index is incremented before the comparison, so the first label maps
                        // to 1.
                        var index: Int = 0
                        for (s in dataList) {
                            index++
                            if (s == data.bmi_level) {
                                findViewById<ImageView>(R.id.manage_image).setImageResource(if (userInfo.sex == "0") resources.getIdentifier("manage_w_" + index, "mipmap", packageName) else resources.getIdentifier("manage_m_" + index, "mipmap", packageName))
                            }
                        }
                    }
                }
            }

            // Errors are ignored and the screen keeps its initial layout state.
            override fun onNetError(o: Observable<*>?, throwable: Throwable?) {
            }
        }, false)


    }

    /**
     * Appends the end text after the number and colours only the number; for example "12" with
     * "人参与减肥" gives a 14-character string whose first 2 characters are coloured.
     */
    private fun setTextContent(tv: TextView, number: String, end: String) {
        val builder = SpannableStringBuilder()
        builder.append(number + end)
        changeColor(builder, 0, number.length)
        tv.text = builder
    }

    private fun changeColor(builder: SpannableStringBuilder, start: Int, end: Int) {
        // Inclusive at both ends, so text later inserted at either edge of the range would take
        // the same colour.
        builder.setSpan(ForegroundColorSpan(Color.parseColor("#FF668C")), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    }


}
