/*
 * Lists the Bluetooth devices the user can set up, together with an optional advertisement header.
 * With the isWeighScalesPage extra it lists three scales; without it, it lists eight devices. The
 * same hardwareList feeds the adapter and receives every activity result. An ad request started in
 * initView fills the header image and attaches the header only when an ad is returned. Data
 * updates either close the page or refresh the adapter.
 */
package com.privilor.hxs.activity.hardware

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.TbsWebViewActivity
import com.privilor.hxs.activity.hardware.adapter.BLEHardwareAdapter
import com.privilor.hxs.activity.hardware.scale.BongGen1Hardware
import com.privilor.hxs.activity.hardware.scale.BongGen2Hardware
import com.privilor.hxs.activity.hardware.scale.CicHardware
import com.privilor.hxs.activity.hardware.scale.LvFre3ScaleHardware
import com.privilor.hxs.activity.hardware.scale.LvYol3ScaleHardware
import com.privilor.hxs.activity.hardware.scale.RunShoeHardware
import com.privilor.hxs.activity.hardware.scale.SwanScaleHardware
import com.privilor.hxs.activity.hardware.scale.TreadmillHardware
import com.privilor.hxs.api.BaseApi
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.bean.AdBean
import com.privilor.hxs.bean.BaseListBean
import com.privilor.hxs.conf.WebUrls
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.EventTracker
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.ActivityNavigator
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.ValidationUtils
import com.privilor.hxs.view.HardwareHeader
import com.privilor.hxs.view.LsLinearLayoutManager
import com.privilor.sdk.BuryData
import com.privilor.sdk.ValueBox
import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_ble_hardware.*
import java.util.ArrayList

/**
 * 智能硬件列表框架
 */
class BLEHardwareActivity : BaseToolBarActivity(), NetBaseCallBack {
    private val hardwareList = ArrayList<Hardware>()
    private lateinit var adapter: BLEHardwareAdapter

    override fun initView(savedInstanceState: Bundle?) {
        // The scale page shows the three scale entries in this order; the full list puts the run
        // shoe first and the other devices after the scales.
        if (intent.getBooleanExtra("isWeighScalesPage", false)){
            hardwareList.add(LvYol3ScaleHardware())
            hardwareList.add(LvFre3ScaleHardware())
            hardwareList.add(SwanScaleHardware())
        }else{
            hardwareList.add(RunShoeHardware())
            hardwareList.add(LvYol3ScaleHardware())
            hardwareList.add(LvFre3ScaleHardware())
            hardwareList.add(SwanScaleHardware())
            hardwareList.add(BongGen2Hardware())
            hardwareList.add(BongGen1Hardware())
            hardwareList.add(TreadmillHardware())
            hardwareList.add(CicHardware())
        }
        // The header is created here but added to the adapter only after an ad arrives in
        // onNetSuccess.
        headerView = HardwareHeader(this)
        iv_course = headerView.findViewById(R.id.iv_course)
        setDefaleBarAndTitletext("智能设备")
        EventTracker.newEvent().setEventCode("150401").send()
        setBarRightTv("帮助", HelpClickListener.instance)
        device_list.layoutManager = LsLinearLayoutManager(this)
        adapter = BLEHardwareAdapter(hardwareList)
        device_list.adapter = adapter
        reqeustAd()
    }

    /**
     * CLOSE_SCALE_PAGE finishes the page only while the activity is still valid; any other action
     * refreshes the adapter. Both cases still go on to super.
     */
    override fun onDataUpdate(action: String?, data: Any?): Boolean {
        if (TextUtils.equals(action, "CLOSE_SCALE_PAGE")){
            if (ActivityNavigator.isActivityValid(activity)){
                finish()
            }
        }else{
            adapter.updateInfo()
        }
        return super.onDataUpdate(action, data)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every hardware entry receives every result, whatever its request code.
        hardwareList.forEach {
            it.dealOnActivityResult(this, requestCode, resultCode, data)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_ble_hardware

    /**
     * Opens the FAQ page through the clicked view's context; it has no state, so one shared
     * instance serves all clicks.
     */
    private class HelpClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            TbsWebViewActivity.startDrWebView(v.context, WebUrls.getFaqListUrl())
        }

        companion object {
            internal val instance = HelpClickListener()
        }
    }

    private var requestAd: Observable<*>? = null
    private lateinit var headerView : HardwareHeader
    private lateinit var iv_course: ImageView
    private var mAdBean: AdBean? = null
    /**
     * Handles only the ad request; any other response is ignored.
     */
    override fun onNetSuccess(observable: Observable<*>, result: Any) {
        if (requestAd == observable){
            val adData = result as BaseListBean<AdBean>
            // An ad is shown only when the response, its list and the first item are all
            // non-empty; later items are not used.
            if (ValidationUtils.isNotEmpty(adData)
                    && ValidationUtils.isNotEmpty(adData.data)
                    && ValidationUtils.isNotEmpty(adData.data[0])){
                mAdBean = adData.data[0]
                ImageLoader.loadImage(mAdBean?.image, iv_course)
                iv_course.visibility = View.VISIBLE
                // The click reads mAdBean when the user taps, and opens the link only when the ad
                // and its link are non-empty.
                iv_course.setOnClickListener{
                    EventTracker.newEvent().setEventCode("260415").send()
                    if (ValidationUtils.isNotEmpty(mAdBean)){
                        if (ValidationUtils.isNotEmpty(mAdBean?.link)){
                            TbsWebViewActivity.startDrWebView(this, mAdBean?.link)
                        }
                    }
                }
                // Scrolling to position 0 after attaching the header brings the new header into
                // view.
                adapter.setHeaderView(headerView)
                device_list.smoothScrollToPosition(0)
            }else{
                iv_course.visibility = View.GONE
            }
        }
    }

    /**
     * Requests ads of type hxs_device_top; the result arrives in onNetSuccess, matched by
     * requestAd.
     */
    private fun reqeustAd(){
        val service = ApiClient.createSeventh(activity).createService(BaseApi::class.java)
        requestAd = service.getAdListByType("hxs_device_top")
        http(requestAd, this, false, false)
    }

    override fun back() {
        // The back event is sent after super has handled the back action.
        super.back()
        EventTracker.newEvent().setEventCode("260402").send()
    }
    /**
     * On a failed ad request nothing changes, so the header is never attached.
     */
    override fun onNetError(observable: Observable<*>, it: Throwable) {
    }

    override fun postBuryCall(actionType: Int, value: ValueBox<ArrayList<View>>?, buryData: BuryData?): BuryData? {
        if (buryData?.viewId != null){
            when (buryData.viewId){
                // Clicks on the ad image get the ad's id as category, or "" when no ad has loaded.
                R.id.iv_course->{
                    buryData.category = if (mAdBean == null) "" else mAdBean?.id
                }
            }
        }
        return super.postBuryCall(actionType, value, buryData)
    }
}
