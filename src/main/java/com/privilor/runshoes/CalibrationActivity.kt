/*
 * Runs static calibration of the connected running shoe through BLEApi. A button press checks the
 * connection, shows a progress dialog and starts calibration. The callback then either reports
 * success or turns the error code into a dialog that offers a retry or giving up. The isFromBind
 * extra, read once in initView, decides whether the toolbar has a back button and whether success
 * goes on to the bound-shoe screen.
 */
package com.privilor.runshoes

import android.content.Intent
import android.os.Bundle

import com.jalmerel.icomwellblesdk.BLEApi
import com.jalmerel.icomwellblesdk.listener.CommandListener
import com.landario.hj.enjoy.R
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.util.Logger
import com.privilor.hxs.util.ToastUtils
import com.privilor.hxs.widget.dialog.TwoLineDialog
import com.privilor.runshoes.util.RunShoeUtil

import kotlinx.android.synthetic.main.activity_calibration.*

/**
 * 描述：鞋子静态标定
 */
class CalibrationActivity : BaseToolBarActivity() {

    private var isFromBind = false

    override fun initView(savedInstanceState: Bundle?) {
        isFromBind = intent.getBooleanExtra("isFromBind", false)
        if (isFromBind) {
            setDefaultBarAndTitleTextNotBack("静态标定")
        } else {
            setDefaleBarAndTitletext("静态标定")
        }
        btnCalibration.setOnClickListener {
            doCalibration()
        }
    }

    private fun doCalibration() {
        // Without a connection no calibration starts. A quiet reconnect to the bound shoe begins
        // and the user is asked to try again, so another button press is needed.
        if (!RunShoeUtil.isConnectedTo(activity)) {
            RunShoeUtil.connectBoundShoesQuietly(activity)
            ToastUtils.showAppToastIfNotEmpty("请先连上智能跑鞋再试")
            return
        }

        showProgressDialog("标定中...", false)
        // 正式校准
        BLEApi.getInstance(activity).calibrate(
                object : CommandListener.onCalibrationCallback {
                    // Progress is only logged; the progress dialog stays up until onSuccess or
                    // onFail closes it.
                    override fun onProcess() {
                        Logger.logError("校准中... 校准返回值为0")
                    }

                    override fun onSuccess() {
                        closeProgressDialog()
                        Logger.logError("校准成功")
                        ToastUtils.showAppToastIfNotEmpty("静态标定成功")
                        if (isFromBind) {
                            // Success always finishes this screen. Only when the screen was opened
                            // from binding does it first open RunShoesBoundActivity.
                            startActivity(Intent(activity, RunShoesBoundActivity::class.java))
                        }
                        finish()
                    }

                    override fun onFail(errorCode: Int) {
                        closeProgressDialog()
                        Logger.logError("校准失败, 校准返回值为" + errorCode)
                        showErrorDialog(errorCode)
                    }
                })
    }

    private fun showErrorDialog(errorCode: Int) {
        var errorStr = "其他错误"
        // 错误码6: 校准超时
        if (errorCode == 6) {
            errorStr = "校准超时"
        } else if (errorCode != 401) {
            when (errorCode) {
                // 2:芯片放反 3:芯片移动 4:放置倾斜过大
                2 -> errorStr = "芯片放反了"
                3 -> errorStr = "芯片移动了"
                4 -> errorStr = "芯片放置倾斜过大"
            }
        } else {
            // 错误码401：未连接
            ToastUtils.showAppToastIfNotEmpty("请先连接上跑鞋")
            return
        }
        val finalErrorStr = errorStr
        // 弹出提示框, 重新或者取消
        runOnUiThread(Runnable {
            showTwoLineMsgDialog("重试", "放弃", "标定失败", finalErrorStr, object : TwoLineDialog.OnTwoLineDialogListener {
                override fun onTwoLineChoiceOk() {
                    doCalibration()
                }

                override fun onTwoLineChoiceCancel() {
                    finish()
                }
            })
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_calibration
    }
}
