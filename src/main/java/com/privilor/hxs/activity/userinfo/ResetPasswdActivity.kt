/*
 * Resets the login password of the user held in UserSession in two steps: an SMS code is requested
 * for the session's mobile number, then the mobile number, new password and code are submitted.
 * Two Observable fields record each request so that onNetSuccess can tell which reply arrived.
 * btn_login stays disabled while a reset is pending and is enabled again by the progress listener
 * or by onNetError. A successful reset posts USER_PWD_CHANGE and finishes with RESULT_OK.
 */
package com.privilor.hxs.activity.userinfo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.landario.hj.enjoy.R
import com.privilor.hxs.api.AccountApi
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.manger.UserSession
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.StringUtils2
import com.privilor.hxs.util.ToastUtils
import com.privilor.hxs.util.ValidationUtils

import io.reactivex.Observable

import kotlinx.android.synthetic.main.activity_reset_passwd.*

/**修改登录密码
 *
 */
class ResetPasswdActivity : BaseToolBarActivity(), View.OnClickListener, NetBaseCallBack {

    companion object {
        /**
         * 获取launcher
         */
        fun createIntent(context: Context): Intent {
            // A plain explicit intent with no extras; the activity reads all it needs from
            // UserSession.
            val intent = Intent()
            intent.setClass(context, ResetPasswdActivity::class.java)
            return intent
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_reset_passwd
    private var verifyCodeRequestServable: Observable<*>? = null
    private var changePasswdServable: Observable<*>? = null
    override fun initView(savedInstanceState: Bundle?) {
        setDefaleBarAndTitletext("重置密码")

        // The countdown view is set up before its click listener so the first tap can start
        // timing.
        rfv_login_coutdown.initCountDownTimer()
        rfv_login_coutdown.setOnClickListener(this)
        btn_login.setOnClickListener(this)
    }


    override fun onClick(v: View) {
        if (v == rfv_login_coutdown) { //点击获取验证码后,开始计时
            val userInfo = UserSession.getInstance().userInfo
            rfv_login_coutdown.setChecked(false)
            val oldTestApi = ApiClient.createFifth(v.context).createService(AccountApi::class.java)
            // With no session user or a non-numeric mobile number, 0 is sent; "resetPwd" is passed
            // as a fixed string.
            verifyCodeRequestServable = oldTestApi.sendSms(userInfo?.mobile?.toLongOrNull() ?: 0, "resetPwd")
            http(verifyCodeRequestServable, this)
        } else if (v == btn_login) {
            // Without a session user the tap does nothing.
            val userInfo = UserSession.getInstance().userInfo ?: return
            // Length is measured with StringUtils2.getByteLength rather than character count; only
            // the lower bound of 6 is checked here.
            if (StringUtils2.getByteLength(et_login_passwd.text.toString()) < 6) {
                ToastUtils.showAppToastIfNotEmpty(getString(R.string.str_tip_input_6_20_char))
                return
            }

            // The safe call lets the listener run even if the button is no longer available.
            setProgressStatusListener {
                btn_login?.isEnabled = true
            }
            // Disabling the button blocks a second submission while the request is in flight.
            btn_login.isEnabled = false
            val testApi = ApiClient.createFifth(getActivity()).createService(AccountApi::class.java)
            // A mobile number that is not numeric is sent as 0; the verification code is sent as
            // typed, leading zeros included.
            changePasswdServable = testApi.resetPwd(userInfo.mobile.toLongOrNull() ?: 0,
                    et_login_passwd.text.toString(), et_login_check.text.toString())
            http(changePasswdServable, this, true, true)
        }
    }

    override fun onNetSuccess(tag: Observable<*>?, data: Any?) {
        if (changePasswdServable == tag) {
            // The button stays disabled because the screen is about to close.
            btn_login.isEnabled = false
            postDataUpdate("USER_PWD_CHANGE", "")
            setResult(Activity.RESULT_OK)
            finish()
        } else if (verifyCodeRequestServable === tag) {
            // The server's message is shown for the code request whatever its status.
            val response = data as BaseMapBean<*>
            if (ValidationUtils.isNotEmpty(response)) {
                ToastUtils.showAppToastIfNotEmpty(response.msg)
            }
        }
    }

    override fun onNetError(tag: Observable<*>?, e: Throwable?) {
        // Runs for a failure of either request, so a failed code request also enables the button.
        btn_login.isEnabled = true

    }
}
