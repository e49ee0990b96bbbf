/*
 * Shows the daily check-in screen: reward progress, streak, weight chart, chest/waist/hip card,
 * body-status missions, sport summary and the three meal rows, plus an optional consultant card.
 * initView wires the click targets and starts two requests, refreshClockData for ClockData and
 * startHttp for the adviser card. Each ClockData response goes to onNetSuccess, which rebuilds
 * every section from nowData and re-sorts missionList, the list BodyStatusAdapter reads. Screens
 * opened with request code 299 and closed with RESULT_OK go through refreshCallback, which posts
 * "CLOCK_DATA_CHANGE" and reloads. Code 300 reloads on any result.
 */
package com.privilor.hxs.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.landario.hj.enjoy.App
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.dynamic.UserDynamicActivity
import com.privilor.hxs.adapter.BodyStatusHolder
import com.privilor.hxs.api.AccountApi
import com.privilor.hxs.api.BounsApi
import com.privilor.hxs.base.AppBaseAdapter
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.HomeAdviser
import com.privilor.hxs.bean.TodayDiet.DietBean
import com.privilor.hxs.bean.body.BodyMission
import com.privilor.hxs.bean.body.ClockData
import com.privilor.hxs.bean.body.impl.BodyDefecate
import com.privilor.hxs.bean.body.impl.BodyDrinkWater
import com.privilor.hxs.bean.body.impl.BodyDry
import com.privilor.hxs.bean.body.impl.BodyHot
import com.privilor.hxs.bean.body.impl.BodyMenstruation
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.network.NetObserver
import com.privilor.hxs.tool.ActivityNavigator
import com.privilor.hxs.util.DialogHelper
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.view.ClockWeightChart
import com.privilor.hxs.view.ClockWeightChart.ChartPoint
import com.privilor.hxs.view.SectionProgressBar
import com.privilor.hxs.widget.ColorLinearRoundTexView
import com.privilor.hxs.widget.RoundImage

import io.reactivex.Observable

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.Date

/**
 * Acts as its own click listener and as the NetBaseCallBack for the clock-data request. The
 * adviser-card request uses a separate anonymous callback.
 */
class ClockActivity : BaseToolBarActivity(), View.OnClickListener, NetBaseCallBack {

    /**
     * Set together with nowData to the same response object in onNetSuccess. Nothing shown here
     * reads it.
     */
    var preData: ClockData? = null
    /**
     * Latest ClockData from the server; every section of the screen is rendered from it. It stays
     * null until the first response.
     */
    var nowData: ClockData? = null

    /**
     * Adviser card from startHttp. It stays null until that call succeeds, so both consultant
     * entry points do nothing before then.
     */
    var item : HomeAdviser ?= null

    override fun initView(savedInstanceState: Bundle?) {
        // Runs before anything else in the view setup. The consultant section is hidden further
        // down and only shown again by a successful adviser response.
        setDefaleBarAndTitletext("")
        (findViewById<View>(R.id.title_bar_pad) as TextView).visibility = View.GONE
        (findViewById<View>(R.id.green_bean_layout) as LinearLayout).setOnClickListener(this)
        (findViewById<View>(R.id.clock_award) as LinearLayout).setOnClickListener(this)
        (findViewById<View>(R.id.today_sport_logo) as RelativeLayout).setOnClickListener(this)
        (findViewById<View>(R.id.more_sports_video) as LinearLayout).setOnClickListener(this)
        (findViewById<View>(R.id.to_consultant) as ColorLinearRoundTexView).setOnClickListener(this)
        (findViewById<View>(R.id.clock_chartParentView) as RelativeLayout).setOnClickListener(this)
        (findViewById<View>(R.id.cal_info_layout) as LinearLayout).setOnClickListener(this)
        // layoutManager is a property initialised at construction, so it already exists here even
        // though it is declared near the end of the class.
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        (findViewById<View>(R.id.body_status_mission_list) as RecyclerView).layoutManager = layoutManager
        (findViewById<View>(R.id.body_status_mission_list) as RecyclerView).adapter = BodyStatusAdapter()
        //三围layout
        (findViewById<View>(R.id.layout_three_size) as RelativeLayout).setOnClickListener(this)
        // Starts the clock-data load before the adviser request. The two complete independently,
        // in either order.
        refreshClockData()
        (findViewById<View>(R.id.consultant_page) as LinearLayout).visibility= View.GONE
        // The adviser card is fetched once per activity creation; returning from other screens
        // does not refetch it.
        startHttp()

    }

    /**
     * Loads the adviser card and, on success, fills the consultant section and binds its button to
     * gotoConsultant.
     */
    private fun startHttp(){
        // Uses a different client factory, createFifth, from the clock data, which uses
        // createSixth.
        val adviserCard = (ApiClient.createFifth(this).createService(AccountApi::class.java) as AccountApi).adviserCard
        adviserCard.subscribe(NetObserver(this, adviserCard, object : NetBaseCallBack {
            // Errors are ignored, so the consultant section stays hidden as set in initView.
            override fun onNetError(e: Observable<*>?, throwable: Throwable?) {

            }

            override fun onNetSuccess(e: Observable<*>?, o: Any?) {
                // A null body also leaves the section hidden.
                if (o != null) {
                    // The cast assumes data is a HomeAdviser; any other type throws inside the
                    // callback.
                    item = (o as BaseMapBean<*>).data as HomeAdviser?
                    findViewById<LinearLayout>(R.id.consultant_page).visibility = View.VISIBLE
                    //设置头像
                    ImageLoader.loadAvatar(item?.headImg, item?.sex, findViewById<RoundImage>(R.id.consultant_logo))
                    // A blank or null nickname falls back to a fixed title instead of showing an
                    // empty name after the prefix.
                    if (!TextUtils.isEmpty(item?.nickName)) {
                        findViewById<TextView>(R.id.consultant_name).text = "专属VIP陪练:" + (item?.nickName ?: "")
                    } else {
                        findViewById<TextView>(R.id.consultant_name).text = "专属VIP陪练:体重管理顾问"

                    }
                    // The listener is set only after the card has loaded, so the button does
                    // nothing before then.
                    findViewById<ColorLinearRoundTexView>(R.id.btn_go_consult).setOnClickListener {
                        gotoConsultant(it)
                    }
                }
            }

        }))
    }
    /**
     * Picks the consultant's target from userId. Any value other than "0", null included, opens
     * that user's dynamic page. Exactly "0" opens a C2C chat with the card's chat account,
     * nickname and avatar.
     */
    private fun gotoConsultant(it: View) {
        if (item?.userId != "0") {
            it.context.startActivity(UserDynamicActivity.getIntent(it.context,item?.userId))
        } else {
            ChatActivityC2C.navToChat(it.context, item?.chatAccount, item?.nickName,item?.headImg,"")
        }
    }

    /**
     * Kept so the same Observable instance is the one handed to http for this request.
     */
    var observableGetClock: Observable<*>?= null
    /**
     * Also called after the shop returns (request 300) and from refreshCallback. Each call builds
     * a fresh Observable.
     */
    fun refreshClockData(){
        observableGetClock = (ApiClient.createSixth(this).createService(BounsApi::class.java) as BounsApi).clockData
        // Passes this activity as the callback, so the response is handled by onNetSuccess below.
        // The two boolean flags belong to the base class's http.
        http(observableGetClock, this, true, true)
    }

    override fun getLayoutId() = R.layout.activity_clock

    /**
     * Views are matched by identity against findViewById results. Only views registered in
     * initView reach here; any other view falls to the empty else.
     */
    override fun onClick(v: View) {
        when{
            v === findViewById<View>(R.id.cal_info_layout) -> {//显示剩余热量说明
                DialogHelper.getInstance().showFoodAbandonDialog(this).show()
            }
            v ===  findViewById<View>(R.id.green_bean_layout)-> {//到卡乐商城
                // Request code 300 makes onActivityResult reload the clock data whatever result
                // the shop returns.
                ActivityNavigator.getInstance().openShopForResult(this, 300)
            }
            v === findViewById<View>(R.id.clock_award) -> {//右边buton，再打卡奖励 显示dialog
                // Every other navigation in this method uses 299, which only triggers a refresh
                // when the result is RESULT_OK.
                DialogHelper.getInstance().showClockGreenBeanDialog(this).show()
            }
            v === findViewById<View>(R.id.layout_three_size) -> {//三围  到  三围界面
                ActivityNavigator.getInstance().openThreeSizeRecordForResult(this, 299)
            }
            v === findViewById<View>(R.id.today_sport_logo) -> {//右上角，到现在运动列表
                ActivityNavigator.getInstance().openTodaySportsForResult(this, 299)
            }
            v ===   findViewById<View>(R.id.more_sports_video)-> {//到系统所有运动列表
                ActivityNavigator.getInstance().openTrainingCourseForResult(this, 299)
            }
            v === findViewById<View>(R.id.to_consultant) -> {
                // Does nothing until the adviser card has loaded.
                item?.let {
                    ChatActivityC2C.navToChat(this, it.chatAccount, it.nickName,it.headImg,"")
                }
            }
            v === findViewById<View>(R.id.clock_chartParentView) -> {//登记体重
                ActivityNavigator.getInstance().openScheduleOrWeightForResult(this, 299)
            }
            else -> {

            }
        }
    }

    /**
     * Two refresh paths. 299 with RESULT_OK posts a change event and reloads; 300 reloads with any
     * result code. Other combinations do nothing.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)


        if (requestCode == 299 && resultCode == RESULT_OK) {
            // Calls the callback's success method directly, with null arguments, to reuse its
            // post-and-reload steps.
            refreshCallback.onNetSuccess(null,null)
        }
        if (requestCode == 300 ) {
            refreshClockData()
        }
    }

    /**
     * Chart points for the weight chart. The list is reused and cleared at the start of each
     * render so points do not pile up across refreshes.
     */
    private var bustChartList = ArrayList<ClockWeightChart.ChartPoint>()

     /**
      * Renders the whole screen from one ClockData response. Any exception thrown while rendering
      * is caught at the end, which stops the remaining sections from updating for that response.
      */
     @Throws(Exception::class)
     override fun onNetSuccess(observable: Observable<*>, o: Any) {
        try {
            // Responses that are not a BaseMapBean are ignored.
            if(o is BaseMapBean<*>){
                val bean = o
                nowData = bean.data as ClockData?
                preData = bean.data as ClockData?
                var sdf = SimpleDateFormat("yyyy-MM-dd")
                // Today's date as yyyy-MM-dd. It is compared as a plain string with init_time and
                // with each weight point's record_time, so those fields must use the same format
                // to match.
                var dateString = sdf.format(Date(System.currentTimeMillis()))
                (findViewById<View>(R.id.clock_progress) as SectionProgressBar).setRewardinfo(nowData?.reward_list)

                // Converted to Int for display. If had_clock_day is null, the label reads
                // "打卡第null天".
                var hadCheckDay = nowData?.getHad_clock_day()?.toInt()
                (findViewById<View>(R.id.continue_info) as TextView).text = "打卡第" + hadCheckDay + "天"

                var yesterdayData : String?= nowData?.init_time
                // When the record started today there is no yesterday to report, so the label is
                // made invisible (its space is kept).
                if (dateString == yesterdayData) {
                    (findViewById<View>(R.id.yesterday_info) as TextView).visibility = View.INVISIBLE
                } else {
                    yesterdayData = nowData?.yesterday_reach
                    // Only "1" and "0" change the label; any other value leaves the previous text
                    // in place.
                    if ("1" == yesterdayData) {//完成了
                        (findViewById<View>(R.id.yesterday_info) as TextView).text = "昨日已达标"
                    } else if ("0" == yesterdayData) {
                        (findViewById<View>(R.id.yesterday_info) as TextView).text = "昨日未达标"
                    }
                }
                val greenBeanStr = nowData?.bean_total
                (findViewById<View>(R.id.greenbean_count) as TextView).text = greenBeanStr

                // A null weigh_list shows the no-data label and leaves the chart untouched.
                if (nowData?.weigh_list != null) {
                    (findViewById<View>(R.id.clock_weight_chart) as ClockWeightChart).max = 100f
                    bustChartList.clear()
                    for (weightDate in nowData?.weigh_list!!) {
                        val chartPointData = ChartPoint()
                        // weigh is parsed as a float, so a non-numeric value throws and ends the
                        // render through the outer catch.
                        chartPointData.value  = weightDate.weigh.toFloat()
                        chartPointData.date = weightDate.record_time
                        bustChartList.add(chartPointData)
                    }
                    // The list is assumed to be in date order, because only its last element is
                    // checked against today.
                    if (bustChartList.size > 0) {
                        var chartPointData = bustChartList.get(bustChartList.size - 1)
                        // If today is already weighed, the header shows that value to one decimal
                        // (56.24 becomes "56.2") and the chart highlights the last point.
                        if (chartPointData.date == dateString) {
                            (findViewById<View>(R.id.clock_chartTitle) as TextView).setText(String.format("%.1f", chartPointData.value))
                            (findViewById<View>(R.id.clock_dateUnit) as TextView).text = "今日"
                            (findViewById<View>(R.id.clock_weight_chart) as ClockWeightChart).isShowLastPoint = true

                        } else {
                            // If today is not weighed, a point dated today with value 20f is
                            // appended so the chart's x-axis reaches today. The chart is told not
                            // to highlight the last point, and the header says today has no
                            // weigh-in yet.
                            chartPointData = ChartPoint()
                            chartPointData.date = dateString
                            chartPointData.value=  20f
                            bustChartList.add(chartPointData)

                            (findViewById<View>(R.id.clock_chartTitle) as TextView).text = "今日还未称重"
                            (findViewById<View>(R.id.clock_dateUnit) as TextView).text = ""
                            (findViewById<View>(R.id.clock_weight_chart) as ClockWeightChart).isShowLastPoint = false
                        }
                        (findViewById<View>(R.id.clock_weight_chart) as ClockWeightChart).addData(bustChartList, bustChartList.size)
                        (findViewById<View>(R.id.clock_noData) as TextView).visibility = View.GONE
                    } else {
                        (findViewById<View>(R.id.clock_weight_chart) as ClockWeightChart).isShowLastPoint = false
                        (findViewById<View>(R.id.clock_weight_chart) as ClockWeightChart).invalidate()
                        (findViewById<View>(R.id.clock_chartTitle) as TextView).text = "今日还未称重"
                        (findViewById<View>(R.id.clock_dateUnit) as TextView).text = ""
                        (findViewById<View>(R.id.clock_noData) as TextView).visibility = View.VISIBLE
                    }
                } else {
                    (findViewById<View>(R.id.clock_noData) as TextView).visibility = View.VISIBLE
                }
                //三围体征内容展示

                if (nowData?.body_size != null && nowData?.body_size?.is_show == 1) {
                    (findViewById<View>(R.id.layout_three_size) as RelativeLayout).visibility = View.VISIBLE
                    // Shown only when body_size exists and is_show equals 1. Each measurement
                    // counts as recorded only if it is non-null and has a non-empty record_time;
                    // otherwise it shows "--".
                    val isBustSuccess: Boolean
                    val isWaistSuccess: Boolean
                    val isHiplineSuccess: Boolean
                    if (nowData?.body_size?.chest != null) {
                        // A recorded value is shown to one decimal with "cm", for example 88.25
                        // becomes "88.2cm" or "88.3cm" depending on rounding of the float.
                        if (!TextUtils.isEmpty(nowData?.body_size?.chest?.record_time)) {
                            isBustSuccess = true
                            (findViewById<View>(R.id.clock_bust_size) as TextView).text =  String.format("%.1f", nowData?.body_size?.chest?.value?.toFloat()) + "cm"
                        } else {
                            isBustSuccess = false
                            (findViewById<View>(R.id.clock_bust_size) as TextView).text = "--"
                        }
                    } else {
                        isBustSuccess = false
                        (findViewById<View>(R.id.clock_bust_size) as TextView).text ="--"
                    }
                    if (nowData?.body_size?.waistline != null) {
                        if (!TextUtils.isEmpty(nowData?.body_size?.waistline?.record_time)) {
                            isWaistSuccess = true
                            (findViewById<View>(R.id.clock_waist_size) as TextView).text = String.format("%.1f", nowData?.body_size?.waistline?.value?.toFloat()) + "cm"
                        } else {
                            isWaistSuccess = false
                            (findViewById<View>(R.id.clock_waist_size) as TextView).text = "--"
                        }
                    } else {
                        isWaistSuccess = false
                        (findViewById<View>(R.id.clock_waist_size) as TextView).text = "--"
                    }
                    if (nowData?.body_size?.hipline != null) {
                        if (!TextUtils.isEmpty(nowData?.body_size?.hipline?.record_time)) {
                            isHiplineSuccess = true
                            (findViewById<View>(R.id.clock_hipline_size) as TextView).text =  String.format("%.1f", nowData?.body_size?.hipline?.value?.toFloat()) + "cm"

                        } else {
                            isHiplineSuccess = false
                            (findViewById<View>(R.id.clock_hipline_size) as TextView).text = "--"

                        }
                    } else {
                        isHiplineSuccess = false
                        (findViewById<View>(R.id.clock_hipline_size) as TextView).text = "--"
                    }
                    // The success badge needs all three measurements recorded; a single "--" hides
                    // it.
                    if (isBustSuccess && isWaistSuccess && isHiplineSuccess) {
                        (findViewById<View>(R.id.three_size_success_logo) as ImageView).visibility = View.VISIBLE
                    } else {
                        (findViewById<View>(R.id.three_size_success_logo) as ImageView).visibility = View.GONE
                    }
                } else {
                    (findViewById<View>(R.id.layout_three_size) as RelativeLayout).visibility = View.GONE
                }
                //三围体征内容展示结束

                //体征任务展示 start
                missionList!!.clear()
                // Each body mission follows the same rule. State "-1" leaves the mission out. Any
                // other value adds it, and a non-empty value marks it complete. A null state is
                // not "-1", so the mission is added but left incomplete.
                if ("-1" != nowData?.tempeture_state) {
                    val hot = BodyHot()
                    if (!TextUtils.isEmpty(nowData?.tempeture_state)) {
                        hot.isComplete = true
                    }
                    missionList!!.add(hot)
                }
                if ("-1" != nowData?.cacation_state) {
                    val hot = BodyDefecate()
                    if (!TextUtils.isEmpty(nowData?.cacation_state)) {
                        hot.isComplete = true
                    }
                    missionList!!.add(hot)
                }
                if ("-1" != nowData?.dry_state) {
                    val hot = BodyDry()
                    if (!TextUtils.isEmpty(nowData?.dry_state)) {
                        hot.isComplete = true
                    }
                    missionList!!.add(hot)
                }
                if ("-1" != nowData?.drink_state) {
                    val hot = BodyDrinkWater()
                    if (!TextUtils.isEmpty(nowData?.drink_state)) {
                        hot.isComplete = true
                        // The non-empty drink_state is also parsed as a count; a non-numeric value
                        // throws and ends the render here.
                        hot.preWater = nowData?.drink_state!!.toInt()
                    }
                    missionList!!.add(hot)
                }
                if ("-1" != nowData?.menstruation) {
                    val hot = BodyMenstruation()
                    if (!TextUtils.isEmpty(nowData?.menstruation)) {
                        hot.isComplete = true
                    }
                    missionList!!.add(hot)
                }
                // Sorts with MissionOrderComparator, then assigns a new adapter so the
                // RecyclerView rebinds to the refreshed missionList.
                Collections.sort(missionList, MissionOrderComparator() as Comparator<BodyMission?>?)
                (findViewById<View>(R.id.body_status_mission_list) as RecyclerView).adapter = BodyStatusAdapter()

                //体征任务展示 end
                //运动任务展示start
               var sportComplete =  nowData?.total_sport_time?.compareTo("0")
               // These are String.compareTo results, so the comparison is lexicographic, not
               // numeric. "30" against "0" gives a positive value, "0" gives 0, and "" gives a
               // negative value, so an empty field counts as not done.
               var calComplete = nowData?.total_sport_cal?.compareTo("0")

                // A null time or calorie field is treated like no sport: the suggestion text is
                // shown instead of the totals.
                if (sportComplete != null && calComplete != null) {
                    // Both totals must compare above "0" for the sport badge and totals to show.
                    if (sportComplete > 0 && calComplete > 0) {
                        (findViewById<View>(R.id.sport_no_info) as LinearLayout).visibility = View.GONE
                        (findViewById<View>(R.id.sport_has_info) as LinearLayout).visibility = View.VISIBLE
                        (findViewById<View>(R.id.sport_success_logo) as ImageView).visibility = View.VISIBLE
                        (findViewById<View>(R.id.clock_sport_during) as TextView).text = nowData?.total_sport_time
                        (findViewById<View>(R.id.clock_sport_consume) as TextView).text = nowData?.total_sport_cal
                    } else {
                        (findViewById<View>(R.id.sport_success_logo) as ImageView).visibility = View.GONE
                        (findViewById<View>(R.id.sport_no_info) as LinearLayout).visibility = View.VISIBLE
                        (findViewById<View>(R.id.clock_suggest_input) as TextView).text = nowData?.clock_sport_introcal
                        (findViewById<View>(R.id.sport_has_info) as LinearLayout).visibility = View.GONE
                    }
                } else {
                    (findViewById<View>(R.id.sport_success_logo) as ImageView).visibility = View.GONE
                    (findViewById<View>(R.id.sport_no_info) as LinearLayout).visibility = View.VISIBLE
                    (findViewById<View>(R.id.clock_suggest_input) as TextView).text = nowData?.clock_sport_introcal
                    (findViewById<View>(R.id.sport_has_info) as LinearLayout).visibility = View.GONE
                }
                //运动任务展示end
                //热量摄入start
                (findViewById<View>(R.id.cal_left_info) as TextView).text = "今天还可以摄入" + nowData?.total_remain + "kcal,不超过就变瘦哦!"
                (findViewById<View>(R.id.breakfast_food_layout) as LinearLayout).removeAllViews()

                 // when("1") compares "1" with each branch value, so the first branch runs only
                 // when breakfast.is_finish equals "1". A null breakfast or is_finish falls to
                 // else.
                 when("1"){
                     nowData?.breakfast?.is_finish-> {//完成了
                         (findViewById<View>(R.id.breakfast_food_layout) as LinearLayout).visibility = View.VISIBLE
                         (findViewById<View>(R.id.breakfast_tv_nofood) as View).visibility = View.GONE
                         // An all-empty DietBean means no photo item has been chosen yet. Its
                         // empty img is what lets the first qualifying item replace it.
                         var pluDataBean  = DietBean("", "", "", "", "", "", "", "", "", "", "")
                         val desc = StringBuilder()
                         // Walks the breakfast items once. The loop both builds the comma-joined
                         // title text and picks the item shown as the photo.
                         run steak@ {
                             nowData?.breakfast?.list!!.forEach {
                                 val pluData = it
                                 // Items with empty titles add nothing, so they never produce
                                 // stray commas.
                                 if (!TextUtils.isEmpty(pluData.title)) {
                                     desc.append(pluData.title)
                                     desc.append(",")
                                 }
                                 // Only items whose from is "3" and whose img is non-empty can
                                 // supply the photo. Once one is copied its img is non-empty, so
                                 // the first such item wins.
                                 if ("3" == pluData.from) {
                                     if (TextUtils.isEmpty(pluDataBean.img) && !TextUtils.isEmpty(pluData.img)) {
                                         pluDataBean = pluData.copy()
                                     }
                                 }
                             }
                         }

                         // Drops the trailing comma; titles "Egg" and "Milk" give "Egg,Milk,",
                         // then "Egg,Milk". An empty builder is left as it is.
                         if (desc.length > 0) {
                             desc.deleteCharAt(desc.length - 1)
                         }
                         // The row type depends on the chosen item's thumb, not its img. With no
                         // thumb, a plain text row with a success mark is used.
                         if (TextUtils.isEmpty(pluDataBean.thumb)){
                             // Clicking the row opens the diet screen for breakfast with the
                             // current list as JSON, under request 299.
                             val view =  LayoutInflater.from(this).inflate(R.layout.tv_food ,null)
                             view.findViewById<TextView>(R.id.label).text = desc.toString()
                             view.findViewById<ImageView>(R.id.success_logo).visibility = View.VISIBLE
                             view.setOnClickListener{
                                 ActivityNavigator.getInstance().openTodayDietForResult(this@ClockActivity, 299, "breakfast",App.getInstance().getGson().toJson(nowData?.breakfast?.list))
                             }
                             findViewById<LinearLayout>(R.id.breakfast_food_layout).addView(view)
                         }else{
                             // A photo row: tapping the image opens the chosen item's photo under
                             // request 299, and tapping the text opens the breakfast diet list.
                             val view = LayoutInflater.from(this).inflate(R.layout.item_food_layout, null)
                             val img = view.findViewById<ImageView>(R.id.logo)
                             val label = view.findViewById<TextView>(R.id.food_intro)
                             ImageLoader.loadImage(pluDataBean.thumb, img)
                             label.text = desc.toString()
                             img.setOnClickListener{
                                 ActivityNavigator.getInstance().openFoodPhotoDietForResult(this, App.getInstance().getGson()
                                         .toJson(pluDataBean), 299)
                             }
                             label.setOnClickListener {
                                 ActivityNavigator.getInstance().openTodayDietForResult(this@ClockActivity, 299, "breakfast",App.getInstance().getGson().toJson(nowData?.breakfast?.list))

                             }
                             findViewById<LinearLayout>(R.id.breakfast_food_layout).addView(view)
                         }
                     }
                     else ->{//没有完成的
                         (findViewById<View>(R.id.breakfast_food_layout) as LinearLayout).visibility = View.GONE
                         (findViewById<View>(R.id.breakfast_tv_nofood) as View).visibility = View.VISIBLE
                         (findViewById<View>(R.id.breakfast_tv_nofood) as View).findViewById<TextView>(R.id.label).text = "建议摄入" + nowData?.breakfast?.food_intro?.weight + "g 约" + nowData?.breakfast?.food_intro?.cal + "kcal"
                         (findViewById<View>(R.id.breakfast_tv_nofood) as View).setOnClickListener{
                             // The unfinished row opens the diet screen with an empty JSON string,
                             // since there is no list to pass.
                             ActivityNavigator.getInstance().openTodayDietForResult(this@ClockActivity, 299, "breakfast", "")

                         }
                     }
                 }
                (findViewById<View>(R.id.lunch_food_layout) as LinearLayout).removeAllViews()
                // Same "1"-matching rule as breakfast, applied to lunch.is_finish. Lunch and
                // dinner follow the same build steps as breakfast, with their own meal key.
                when("1"){
                    nowData?.lunch?.is_finish->{//完成了
                        (findViewById<View>(R.id.lunch_food_layout) as LinearLayout).visibility = View.VISIBLE
                        (findViewById<View>(R.id.lunch_tv_nofood) as View).visibility = View.GONE
                        (findViewById<View>(R.id.lunch_food_layout) as LinearLayout).removeAllViews()
                        // Same photo-selection rule as breakfast: the first item with from "3" and
                        // a non-empty img.
                        var pluDataBean  = DietBean("", "", "", "", "", "", "", "", "", "", "")
                        val desc = StringBuilder()
                        run steak@ {
                            nowData?.lunch?.list!!.forEach {
                                val pluData = it
                                if (!TextUtils.isEmpty(pluData.title)) {
                                    desc.append(pluData.title)
                                    desc.append(",")
                                }
                                if ("3" == pluData.from) {
                                    if (TextUtils.isEmpty(pluDataBean.img) && !TextUtils.isEmpty(pluData.img)) {
                                        pluDataBean = pluData.copy()
                                    }
                                }
                            }
                        }
                        if (desc.length > 0) {
                            desc.deleteCharAt(desc.length - 1)
                        }

                        // As with breakfast, thumb decides between the text row and the photo row.
                        if (TextUtils.isEmpty(pluDataBean.thumb)){
                            val view =  LayoutInflater.from(this).inflate(R.layout.tv_food ,null)
                            view.findViewById<TextView>(R.id.label).text = desc.toString()
                            view.findViewById<ImageView>(R.id.success_logo).visibility = View.VISIBLE
                            view.setOnClickListener {
                                ActivityNavigator.getInstance().openTodayDietForResult(this@ClockActivity, 299, "lunch",App.getInstance().getGson().toJson(nowData?.lunch?.list))

                            }

                            findViewById<LinearLayout>(R.id.lunch_food_layout).addView(view)
                        }else{
                            val view = LayoutInflater.from(this).inflate(R.layout.item_food_layout, null)
                            val img = view.findViewById<ImageView>(R.id.logo)
                            val label = view.findViewById<TextView>(R.id.food_intro)
                            ImageLoader.loadImage(pluDataBean.thumb, img)
                            label.text = desc.toString()
                            img.setOnClickListener{
                                ActivityNavigator.getInstance().openFoodPhotoDietForResult(this, App.getInstance().getGson()
                                        .toJson(pluDataBean), 299)
                            }
                            label.setOnClickListener {
                                ActivityNavigator.getInstance().openTodayDietForResult(this@ClockActivity, 299, "lunch",App.getInstance().getGson().toJson(nowData?.lunch?.list))
                            }

                            findViewById<LinearLayout>(R.id.lunch_food_layout).addView(view)
                        }
                    }
                    else->{//没有完成的
                        (findViewById<View>(R.id.lunch_food_layout) as LinearLayout).visibility = View.GONE
                        (findViewById<View>(R.id.lunch_tv_nofood) as View).visibility = View.VISIBLE
                        (findViewById<View>(R.id.lunch_tv_nofood) as View).findViewById<TextView>(R.id.label).text ="建议摄入" +  nowData?.lunch?.food_intro?.weight + "g 约" + nowData?.lunch?.food_intro?.cal + "kcal"
                        (findViewById<View>(R.id.lunch_tv_nofood) as View).setOnClickListener {
                            // The unfinished lunch row opens the diet screen for "lunch" with no
                            // list JSON.
                            ActivityNavigator.getInstance().openTodayDietForResult(this@ClockActivity, 299, "lunch", "")

                        }
                    }
                }

                (findViewById<View>(R.id.dinner_food_layout) as LinearLayout).removeAllViews()
                 // Same "1"-matching rule for dinner.is_finish; null dinner data falls to the
                 // unfinished branch.
                 when("1"){
                     nowData?.dinner?.is_finish->{//完成了
                         (findViewById<View>(R.id.dinner_food_layout) as LinearLayout).visibility = View.VISIBLE
                         (findViewById<View>(R.id.dinner_tv_nofood) as View).visibility = View.GONE
                         var pluDataBean = DietBean("", "", "", "", "", "", "", "", "", "", "")
                         val desc = StringBuilder()
                         run steak@ {
                             nowData?.dinner?.list!!.forEach {
                                 val pluData = it
                                 if (!TextUtils.isEmpty(pluData.title)) {
                                     desc.append(pluData.title)
                                     desc.append(",")
                                 }
                                 if ("3" == pluData.from) {
                                     if (TextUtils.isEmpty(pluDataBean.img) && !TextUtils.isEmpty(pluData.img)) {
                                         pluDataBean = pluData.copy()
                                     }
                                 }
                             }
                         }
                         if (desc.length > 0) {
                             desc.deleteCharAt(desc.length - 1)
                         }
                         if (TextUtils.isEmpty(pluDataBean.thumb)){
                             val view =  LayoutInflater.from(this).inflate(R.layout.tv_food ,null)
                             view.findViewById<TextView>(R.id.label).text = desc.toString()
                             view.findViewById<ImageView>(R.id.success_logo).visibility = View.VISIBLE
                             view.setOnClickListener {
                                 ActivityNavigator.getInstance().openTodayDietForResult(this@ClockActivity, 299, "dinner",App.getInstance().getGson().toJson(nowData?.dinner?.list))
                             }
                             findViewById<LinearLayout>(R.id.dinner_food_layout).addView(view)
                         }else{
                             val view = LayoutInflater.from(this).inflate(R.layout.item_food_layout, null)
                             val img = view.findViewById<ImageView>(R.id.logo)
                             val label = view.findViewById<TextView>(R.id.food_intro)
                             ImageLoader.loadImage(pluDataBean.thumb, img)
                             label.text = desc.toString()
                             img.setOnClickListener {
                                 ActivityNavigator.getInstance().openFoodPhotoDietForResult(this, App.getInstance().getGson()
                                         .toJson(pluDataBean), 299)
                             }
                             label.setOnClickListener {
                                 ActivityNavigator.getInstance().openTodayDietForResult(this@ClockActivity, 299, "dinner",App.getInstance().getGson().toJson(nowData?.dinner?.list))
                             }
                             findViewById<LinearLayout>(R.id.dinner_food_layout).addView(view)
                         }
                     }
                     else->{//没有完成的
                         (findViewById<View>(R.id.dinner_food_layout) as LinearLayout).visibility = View.GONE
                         (findViewById<View>(R.id.dinner_tv_nofood) as View).visibility = View.VISIBLE
                         (findViewById<View>(R.id.dinner_tv_nofood) as View).findViewById<TextView>(R.id.label).text = "建议摄入" + nowData?.dinner?.food_intro?.weight + "g 约" + nowData?.dinner?.food_intro?.cal + "kcal"
                         (findViewById<View>(R.id.dinner_tv_nofood) as View).setOnClickListener {
                                 // The unfinished dinner row opens the diet screen for "dinner"
                                 // with no list JSON.
                                 ActivityNavigator.getInstance().openTodayDietForResult(this@ClockActivity, 299, "dinner", "")
                         }
                     }
                 }
                //热量摄入end
            }

        } catch (e1: Exception) {
            // Failures are only printed. Sections already updated stay as they are, and later ones
            // keep their previous content.
            e1.printStackTrace()
        }

    }


    /**
     * Filled by onNetSuccess and read by the inner BodyStatusAdapter. It is cleared and rebuilt on
     * every response.
     */
    var missionList = ArrayList<BodyMission>()

    /**
     * Inner class, so it reads the activity's current missionList instead of holding its own copy.
     */
    inner class BodyStatusAdapter : AppBaseAdapter() {

        // Returns the current size on each call, so a cleared list yields an empty strip until it
        // is refilled.
        override fun getDataCount(): Int = missionList!!.size

        // Binds only BodyStatusHolder instances. Any other holder type that the base adapter
        // supplies is left unbound.
        override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            if (holder is BodyStatusHolder) {
                holder.bindData(position, missionList!!.get(position))
            }
        }

        // Every item uses the same holder type whatever the viewType.
        override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
            return BodyStatusHolder(parent)
        }
    }

    /**
     * Horizontal orientation is set in initView before it is attached to the mission list.
     */
    var layoutManager: LinearLayoutManager = LinearLayoutManager(this)
    /**
     * Failed clock-data loads are ignored, so the screen keeps whatever it last showed.
     */
    override fun onNetError( observable: Observable<*>, throwable: Throwable) {

    }


    /**
     * Not used as a network callback in the code shown. onActivityResult calls its success method
     * directly for request 299.
     */
    var refreshCallback: NetBaseCallBack = object : NetBaseCallBack{
        override fun onNetError( e: Observable<*>?, throwable: Throwable?) {

        }

        override fun onNetSuccess( e: Observable<*>?, o: Any?) {
            // Announces the change through the base class first, then reloads this screen's data.
            postDataUpdate("CLOCK_DATA_CHANGE", "")
            refreshClockData()
        }

    }

     /**
      * Orders missions so unfinished ones come before finished ones, based on isFinish.
      */
     class MissionOrderComparator : Comparator<BodyMission?> {

        override fun compare(arg0: BodyMission?, arg1: BodyMission?): Int {
            return compareMissions(arg0, arg1)
        }

        /**
         * Both arguments are dereferenced with !!, so a null mission throws during sorting.
         */
        fun compareMissions(mission1: BodyMission?, mission2: BodyMission?): Int {

            // A finished first mission ranks equal to another finished one and after an unfinished
            // one.
            if (mission1!!.isFinish) {
                return if (mission2!!.isFinish) {
                    0
                } else {
                    1
                }
            } else {
                // An unfinished first mission goes before a finished second one.
                if (mission2!!.isFinish) {
                    return -1
                }

                // When neither mission is finished, the first is reported as larger.
                return 1
            }
        }

    }


}
