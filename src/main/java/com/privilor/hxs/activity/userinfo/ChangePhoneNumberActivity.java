/*
 * Lets the user replace the account phone number in two network steps: request an SMS code for the
 * new number, then submit the number with that code. Butter Knife sends the number field's text
 * changes to onTextChange and both button clicks to onViewClicked, which check the input and start
 * requests through http with this activity as the callback. Each request Observable is kept in a
 * field so onNetSuccess can tell the two replies apart by reference. A successful change returns
 * RESULT_OK with the new number under "phone" and closes the screen.
 */
package com.privilor.hxs.activity.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.StringUtils2;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.widget.ColorLinearRoundTexView;

import io.reactivex.Observable;

/**
 * 更换手机号
 */
public class ChangePhoneNumberActivity extends BaseToolBarActivity implements NetBaseCallBack {
    //手机号码
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    //验证码
    @BindView(R.id.et_ver_check)
    EditText etVerCheck;
    //倒计时控件
    @BindView(R.id.rfv_ver_coutdown)
    ColorLinearRoundTexView rfvVerCoutdown;
    //发送验证码请求
    private Observable verifyCodeRequest;
    //更换手机号请求
    private Observable modifyPhoneNumber;


    /**
     * Builds a plain launch intent with no extras; a caller that wants the new number back should
     * start it for a result and read the "phone" extra.
     */
    public static Intent getNewIntent(Context context) {
        return new Intent(context, ChangePhoneNumberActivity.class);
    }


    /**
     * 初始化View
     *
     * @param savedInstanceState 保存
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext("更换手机号");
        // Sets up the countdown view's timer when the screen is built.
        rfvVerCoutdown.initCountDownTimer();
        EventTracker.getInstance().setEventId("150302").commit();

    }


    /**
     * 输入文字发生监听
     */
    @OnTextChanged(value = R.id.et_phone_number, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChange(CharSequence charSequence, int start, int before, int count) {
        // 输入满11位且号码有效时，获取验证码按钮改为可点击
        if (charSequence.length() == 11) {
            // The check runs only when the text is exactly 11 characters long; other lengths leave
            // the button state as it is, and an invalid 11-character entry shows a toast without
            // enabling the button.
            if (!StringUtils2.isPhoneNumber(etPhoneNumber.getText().toString())) {
                ToastUtils.showAppToastIfNotEmpty("手机号码不正确");
                return;
            }
            rfvVerCoutdown.setEnabled(true);
        }
    }


    /**
     * 控件点击
     */
    @OnClick({R.id.rfv_ver_coutdown, R.id.btn_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rfv_ver_coutdown:
                EventTracker.getInstance().setEventId("260114").commit();
                // The number is checked again on click because onTextChange never disables the
                // button, so the field may have been edited after it was enabled.
                if (!StringUtils2.isPhoneNumber(etPhoneNumber.getText().toString())) {
                    ToastUtils.showAppToastIfNotEmpty("手机号码不正确");
                    return;
                }
                // Marks the countdown view checked before the SMS request is sent.
                rfvVerCoutdown.setChecked(true);
                AccountApi api = ApiClient.createFifth(view.getContext()).create(AccountApi.class);
                // The number goes out as a long with the "modifyMobile" string; the new Observable
                // replaces the field, so only this latest request is recognised in onNetSuccess.
                verifyCodeRequest = api.sendSms(Long.parseLong(etPhoneNumber.getText().toString()), "modifyMobile");
                http(verifyCodeRequest, this, true, true);
                break;
            case R.id.btn_change:
                EventTracker.getInstance().setEventId("260115").commit();
                if (!StringUtils2.isPhoneNumber(etPhoneNumber.getText().toString())) {
                    ToastUtils.showAppToastIfNotEmpty("手机号码不正确");
                    return;
                }
                // The code must pass isInteger and be exactly 4 characters long, so a 3-character
                // entry such as "427" shows the error toast and sends nothing.
                if (!StringUtils2.isInteger(etVerCheck.getText().toString()) || etVerCheck.getText().toString().length() != 4) {
                    ToastUtils.showAppToastIfNotEmpty("验证码不正确");
                    return;
                }
                AccountApi changeMobileApi = ApiClient.createFifth(view.getContext()).create(AccountApi.class);
                // Unlike sendSms, the number is passed here as the raw string, together with the
                // code.
                modifyPhoneNumber = changeMobileApi.modifyMobile(etPhoneNumber.getText().toString(), etVerCheck.getText().toString());
                http(modifyPhoneNumber, this, true, true);
                break;
        }
    }


    @Override
    public void onNetSuccess(Observable number, Object object) {
        // Replies are matched by reference identity against the two stored request fields; a reply
        // for any other Observable is ignored.
        if (number == verifyCodeRequest) {
            BaseMapBean codeMsg = (BaseMapBean) object;
            // Only a non-empty bean whose code equals the string "200" counts as success; any
            // other reply shows nothing.
            if (ValidationUtils.isNotEmpty(codeMsg) && TextUtils.equals(codeMsg.code, "200")) {
                ToastUtils.showAppToastIfNotEmpty(codeMsg.msg);
            }
        } else if (number == modifyPhoneNumber) {
            BaseMapBean codeMsg = (BaseMapBean) object;
            if (ValidationUtils.isNotEmpty(codeMsg) && TextUtils.equals(codeMsg.code, "200")) {
                ToastUtils.showAppToastIfNotEmpty(codeMsg.msg);
                Intent intent = new Intent();
                // Hands the number back to the caller under "phone" with RESULT_OK before closing
                // the screen.
                intent.putExtra("phone", etPhoneNumber.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }


    @Override
    public void onNetError(Observable number, Throwable throwable) {

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_change_phonenumber;
    }

    @Override
    public void back() {
        super.back();
        // The tracking event is committed after the base back handling has run.
        EventTracker.getInstance().setEventId("260112").commit();
    }

}
