/*
 * Handles login by phone and SMS code. The phone field drives a countdown view that requests a
 * code, and the login button sends the phone and code together. Each action checks its input,
 * keeps the Observable it creates in a field and passes it to http with this fragment as the
 * NetBaseCallBack. The callbacks compare the incoming request with those fields to tell the code
 * reply from the login reply.
 */
package com.privilor.hxs.fragment.login

import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.View
import com.landario.hj.enjoy.R
import com.privilor.hxs.api.AccountApi
import com.privilor.hxs.base.BaseActivity
import com.privilor.hxs.base.BaseFragment
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.LoginInfoBean
import com.privilor.hxs.conf.SharePreferenceKey
import com.privilor.hxs.impl.LoginCallBack
import com.privilor.hxs.manger.UserSession
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.tool.ActivityNavigator
import com.privilor.hxs.util.StringUtils2
import com.privilor.hxs.util.ToastUtils
import com.privilor.hxs.util.ValidationUtils
import com.tendcloud.appcpa.TalkingDataAppCpa
import io.reactivex.Observable
import kotlinx.android.synthetic.main.fragment_identifylogin.*
import java.net.SocketTimeoutException

class IndentifyLoginFragment : BaseFragment(), TextWatcher, View.OnClickListener, NetBaseCallBack {
    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_identifylogin
    }

    /**
     * Wires the phone watcher and both click targets to this fragment and prepares the countdown
     * view's timer.
     */
    override fun initView() {
        et_login_phone.addTextChangedListener(this)
        btn_login.setOnClickListener(this)
        rfv_login_coutdown.setOnClickListener(this)
        rfv_login_coutdown.initCountDownTimer()
    }

    /**
     * setText also fires onTextChanged, which may move focus to the code field. requestFocus runs
     * afterwards, so focus ends on the phone field.
     */
    fun setLoginPhone(phone: String) {
        et_login_phone.text = SpannableStringBuilder(phone)
        et_login_phone.requestFocus()
    }

    /**
     * Returns an empty string instead of failing when the view or its text is null.
     */
    fun getLoginPhone(): String {
        return et_login_phone?.text?.toString() ?: ""
    }

    override fun onClick(v: View) {
        when (v.id) {
            rfv_login_coutdown.id -> {
                if (!StringUtils2.isPhoneNumber(et_login_phone.text?.toString())) {
                    ToastUtils.showAppToastIfNotEmpty(getString(R.string.str_tip_input_correct_phone))
                    return
                }

                // While the countdown view reports checked, no code is requested. Otherwise it is
                // unchecked and a code request for "login" goes out.
                if (rfv_login_coutdown.isChecked) {

                    rfv_login_coutdown.setChecked(true)
                } else {
                    rfv_login_coutdown.setChecked(false)

                    // The code request uses the short-timeout client. A timeout on this request is
                    // the only error that makes onNetError show the network toast.
                    val get = ApiClient.createShortTimeout(context).createService(AccountApi::class.java)
                    // parseLong depends on the isPhoneNumber check above having accepted the text.
                    verifyCodeRequest = get.sendSms(java.lang.Long.parseLong(et_login_phone.text?.toString()), "login")

                    http(verifyCodeRequest, this, true, true)
                }
            }
            btn_login.id -> {
                if (!StringUtils2.isPhoneNumber(et_login_phone.text?.toString())) {
                    ToastUtils.showAppToastIfNotEmpty(getString(R.string.str_tip_input_correct_phone))
                    return
                }

                // The code must be exactly 4 bytes long and made of digits; it is sent as typed,
                // leading zeros included.
                if (StringUtils2.getByteLength(et_login_check.text?.toString()) != 4
                        || et_login_check.text?.toString()?.matches(Regex("\\d+")) != true) {
                    ToastUtils.showAppToastIfNotEmpty(getString(R.string.str_tip_error_checkcode))
                    return
                }

                (activity as BaseActivity).setProgressStatusListener(
                    object : BaseActivity.ProgressStatusListener {
                        // Re-enables login whenever the progress dialog is dismissed. The ?.
                        // covers a dismissal after the view is gone.
                        override fun onDismiss() {
                            btn_login?.isEnabled = true
                        }
                    }
                )

                // Disabled before sending, so repeated taps cannot start a second login while one
                // is pending.
                btn_login.isEnabled = false
                val get = ApiClient.createFifth(activity).createService(AccountApi::class.java)
                loginRequest = get.quickLoginByCode(java.lang.Long.parseLong(et_login_phone.text?.toString()),
                        et_login_check.text.toString())

                http(loginRequest, this, false, true)

                (activity as BaseActivity).showProgressDialog(false)
            }
        }
    }

    /**
     * Creates the LoginCallBack on first use, reuses it afterwards, and asks it to load user info
     * for the host activity.
     */
    private fun requestData() {
        if (ValidationUtils.isEmpty(userInfoGet)) {
            userInfoGet = LoginCallBack()
        }
        userInfoGet?.requestUserInfo(activity)
    }

    /**
     * At length 11 the countdown is enabled and focus moves to the code field. Any other length,
     * such as 10 after a deletion, resets the countdown.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s?.length == 11) {
            rfv_login_coutdown.enableStatus()

            et_login_check.requestFocus()
        } else {
            rfv_login_coutdown.resetDefaultStatus()
        }
    }

    private var userInfoGet: LoginCallBack? = null
    private var verifyCodeRequest: Observable<*>? = null
    private var loginRequest: Observable<*>? = null

    override fun onNetSuccess(request: Observable<*>?, response: Any?) {
        // A login reply with empty data still goes on to requestData. Only non-empty data is
        // reported, saved and checked for isNeedEvaluate.
        if (request == loginRequest) {
            val body = response as BaseMapBean<*>

            if (ValidationUtils.isNotEmpty(body.data as LoginInfoBean?)) {
                TalkingDataAppCpa.onLogin((body.data as LoginInfoBean).user_id) //统计userId

                UserSession.getInstance().putAsync(SharePreferenceKey.ACCOUNT_INFO, body.data)
                if ((body.data as LoginInfoBean?)?.isNeedEvaluate == 1) {//需要跳转到初始化页面
                    ActivityNavigator.getInstance().openInitBodyInfo(activity)
                    activitySafety?.finish()
                    return
                } else {
                    requestData()
                }
            } else {
                requestData()
            }
        } else if (verifyCodeRequest == request) {
            (activity as BaseActivity).closeProgressDialog()

            // The code reply only closes the dialog and toasts the server's msg.
            val codeBean = response as BaseMapBean<*>
            if (ValidationUtils.isNotEmpty(codeBean)) {
                ToastUtils.showAppToastIfNotEmpty(codeBean.msg)
            }
        }
    }

    /**
     * Runs for either request, and stops the countdown even when the failed request was the login.
     */
    override fun onNetError(request: Observable<*>?, throwable: Throwable?) {
        btn_login?.isEnabled = true

        (activity as BaseActivity).closeProgressDialog()
        if (verifyCodeRequest == request && throwable is SocketTimeoutException) {
            activity.runOnUiThread(NetErrorToastRunnable.instance)
        }

        rfv_login_coutdown?.setStop()
    }
}
