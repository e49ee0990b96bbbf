/*
 * Phone-number and SMS-code login screen. On entry it clears the stored session; the countdown
 * view requests a verification code, and the login button signs in with the number and code. Both
 * requests go through the base activity's http helper with this activity as the callback.
 * onNetSuccess tells them apart by comparing the returned Observable with loginRequest and
 * verifyCodeRequest, so each field must be assigned before its call is made. A successful login
 * saves the account and posts LOGIN_ACTION. It then either continues to the sex/height screen when
 * sex is -1, or finishes with RESULT_OK.
 */
package com.privilor.hxs.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.RegisterActivity;
import com.privilor.hxs.activity.SexHeightActivity;
import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.base.BaseActivity;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.LoginInfoBean;
import com.privilor.hxs.conf.SharePreferenceKey;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.StringUtils2;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.widget.ColorLinearRoundTexView;
import com.privilor.hxs.widget.RegFollowView;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import io.reactivex.Observable;

@Deprecated
public class LoginActivity extends BaseActivity implements NetBaseCallBack {

    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.rfv_login_coutdown)
    RegFollowView rfvLoginCoutdown;
    @BindView(R.id.et_login_check)
    EditText etLoginCheck;
    @BindView(R.id.btn_login)
    ColorLinearRoundTexView btnLogin;
    @BindView(R.id.tv_jump_register)
    TextView tvJumpRegister;

    /**
     * These are kept only so the callbacks can match a result to its request by reference. Each
     * new tap replaces the stored Observable, so a result from an earlier request no longer
     * matches.
     */
    private Observable loginRequest;
    private Observable verifyCodeRequest;

    public static Intent getIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Clears both account and user info first, so the screen always starts from a logged-out
        // session.
        UserSession.getInstance().setAccountInfo(null);
        UserSession.getInstance().setUserInfo(null);
        rfvLoginCoutdown.initCountDownTimer();
        EventTracker.getInstance().setEventId("160101").report();
    }

    @OnClick({R.id.btn_login, R.id.rfv_login_coutdown, R.id.tv_jump_register, 2131297397})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Both the login and countdown paths run this phone check before Long.parseLong
                // reads the same text.
                if (!StringUtils2.isPhoneNumber(etLoginPhone.getText().toString())) {
                    ToastUtils.showAppToastIfNotEmpty("请输入正确的手机号码");
                    return;
                }
                // The code must be exactly 4 bytes long and made of digits; it is sent as typed,
                // leading zeros included.
                if (StringUtils2.getByteLength(etLoginCheck.getText().toString()) != 4
                        || !etLoginCheck.getText().toString().matches("\\d+")) {
                    ToastUtils.showAppToastIfNotEmpty("验证码不正确");
                    return;
                }

                // Re-enables the button when the progress dialog closes. The null check covers the
                // field being cleared by the view binding's unbind.
                setProgressStatusListener(new ProgressStatusListener() {
                    @Override
                    public void onDismiss() {
                        if (btnLogin != null) {
                            btnLogin.setEnabled(true);
                        }
                    }
                });
                // Disabled until the dialog is dismissed or onNetError runs, so repeated taps send
                // no second login.
                btnLogin.setEnabled(false);
                AccountApi accountApi = ApiClient.createFifth(getActivity()).createService(AccountApi.class);
                loginRequest = accountApi.quickLoginByCode(Long.parseLong(etLoginPhone.getText().toString()), etLoginCheck.getText().toString());
                http(loginRequest, this, true, true);
                break;
            case R.id.rfv_login_coutdown:
                if (!StringUtils2.isPhoneNumber(etLoginPhone.getText().toString()))
                    ToastUtils.showAppToastIfNotEmpty("请输入正确的手机号码");
                else {
                    // If the countdown view already reports checked, nothing is sent. Otherwise it
                    // is set unchecked and an SMS code of type "login" is requested.
                    if (rfvLoginCoutdown.isChecked()) {
                        rfvLoginCoutdown.setChecked(true);
                    } else {
                        rfvLoginCoutdown.setChecked(false);
                        AccountApi sendSmsServable = ApiClient.createFifth(this).createService(AccountApi.class);
                        verifyCodeRequest = sendSmsServable.sendSms(Long.parseLong(etLoginPhone.getText().toString()), "login");
                        http(verifyCodeRequest, this);
                    }
                }
                break;
            case R.id.tv_jump_register:
                Intent intent = new Intent();
                // FLAG_ACTIVITY_NO_HISTORY keeps the register screen out of the back stack once
                // the user leaves it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.setClass(getActivity(), RegisterActivity.class);
                startActivity(intent);
                break;
            // This raw view id leads to LoginFirstActivity and closes this screen.
            case 2131297397:
                startActivity(LoginFirstActivity.getIntent(view.getContext()));
                finish();
                break;
        }
    }

    @OnTextChanged(value = R.id.et_login_phone, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Exactly 11 characters enable the countdown button and move focus to the code field. Any
        // other length, such as 10 after deleting a digit, resets the button.
        if (s.length() != 11) {
            rfvLoginCoutdown.resetDefaultStatus();
        } else {
            rfvLoginCoutdown.enableStatus();
            etLoginCheck.requestFocus();
        }
    }

    @Override
    public void onNetSuccess(Observable requst, Object result) {
        if (requst == loginRequest) {
            BaseMapBean response = (BaseMapBean) result;
            // 统计登录
            TalkingDataAppCpa.onLogin(((LoginInfoBean) response.data).user_id);
            // 保存登录信息
            UserSession.getInstance().putAsync(SharePreferenceKey.ACCOUNT_INFO, response.data);
            postDataUpdate("LOGIN_ACTION", response.data);

            // A sex value of -1 sends the user on to SexHeightActivity with the typed phone
            // number. Any other value returns RESULT_OK to the caller.
            if (ValidationUtils.isNotEmpty(response.data) && -1 == ((LoginInfoBean) response.data).sex) {
                startActivity(SexHeightActivity.getNewIntent(getActivity(), etLoginPhone.getText().toString()));
                finish();
            } else {
                setResult(RESULT_OK);
                finish();
            }
        } else if (verifyCodeRequest == requst) {
            BaseMapBean response = (BaseMapBean) result;
            if (ValidationUtils.isNotEmpty(response)) {
                ToastUtils.showAppToastIfNotEmpty(response.msg);
            }
        }
    }

    @Override
    public void onNetError(Observable requst, Throwable e) {
        // Runs for either request, so a failed SMS send also re-enables the login button.
        btnLogin.setEnabled(true);
    }
}
