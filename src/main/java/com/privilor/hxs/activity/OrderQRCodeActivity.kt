/*
 * Reuses the library's capture screen to scan order QR codes and only changes its look. Decoding
 * is left entirely to the parent class. initView first lets the parent create its views, then
 * restyles the header and back button, hides the bottom bar and gives the viewfinder its own scan
 * settings.
 */
package com.privilor.hxs.activity

import android.view.View
import android.widget.RelativeLayout
import com.google.zxing.Result
import com.landario.hj.enjoy.R
import com.yzq.zxinglibrary.android.CaptureActivity
import com.yzq.zxinglibrary.bean.ZxingConfig

class OrderQRCodeActivity : CaptureActivity() {

    override fun handleDecode(rawResult: Result?) {
        // Adds nothing, so decoded results are handled exactly as the parent handles them.
        super.handleDecode(rawResult)
    }

    override fun initView() {
        // Must run first, because top_view, backIv, bottomLayout and viewfinderView are only used
        // after the parent has set them up.
        super.initView()
        top_view.setBackgroundResource(R.color.scan_bg2)
        top_text.text = ""
        backIv.setImageResource(R.mipmap.icon_back)
        var params = RelativeLayout.LayoutParams(resources.getDimension(R.dimen.x50).toInt(), resources.getDimension(R.dimen.x50).toInt())
        if (backIv.layoutParams != null) {
            // When the back button already has layout params, the margins below are written
            // straight into that same object.
            params = backIv.layoutParams as RelativeLayout.LayoutParams
        }
        params.topMargin = resources.getDimension(R.dimen.x59).toInt()
        params.leftMargin = resources.getDimension(R.dimen.x29).toInt()

        bottomLayout.visibility = View.GONE
        val zxingConfig = ZxingConfig()
        // Bar codes are decoded as well as QR codes, and scanning is limited to the framed area
        // rather than the full screen.
        zxingConfig.setDecodeBarCode(true)
        zxingConfig.setFullScreenScan(false)
        zxingConfig.setShowbottomLayout(false)
        zxingConfig.setShowHelpButton(true)
        zxingConfig.setReactColor(R.color.scan_bg)
        zxingConfig.setFrameLineColor(R.color.cic_btn_color_s)
        zxingConfig.setScanLineColor(R.color.cic_btn_color_s)
        zxingConfig.radius = 14f
        zxingConfig.isRrawCorner = false
        zxingConfig.isDrawExcel = true
        // Sets how far down the scan frame is drawn, using the x278 dimension.
        zxingConfig.topMargin = resources.getDimension(R.dimen.x278).toInt()
        viewfinderView.setZxingConfig(zxingConfig)
        viewfinderView.resultColor = R.color.scan_bg
        tv_bottom_hint.visibility = View.VISIBLE

    }

}
