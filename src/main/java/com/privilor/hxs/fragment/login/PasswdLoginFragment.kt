/*
 * Handles login by phone and password. The login button checks both fields, disables itself and
 * sends one quickLogin request with this fragment as the NetBaseCallBack. The progress dialog's
 * dismiss listener and onNetError both re-enable the button. A reply with data is saved, and then
 * the user is either sent to the body-info setup screen or has user info loaded through a reused
 * LoginCallBack. The forgot-password link passes the typed phone to PasswdForgetActivity.
 */
package com.privilor.hxs.fragment.login

import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.View
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.login.PasswdForgetActivity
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
import kotlinx.android.synthetic.main.fragment_passwdlogin.*

class PasswdLoginFragment : BaseFragment(), TextWatcher, View.OnClickListener, NetBaseCallBack {
    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_passwdlogin
    }

    override fun initView() {
        tv_forget_passwd.setOnClickListener(this)
        btn_login.setOnClickListener(this)
        et_login_phone.addTextChangedListener(this)
    }

    // The watcher fires on setText, but requestFocus runs last, so focus stays on the phone field
    // even for an 11-character number.
    fun setLoginPhone(phone: String) {
        et_login_phone.text = SpannableStringBuilder(phone)
        et_login_phone.requestFocus()
    }

    fun getLoginPhone(): String {
        return et_login_phone.text.toString() ?: ""
    }

    override fun onClick(v: View) {
        when (v.id) {
            tv_forget_passwd.id -> {
                // Passes the current phone text, which may be empty, to the reset screen and
                // finishes the host activity.
                startActivity(PasswdForgetActivity.createIntent(context, et_login_phone.text.toString()))
                activity.finish()
            }
            btn_login.id -> {
                if (!StringUtils2.isPhoneNumber(et_login_phone.text.toString())) {
                    ToastUtils.showAppToastIfNotEmpty(getString(R.string.str_tip_input_correct_phone))
                    return
                }
                // Anything under 6 by getByteLength, for example 5, is refused with the 6–20 hint.
                // No upper bound is checked here.
                if (StringUtils2.getByteLength(et_login_passwd.text.toString()) < 6) {
                    ToastUtils.showAppToastIfNotEmpty(getString(R.string.str_tip_input_6_20_char))
                    return
                }
                (activity as BaseActivity).setProgressStatusListener(
                    object : BaseActivity.ProgressStatusListener {
                        override fun onDismiss() {
                            btn_login?.isEnabled = true
                        }
                    }
                )

                // Disabled before sending so a second tap cannot start another login. The dismiss
                // listener or onNetError turns it back on.
                btn_login.isEnabled = false
                val get = ApiClient.createFifth(activity).createService(AccountApi::class.java)
                // toLong depends on isPhoneNumber above having accepted the text. The request is
                // kept in loginRequest so onNetSuccess can recognise its reply.
                loginRequest = get.quickLogin(et_login_phone.text.toString().toLong(), et_login_passwd.text.toString())

                http(loginRequest, this, false, true)

                (activity as BaseActivity).showProgressDialog(false)
            }
        }
    }

    private var userInfoGet: LoginCallBack? = null
    private var loginRequest: Observable<*>? = null

    // Creates the LoginCallBack once, then reuses it for each user-info request on the host
    // activity.
    private fun requestData() {
        if (ValidationUtils.isEmpty(userInfoGet)) {
            userInfoGet = LoginCallBack()
        }
        userInfoGet?.requestUserInfo(activity)
    }

    // When the phone reaches 11 characters, focus moves to the password field. Shorter or longer
    // input leaves focus where it is.
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s?.length == 11) {
            et_login_passwd.requestFocus()
        }
    }

    override fun onNetSuccess(request: Observable<*>?, response: Any?) {
        if (request == loginRequest) {
            val body = response as BaseMapBean<*>

            // Empty login data ends the attempt as a network error does. The quick-login screen
            // checks for empty data first.
            if (body.data == null) {
                onNetError(request, null)
                return
            }
            TalkingDataAppCpa.onLogin((body.data as LoginInfoBean).user_id)//统计userId

            UserSession.getInstance().putAsync(SharePreferenceKey.ACCOUNT_INFO, body.data)
            // isNeedEvaluate == 1 opens the body-info setup screen and finishes the host without
            // loading user info.
            if ((body.data as LoginInfoBean?)?.isNeedEvaluate == 1) {//需要跳转到初始化页面
                ActivityNavigator.getInstance().openInitBodyInfo(activity)
                activitySafety?.finish()
                return
            } else {
                requestData()
            }
        }

    }

    // Only restores the UI by enabling the button and closing the dialog. Unlike the code-login
    // screen, it shows no message and ignores the throwable, which may be null when called for
    // empty data.
    override fun onNetError(request: Observable<*>?, throwable: Throwable?) {
        btn_login?.isEnabled = true

        (activity as BaseActivity).closeProgressDialog()
    }
}
