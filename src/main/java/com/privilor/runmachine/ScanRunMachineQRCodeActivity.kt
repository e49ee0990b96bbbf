/*
 * Scans a treadmill's connection QR code with the zxing CaptureActivity and passes accepted codes
 * on to the connect screen. initView adjusts the base scanner: it hides the bottom layout and sets
 * a viewfinder config for QR codes only, with a help button that opens an FAQ page. handleDecode
 * handles each result in one of three ways. An empty result shows a toast and scanning resumes. A
 * result with an accepted prefix opens ConnectTreadmillActivity and this screen closes. Any other
 * result shows a hint dialog, and either of its buttons resumes scanning.
 */
package com.privilor.runmachine

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.google.zxing.Result
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.TbsWebViewActivity
import com.privilor.hxs.conf.WebUrls
import com.privilor.hxs.util.Logger
import com.privilor.hxs.util.ToastUtils
import com.privilor.hxs.widget.dialog.AnMsgDialog
import com.privilor.runningmachine.ConnectTreadmillActivity
import com.yzq.zxinglibrary.android.CaptureActivity
import com.yzq.zxinglibrary.bean.ZxingConfig

class ScanRunMachineQRCodeActivity: CaptureActivity() {
    override fun handleDecode(rawResult: Result?) {
        // Every decode, including empty or rejected ones, counts as activity for the inactivity
        // timer and beeps before the text is checked.
        inactivityTimer.onActivity()
        beepManager.playBeepSoundAndVibrate()

        val result = rawResult?.text
        // An empty decode toasts and restarts the preview.
        if (result.isNullOrEmpty()) {
            ToastUtils.showAppToastIfNotEmpty("未扫描到数据")
            // Resumes decoding so the user can try again without reopening the screen.
            restartPreviewAndDecode()
        } else if (result!!.startsWith("http://qr.treadmill-vendor.example/o/?type=")
                || result.startsWith("sh")
                || result.startsWith("SH")) {

            // result!! above cannot throw because the empty case was handled first. Accepted codes
            // are the vendor URL prefix or text starting with "sh" or "SH"; mixed case such as
            // "Sh" falls to the dialog.
            Logger.logDebug(result)
            var intent = Intent(this, ConnectTreadmillActivity::class.java)
            intent.putExtra("qrcode",result)
            startActivity(intent)
            // Closing the scanner means going back from the connect screen does not return here.
            finish()
        } else {
            // An exception while building or showing the dialog is only printed; in that case no
            // listener runs, so decoding is not restarted.
            try {
                showOkDialog("知道了", "请扫描跑步机上的连接二维码", object : AnMsgDialog.MsgListener {
                    override fun onOk(v: View?) {
                        restartPreviewAndDecode()
                    }

                    override fun onCancel(v: View?) {
                        restartPreviewAndDecode()
                    }
                })
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Registered on the dialog it holds, so any dismissal of that dialog, such as through back or
     * an outside touch, calls that dialog's own dismiss().
     */
    class DialogDismissListener(private var dialg: AnMsgDialog) : DialogInterface.OnDismissListener{
        override fun onDismiss(di: DialogInterface) {
            dialg.dismiss()
        }

    }
    /**
     * An empty ok label falls back to "确定". The dialog is built with a null title and can be
     * closed with back or by touching outside it.
     */
    fun showOkDialog(ok: String, content: String, listener: AnMsgDialog.MsgListener?) {
        var ok = ok
        if (TextUtils.isEmpty(ok)) {
            ok = "确定"
        }

        val dialog = AnMsgDialog(this, R.style.MyDialog, null, ok, content)
        dialog.setListener(listener)
        dialog.setOnDismissListener(
                DialogDismissListener(
                        dialog))
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    companion object {
        fun start(context:Context){
            val intent = Intent(context, ScanRunMachineQRCodeActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * The base setup runs first, and the views and config below are then adjusted.
     */
    override fun initView() {
        super.initView()
        bottomLayout.visibility = View.GONE

        val zxingConfig = ZxingConfig()
        // Bar codes are off, so only QR codes are decoded.
        zxingConfig.isDecodeBarCode = false
        zxingConfig.isFullScreenScan = false
        zxingConfig.isShowbottomLayout = false
        zxingConfig.isDrawExcel = true
        zxingConfig.reactColor = R.color.scan_bg
        zxingConfig.frameLineColor = R.color.cic_btn_color_s
        zxingConfig.scanLineColor = R.color.cic_btn_color_s

        backIv.setImageResource(R.mipmap.icon_back)
        top_view.setBackgroundResource(R.color.scan_bg2)

        top_text.visibility = View.GONE
        zxingConfig.radius = 14f
        zxingConfig.setRrawCorner(false)
        zxingConfig.setShowHelpButton(true)

        // The config goes to the viewfinder only after every field is set, and the help icon's
        // visibility follows the flag set to true above.
        viewfinderView.setZxingConfig(zxingConfig)
        switchVisibility(ivHelp, zxingConfig.isShowHelpButton)
        viewfinderView.resultColor = R.color.scan_bg
        tv_bottom_hint.visibility = View.VISIBLE
        tv_bottom_hint.text = "请打开手机蓝牙,扫描跑步机二维码,绑定自动完成。"
        ivHelp.setOnClickListener {
            TbsWebViewActivity.startDrWebView(it.context, WebUrls.getFaqTypeFiveUrl())
        }
    }
}
