/*
 * Requests an SMS verification code for one phone number and drives the countdown label on the
 * button that asks for it. Server replies come back through onHttpResult, which picks a branch by
 * the first tag: a "checkPhone" reply uses registerMode to decide whether to post to sendCodeUrl,
 * and a "verifyCode" reply either starts the countdown or reports a failure. startCountdown and
 * onSendFailed both load the shared countdown field and hand it to runCountdown, which reschedules
 * itself on the button once a second until the field reaches zero. The nested receiver scans
 * incoming SMS bodies and stores a code it finds as the tag of codeInput.
 */
package com.landario.hj.enjoy.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.landario.hj.enjoy.event.SendSMSEevent;
import com.landario.hj.enjoy.http.RequestParams;

import core.base.application.ABApplication;
import core.base.utils.LogUtils;
import core.base.toast.ToastUtils;
import core.base.rxvolley.HttpResultListener;
import core.base.rxvolley.RequestHelper;
import core.base.utils.StringUtils;

/**
 * 获取短信验证码管理对象
 */
public class SendSmsManager implements HttpResultListener {
    private static final String TAG = SendSmsManager.class.getSimpleName();
    /**
     * Seconds left before the button is enabled again; written by the start methods and
     * decremented by each delayed tick.
     */
    private int countdown;
    private Button getCodeButton;
    /**
     * Countdown length used when the server reports that the code was sent.
     */
    private int countdownTotal;
    /**
     * With code 0 from the phone check, true means send the code and false means refuse; with code
     * 1 it is the other way round.
     */
    private boolean registerMode;
    /** 获取验证码的URL */
    private String sendCodeUrl;
    /** 用户电话号码 */
    private String telephone;

    /**
     * The receiver writes a detected code into this view's tag, not its text.
     */
    private EditText codeInput;

    /**
     * Only the telephone is added to the base parameters, and the request is tagged "verifyCode",
     * so its reply lands in the second branch of onHttpResult with this object as listener.
     */
    private void postRequest(String method) {
        com.kymjs.rxvolley.client.HttpParams httpParams = RequestParams.create(false);
        httpParams.put("telephone", telephone);
        RequestHelper.getInstance().setEncrypt(false).setTags(new String[]{"verifyCode"}).setParams(httpParams).post(method,
                this);
    }

    @Override
    public void onHttpResult(String result, int requestCode, String[] tags, String msg) {
        // Only the first tag selects the branch; replies with any other tag are ignored.
        if ("checkPhone".equals(tags[0])) {
            try {
                JSONObject jsonObject = JSONObject.parseObject(result);
                LogUtils.debug("服务端json=" + jsonObject);
                // getInteger yields an Integer that is unboxed for the comparison, so a reply
                // without "code" throws and ends in the catch below; codes other than 0 and 1 do
                // nothing.
                if (jsonObject.getInteger("code") ==0) {
                        if (registerMode) {
                            postRequest(sendCodeUrl);
                        } else {
                            onSendFailed(-1, "手机号已存在");
                        }
                }
                else if (jsonObject.getInteger("code") ==1) {
                    if (registerMode) {
                        onSendFailed(-1, "手机号不存在");
                    } else {
                        // 合法手机号，发送验证码。
                        postRequest(sendCodeUrl);
                    }

                }
            } catch (Exception e) {
                // A parse or unboxing error is reported with -1, which re-enables the button at
                // once instead of starting a wait.
                Log.e(TAG, "解析json出错：" + e.getMessage());
                onSendFailed(-1, "连接失败！");
            }
        } else  if ("verifyCode".equals(tags[0])) {
            try {
                SendSMSEevent sendSMSEevent = JSONObject.parseObject(result,
                        SendSMSEevent.class);
                LogUtils.debug("服务端json=" + sendSMSEevent);
                // Code 1 means sent and code 0 means refused; any other code leaves the button as
                // it is.
                if (sendSMSEevent.code==1) {
                    //成功  开始计时
                    startCountdown(countdownTotal, sendSMSEevent.msg);
                } else if (sendSMSEevent.code==0) {
                    // When present, data is passed as the number of seconds still to wait, so the
                    // button keeps counting down rather than re-enabling.
                    if (sendSMSEevent.data != null) {
                        onSendFailed(sendSMSEevent.data, sendSMSEevent.msg);
                    } else {
                        onSendFailed(-1, sendSMSEevent.msg);
                    }
                }
            } catch (Exception e) {
                onSendFailed(-1, "连接失败！");
            }
        }
    }
    // 开始倒计时
    public void startCountdown(int seconds, String message) {
        // The field must be set before runCountdown, because the first tick reads it one second
        // later.
        countdown = seconds;
        runCountdown();
        ToastUtils.show(ABApplication.getInstance(), "获取验证码成功");
    }
    /**
     * A seconds value of 0 or more means the server still imposes a wait, so the button counts down
     * from it. A negative value ends the wait at once and shows the retry label. Either way a toast
     * shows errorMsg, or a generic failure text if it is empty.
     */
    public void onSendFailed(int seconds, String errorMsg) {
        if (seconds >=0) {
            countdown = seconds;
            runCountdown();
            if (!StringUtils.isEmpty(errorMsg)) {
                ToastUtils.show(ABApplication.getInstance(), errorMsg);
            } else {
                ToastUtils.show(ABApplication.getInstance(), "发送失败");
            }
        } else {
            if (!StringUtils.isEmpty(errorMsg)) {
                ToastUtils.show(ABApplication.getInstance(), errorMsg);
            } else {
                ToastUtils.show(ABApplication.getInstance(), "发送失败");
            }
            // This retry label differs from the one the countdown shows when it reaches zero.
            getCodeButton.setText("重新获取验证码");
            getCodeButton.setEnabled(true);
        }
    }

    // 获取验证码按钮的倒计时，每秒刷新一次
    private void runCountdown() {
        // Each call disables the button and posts one tick 1000 ms later on the button's thread; a
        // tick either finishes or calls back here. With countdown 3 the label reads "2s后获取",
        // "1s后获取", "0s后获取", and on the fourth tick the button is enabled again, four seconds after
        // the start.
        getCodeButton.setEnabled(false);
        getCodeButton.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (countdown == 0) {
                    getCodeButton.setText("获取验证码");
                    getCodeButton.setEnabled(true);
                } else {
                    getCodeButton.setEnabled(false);
                    countdown--;
                    getCodeButton.setText(countdown + "s后获取");
                    runCountdown();
                }
            }
        }, 1000);
    }


    /**
     * owner, filterKeyword and codePrefix are dereferenced without checks, so they must be set
     * before a broadcast arrives; codeInput alone may stay null.
     */
    class SMSBroadcastReceiver extends BroadcastReceiver {
        SendSmsManager owner;

        /*短信拦截的关键字*/
        String filterKeyword;

        /*验证码的前缀*/
        String codePrefix;

        /*验证码长度*/
        int codeLength;

        @Override
        public void onReceive(Context context, Intent intent) {
            // The "pdus" extra holds the raw parts of the received message, and each part is
            // parsed and searched on its own.
            Object[] pduses = (Object[]) intent.getExtras().get("pdus");
            for (Object pdus : pduses) {
                byte[] pdusmessage = (byte[]) pdus;
                SmsMessage sms = SmsMessage.createFromPdu(pdusmessage);
                String message = sms.getMessageBody();

                // indexOf must be greater than 0, so a keyword at the very start of the body does
                // not match; the prefix check below has the same rule.
                if (message != null && message.indexOf(filterKeyword) > 0) {
                    int end = message.indexOf(codePrefix);
                    // Example: body "[App] code:482913 valid" (length 23), keyword "App", prefix
                    // "code:", codeLength 6. The prefix is at 6, 6 + 5 + 6 = 17 fits, and
                    // substring(11, 17) gives "482913".
                    if (end > 0 && codeLength + end + codePrefix.length() <= message.length()) {
                        String verifyCode = message.substring(end + codePrefix.length(), codeLength + end + codePrefix.length());
                        LogUtils.info("verifyCode received");
                        if (owner.codeInput != null) {
                            // Only the tag is set, so the field's visible text is left unchanged.
                            owner.codeInput.setTag(verifyCode);
                        }
                    }
                }
            }
        }
    }
}
