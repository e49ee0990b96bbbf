package com.privilor.runmachine

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.TbsWebViewActivity
import com.privilor.hxs.api.AccountApi
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.base.BuryDataBroadcaster
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.UserInfoEntity
import com.privilor.hxs.conf.WebUrls
import com.privilor.hxs.manger.AppDataManger
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.widget.ColorLinearRoundTexView
import com.privilor.hxs.widget.dialog.AnMsgDialog
import io.reactivex.Observable

/**
 * Treadmill entry screen with four buttons, two visible at a time depending on whether cached user
 * info has a treadmill_name. When bound it shows Run and Unbind; when unbound it shows Bind, which
 * opens the QR scanner, and Buy, which opens a web page. onStart re-reads that state each time the
 * screen becomes visible. Unbind asks for confirmation, sends bindRunMachine through the http
 * helper with this activity as the callback, and on success clears the cached treadmill fields,
 * saves them and broadcasts an unbind event.
 */
class TreadmillIntroduceActivity: BaseToolBarActivity(), View.OnClickListener, NetBaseCallBack{
    override fun onClick(v: View?) {
        // Each button is looked up again and compared by identity; a click on any other view does
        // nothing.
        if (findViewById<ColorLinearRoundTexView>(R.id.btnBind) === v) {
            ScanRunMachineQRCodeActivity.start(this)
        }
        if (findViewById<ColorLinearRoundTexView>(R.id.btnRun) === v) {
            var intent = Intent(this,RunEntranceActivity::class.java)
            startActivity(intent)
        }
        if (findViewById<ColorLinearRoundTexView>(R.id.btnBuy) === v) {
            TbsWebViewActivity.startDrWebView(getActivity(), WebUrls.jogMachineUrl)
        }
        if (findViewById<ColorLinearRoundTexView>(R.id.btnUnbind) === v) {
            unBindRunMachine()
        }
    }

    override fun onStart() {
        super.onStart()
        // Refreshing on every start, not just in initView, lets a binding made in the scan flow
        // show when the user returns here.
        initBtnState()
    }

    private fun initBtnState() {
        var entity = AppDataManger.getInstance().userInfo
        // isEmpty is true for a null entity or a null or "" name, so each of those shows the
        // unbound buttons.
        if(!TextUtils.isEmpty(entity?.treadmill_name)){
            findViewById<ColorLinearRoundTexView>(R.id.btnBind).visibility = View.GONE
            findViewById<ColorLinearRoundTexView>(R.id.btnRun).visibility = View.VISIBLE
            findViewById<ColorLinearRoundTexView>(R.id.btnBuy).visibility = View.GONE
            findViewById<ColorLinearRoundTexView>(R.id.btnUnbind).visibility = View.VISIBLE
        }else{
            findViewById<ColorLinearRoundTexView>(R.id.btnBind).visibility = View.VISIBLE
            findViewById<ColorLinearRoundTexView>(R.id.btnRun).visibility = View.GONE
            findViewById<ColorLinearRoundTexView>(R.id.btnBuy).visibility = View.VISIBLE
            findViewById<ColorLinearRoundTexView>(R.id.btnUnbind).visibility = View.GONE
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setDefaleBarAndTitletext("智能跑步机")
        findViewById<ColorLinearRoundTexView>(R.id.btnBind).setOnClickListener(this)
        findViewById<ColorLinearRoundTexView>(R.id.btnRun).setOnClickListener(this)
        findViewById<ColorLinearRoundTexView>(R.id.btnBuy).setOnClickListener(this)
        findViewById<ColorLinearRoundTexView>(R.id.btnUnbind).setOnClickListener(this)

    }

    /**
     * Only the confirmed unbind assigns this field. onNetSuccess never checks which observable
     * finished, so any success reported to this callback runs the unbind handling.
     */
    private var unBindObservable: Observable<BaseMapBean<UserInfoEntity>>? = null
    private fun unBindRunMachine() {
        showMsgDialog("确定", "取消", "确认解绑?", object : AnMsgDialog.MsgListener{
            override fun onOk(v: View) {
                // The request is built only after the user taps ok.
                unBindObservable = ApiClient.createFifth(this@TreadmillIntroduceActivity)
                        .createService(AccountApi::class.java)
                        .bindRunMachine("-1", "-1")
                http(unBindObservable, this@TreadmillIntroduceActivity, true, true)
            }

            override fun onCancel(v: View) { }
        })
    }

    /**
     * Errors are ignored, so the buttons and the cached treadmill fields stay in their bound
     * state.
     */
    override fun onNetError(observable: Observable<*>?, error: Throwable?) { }

    override fun onNetSuccess(observable: Observable<*>?, result: Any?) {
        // These are the same visibilities as the unbound branch of initBtnState.
        findViewById<ColorLinearRoundTexView>(R.id.btnBind).visibility = View.VISIBLE
        findViewById<ColorLinearRoundTexView>(R.id.btnRun).visibility = View.GONE
        findViewById<ColorLinearRoundTexView>(R.id.btnBuy).visibility = View.VISIBLE
        findViewById<ColorLinearRoundTexView>(R.id.btnUnbind).visibility = View.GONE
        var entity = AppDataManger.getInstance().userInfo
        if(null != entity){
            entity!!.treadmill_mac = null
        }
        if(null != entity){
            entity!!.treadmill_name = null
        }
        // Saves the cleared fields so a later initBtnState reads the device as unbound.
        AppDataManger.getInstance().saveUserInfoAsync(entity)
        BuryDataBroadcaster.getInstance().sendBroadcastData(this, "Treadmill_UN_BIND", null)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_run_machine_introduce
    }
}
