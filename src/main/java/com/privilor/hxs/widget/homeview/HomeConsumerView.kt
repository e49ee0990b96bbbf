/*
 * Shows the consumer's weighing summary on the home screen, using one network request that fills
 * the whole inflated layout. `startHttp` subscribes to `HomeApi.scheduleHome` through
 * `NetObserver`. A non-null success response fills the weight figure, the scale button, the BMI
 * and body-fat rows, four statistics, the weight chart, the BMI indicator and the banner title. A
 * null response or any error hides the view. The view shows nothing useful until `startHttp` is
 * called. `isBind` is shared between the response handler and the `chat_bg` click, so that click
 * reads whatever the last successful response stored.
 */
package com.privilor.hxs.widget.homeview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.ManagerWeightActivity
import com.privilor.hxs.activity.TbsWebViewActivity
import com.privilor.hxs.activity.WeightManagementDataActivity
import com.privilor.hxs.api.HomeApi
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.home.HomeConsumerBean
import com.privilor.hxs.conf.WebUrls
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.network.NetObserver
import com.privilor.hxs.tool.ActivityNavigator
import com.privilor.hxs.view.ClockWeightChart
import com.privilor.hxs.widget.home.AnHomeBmi

import io.reactivex.Observable

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

class HomeConsumerView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Starts true and is overwritten by each successful response with whether `scale_name` is
     * empty; the `chat_bg` click reads it at click time, so a click before any response passes
     * true.
     */
    private var isBind: Boolean = true
    init {
        initView()
    }

    private fun initView() {
        // Inflating with this as root attaches the layout's children directly to this view; every
        // `findViewById` below depends on that layout holding those ids.
        View.inflate(context, R.layout.view_consumer_home, this)
        findViewById<View>(R.id.chat_bg).setOnClickListener{
            //这里需要跳转到称重管理
            val intent = Intent(context, ManagerWeightActivity::class.java)
            intent.putExtra("isBind", isBind)
            context.startActivity(intent)
        }
    }

    //判断数值保留一位小数后是否为0.0，是则返回true
    private fun caculatePoint(number: String): Boolean {
        val decimalFormat = DecimalFormat("0.0")
        // `BigDecimal(number)` throws `NumberFormatException` on non-numeric text, which is why
        // callers check for null or empty first. The "0.0" pattern rounds, so "0.04" gives "0.0"
        // (true) while "0.06" gives "0.1" (false).
        val result: String = decimalFormat.format(BigDecimal(number))
        if(result == "0.0"){
            return true
        } else {
            return false
        }
    }



    //请求首页称重数据并刷新视图
    fun startHttp() {
        val context = this.context
        // The same `Observable` is subscribed and also handed to `NetObserver`, which passes it
        // back to the callbacks as `call`.
        val api = ApiClient.createSeventh(context).createService(HomeApi::class.java)
        val scheduleHome = api.scheduleHome
        scheduleHome
                .subscribe(NetObserver(context, scheduleHome, object : NetBaseCallBack {
                    override fun onNetSuccess(call: Observable<*>?, response: Any?) {
                        if (response != null) {
                            // The view becomes visible only on a non-null success; a null response
                            // and `onNetError` both set it to GONE.
                            visibility = View.VISIBLE
                            val b = (response as BaseMapBean<*>).data as HomeConsumerBean
                            val resources = resources
                            // Despite its name, this holds the raw pixel width, so the 1440 check
                            // below compares pixels.
                            val widthDp = resources.displayMetrics.widthPixels

                            val weight = b.weight
                            if (weight.isNullOrEmpty()) {
                                findViewById<TextView>(R.id.weight).text = "--"
                            } else {
                                // For example, "100.5" (length 5) on a 1080-pixel-wide screen
                                // switches to the `f110` size, while "65.5" keeps the layout's
                                // size.
                                if (widthDp <= 1440 && weight.length >= 5) {
                                    //数据长度大于等于5位，并且屏幕宽度不超过1440时缩小字号
                                    findViewById<TextView>(R.id.weight).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.f110))
                                }
                                // Splits at the first dot: "65.5" becomes "65" and ".5", and
                                // `setTextContent` resizes only ".5" to `f60` pixels while the
                                // integer part keeps the current text size.
                                if (weight.contains(".")) {
                                    val point = weight.indexOf(".")
                                    val  forStr = weight.substring(0, point)
                                    val  endStr = weight.substring(point, weight.length)
                                    setTextContent(findViewById<TextView>(R.id.weight), forStr, endStr, resources.getDimensionPixelSize(R.dimen.f60))
                                } else {
                                    findViewById<TextView>(R.id.weight).text = weight
                                }
                            }

                            //绑定体脂称
                            findViewById<TextView>(R.id.bindTool).text = if (b.scale_name.isNullOrEmpty()) {
                                findViewById<TextView>(R.id.bindTool).tag = 1
                                "绑定体脂秤"
                            } else {
                                findViewById<TextView>(R.id.bindTool).tag = 2
                                "去称重"
                            }

                            // Reads the tag at click time; the tag was set to 1 or 2 above, so the
                            // `Int` cast holds.
                            findViewById<TextView>(R.id.bindTool).setOnClickListener {
                                when (it.tag as Int) {
                                    1 -> TbsWebViewActivity.startDrWebView(context, WebUrls.getBindScalesUrl())
                                    2 -> ActivityNavigator.getInstance().openToWeight(context)
                                }
                            }

                            val bmiFlag = b.bmi_flag
                            val bmi = b.bmi
                            val bmiLevel = b.bmi_level
                            // The BMI row and the body-fat row go through the same `handleBSData`;
                            // the content widget passed in decides which label it gets.
                            handleBSData(bmiFlag, bmi, bmiLevel, findViewById<TextView>(R.id.bmiBtn), findViewById<ImageView>(R.id.consumerDIOne), findViewById<TextView>(R.id.bmiContent))

                            val sfrFlag = b.sfr_flag
                            val sfr = b.sfr
                            val sfrLevel = b.sfr_level
                            handleBSData(sfrFlag, sfr, sfrLevel, findViewById<TextView>(R.id.fatBtn), findViewById<ImageView>(R.id.consumerDITwo), findViewById<TextView>(R.id.fatContent))

                            //下四块
                            findViewById<TextView>(R.id.bottomOneViewTitle).text =
                                    if (b.weighing_nums.isNullOrEmpty() || caculatePoint(b.weighing_nums)) {
                                        "--"
                                    } else {
                                        // Shown only when `weighing_nums` is present and does not
                                        // round to 0.0, so "0.04" shows "--"; the next two
                                        // statistics follow the same rule.
                                        b.weighing_nums.toString()
                                    }

                            findViewById<TextView>(R.id.bottomTwoViewTitle).text =
                                    if (b.reduce_weight_per.isNullOrEmpty() || caculatePoint(b.reduce_weight_per)) {
                                        "--"
                                    } else {
                                        b.reduce_weight_per.toString()
                                    }

                            findViewById<TextView>(R.id.bottomThreeViewTitle).text =
                                    if (b.weight_per.isNullOrEmpty() || caculatePoint(b.weight_per)) {
                                        "--"
                                    } else {
                                        b.weight_per
                                    }

                            // The fourth statistic is filled only when `is_clock_today` is 1; any
                            // other value shows "--" whatever `lose_weight` holds.
                            if (b.is_clock_today == 1){
                                findViewById<TextView>(R.id.bottomFourViewTitle).text =
                                        if (b.lose_weight.isNullOrEmpty() || caculatePoint(b.lose_weight)) {
                                            "--"
                                        } else {
                                            b.lose_weight
                                        }

                            } else {
                                findViewById<TextView>(R.id.bottomFourViewTitle).text = "--"
                            }

                            //绑定体脂称
                            isBind = b.scale_name.isNullOrEmpty()

                            //图表
                            if(!b.weight_list.isNullOrEmpty()){
                                // Today's date as "yyyy-MM-dd" in the device time zone; it is
                                // compared as a string with the last point's `record_time`, so
                                // only an identical string counts as today.
                                val date = SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis())).toString()//时间
                                findViewById<TextView>(R.id.chartNoData).visibility = View.INVISIBLE
                                val chartPointLists = mutableListOf<ClockWeightChart.ChartPoint>()
                                for (item in b.weight_list) {
                                    val chartPoint = ClockWeightChart.ChartPoint()
                                    // A null item or null `weigh` gives 0f, and a null
                                    // `record_time` gives an empty date.
                                    chartPoint.value = item?.weigh?.toFloat() ?: 0f
                                    chartPoint.date = item?.record_time ?: ""
                                    chartPointLists.add(chartPoint)
                                    findViewById<ClockWeightChart>(R.id.clock_weight_chart).isHome = false
                                    findViewById<ClockWeightChart>(R.id.clock_weight_chart).isShowLastPoint = true
                                }

                                if (chartPointLists.isNotEmpty()) {
                                    // Sorting uses `ChartPoint`'s own ordering; the `last()` check
                                    // below is taken from this sorted list.
                                    chartPointLists.sort()
                                }

                                // If no last point carries today's date string, one more point
                                // with value 20f and today's date is appended, the chart's shader
                                // is set and its last point is hidden. For example, three records
                                // whose latest date is yesterday give four points.
                                if(chartPointLists.isEmpty() || chartPointLists.last().date != date) {
                                    val chartPoint = ClockWeightChart.ChartPoint()
                                    chartPoint.value = 20f
                                    chartPoint.date = date
                                    chartPointLists.add(chartPoint)
                                    findViewById<ClockWeightChart>(R.id.clock_weight_chart).setBitmapShader()
                                    findViewById<ClockWeightChart>(R.id.clock_weight_chart).isShowLastPoint = false
                                }

                                // Repeats the choice made by the `bindTool` button, but decides
                                // from `scale_name` directly instead of from the tag.
                                findViewById<ClockWeightChart>(R.id.clock_weight_chart).setListener(object : ClockWeightChart.OnColumnClickListener {

                                    override fun onClick() {
                                        val bindTag = b.scale_name.isNullOrEmpty()
                                        if (bindTag) {
                                            //就去绑定
                                            TbsWebViewActivity.startDrWebView(context, WebUrls.getBindScalesUrl())
                                        } else {
                                            ActivityNavigator.getInstance().openToWeight(context)
                                        }
                                    }
                                })

                                findViewById<ClockWeightChart>(R.id.clock_weight_chart).addData(chartPointLists, chartPointLists.size)
                            } else {
                                // A null or empty `weight_list` shows the placeholder text
                                // instead; the chart is given no new data in this case.
                                findViewById<TextView>(R.id.chartNoData).text = "暂无数据"
                                findViewById<TextView>(R.id.chartNoData).visibility = View.VISIBLE
                            }

                            //设定bmi指示
                            val temp = b.bmi_level

                            // `AnHomeBmi` is updated only when a level is present; otherwise it
                            // keeps whatever it showed before.
                            if(!temp.isNullOrEmpty()) {
                                findViewById<AnHomeBmi>(R.id.homeBmi).setValue(temp, b.bmi)
                            }

                            findViewById<TextView>(R.id.title).text = b.bird_text?.text ?: ""

                            findViewById<TextView>(R.id.titleMore).setOnClickListener {
                                // Only type "bind" opens the bind page; any other non-empty type
                                // shows `titleMore`, but clicking it does nothing.
                                if (b.bird_text?.type == "bind") TbsWebViewActivity.startDrWebView(context, WebUrls.getBindScalesUrl())
                            }
                            findViewById<TextView>(R.id.titleMore).visibility = if(b.bird_text?.type.isNullOrEmpty()) View.GONE else View.VISIBLE

                            findViewById<View>(R.id.weightData).setOnClickListener{
                                context.startActivity(Intent(context, WeightManagementDataActivity::class.java))
                            }
                        } else {
                            visibility = View.GONE
                        }
                    }

                    override fun onNetError(call: Observable<*>?, e: Throwable?) {
                        // Any error hides the whole view; a later successful `startHttp` makes it
                        // visible again.
                        visibility = View.GONE
                    }
                }))
    }

    /**
     * Flag "1" shows the arrow rotated 180 degrees, "2" shows it unrotated, and any other value,
     * including null, hides it.
     */
    private fun  handleImageDirection(img: ImageView, item: String?) {
        when(item) {
            "1" ->{
                img.visibility = View.VISIBLE
                img.rotation = 180f
            }
            "2" ->{
                img.visibility = View.VISIBLE
                img.rotation = 0f
            }
            else -> {
                img.visibility = View.GONE
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun  handleBSData(oneFlag: String?, two:String?, threeLevel: String?,
                              oneWidget: TextView, twoWidget: ImageView, contentWidget: TextView) {
        // The value counts only when it is non-empty and does not round to 0.0. For example, a BMI
        // of "22.5" shows "BMI  22.5", while "0.02" hides the badge and arrow and shows "BMI  --";
        // non-numeric text makes `BigDecimal` throw.
        if(!two.isNullOrEmpty() && DecimalFormat("0.0").format(BigDecimal(two)) != "0.0") {
            // A non-empty level is written into the badge and shown; an empty level hides the
            // badge but leaves its old text.
            oneWidget.visibility = if(threeLevel.isNullOrEmpty()) View.GONE else {
                oneWidget.text = threeLevel
                View.VISIBLE
            }

            // If the flag is non-empty, handleImageDirection runs first. The outer assignment then
            // keeps the visibility that handleImageDirection set, so an unknown flag stays GONE.
            twoWidget.visibility = if(oneFlag.isNullOrEmpty()) View.GONE else {
                handleImageDirection(twoWidget, oneFlag)
                twoWidget.visibility
            }

            // The label comes from checking whether `contentWidget` is the `fatContent` view; any
            // other widget is labelled BMI. Two spaces separate the label from the value.
            contentWidget.text = "${if(contentWidget == findViewById<TextView>(R.id.fatContent)) "体脂" else "BMI"}  $two"
        } else {
            oneWidget.visibility = View.GONE
            twoWidget.visibility = View.GONE
            contentWidget.text = "${if(contentWidget == findViewById<TextView>(R.id.fatContent)) "体脂" else "BMI"}  --"
        }
    }

    /**
     * 设置部分文字大小
     *
     * @param tv  要进行操作的textview
     */
    private fun setTextContent(tv: TextView, foreStr:String , endStr:String, s : Int) {
        val builder = SpannableStringBuilder()
        val result = foreStr + endStr
        builder.append(result)
        // The span runs from the end of `foreStr` to the end of the text, so only `endStr` gets
        // size `s`.
        changeSize(builder, foreStr.length, result.length, s)
        tv.text = builder
    }

    private fun changeSize(builder: SpannableStringBuilder, start: Int, end: Int, s: Int) {
        // `AbsoluteSizeSpan` built without the dip flag treats `s` as pixels, and the
        // EXCLUSIVE_EXCLUSIVE flag keeps text inserted at either edge out of the span.
        builder.setSpan(AbsoluteSizeSpan(s), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
