/*
 * Registers a new account from a phone number, an SMS code, an optional promote code and a
 * password, then signs the user in with the session token the server returns. Tapping the
 * countdown view requests an SMS code, and the register button validates the fields and sends the
 * register request. A successful register caches the login info and starts a user-info request;
 * that reply is saved, posted as LOGIN_ACTION, and the body-info screen opens. Any network failure
 * re-enables the register button and stops the countdown.
 */
package com.privilor.hxs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.login.LoginFirstActivity;
import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.base.BaseActivity;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.LoginInfoBean;
import com.privilor.hxs.bean.RegisterInfoBean;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.conf.SharePreferenceKey;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.tool.ActivityNavigator;
import com.privilor.hxs.util.StringUtils2;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.widget.ColorLinearRoundTexView;
import com.privilor.hxs.widget.RegFollowView;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import io.reactivex.Observable;

import java.net.SocketTimeoutException;

/**
 * Registration screen. The SMS-code, register and user-info requests all report to this one
 * callback, which tells them apart by comparing the returned handle with the stored fields.
 */
public class RegisterActivity extends BaseActivity implements NetBaseCallBack {

    /**
     * Typing here drives the countdown view's state through onTextChanged.
     */
    @BindView(R.id.et_phone)
    EditText mEtPhone;

    @BindView(R.id.et_reg_check)
    EditText mEtCheck;
    @BindView(R.id.et_promote)
    EditText mEtPromote;
    @BindView(R.id.et_passwd)
    EditText mEtPasswd;
    @BindView(R.id.rfv_reg_coutdown)
    RegFollowView mRfvRegCoutDown; // 重新获取验证码按钮
    @BindView(R.id.btn_register)
    ColorLinearRoundTexView btnRegister;

    /**
     * Each handle is replaced when a new request of its kind starts, so a late reply from an older
     * request no longer matches any field and is ignored by both callbacks.
     */
    Observable verifyCodeRequest;
    Observable registerRequest;
    Observable userInfoRequest;

    public static Intent getNewIntent(Context context) {
        return new Intent(context, RegisterActivity.class);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setupUI();
        // Sets up the countdown timer before any click on the countdown view can reach xClick.
        mRfvRegCoutDown.initCountDownTimer();
        EventTracker.getInstance()
                .setEventId("160201")
                .send();

    }


    /**
     * One handler for four views, chosen by view id.
     */
    @OnClick({R.id.btn_register, R.id.ll_user_protocol, R.id.tv_to_login, R.id.rfv_reg_coutdown})
    public void xClick(View view) {
        switch (view.getId()) {
            case R.id.btn_register:
                // Checks run in order and the first failure shows a toast and returns with no
                // request sent: the phone must pass isPhoneNumber, the code must be exactly 4
                // characters (e.g. "123" gives "验证码错误"), and the password at least 6 characters.
                if (!StringUtils2.isPhoneNumber(mEtPhone.getText().toString())) {
                    ToastUtils.showAppToastIfNotEmpty("请输入正确的手机号码");
                    return;
                } else if (mEtCheck.getText().length() != 4) {
                    ToastUtils.showAppToastIfNotEmpty("验证码错误");
                    return;
                } else if (mEtPasswd.getText().length() < 6) {
                    ToastUtils.showAppToastIfNotEmpty(getResources().getString(R.string.str_tip_input_6_20_char));
                    return;
                }
                // The phone is sent as a number, the code as typed. The promote field is sent
                // exactly as typed, and may be empty.
                registerRequest = ApiClient.createFifth(this).create(AccountApi.class).register(Long.parseLong(mEtPhone.getText().toString()), mEtCheck.getText().toString(),
                        mEtPromote.getText().toString(), mEtPasswd.getText().toString());
                http(registerRequest, this, true, true);
                // Disabled right after the request starts so repeated taps cannot send a second
                // register; onNetError and every register reply in onNetSuccess enable it again.
                btnRegister.setEnabled(false);
                break;
            case R.id.rfv_reg_coutdown:
                if (!StringUtils2.isPhoneNumber(mEtPhone.getText().toString())) {
                    ToastUtils.showAppToastIfNotEmpty("请输入正确的手机号码");
                    return;
                } else if (mRfvRegCoutDown.isChecked()) {
                    mRfvRegCoutDown.setChecked(true);
                } else {
                    mRfvRegCoutDown.setChecked(false);

                    // Long.parseLong is reached only after isPhoneNumber has accepted the text.
                    verifyCodeRequest = ApiClient.createShortTimeout(this).create(AccountApi.class)
                            .sendSms(Long.parseLong(mEtPhone.getText().toString()), "register");
                    http(verifyCodeRequest, this, true, true);
                }
                break;
            case R.id.ll_user_protocol:
                TbsWebViewActivity.startDrWebViewNoPing(view.getContext(), "https://app.example/web/signUpProtocol");
                break;
            case R.id.tv_to_login:
                // Finishing after starting login takes this screen off the back stack.
                startActivity(LoginFirstActivity.getIntent(view.getContext()));
                finish();
                break;
        }
    }

    /**
     * A trimmed length of exactly 11 enables the countdown and moves focus to the code field; any
     * other length, such as 10 after deleting a digit, resets the countdown to its default state.
     */
    @OnTextChanged(value = R.id.et_phone, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().trim().length() != 11)
            mRfvRegCoutDown.resetDefaultStatus();
        else {
            mRfvRegCoutDown.enableStatus();
            mEtCheck.requestFocus();
        }
    }

    private void setupUI() {
        findViewById(R.id.title_bar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The progress dialog is closed and the register button re-enabled for a failure of any
     * request, not only register.
     */
    @Override
    public void onNetError(Observable observable, Throwable e) {
        closeProgressDialog();
        btnRegister.setEnabled(true);
        // A toast is shown only when the SMS-code request timed out; other SMS errors and all
        // other requests' errors show nothing here.
        if (observable == verifyCodeRequest) {
            if (e instanceof SocketTimeoutException) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showAppToastIfNotEmpty("网络出错，请稍后重试");
                    }
                });
            }
        }

        // The binding's unbind sets this field to null, so a late failure after unbinding must not
        // touch it.
        if (mRfvRegCoutDown != null) {
            mRfvRegCoutDown.setStop();
        }
    }

    @Override
    public void onNetSuccess(Observable observable, Object res) {
        // Every reply is cast to BaseMapBean, whichever request it answers.
        BaseMapBean baseBean = (BaseMapBean) res;
        if (registerRequest == observable) {
            // Login goes ahead only with a non-empty bean, non-null data and a non-blank
            // sess_token; otherwise nothing is cached and only the button is re-enabled.
            if (ValidationUtils.isNotEmpty(baseBean) && baseBean.data != null &&
                    !StringUtils2.isBlank(((RegisterInfoBean) baseBean.data).sess_token)) {
                //talkingdata注册统计
                TalkingDataAppCpa.onRegister(((RegisterInfoBean) baseBean.data).user_id);
                // Only the token, user id and nickname are copied from the register reply into the
                // cached login info.
                LoginInfoBean loginInfo = new LoginInfoBean();
                loginInfo.sess_token = ((RegisterInfoBean) baseBean.data).sess_token;
                loginInfo.user_id = ((RegisterInfoBean) baseBean.data).user_id;
                loginInfo.nickname = ((RegisterInfoBean) baseBean.data).nickname;
                //缓存token，userid
                UserSession.getInstance().putAsync(SharePreferenceKey.ACCOUNT_INFO, loginInfo);
                // The user's info is fetched with the new account; it is kept and LOGIN_ACTION
                // carries it before the body info opens.
                userInfoRequest = ApiClient.createFifth(this).create(AccountApi.class).getUserInfo();
                http(userInfoRequest, this, true, true);
            }
            // Runs whether or not the token check above passed.
            btnRegister.setEnabled(true);
        } else if (userInfoRequest == observable) {
            // The saved user info is the same object that is posted with LOGIN_ACTION.
            UserInfoEntity userInfo = ((BaseMapBean<UserInfoEntity>) baseBean).data;
            UserSession.getInstance().saveUserInfoAsync(userInfo);
            // 广播登录成功
            postDataUpdate("LOGIN_ACTION", userInfo);
            // This screen then closes.
            ActivityNavigator.getInstance().openInitBodyInfo(getActivity());
            finish();
        } else if (verifyCodeRequest == observable) {
            // Only this branch closes the progress dialog on success.
            ToastUtils.showAppToastIfNotEmpty("验证码已发送");
            closeProgressDialog();
        }
    }
}
