/*
 * Links a phone number to a third-party account. The caller passes an open id, account type and
 * head image through getNewIntent, and initView copies them into fields. A tap on the countdown
 * view sends an SMS request. The bind button checks the phone and code, then calls
 * thirdPartyLogin2. Both replies come back through the NetBaseCallBack methods, which tell them
 * apart by comparing the request with the stored Observable fields. A bind reply with data stores
 * the login info in UserSession, posts LOGIN_ACTION and finishes with RESULT_OK.
 */
package com.privilor.hxs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.base.BaseActivity;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.LoginInfoBean;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.conf.SharePreferenceKey;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.ApiException;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.Logger;
import com.privilor.hxs.util.StringUtils2;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.widget.ColorLinearRoundTexView;
import com.privilor.hxs.widget.RegFollowView;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import io.reactivex.Observable;

public class BindActivity extends BaseActivity implements NetBaseCallBack {

    @BindView(R.id.rfv_login_coutdown)
    RegFollowView rfvLoginCoutdown;
    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.et_login_check)
    EditText etLoginCheck;
    @BindView(R.id.btn_bind)
    ColorLinearRoundTexView btnBind;
    @BindView(R.id.img_close)
    ImageView imgClose;
    /**
     * onNetSuccess compares the returned request with this field by reference to pick out the SMS
     * reply from the bind reply.
     */
    private Observable verifyCodeRequest;
    /**
     * initView replaces these empty defaults with the intent extras. getStringExtra returns null
     * for a missing key, so the plain getNewIntent overload leaves all three as null.
     */
    private String mOpenId = "";
    private String mAccountType = "";
    private String mHeadImg = "";

    /**
     * Carries no extras, so openid, type and headimg are all null when the bind request is built.
     */
    public static Intent getNewIntent(Context context) {
        return new Intent(context, BindActivity.class);
    }

    /**
     * The keys "openid", "type" and "headimg" must match the ones read back in initView.
     */
    public static Intent getNewIntent(Context context, String openid, String type, String headimg) {
        Intent intent = new Intent(context, BindActivity.class);
        intent.putExtra("openid", openid);
        intent.putExtra("type", type);
        intent.putExtra("headimg", headimg);
        return intent;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // Prepares the countdown timer before the user can tap the countdown view.
        rfvLoginCoutdown.initCountDownTimer();
        mOpenId = getIntent().getStringExtra("openid");
        mAccountType = getIntent().getStringExtra("type");
        mHeadImg = getIntent().getStringExtra("headimg");
        // Sends tracking event "160204" each time the screen is set up.
        EventTracker.getInstance().trackEvent("160204").send();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_bind;
    }


    /**
     * Runs on every edit of the phone field. Any length other than 11 puts the countdown view back
     * to its default state, so deleting one character from an 11-character entry turns it off
     * again. Reaching exactly 11 enables it and moves focus to the code field.
     */
    @OnTextChanged(value = R.id.et_login_phone, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() != 11) {
            rfvLoginCoutdown.resetDefaultStatus();
        } else {
            rfvLoginCoutdown.enableStatus();
            etLoginCheck.requestFocus();
        }
    }

    @OnClick({R.id.rfv_login_coutdown, R.id.btn_bind, R.id.img_close})
    public void onViewClicked(View view) {
        // The close button also finishes with RESULT_OK, the same result a successful bind
        // returns.
        switch (view.getId()) {
            case R.id.img_close:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.rfv_login_coutdown:
                Logger.logDebug("Mobile :" + etLoginPhone.getText().toString());
                // The typed text must pass StringUtils2.isPhoneNumber before Long.parseLong below
                // reads it. A failing number shows a toast and sends no request.
                if (!StringUtils2.isPhoneNumber(etLoginPhone.getText().toString())) {
                    ToastUtils.showAppToastIfNotEmpty("手机号码不正确");
                    return;
                }
                if (rfvLoginCoutdown.isChecked()) {
                    rfvLoginCoutdown.setChecked(true);
                } else {
                    rfvLoginCoutdown.setChecked(false);
                }
                AccountApi api = ApiClient.createFifth(view.getContext()).create(AccountApi.class);
                // The SMS request carries the number as a long and the purpose string
                // "bindMobile". The result is kept in verifyCodeRequest for matching in the
                // callbacks.
                verifyCodeRequest = api.sendSms(Long.parseLong(etLoginPhone.getText().toString()), "bindMobile");
                http(verifyCodeRequest, this, true, true);
                break;
            case R.id.btn_bind:
                if (!StringUtils2.isPhoneNumber(etLoginPhone.getText().toString())) {
                    ToastUtils.showAppToastIfNotEmpty("手机号码不正确");
                    return;
                }
                // A non-integer code and a wrong-length code show the same toast. For example,
                // "12a4" fails isInteger and "123" fails the length check; only a four-character
                // integer passes.
                if (StringUtils2.isInteger(etLoginCheck.getText().toString())) {
                    if (etLoginCheck.getText().toString().length() != 4) {
                        ToastUtils.showAppToastIfNotEmpty("验证码不正确");
                        return;
                    }
                } else {
                    ToastUtils.showAppToastIfNotEmpty("验证码不正确");
                    return;
                }
                // Disabled before the request so repeated taps cannot send a second bind. Both
                // network callbacks enable it again.
                btnBind.setEnabled(false);
                AccountApi accountApi = ApiClient.createFifth(getActivity()).create(AccountApi.class);
                // The code goes as typed, leading zeros included: "0123" is sent as 0123.
                bindPhoneNumber = accountApi.thirdPartyLogin2(etLoginPhone.getText().toString(), etLoginCheck.getText().toString(), mOpenId, mAccountType, mHeadImg);
                http(bindPhoneNumber, this, true, true);
                break;
        }
    }

    /**
     * Set only when the bind button sends a request, and compared by reference in both callbacks.
     */
    private Observable bindPhoneNumber;

    @Override
    public void onNetError(Observable request, Throwable e) {
        // Re-enabled on every error, including a failed SMS request.
        btnBind.setEnabled(true);
        // Only a bind failure that is an ApiException with code 601 shows a toast; other errors
        // leave the screen unchanged and silent.
        if (request == bindPhoneNumber) {
            if (e instanceof ApiException && ((ApiException) e).getCode() == 601) {
                ToastUtils.showAppToastIfNotEmpty("系统繁忙,请稍候!");
            }
        }

    }

    @Override
    public void onNetSuccess(Observable request, Object result) {
        // Re-enabled before the reply is checked, so a bind reply without data leaves the screen
        // open with the button usable again.
        btnBind.setEnabled(true);
        if (request == verifyCodeRequest) {
            BaseMapBean baseMapBean = ((BaseMapBean) result);
            if (ValidationUtils.isNotEmpty(baseMapBean)) {
                // The code is compared as the string "200"; other codes show nothing.
                if (TextUtils.equals(baseMapBean.code, "200")) {
                    ToastUtils.showAppToastIfNotEmpty(baseMapBean.msg);
                }
            }
        } else if (request == bindPhoneNumber) {
            BaseMapBean<UserInfoEntity> bean = (BaseMapBean<UserInfoEntity>) result;
            if (ValidationUtils.isNotEmpty(bean)) {
                // Only a reply with non-empty data counts as a finished bind. Otherwise nothing is
                // stored and the screen stays open.
                if (ValidationUtils.isNotEmpty(bean.data)) {
                    ToastUtils.showAppToastIfNotEmpty(bean.msg);
                    try {
                        LoginInfoBean loginInfoBean = new LoginInfoBean();
                        loginInfoBean.mobile = bean.data.mobile;
                        loginInfoBean.user_id = bean.data.user_id;
                        // An empty sex becomes -1. A non-numeric value throws
                        // NumberFormatException, which the catch below swallows. That skips
                        // putAsync, but onLogin, the LOGIN_ACTION post and finish still run.
                        loginInfoBean.sex = ValidationUtils.isEmpty(bean.data.sex) ? -1 : Integer.parseInt(bean.data.sex);
                        loginInfoBean.sess_token = bean.data.sess_token;
                        loginInfoBean.head_img = bean.data.head_img;
                        loginInfoBean.nickname = bean.data.nickname;
                        loginInfoBean.realname = bean.data.realname;
                        loginInfoBean.descr = bean.data.descr;
                        // Stores the assembled login info under ACCOUNT_INFO.
                        UserSession.getInstance().putAsync(SharePreferenceKey.ACCOUNT_INFO, loginInfoBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reports the login of this user id to TalkingData, then posts the raw entity
                    // as LOGIN_ACTION before closing.
                    TalkingDataAppCpa.onLogin(bean.data.user_id);
                    postDataUpdate("LOGIN_ACTION", bean.data);
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }
    }


}
