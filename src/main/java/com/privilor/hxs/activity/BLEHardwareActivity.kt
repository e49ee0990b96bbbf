/*
 * Shows a list of device types and, when an ad request succeeds, a clickable ad banner header
 * above that list. initView fills hardwareList in a fixed order and builds the adapter over it
 * before starting the ad request. onNetSuccess matches the response to the stored requestAd
 * observable, loads the image into iv_course and only then attaches the header. Activity results
 * go to every Hardware entry, onDataUpdate either closes the page or refreshes the adapter, and
 * postBuryCall tags taps on iv_course with the loaded ad's id.
 */
package com.privilor.hxs.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.hardware.Hardware
import com.privilor.hxs.activity.hardware.device.BloodPressureHardware
import com.privilor.hxs.activity.hardware.device.BodyFatHardware
import com.privilor.hxs.activity.hardware.device.BraceletHardware
import com.privilor.hxs.activity.hardware.device.GlucoseHardware
import com.privilor.hxs.activity.hardware.device.HeartRateHardware
import com.privilor.hxs.activity.hardware.device.PedometerHardware
import com.privilor.hxs.activity.hardware.device.ThermometerHardware
import com.privilor.hxs.activity.hardware.device.WeightScaleHardware
import com.privilor.hxs.activity.hardware.adapter.BLEHardwareAdapter
import com.privilor.hxs.api.BaseApi
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.bean.AdBean
import com.privilor.hxs.bean.BaseListBean
import com.privilor.hxs.conf.AppUrls
import com.privilor.hxs.network.ApiClientFactory
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.network.StatisticsManager
import com.privilor.hxs.util.ActivityStackUtil
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.NullCheckUtil
import com.privilor.hxs.view.HardwareHeader
import com.privilor.hxs.view.LsLinearLayoutManager
import com.privilor.sdk.BuryPointInfo
import com.privilor.sdk.BuryPointSetting

import io.reactivex.Observable

import kotlinx.android.synthetic.main.activity_ble_hardware.*

import java.util.ArrayList

class BLEHardwareActivity : BaseToolBarActivity(), NetBaseCallBack {

    private lateinit var headerView: HardwareHeader
    private lateinit var adapter: BLEHardwareAdapter
    private lateinit var iv_course: ImageView

    /**
     * The same list instance is handed to the adapter and iterated in onActivityResult, so both
     * work on the same eight entries.
     */
    private val hardwareList: ArrayList<Hardware> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_ble_hardware
    }

    /**
     * The adapter must be assigned before reqeustAd runs, because onNetSuccess calls
     * adapter.setHeaderView and adapter is lateinit.
     */
    override fun initView(savedInstanceState: Bundle?) {
        hardwareList.add(WeightScaleHardware())
        hardwareList.add(BraceletHardware())
        hardwareList.add(ThermometerHardware())
        hardwareList.add(GlucoseHardware())
        hardwareList.add(BloodPressureHardware())
        hardwareList.add(HeartRateHardware())
        hardwareList.add(PedometerHardware())
        hardwareList.add(BodyFatHardware())
        headerView = HardwareHeader(this)
        // The banner view lives inside headerView, not the activity layout, so it is not on screen
        // until the header is attached to the adapter.
        iv_course = headerView.findViewById(R.id.iv_course)
        setDefaleBarAndTitletext("智能设备")
        StatisticsManager.getInstance().event("150401").report()
        setBarRightTv("帮助", HelpClickListener)
        device_list.layoutManager = LsLinearLayoutManager(this)
        adapter = BLEHardwareAdapter(hardwareList)
        device_list.adapter = adapter
        reqeustAd()
    }

    /**
     * A "CLOSE_SCALE_PAGE" action finishes the page if it is still alive; any other action,
     * including a null one, refreshes the adapter. Both paths still call the superclass.
     */
    override fun onDataUpdate(action: String?, data: Any?): Boolean {
        if (TextUtils.equals(action, "CLOSE_SCALE_PAGE")) {
            if (ActivityStackUtil.isAlive(activity)) {
                finish()
            }
        } else {
            adapter.updateInfo()
        }
        return super.onDataUpdate(action, data)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // No requestCode filtering happens here; each Hardware entry receives every result.
        hardwareList.forEach {
            it.dealOnActivityResult(this, requestCode, resultCode, data)
        }
    }

    private object HelpClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            TbsWebViewActivity.startDrWebView(v.context, AppUrls.getHelpUrl())
        }
    }

    /**
     * The request is kept so onNetSuccess can recognise its response by reference equality.
     */
    private var requestAd: Observable<out Any>? = null
    private var mAdBean: AdBean? = null//宣传广告图

    /**
     * If data holds at least one ad, only the first item is used: its image is loaded, the banner
     * is shown, the header is attached, and the list scrolls to the top. If data is empty, the
     * banner is hidden and the header is never attached.
     */
    override fun onNetSuccess(observable: Observable<out Any>, o: Any) {
        if (requestAd == observable) {
            val adListBean = o as BaseListBean<AdBean>
            if (NullCheckUtil.isNotEmpty(adListBean) && NullCheckUtil.isNotEmpty(adListBean.data) && NullCheckUtil.isNotEmpty(adListBean.data[0])) {
                mAdBean = adListBean.data[0]
                val imageUrl = mAdBean?.image
                ImageLoader.loadImage(imageUrl, iv_course)
                iv_course.visibility = View.VISIBLE
                // The click reads mAdBean at tap time; the tap event is reported even when the ad
                // has no link, and only a non-empty link opens the web view.
                iv_course.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        StatisticsManager.getInstance().event("260415").report()
                        if (NullCheckUtil.isNotEmpty(mAdBean)) {
                            if (NullCheckUtil.isNotEmpty(mAdBean?.link)) {
                                TbsWebViewActivity.startDrWebView(this@BLEHardwareActivity, mAdBean?.link)
                            }
                        }
                    }
                })
                adapter.setHeaderView(headerView)
                device_list.smoothScrollToPosition(0)
            } else {
                iv_course.visibility = View.GONE
            }
        }
    }

    override fun onNetError(observable: Observable<out Any>, throwable: Throwable) {

    }

    private fun reqeustAd() {
        requestAd = ApiClientFactory.getClient(activity).create(BaseApi::class.java).getAdListByType("hxs_device_top")
        http(requestAd, this, false, false)
    }

    override fun back() {
        super.back()
        StatisticsManager.getInstance().event("260402").report()
    }

    /**
     * For a tap on iv_course, contentId becomes the ad's id, or "" if no ad has loaded yet; other
     * views pass through unchanged.
     */
    override fun postBuryCall(viewId: Int, setting: BuryPointSetting<ArrayList<View>?>?, info: BuryPointInfo?): BuryPointInfo? {
        if (null != info?.viewId) {
            val viewId = info?.viewId
            if (null != viewId && viewId == R.id.iv_course) {
                info?.contentId = if (null == mAdBean) "" else mAdBean?.id
            }
        }
        return super.postBuryCall(viewId, setting, info)
    }
}
