/*
 * Shows chest, waist and hip measurement histories as charts and lets the user add a new value for
 * each. initView wires the buttons and calls getData, which fetches the history and keeps that
 * request in mainOb. onNetSuccess compares each finished request with mainOb and saveOb by
 * identity to pick how to handle it. An add button opens a ThreeSizeDialog. Its OK callback posts
 * the value through setThreeSize and keeps that request in saveOb. A successful save sets
 * RESULT_OK, fetches again, and shows either a mission dialog or a toast.
 */
package com.privilor.hxs.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.landario.hj.enjoy.R
import com.privilor.hxs.api.BounsApi
import com.privilor.hxs.api.SlimApi
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.body.BodyMissionResult
import com.privilor.hxs.bean.body.ThreeSizeData
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.DialogHelper
import com.privilor.hxs.util.ToastUtils
import com.privilor.hxs.view.ClockWeightChart
import com.privilor.hxs.widget.AnPinkCheckBtn
import com.privilor.hxs.widget.dialog.ThreeSizeDialog
import io.reactivex.Observable
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 三维记录的界面
 */
class ThreeSizeRecordActivity : BaseToolBarActivity(), View.OnClickListener, NetBaseCallBack {

    /**
     * Holds at most one dialog. initDialog creates it lazily, and its dismiss listener sets it
     * back to null, so the next add click builds a fresh dialog for the tapped measurement.
     */
    private var scaleDialog: ThreeSizeDialog? = null
    /**
     * Holds the latest fetch request. onNetSuccess matches it with ==, so each getData call
     * replaces it and only a result for this exact observable takes the chart branch.
     */
    private var mainOb: Observable<*>? = null
    /**
     * Holds the latest save request, matched by identity in onNetSuccess in the same way.
     */
    private var saveOb: Observable<*>? = null
    /**
     * Formats the current device date into the string that each series' latest record_time is
     * compared against to decide whether to show "今日".
     */
    var dateFormat = SimpleDateFormat("yyyy-MM-dd")
    /**
     * The code sent to setThreeSize: 1 chest, 2 waist, 3 hip. It stays 0 when the dialog reports
     * any other name.
     */
    var option = 0

    /**
     * These lists are cleared and rebuilt on every fetch. Only points with a non-zero value are
     * kept, and the last element is taken as the latest reading.
     */
    private val bustChartList= ArrayList<ClockWeightChart.ChartPoint>()
    private val waistChartList= ArrayList<ClockWeightChart.ChartPoint>()
    private val hipChartList= ArrayList<ClockWeightChart.ChartPoint>()

    override fun getLayoutId(): Int {
        return R.layout.activity_three_size_record
    }

    /**
     * Only the bust section is expanded here (title bar hidden, chart shown). The waist and hip
     * sections get their visibility later, when onNetSuccess processes the first fetch.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setDefaleBarAndTitletext("三维记录")
        findViewById<AnPinkCheckBtn>(R.id.bust_addBtn).setOnClickListener(this)
        findViewById<AnPinkCheckBtn>(R.id.waist_addBtn).setOnClickListener(this)
        findViewById<AnPinkCheckBtn>(R.id.hip_addBtn).setOnClickListener(this)
        findViewById<ImageView>(R.id.bust_titleOpenBtn).setOnClickListener(this)
        findViewById<ImageView>(R.id.waist_titleOpenBtn).setOnClickListener(this)
        findViewById<ImageView>(R.id.hip_titleOpenBtn).setOnClickListener(this)
        findViewById<ImageView>(R.id.bust_openBtn).setOnClickListener(this)
        findViewById<ImageView>(R.id.waist_openBtn).setOnClickListener(this)
        findViewById<ImageView>(R.id.hip_openBtn).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.bust_titleView).visibility=View.GONE
        findViewById<RelativeLayout>(R.id.bust_chartParentView).visibility=View.VISIBLE

        getData(true)
    }

    /**
     * Each call creates a new observable. Storing it in mainOb before http runs is what lets
     * onNetSuccess recognise the result.
     */
    private fun getData(isShowLoading:Boolean){
        val add = ApiClient.createAlternate(this).createService(BounsApi::class.java).threeSize
        mainOb = add
        http(add, this, isShowLoading, true)
    }

    /**
     * Compares the clicked view against views looked up on every click. Either open button of a
     * measurement toggles the same pair of views.
     */
    override fun onClick(v: View?) {
        if (v == findViewById<AnPinkCheckBtn>(R.id.bust_addBtn)){
            initDialog("胸围")
        }else if (v == findViewById<AnPinkCheckBtn>(R.id.waist_addBtn)){
            initDialog("腰围")
        }else if (v == findViewById<AnPinkCheckBtn>(R.id.hip_addBtn)){
            initDialog("臀围")
        }else if (v == findViewById<ImageView>(R.id.bust_titleOpenBtn)||v == findViewById<ImageView>(R.id.bust_openBtn)){
            // The title bar and the chart container are flipped together, so one stays shown as
            // long as they started in opposite states. For example, bust starts with the title
            // GONE and the chart VISIBLE; one click makes the title VISIBLE and the chart GONE.
            findViewById<RelativeLayout>(R.id.bust_titleView).visibility=if (findViewById<RelativeLayout>(R.id.bust_titleView).visibility==View.VISIBLE) View.GONE else View.VISIBLE
            findViewById<RelativeLayout>(R.id.bust_chartParentView).visibility=if (findViewById<RelativeLayout>(R.id.bust_chartParentView).visibility!=View.VISIBLE) View.VISIBLE else View.GONE
        }else if (v == findViewById<ImageView>(R.id.waist_titleOpenBtn) ||v == findViewById<ImageView>(R.id.waist_openBtn)){
            findViewById<RelativeLayout>(R.id.waist_titleView).visibility=if (findViewById<RelativeLayout>(R.id.waist_titleView).visibility==View.VISIBLE) View.GONE else View.VISIBLE
            findViewById<RelativeLayout>(R.id.waist_chartParentView).visibility=if (findViewById<RelativeLayout>(R.id.waist_chartParentView).visibility!=View.VISIBLE) View.VISIBLE else View.GONE
        }else if (v == findViewById<ImageView>(R.id.hip_titleOpenBtn) ||v == findViewById<ImageView>(R.id.hip_openBtn)){
            findViewById<RelativeLayout>(R.id.hip_titleView).visibility=if (findViewById<RelativeLayout>(R.id.hip_titleView).visibility==View.VISIBLE) View.GONE else View.VISIBLE
            findViewById<RelativeLayout>(R.id.hip_chartParentView).visibility=if (findViewById<RelativeLayout>(R.id.hip_chartParentView).visibility!=View.VISIBLE) View.VISIBLE else View.GONE
        }
    }

    /**
     * Sends "胸围" as "上胸围" and passes other names through, then posts via saveManualData. Its
     * observable is stored in neither mainOb nor saveOb, so onNetSuccess takes neither branch for
     * it.
     */
    private fun saveHttp(type_name: String, value: String) {
        var name:String=if ("胸围"==type_name)"上胸围" else type_name
        showProgressDialog(false)
        val bustSave = ApiClient.createAlternate(activity).createService(SlimApi::class.java).saveManualData(name, value)
        this.http(bustSave, this, false, true)
    }

    /**
     * Does nothing, so after a failed request the charts and lists keep their previous contents.
     */
    override fun onNetError(observable: Observable<*>, throwable: Throwable) {
    }

    /**
     * The two checks are separate ifs rather than else-if. Each result is compared against both
     * stored observables.
     */
    override fun onNetSuccess(observable: Observable<*>, any: Any) {
        if (mainOb==observable){
            val now = dateFormat.format(Date())
            val baseMapBean = any as BaseMapBean<*>
            bustChartList.clear()
            waistChartList.clear()
            hipChartList.clear()
            // The cast throws if data is not a ThreeSizeData. Entries whose value parses to 0 are
            // skipped; for example, values 0 and 82.5 yield one point, 82.5.
            for (weightTageBean in (baseMapBean.data as ThreeSizeData).getChest()) {
                val point = ClockWeightChart.ChartPoint()
                if (weightTageBean.value.toFloat()!= 0.0f) {
                    point.value = weightTageBean.value.toFloat()
                    point.date = weightTageBean.record_time
                    bustChartList.add(point)
                }
            }
            for (weightTageBean in (baseMapBean.data as ThreeSizeData).getWaistline()) {
                val point = ClockWeightChart.ChartPoint()
                if (weightTageBean.value.toFloat()!= 0.0f) {
                    point.value = weightTageBean.value.toFloat()
                    point.date = weightTageBean.record_time
                    waistChartList.add(point)
                }
            }
            for (weightTageBean in (baseMapBean.data as ThreeSizeData).getHipline()) {
                val point = ClockWeightChart.ChartPoint()
                if (weightTageBean.value.toFloat()!= 0.0f) {
                    point.value = weightTageBean.value.toFloat()
                    point.date = weightTageBean.record_time
                    hipChartList.add(point)
                }
            }

            // The last list element is shown as the current value, so the headline depends on the
            // order the server returns entries in.
            if (bustChartList.size>0){
                //标题
                val point = bustChartList[bustChartList.size-1]
                // Rounds to one decimal, for example 82.46 becomes "82.5". String.format uses the
                // default locale, so the decimal separator follows the device settings.
                findViewById<TextView>(R.id.bust_chartTitle).text=String.format("%.1f", point.value)
                //折叠条
                findViewById<TextView>(R.id.bust_titleOne).text=String.format("%.1f", point.value)
                // Equal only when record_time uses the same "yyyy-MM-dd" pattern as the format in
                // dateFormat; any other shape always falls to the date branch.
                if (point.date.equals(now)){
                    findViewById<TextView>(R.id.bust_titleDateUnit).text="今日"
                    findViewById<TextView>(R.id.bust_dateUnit).text="今日"
                }else{
                    // Drops the first five characters. For a ten-character yyyy-MM-dd string this
                    // leaves MM-dd. A date shorter than five characters throws.
                    findViewById<TextView>(R.id.bust_titleDateUnit).text=point.date.substring(5)//没有今日的显示日期
                    findViewById<TextView>(R.id.bust_dateUnit).text=point.date.substring(5)
                }
                findViewById<ClockWeightChart>(R.id.bust_chart).isShowLastPoint = true//显示最后一个值，
                // The chart ceiling is fixed at 100 for all three measurements. addData receives
                // the whole list and its size.
                findViewById<ClockWeightChart>(R.id.bust_chart).max = 100.0f
                findViewById<ClockWeightChart>(R.id.bust_chart).addData(bustChartList, bustChartList.size)
                findViewById<TextView>(R.id.bust_noDataTop).visibility=View.GONE
                findViewById<TextView>(R.id.bust_noData).visibility=View.GONE
            }else{
                // Unlike waist and hip, the empty bust case does not reset which of the title bar
                // or chart is showing. The user's last toggle stays.
                findViewById<TextView>(R.id.bust_noDataTop).visibility=View.VISIBLE
                findViewById<TextView>(R.id.bust_noData).visibility=View.VISIBLE

            }
            if (waistChartList.size>0){
                //标题
                val point = waistChartList[waistChartList.size-1]
                findViewById<TextView>(R.id.waist_chartTitle).text=String.format("%.1f", point.value)
                //折叠条
                findViewById<TextView>(R.id.waist_titleOne).text=String.format("%.1f", point.value)
                if (point.date.equals(now)){
                    findViewById<TextView>(R.id.waist_titleDateUnit).text="今日"
                    findViewById<TextView>(R.id.waist_dateUnit).text="今日"
                }else{
                    findViewById<TextView>(R.id.waist_titleDateUnit).text=point.date.substring(5)//没有今日的显示日期
                    findViewById<TextView>(R.id.waist_dateUnit).text=point.date.substring(5)
                }
                findViewById<ClockWeightChart>(R.id.waist_chart).isShowLastPoint = true//显示最后一个值，
                findViewById<ClockWeightChart>(R.id.waist_chart).max = 100.0f
                findViewById<ClockWeightChart>(R.id.waist_chart).addData(waistChartList, waistChartList.size)
                findViewById<TextView>(R.id.waist_noDataTop).visibility=View.GONE
                findViewById<TextView>(R.id.waist_noData).visibility=View.GONE
                // Having data forces this section open, and an empty list forces it closed. Each
                // refetch, including the one after a save, overrides the user's toggle.
                findViewById<RelativeLayout>(R.id.waist_titleView).visibility=View.GONE
                findViewById<RelativeLayout>(R.id.waist_chartParentView).visibility=View.VISIBLE
            }else{
                findViewById<TextView>(R.id.waist_noDataTop).visibility=View.VISIBLE
                findViewById<TextView>(R.id.waist_noData).visibility=View.VISIBLE
                findViewById<RelativeLayout>(R.id.waist_titleView).visibility=View.VISIBLE
                findViewById<RelativeLayout>(R.id.waist_chartParentView).visibility=View.GONE

            }
            if (hipChartList.size>0){
                //标题
                val point = hipChartList[hipChartList.size-1]
                findViewById<TextView>(R.id.hip_chartTitle).text=String.format("%.1f", point.value)
                //折叠条
                findViewById<TextView>(R.id.hip_titleOne).text=String.format("%.1f", point.value)
                if (point.date.equals(now)){
                    findViewById<TextView>(R.id.hip_titleDateUnit).text="今日"
                    findViewById<TextView>(R.id.hip_dateUnit).text="今日"
                }else{
                    findViewById<TextView>(R.id.hip_titleDateUnit).text=point.date.substring(5)//没有今日的显示日期
                    findViewById<TextView>(R.id.hip_dateUnit).text=point.date.substring(5)
                }
                findViewById<ClockWeightChart>(R.id.hip_chart).isShowLastPoint = true//显示最后一个值，
                findViewById<ClockWeightChart>(R.id.hip_chart).max = 100.0f
                findViewById<ClockWeightChart>(R.id.hip_chart).addData(hipChartList, hipChartList.size)
                findViewById<TextView>(R.id.hip_noDataTop).visibility=View.GONE
                findViewById<TextView>(R.id.hip_noData).visibility=View.GONE
                // Same forced expand and collapse rule as for the waist section.
                findViewById<RelativeLayout>(R.id.hip_titleView).visibility=View.GONE
                findViewById<RelativeLayout>(R.id.hip_chartParentView).visibility=View.VISIBLE
            }else{
                findViewById<TextView>(R.id.hip_noDataTop).visibility=View.VISIBLE
                findViewById<TextView>(R.id.hip_noData).visibility=View.VISIBLE
                findViewById<RelativeLayout>(R.id.hip_titleView).visibility=View.VISIBLE
                findViewById<RelativeLayout>(R.id.hip_chartParentView).visibility=View.GONE
            }

        }
        // RESULT_OK tells the caller that data changed. getData then reloads, so the new point
        // shows up through the mainOb branch.
        if (saveOb==observable){
            val map=any as BaseMapBean<*>
            setResult(Activity.RESULT_OK)
            getData(true)
            // A mission-completion dialog appears only when has_clock is "1" and is_done is "0",
            // showing clocked_day and reward_bean. Every other combination just shows a toast.
            val result = map.data as BodyMissionResult
            if ("1"==result.has_clock&&"0"==result.is_done){
                DialogHelper.getInstance().showMissionFinishTextDialog(this, "三维记录卡", result.clocked_day, result.reward_bean).show()
            }else{
                ToastUtils.showAppToastIfNotEmpty("修改成功")
            }
        }
    }
    /**
     * When a dialog is still held, it is shown again with its original type name, and the name
     * passed in is ignored. A new dialog is built only after a dismiss has cleared the field.
     */
    private fun initDialog(type_name: String) {
        if (this.scaleDialog == null) {
            this.scaleDialog = ThreeSizeDialog(this, R.style.MyDialogAnimation,type_name,0)
            // The dismiss listener clears the field. This runs on back press, outside touch and
            // explicit dismiss alike, because cancelling a Dialog ends in dismiss.
            this.scaleDialog!!.setOnDismissListener { di ->
                this.scaleDialog!!.dismiss()
                scaleDialog = null
            }
            // Only the OK button triggers a save. Other views reported through this listener are
            // ignored.
            this.scaleDialog!!.setScaleListener { view, name, value ->
                if (view.id == R.id.button_OK) {
                    option = 0
                    when (name) {
                        "胸围" -> {
                            option = 1
                        }
                        "腰围" -> {
                            option = 2
                        }
                        "臀围" -> {
                            option = 3
                        }
                    }
                    // value must be non-null when save is pressed, or this throws before any request
                    // is sent.
                    val add = ApiClient.createAlternate(this).createService(BounsApi::class.java).setThreeSize(this.option.toString(), value!!.toString())
                    this.saveOb = add

                    this.http(add, this, true, true)

                }
            }
            // Allows closing the dialog with back or an outside touch. Both paths reach the
            // dismiss listener, which resets scaleDialog.
            this.scaleDialog!!.setCancelable(true)
            this.scaleDialog!!.setCanceledOnTouchOutside(true)
        }
        scaleDialog!!.show()
    }
}
