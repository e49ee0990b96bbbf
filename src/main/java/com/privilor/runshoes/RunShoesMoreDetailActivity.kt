/*
 * Screen for a bound running shoe. initView fills in usage figures from the cached hardware info
 * and sends every menu row to onClick, which opens the test, report, calibration, stride, firmware
 * or help screens. Unbinding shows a confirm dialog and then sends a network request, whose
 * Observable is kept so onNetSuccess can recognise its reply. When that reply has a blank shoe
 * MAC, the code disconnects over BLE, clears the cached MAC, posts a bind-change event and returns
 * to the tab screen.
 */
package com.privilor.runshoes

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.jalmerel.icomwellblesdk.BLEApi
import com.jalmerel.icomwellblesdk.listener.CommandListener
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.TabActivity
import com.privilor.hxs.activity.TbsWebViewActivity
import com.privilor.hxs.api.HardwareApi
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.BindShoe
import com.privilor.hxs.conf.WebUrls
import com.privilor.hxs.manger.AppDataManger
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.ApiException
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.Logger
import com.privilor.hxs.util.StringUtils2
import com.privilor.hxs.util.ToastUtils
import com.privilor.hxs.widget.dialog.AnMsgDialog
import com.privilor.runshoes.bodytest.BodyTestActivity
import com.privilor.runshoes.bodytest.BodyTestResultListActivity
import com.privilor.runshoes.util.RunShoeUtil
import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_run_shoes_more_detail.*

class RunShoesMoreDetailActivity : BaseToolBarActivity(), View.OnClickListener, NetBaseCallBack {

    // Stored so onNetSuccess can tell the unbind reply apart by comparing it with the request it
    // receives.
    private var unBindObservable: Observable<BaseMapBean<BindShoe>>? = null


    override fun initView(savedInstanceState: Bundle?) {

        setDefaleBarAndTitletext("智能跑步鞋")

        // All seven rows share this activity as their listener, and onClick dispatches on the view
        // id.
        tvBodyTest.setOnClickListener(this)
        tvBodyReport.setOnClickListener(this)
        tvCalibration.setOnClickListener(this)
        tvStepPace.setOnClickListener(this)
        tvUpdateDevice.setOnClickListener(this)
        tvHelp.setOnClickListener(this)
        tvUnBind.setOnClickListener(this)

        //跑鞋图片适配
        val userInfo = AppDataManger.getInstance().userInfo
        // Only a sex value of "0" swaps the image; any other value, or a null userInfo, keeps the
        // layout's default image.
        userInfo?.apply {
            if (sex == "0") {
                imgShoes.setImageResource(R.mipmap.icon_shoes_pink)
            }
        }


        // 跑鞋使用信息
        val runningShoes = AppDataManger.getInstance().hardwareInfo?.runningShoes
        // When hardwareInfo or runningShoes is null, these text views keep the text from the
        // layout.
        runningShoes?.apply {
            tvActiveTime.text = "激活时间：${activeTime}"
            tvUsedTime.text = usedTime
            tvDegreeOfWear.text = breakLevel
            tvTotalLife.text = useLife
        }

    }


    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.tvBodyTest -> {
                // 身体数据测试
                startActivity(Intent(this, BodyTestActivity::class.java))

            }

            R.id.tvBodyReport -> {
                //身体数据报告
                startActivity(Intent(this, BodyTestResultListActivity::class.java))
            }

            R.id.tvCalibration -> {
                //校准
                startActivity(Intent(this, CalibrationActivity::class.java))
            }

            R.id.tvStepPace -> {
                // 步距微调
                startActivity(Intent(this, StepDistanceTuningActivity::class.java))
            }

            R.id.tvUpdateDevice -> {
                // 固件升级
                if (RunShoeUtil.isConnected) {
                    startActivity(Intent(this, RunShoesFirmwareUpdateActivity::class.java))
                } else {
                    ToastUtils.showAppToastIfNotEmpty("请先连接上智能跑鞋")
                    startActivity(Intent(getActivity(), RunShoesBoundActivity::class.java))
                }
            }

            R.id.tvHelp -> {
                TbsWebViewActivity.startDrWebView(activity, WebUrls.getFaqListUrl())
            }

            R.id.tvUnBind -> {
                //解绑鞋子
                unBindBLEShoe()
            }

        }

    }

    private fun unBindBLEShoe() {

        // Returns before the dialog is shown when no shoe is bound, so no request is sent.
        if (!RunShoeUtil.isShoesBound(this)) {
            ToastUtils.showAppToastIfNotEmpty("您暂未绑定跑鞋，无需解绑")
            return
        }

        showMsgDialog("确定", "取消", "确认解绑?", object : AnMsgDialog.MsgListener {
            override fun onOk(v: View) {
                // Assigned before http() is called, so the reference is already set when
                // onNetSuccess compares against it.
                unBindObservable =
                        ApiClient.createFifth(activity).create(HardwareApi::class.java).unbindDevice("-1")
                http(unBindObservable, this@RunShoesMoreDetailActivity, true, true)
            }

            override fun onCancel(v: View) {
            }
        })
    }

    override fun getLayoutId(): Int = R.layout.activity_run_shoes_more_detail

    override fun onNetSuccess(request: Observable<*>?, response: Any?) {

        // Replies to any other request are ignored here.
        if (request == unBindObservable) {
            response as BaseMapBean<BindShoe>
            val data = response.data
            val shoesMac = data?.shoes_mac
            // A blank shoes_mac is taken as confirmation; a non-blank one leaves everything
            // unchanged and shows no message.
            if (StringUtils2.isBlank(shoesMac)) {
                ToastUtils.showAppToastIfNotEmpty("解绑成功")

                // Order matters: disconnect the BLE link, clear the MAC and set hardware back on
                // the manager, post the change event, and only then leave this screen.
                BLEApi.getInstance(activity).disconnectDevice(DisconnectCallback)
                val hardware = AppDataManger.getInstance().hardwareInfo
                hardware?.runningShoes?.shoesMac = ""
                AppDataManger.getInstance().hardwareInfo = hardware
                postDataUpdate("RUNSHOES_BIND_CHANGE", null)
                // Opens the tab screen and then finishes this one, so it is removed from the back
                // stack.
                startActivity(TabActivity.newIntentForCurrentPage(activity))
                finish()
            }

        }
    }


    // A stateless singleton, so the same listener is reused for every disconnect; it only logs and
    // ignores isDisConnected.
    private object DisconnectCallback : CommandListener.onDisconnectDeviceCallback {
        override fun onSuccess(isDisConnected: Boolean) {
            Logger.logError("断开连接成功")
        }
    }

    override fun onNetError(request: Observable<*>?, e: Throwable?) {

        try {
            // Any error that is not an ApiException, including null, makes the cast throw, and the
            // catch absorbs it; only code 500 shows a failure toast, and other errors stay silent.
            if ((e as ApiException).code == 500) {
                ToastUtils.showAppToastIfNotEmpty("解绑失败,请稍后再试")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
