/*
 * Shows the user's latest body report and offers manual weight entry, a chat with an adviser, and
 * weighing or scale binding. On start it seeds a placeholder list, then requests the last report.
 * Every request goes through http() with this activity as the callback, and onNetSuccess tells the
 * replies apart by comparing them with the stored observable fields. So each field must be
 * assigned before its http() call. A saved manual weight triggers a fresh report request, which
 * rebuilds the list and the summary cards.
 */
package com.privilor.hxs.activity

import android.graphics.Typeface
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.landario.hj.enjoy.R
import com.privilor.hxs.api.AccountApi
import com.privilor.hxs.api.SlimApi
import com.privilor.hxs.base.AdapterListKt
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.bean.AdviserRank
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.BodyReportBeanData
import com.privilor.hxs.conf.WebUrls
import com.privilor.hxs.manger.UserSession
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.EventTracker
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.tool.ActivityNavigator
import com.privilor.hxs.util.FloatParser
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.QMUIStatusBarHelper
import com.privilor.hxs.util.SystemUtils
import com.privilor.hxs.widget.dialog.AnScaleDialog

import io.reactivex.Observable

import java.text.SimpleDateFormat

import kotlinx.android.synthetic.main.activity_weight_management_datas.*
import kotlinx.android.synthetic.main.item_weigh_data.view.*

class WeightManagementDataActivity : BaseToolBarActivity(), View.OnClickListener, NetBaseCallBack {
    // Each field keeps the observable of the latest request of its kind so onNetSuccess can match
    // the reply; a newer request of the same kind replaces it.
    private var getWeighDataObs: Observable<*>? = null
    private var saveOb: Observable<*>? = null
    private var scaleDialog: AnScaleDialog? = null
    // Weight parsed from the last report, used as the manual-entry dialog's default; it stays 0
    // until a report arrives.
    private var weight = 0f
    private var curAdviserRankObs: Observable<*>? = null

    // Built on first access, which is initListData during initView; bindDataHolder ignores holders
    // that are not this file's ViewHolder.
    private val adapterListKt: AdapterListKt<IndicatorItem> by lazy {
        object : AdapterListKt<IndicatorItem>()
        {
            override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int)
            {
                if (holder is ViewHolder)
                {
                    holder.bind(this.get(position))
                }
            }

            override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder
            {
                return ViewHolder(LayoutInflater.from(this@WeightManagementDataActivity).inflate(R.layout.item_weigh_data, parent, false))
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_weight_management_datas

    // The placeholder rows are added before the adapter is attached, so the list shows seven
    // no-data rows until the report arrives.
    override fun initView(savedInstanceState: Bundle?) {
        QMUIStatusBarHelper.clearDarkStatusBar(getActivity());
        // The top margin equals the status bar height so the title bar sits below it; the cast
        // needs the bar's parent to be a RelativeLayout.
        titleBar.layoutParams.apply { (this as RelativeLayout.LayoutParams).topMargin = SystemUtils.getStatusBarHeight() }
        recyclerView.layoutManager = LinearLayoutManager(this)
        initListData()
        recyclerView.adapter = adapterListKt

        getWeighData()
        setDefaleBarAndTitletext("体重数据")
        setTitleBarPadGone()
        tvConsultant.setOnClickListener(this)
        tvManualInput.setOnClickListener(this)
        tvWeigh.setOnClickListener(this)
        shadowView1.setOnClickListener(this)
        shadowView2.setOnClickListener(this)

        // Size the bottom spacer so the end of the list is not covered by the bottom bar
        recyclerView.post {
            // Runs after layout, when the measured heights are known.
            val listBottom = recyclerView.bottom
            val scrollViewHeight = scrollView.height
            val bottomHeight = bottomView.height

            val layoutParams = bottomSpaceView.layoutParams
            // If any height is not yet measured, a fixed dimension is used. Example: scroll view
            // 1000, bottom bar 150, list bottom 900: 900 > 850, so the spacer is 50 plus the x45
            // dimension. A list bottom of 850 or less leaves the spacer's height unchanged.
            if (listBottom <= 0 || scrollViewHeight <= 0 || bottomHeight <= 0) {
                layoutParams.height = resources.getDimensionPixelOffset(R.dimen.x130)
            } else if (listBottom >= scrollViewHeight) {
                layoutParams.height = bottomHeight
            } else if (listBottom > (scrollViewHeight - bottomHeight)) {
                layoutParams.height = listBottom - (scrollViewHeight - bottomHeight) + resources.getDimensionPixelOffset(R.dimen.x45)
            }
            // Setting the params back requests a new layout with the new height.
            bottomSpaceView.layoutParams = layoutParams
        }
    }

    override fun getStatBarImageResource(): Int {
        return 0
    }

    private fun getWeighData() {
        // The reply is handled in onNetSuccess through getWeighDataObs.
        getWeighDataObs = ApiClient.createAlternate(this).createService(SlimApi::class.java).getWeighDataUserLastReport("1")
        http(getWeighDataObs, this, true, false)
    }

    // With null, the seven rows get the default level and value "0", which bind() shows as no
    // data; both branches keep the same row order. Rows are appended, so callers must clear the
    // adapter first.
    private fun initListData(bodyReportBeanData: BodyReportBeanData? = null) {
        if (bodyReportBeanData == null) {
            adapterListKt.add(IndicatorItem(R.mipmap.icon_sfr, "皮下脂肪率"))
            adapterListKt.add(IndicatorItem(R.mipmap.icon_uvi, "内脏脂肪指数"))
            adapterListKt.add(IndicatorItem(R.mipmap.icon_mr, "肌肉率"))
            adapterListKt.add(IndicatorItem(R.mipmap.icon_bmr, "基础代谢率"))
            adapterListKt.add(IndicatorItem(R.mipmap.icon_bm, "骨量"))
            adapterListKt.add(IndicatorItem(R.mipmap.icon_moisture, "水分率"))
            adapterListKt.add(IndicatorItem(R.mipmap.icon_proteins, "蛋白率"))
        }
        else {
            adapterListKt.add(IndicatorItem(R.mipmap.icon_sfr, "皮下脂肪率", bodyReportBeanData.sfr_level, bodyReportBeanData.sfr))
            adapterListKt.add(IndicatorItem(R.mipmap.icon_uvi, "内脏脂肪指数", bodyReportBeanData.uvi_level, bodyReportBeanData.uvi))
            adapterListKt.add(IndicatorItem(R.mipmap.icon_mr, "肌肉率", bodyReportBeanData.rom_level, bodyReportBeanData.rom))
            adapterListKt.add(IndicatorItem(R.mipmap.icon_bmr, "基础代谢率", bodyReportBeanData.bmr_level, bodyReportBeanData.bmr))
            adapterListKt.add(IndicatorItem(R.mipmap.icon_bm, "骨量", bodyReportBeanData.bm_level, bodyReportBeanData.bm))
            adapterListKt.add(IndicatorItem(R.mipmap.icon_moisture, "水分率", bodyReportBeanData.moi_level, bodyReportBeanData.moi))
            adapterListKt.add(IndicatorItem(R.mipmap.icon_proteins, "蛋白率", bodyReportBeanData.pp_level, bodyReportBeanData.pp))
        }
    }

    // Holds one list row: icon, title, level text and value as received, with defaults for rows
    // that have no report yet.
    inner class IndicatorItem(private var iconRes: Int, private var title: String, private var resultText: String = "正常", private var value: String = "0") {
        public fun getIconRes(): Int {
            return this.iconRes
        }
        public fun getTitle(): String {
            return this.title;
        }

        public fun getResultText(): String {
            return this.resultText
        }

        public fun getValue(): String {
            return this.value
        }
    }

    // Replies are dispatched by which stored request they belong to; the adviser reply opens a
    // chat with the first adviser, and an empty list does nothing.
    override fun onNetSuccess(ob: Observable<*>?, o: Any?) {
        if (ob == curAdviserRankObs) {
            val list = (o as BaseMapBean<AdviserRank.AdviserRankBean>).data?.list
            if (list!!.size > 0) {
                list[0].let {
                    ChatActivityC2C.navToChat(this, it.chat_account, it.nickname, it.head_img, "")
                }
            }
        }
        if(ob == getWeighDataObs) {
            // The list is cleared and rebuilt from the report and the adapter reattached so every
            // row redraws; the weight is kept for the next manual entry.
            val response = (o as BaseMapBean<BodyReportBeanData>)
            adapterListKt.clear()
            initListData(response.data)
            recyclerView.adapter = adapterListKt
            setViewData(response.data)
            weight = FloatParser.toFloat(response.data.weight)
        }
        // A successful save fetches the latest report again, so the screen shows the value just
        // entered, and tells the weigh tab to reload its plan, as the other weighing screens do.
        if (ob == saveOb) {
            getWeighData()
            postDataUpdate("schedule_plan", null)
        }
    }

    // Errors are ignored, so the screen keeps whatever it showed before.
    override fun onNetError(ob: Observable<*>?, e: Throwable?) {
    }

    // Each summary metric is shown only when its parsed value is above 0; otherwise the value
    // reads "--" and its level label is hidden.
    private fun setViewData(response: BodyReportBeanData) {
        if (FloatParser.toFloat(response.bmi) > 0) {
            tvBmi.text = response.bmi
            tvBmiLevel.text = response.bmi_level
            tvBmiLevel.visibility = View.VISIBLE
            setLevelBgColor(response.bmi_level, tvBmiLevel)
        }
        else {
            tvBmiLevel.visibility = View.GONE
            tvBmi.text = "--"
        }
        if (FloatParser.toFloat(response.bfr) > 0) {
            tvBfr.text = "${response.bfr}%"
            tvBfrLevel.text = response.bfr_level
            tvBfrLevel.visibility = View.VISIBLE
            setLevelBgColor(response.bfr_level, tvBfrLevel)
        }
        else {
            tvBfrLevel.visibility = View.GONE
            tvBfr.text = "--"
        }
        if (FloatParser.toFloat(response.rom) > 0) {
            tvRom.text = "${response.rom}%"
            tvRomLevel.text = response.rom_level
            tvRomLevel.visibility = View.VISIBLE
            setLevelBgColor(response.rom_level, tvRomLevel)
        }
        else {
            tvRomLevel.visibility = View.GONE
            tvRom.text = "--"
        }
        setWeightValue(response.reduce_weight, tvReduceWeight)
        tvWeightValue.text = response.weight

        // The record date is converted from compact yyyyMMdd to dashed yyyy-MM-dd; an empty date
        // shows "--".
        val date = if (TextUtils.isEmpty(response.record_date)) null else SimpleDateFormat("yyyyMMdd").parse(response.record_date)
        val dataStr = if (date == null) "--" else SimpleDateFormat("yyyy-MM-dd").format(date)
        tvDate.text = dataStr

        // The avatar is loaded from the session user; both arguments are passed as null when there
        // is no user info.
        val userInfo = UserSession.getInstance().userInfo
        ImageLoader.loadAvatar(userInfo?.head_img, userInfo?.sex, ivUserAvatar)
    }

    // Chooses the background by substring, and the first match wins in the order low, normal,
    // serious high; anything else, including empty text, gets the plain high background.
    private fun setLevelBgColor(levelText: String, view: View) {
        if (levelText.contains("偏瘦") || levelText.contains("偏低") || levelText.contains("缺乏") || levelText.contains("不足")) {
            view.setBackgroundResource(R.drawable.bg_weight_data_low)
        }
        else if (levelText.contains("正常") || levelText.contains("标准")) {
            view.setBackgroundResource(R.drawable.bg_weight_data_normal)
        }
        else if (levelText.contains("严重") || levelText.contains("超标") || levelText.contains("肥胖")) {
            view.setBackgroundResource(R.drawable.bg_weight_data_servious_high)
        }
        else {
            view.setBackgroundResource(R.drawable.bg_weight_data_high)
        }
    }

    // Views are matched by identity; the manual-entry default truncates the weight, so 65.8
    // becomes 65.
    override fun onClick(v: View?) {
        when(v) {
            tvConsultant -> getAdviserList()
            tvManualInput -> initDialog("体重", weight.toInt())
            tvWeigh -> {
                goToWeight()
            }
            shadowView1, shadowView2-> {
                // The shadow views only open the scale-binding page when no scale name is set;
                // otherwise the tap does nothing.
                if (!SystemUtils.isRepeatedClick()) {
                    val userInfo = UserSession.getInstance().userInfo
                    if (TextUtils.isEmpty(userInfo?.scale_name)) {
                        TbsWebViewActivity.startDrWebView(getActivity(), WebUrls.getBindScalesUrl())
                    }
                }

            }
        }
    }

    // Binds one indicator row; a value that parses to 0 or less shows the no-data label instead of
    // the value and the level.
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(data: IndicatorItem) {
            itemView.ivIcon.setImageResource(data.getIconRes())
            itemView.tvTitle.text = data.getTitle()
            if (FloatParser.toFloat(data.getValue()) > 0) {
                itemView.tvResult.text = data.getResultText()
                setLevelBgColor(data.getResultText(), itemView.tvResult)
                itemView.tvValue.text = data.getValue()
                itemView.tvNoData.visibility = View.GONE
                itemView.tvValue.visibility = View.VISIBLE
                itemView.tvResult.visibility = View.VISIBLE
            }
            else {
                itemView.tvNoData.visibility = View.VISIBLE
                itemView.tvValue.visibility = View.GONE
                itemView.tvResult.visibility = View.GONE
            }

            // The listener is set again on each bind, so a recycled row never keeps an old one; it
            // opens the binding page only when no scale is bound.
            itemView.setOnClickListener(View.OnClickListener {
                if (!SystemUtils.isRepeatedClick()) {
                    val userInfo = UserSession.getInstance().userInfo
                    if (TextUtils.isEmpty(userInfo?.scale_name)) {
                        TbsWebViewActivity.startDrWebView(getActivity(), WebUrls.getBindScalesUrl())
                    }
                }
            })
        }
    }
    // Example: 2.5 gives "2.5 kg", 6 characters, with the first 3 ("2.5") in bold and the last 3
    // (" kg") at half size; the split assumes the unit suffix is always 3 characters.
    private fun setWeightValue(value: Float, textView: TextView) {
        val text = "$value kg"
        val ss = SpannableString(text)
        val styleSpan = StyleSpan(Typeface.BOLD)
        val relativeSizeSpan = RelativeSizeSpan(0.5f)
        ss.setSpan(styleSpan, 0, text.length-3, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        ss.setSpan(relativeSizeSpan, text.length-3, text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        textView.text = ss
    }

    // The reply reaches onNetSuccess through curAdviserRankObs, which opens the chat.
    private fun getAdviserList() {
        val accountApi = ApiClient.createFifth(this).createService(AccountApi::class.java)
        curAdviserRankObs = accountApi.curAdviserRank
        http(curAdviserRankObs,this,true, false)
    }

    // The dialog is reused only while it exists; the dismiss listener clears it, so the next tap
    // builds a new one with the current weight as its default.
    private fun initDialog(name: String, defaultValue: Int) {
        if (scaleDialog == null) {
            scaleDialog = AnScaleDialog(this, R.style.MyDialogAnimation,name, defaultValue)
            scaleDialog!!.setOnDismissListener {
                scaleDialog!!.dismiss()
                scaleDialog = null
            }

            scaleDialog!!.setListener(object : AnScaleDialog.ScaleListener {
                override fun onClick(v: View?, oldValue: String?, newValue: String?) {
                    // Enter saves the new value and sends one tracking event; cancel sends a
                    // different event and saves nothing.
                    if (v!!.id == R.id.btnEnter) {
                        saveHttp(newValue!!)
                        EventTracker.getInstance().eventId("230611").send()
                    }
                    if (v.id == R.id.btnCancel) {
                        EventTracker.getInstance().eventId("230610").send()
                    }
                }
            })
            scaleDialog!!.setCancelable(true)
            scaleDialog!!.setCanceledOnTouchOutside(true)
        }

        scaleDialog!!.show()
    }

    private fun saveHttp(value: String) {
        // Only the fourth argument carries the entered value; the other arguments are fixed, and
        // the reply is handled by the saveOb branch in onNetSuccess.
        saveOb = ApiClient.createAlternate(getActivity()).createService(SlimApi::class.java).saveReport("1",
            null,
            "1",
            value,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null)
        http(saveOb, this, true, true)
    }

    private fun goToWeight() {
        // Without user info nothing happens; without a bound scale the binding page opens instead
        // of the weighing screen.
        val userInfo = UserSession.getInstance().userInfo ?: return
        if (TextUtils.isEmpty(userInfo.scale_name)) {
            TbsWebViewActivity.startDrWebView(getActivity(), WebUrls.getBindScalesUrl())
        }
        else {
            ActivityNavigator.getInstance().openToWeight(getActivity())
        }
    }
}
