/*
 * Shown when a body analysis cannot produce a report, this page displays the passed-in weight and
 * offers help, cancel, or saving just the weight. initView reads the "scaleMac" and "weight"
 * extras, wires the three buttons, and immediately posts an error log to the server. Both requests
 * report back through onNetSuccess, which acts only on the save request by comparing the helper to
 * saveOb. A successful save broadcasts refresh and close updates and then opens the report page
 * for the returned id.
 */
package com.privilor.hxs.activity.scale

import android.os.Build
import android.os.Bundle
import android.view.View
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.TabActivity
import com.privilor.hxs.activity.TbsWebViewActivity
import com.privilor.hxs.api.SlimApi
import com.privilor.hxs.base.BaseActivity
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.conf.WebUrls
import com.privilor.hxs.impl.DeviceChecker
import com.privilor.hxs.manger.AppDataManger
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.NetworkUtils
import com.privilor.hxs.util.StringUtils2
import com.privilor.hxs.util.SystemUtils
import com.tencent.qalsdk.service.QalService
import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_body_analyze_error.*

class BodyAnalyzeFailActivity : BaseActivity(), View.OnClickListener ,NetBaseCallBack {

    private var scaleMac: String? = null
    private val phoneType: String by lazy { SystemUtils.getDeviceModel() }
    private val version: String by lazy { "好享瘦v" + SystemUtils.getVersionName(activity) }
    // This fixed value is sent as the Bluetooth status field of the error log.
    private var blueToothStatus: String = "1"
    private var systemVersion: String = android.os.Build.VERSION.RELEASE
    private var weight: String? = null
    // These references let onNetSuccess tell which request finished.
    private var sendLogObservable: Observable<*>? = null
    private var saveOb: Observable<*>? = null

    override fun initView(savedInstanceState: Bundle?) {
        scaleMac = intent.getStringExtra("scaleMac")
        weight = intent.getStringExtra("weight")
        tvWeightResult.text=weight
        btnHelp.setOnClickListener(this)
        btnSave.setOnClickListener(this)
        btnCancel.setOnClickListener(this)
        sendErrorLog()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnCancel -> finish()

            R.id.btnHelp -> {
                TbsWebViewActivity.startDrWebView(activity, WebUrls.getReportHelpUrl())
                // "CLOSE_SCALE_PAGE" also closes other scale pages that listen for it, such as
                // BindWeightScaleActivity.
                postDataUpdate("CLOSE_SCALE_PAGE", Bundle())
                finish()
            }
            R.id.btnSave -> {
                // Returns early when a repeated click is detected, so a quick second tap does not
                // start another save.
                if (SystemUtils.isRepeatedClick()) return
                saveWeight(weight)
            }
        }
    }

    private fun saveWeight(weight: String?) {
        // With no weight, no request is sent, and the user is taken to the tab page instead.
        if (StringUtils2.isBlank(this.weight)) {
            startActivity(TabActivity.newIntentForCurrentPage(activity))
            finish()
            return
         }else {
            saveOb = ApiClient.createAlternate(activity)
                    .createService(SlimApi::class.java)
                    .saveReport("1", null, "3", weight, null, null, null, null, null, null, null, null, null, null, null, null)
            http(saveOb, this, true, true)
        }
    }

    override fun onNetError(helper: Observable<*>?, error: Throwable?) { }

    override fun onNetSuccess(helper: Observable<*>?, `object`: Any?) {
        if (helper == saveOb) {
            postDataUpdate("schedule_plan", Bundle())
            postDataUpdate("CLOSE_SCALE_PAGE", Bundle())
            // This assumes the save response is a BaseMapBean, whose data_id identifies the report
            // to open.
            val bean = `object` as BaseMapBean<*>
            startActivity(BodyReportShowActivity.getIntent(activity, bean?.data_id, false))
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_body_analyze_error
    }

    private fun sendErrorLog() {
        val netType = NetworkUtils.getNetworkInfo(activity)
        // Device support is sent as "1" or "0".
        val support = if (DeviceChecker.isSupported(activity)) "1" else "0"

        sendLogObservable = ApiClient.createAlternate(QalService.context)
                .createService(SlimApi::class.java)
                .sendWeightErrorLog(AppDataManger.getInstance().userInfo?.scale_name, this.phoneType, this.version, netType, this.blueToothStatus, this.scaleMac, this.systemVersion, support, "阻抗值为0,无法生成报告")
        // The log's response also reaches onNetSuccess, but it fails the saveOb check and is
        // ignored.
        http(sendLogObservable, this, false, false)
    }
}
