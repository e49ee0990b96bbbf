/*
 * Resets an account password by phone number and SMS code, then logs the user straight in with the
 * new password. A click on the code button sends a reset SMS, and the login button sends the reset
 * request after local checks. Every reply reaches onNetSuccess, which tells requests apart by
 * comparing the returned Observable with the one stored in each field. A successful reset starts a
 * quick login, whose result either opens body-info entry or fetches the user info and opens the
 * tab screen, so the requests run in that fixed order.
 */
package com.privilor.hxs.activity.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.View

import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.RegisterActivity
import com.privilor.hxs.activity.TabActivity_32
import com.privilor.hxs.api.AccountApi
import com.privilor.hxs.base.BaseActivity
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.LoginInfoBean
import com.privilor.hxs.bean.UserInfoEntity
import com.privilor.hxs.conf.SharePreferenceKey
import com.privilor.hxs.manger.UserSession
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.tool.ActivityNavigator
import com.privilor.hxs.util.StringUtils2
import com.privilor.hxs.util.ToastUtils
import com.privilor.hxs.util.ValidationUtils
import com.privilor.hxs.widget.ColorLinearRoundTexView
import com.tendcloud.appcpa.TalkingDataAppCpa

import io.reactivex.Observable

import kotlinx.android.synthetic.main.activity_passwdforget.*

class PasswdForgetActivity : BaseActivity(), TextWatcher, View.OnClickListener, NetBaseCallBack {

    // Each field holds the last request of its kind so onNetSuccess can match a reply to the step
    // that issued it; the field is set before http is called with it.
    private var changePasswdServable: Observable<*>? = null
    private var loginServable: Observable<*>? = null
    private var userInfoServable: Observable<*>? = null

    private var verifyCodeRequestServable: Observable<*>? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_passwdforget
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Prefills the phone field only when the launcher passed a non-empty number.
        var phone = intent?.getStringExtra(PasswdForgetLauncher.mPhone)
        if (ValidationUtils.isNotEmpty(phone)) {
            et_login_phone.text = SpannableStringBuilder(phone)
        }

        //登录按钮
        btn_login.setOnClickListener(this)
        //设置EditText输入监听
        et_login_phone.addTextChangedListener(this)
        //关闭
        iv_Close.setOnClickListener(this)
        //没有帐号
        tv_no_account.setOnClickListener(this)

        //获取验证码倒计时
        rfv_login_coutdown.setOnClickListener(this)
        //初始化时间
        rfv_login_coutdown.initCountDownTimer()
    }


    override fun onClick(v: View) {
        val i = v.id

        if (i == iv_Close.id) {

            activity.finish()

        } else if (i == tv_no_account.id) {

            startActivity(RegisterActivity.getNewIntent(this@PasswdForgetActivity))
            finish()
            // 点击获取验证码
        } else if (i == rfv_login_coutdown.id) {
            // The phone must pass isPhoneNumber before a code is requested, because the text is
            // converted with toLong below and sent as the number.
            if (!StringUtils2.isPhoneNumber(et_login_phone.text.toString())) {
                ToastUtils.showAppToastIfNotEmpty(getString(R.string.str_tip_input_correct_phone))
                return
            }

            // While the countdown button is checked, the click only keeps it checked and sends
            // nothing; otherwise it is unchecked and an SMS of type "resetPwd" is requested for
            // the typed number.
            if (rfv_login_coutdown.isChecked) {
                rfv_login_coutdown.isChecked = true
            } else {
                rfv_login_coutdown.isChecked = false
                verifyCodeRequestServable = ApiClient.createFifth(v.context).createService(AccountApi::class.java).sendSms(et_login_phone.text.toString().toLong(), "resetPwd")
                http(verifyCodeRequestServable, this)

            }

            // 点击登录
        } else if (i == btn_login.id) {
            if (!StringUtils2.isPhoneNumber(et_login_phone.text.toString())) {
                ToastUtils.showAppToastIfNotEmpty(getString(R.string.str_tip_input_correct_phone))
                return
            }
            // Local checks before the reset: the code must have a byte length of exactly 4 and the
            // password at least 6. The first failing check shows its toast and ends the click.
            if (StringUtils2.getByteLength(et_login_check.text.toString()) != 4) {
                ToastUtils.showAppToastIfNotEmpty(getString(R.string.str_tip_error_checkcode))
                return
            }
            if (StringUtils2.getByteLength(et_login_passwd.text.toString()) < 6) {
                ToastUtils.showAppToastIfNotEmpty(getString(R.string.str_tip_input_6_20_char))
                return
            }
            // The button is disabled for the request and re-enabled when the progress display is
            // dismissed, so a second reset cannot be sent while one is pending.
            setProgressStatusListener(object : BaseActivity.ProgressStatusListener {
                override fun onDismiss() {
                    findViewById<ColorLinearRoundTexView>(R.id.btn_login)?.setEnabled(true)
                }
            })
            val loginBtn = findViewById<ColorLinearRoundTexView>(R.id.btn_login)

            loginBtn.setEnabled(false)
            // The code is sent as typed, leading zeros included; the server decides whether it is
            // valid.
            changePasswdServable = ApiClient.createFifth(activity).createService(AccountApi::class.java)
                    .resetPwd(et_login_phone.text.toString().toLongOrNull() ?: 0, et_login_passwd.text.toString(), et_login_check
                            .text.toString())
            // The reply arrives in onNetSuccess or onNetError; onNetError re-enables the button,
            // while success keeps it disabled through the login step.
            http(changePasswdServable, this, true, true)

        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // An 11-character phone entry moves focus to the code field, so typing the eleventh digit
        // jumps straight to it.
        if (s?.length == 11) {
            et_login_check.requestFocus()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(s: Editable?) {}

    override fun onNetSuccess(servable: Observable<*>?, result: Any?) {
        // Reset succeeded: the new password is used at once for quickLogin with the same phone.
        if (changePasswdServable == servable) {
            val loginBtn = findViewById<ColorLinearRoundTexView>(R.id.btn_login)
            loginBtn.setEnabled(false)

            loginServable = ApiClient.createFifth(activity).createService(AccountApi::class.java)
                    .quickLogin(et_login_phone.text.toString().toLong(), et_login_passwd.text.toString())
            http(loginServable, this, true, true)

        } else if (loginServable == servable) {
            val resultBase = result as BaseMapBean<LoginInfoBean>

            // TalkingData records the login only when the response carries data.
            resultBase.data?.let { TalkingDataAppCpa.onLogin(it.user_id) }

            // The account is cached, then the user's info is fetched; it is kept and LOGIN_ACTION
            // carries it before the tabs open, so the next screen already sees the logged-in user.
            UserSession.getInstance().putAsync(SharePreferenceKey.ACCOUNT_INFO, resultBase.data)

            // 需要评测时先进入身体信息录入页
            if (resultBase.data != null && resultBase.data!!.isNeedEvaluate == 1) {
                // On this path the screen closes without fetching user info, so no user info is
                // saved and LOGIN_ACTION is not posted.
                ActivityNavigator.getInstance().openInitBodyInfo(activity)
                finish()
                return
            }
            userInfoServable = ApiClient.createFifth(activity).createService(AccountApi::class.java).userInfo
            http(userInfoServable, this, true, true)

        } else if (userInfoServable == servable) {
            val userInfo = (result as BaseMapBean<UserInfoEntity>).data
            UserSession.getInstance().saveUserInfoAsync(userInfo)
            postDataUpdate("LOGIN_ACTION", userInfo)
            // RESULT_OK lets a caller that started this screen for a result know the reset and
            // login finished.
            setResult(Activity.RESULT_OK)
            startActivity(TabActivity_32.newIntent(activity))
            finish()

        } else if (verifyCodeRequestServable === servable) {
            val resultBase = result as BaseMapBean<*>
            // The SMS reply's msg is shown as a toast whenever the response object is not empty.
            if (ValidationUtils.isNotEmpty(resultBase)) {
                ToastUtils.showAppToastIfNotEmpty(resultBase.msg)
            }
        }
    }

    override fun onNetError(servable: Observable<*>?, error: Throwable?) {
        // Any failed request, including the SMS request, re-enables the login button.
        val loginBtn = findViewById<ColorLinearRoundTexView>(R.id.btn_login)
        loginBtn.setEnabled(true)
    }

    companion object PasswdForgetLauncher {

        /**
         * Extra key shared by createIntent and initView.
         */
        private val mPhone = "phone"

        fun createIntent(context: Context, phone: String?): Intent {
            var intent = Intent()
            intent.putExtra(mPhone, phone)
            intent.setClass(context, PasswdForgetActivity::class.java)
            return intent
        }
    }
}
