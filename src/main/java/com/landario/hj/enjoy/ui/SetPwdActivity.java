/*
 * Final step of phone registration or password reset. The user enters a password twice, and it is
 * sent together with the phone number and verification code from the launch intent. The isReg
 * extra chooses the endpoint and the parameter names. The registration type can add QQ or WeChat
 * account details. Both requests share one tag, so onHttpResult checks isReg again. It then either
 * stores the returned user id and token and moves on to profile editing, or returns to login.
 */
package com.landario.hj.enjoy.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.event.BaseBean;
import com.landario.hj.enjoy.event.UserInfo;
import com.landario.hj.enjoy.http.ApiConfig;
import com.landario.hj.enjoy.http.ResultChecker;
import com.landario.hj.enjoy.http.UserPrefs;
import com.kymjs.rxvolley.client.HttpParams;

import core.base.application.BaseActivity;
import core.base.toast.ToastUtils;
import core.base.crypto.EncryptUtils;
import core.base.rxvolley.HttpResultListener;
import core.base.rxvolley.RequestHelper;

public class SetPwdActivity extends BaseActivity implements HttpResultListener {

    /**
     * Intent extra keys: start writes each one and initData reads them back.
     */
    private static final String BUNDLE_NICKNAME = "nickName";
    private static final String BUNDLE_ICON = "icon";
    private static final String BUNDLE_ACCOUNT = "account";
    private static final String BUNDLE_TYPE = "type";

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.et_re_password)
    EditText etRePassword;

    private String phone;
    private boolean isReg;
    private String mVerifyCode;
    private int mRegType;
    private String mAccount;
    private String mNickName;
    private String mIcon;
    private static final String NET_REGIST = "regist";
    private static final String BUILD_PHONE = "phone";
    private static final String BUILD_ISREG = "isReg";
    private static final String BUILD_VERIFYCODE = "verifyCode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pwd);
        ButterKnife.bind(this);

        initData();
        setupUI();
    }

    /**
     * 初始化数据
     */
    private void initData() {

        this.phone = getIntent().getStringExtra(BUILD_PHONE);
        // Missing extras give null strings, isReg true and a registration type of 0.
        this.isReg = getIntent().getBooleanExtra(BUILD_ISREG, true);
        this.mVerifyCode = getIntent().getStringExtra(BUILD_VERIFYCODE);
        this.mRegType = getIntent().getIntExtra(BUNDLE_TYPE,0);
        this.mAccount = getIntent().getStringExtra(BUNDLE_ACCOUNT);
        this.mNickName = getIntent().getStringExtra(BUNDLE_NICKNAME);
        this.mIcon = getIntent().getStringExtra(BUNDLE_ICON);

    }

    /**
     * 初始化UI
     */
    private void setupUI() {
        titleTv.setText("设置密码");
    }

    @OnClick({R.id.title_bar_left, R.id.title_bar_right, R.id.btn_finish})
    protected void onClick(View v) {
        switch (v.getId()) {
            // Back always goes to the login screen, whichever flow is running.
            case R.id.title_bar_left:
                finish();
                LoginActivity.start(SetPwdActivity.this);
                break;
            case R.id.title_bar_right:
                // The right title-bar view is wired but does nothing.
                break;
            case R.id.btn_finish:
                setPassword();
                break;
        }
    }

    private void setPassword() {
        // Both entries are trimmed, so "  abcdef " counts as six characters.
        String password = etPassword.getText().toString().trim();
        String rePassword = etRePassword.getText().toString().trim();

        // The checks run in order and only the first failure is shown. For example, "abc" fails
        // the length check. "abcdef" with an empty repeat asks for the repeat. "abcdef" with
        // "abcdeg" reports a mismatch.
        if (password.length() < 6 || password.length() > 20) {
            ToastUtils.show(SetPwdActivity.this, "请输入6~20位密码");
        } else if (rePassword.length() == 0) {
            ToastUtils.show(SetPwdActivity.this, "请再次输入密码");
        } else if (rePassword.length() < 6 || rePassword.length() > 20) {
            ToastUtils.show(SetPwdActivity.this, "请输入6~20位密码");
        } else if (!password.equals(rePassword)) {
            ToastUtils.show(SetPwdActivity.this, "两次输入密码不一致");
        } else {
            // 设置密码的网络请求
            HttpParams params = ApiConfig.createParams(false);
            String url;
            if (isReg) {
                params.put("telephone", phone);
                params.put("shortMsgCode", mVerifyCode);
                params.put("password", EncryptUtils.encrypt(password));
                // Type 2 adds QQ fields and type 3 adds WeChat fields. Any other type, such as the
                // default 0, sends only phone, code and password.
                if(mRegType==2){
                    params.put("qqAccount",mAccount);
                    params.put("qqNick",mNickName);
                    params.put("icon",mIcon);
                }else if(mRegType==3){
                    params.put("wxAccount",mAccount);
                    params.put("wxNick",mNickName);
                    params.put("icon",mIcon);
                }
                url = ApiConfig.URL_REGIST;
            } else {
                params.put("telephone", phone);
                params.put("shortMsgCode", mVerifyCode);
                // The reset request sends the password as newPwd, not as password.
                params.put("newPwd", EncryptUtils.encrypt(password));
                url = ApiConfig.URL_RESET_PWD;
            }
            // Both branches use the NET_REGIST tag, so the reply handler cannot tell them apart by
            // flag and relies on isReg instead.
            RequestHelper.getInstance().flags(NET_REGIST).loading(this, false).params(params).request(url, this);
        }
    }

    /**
     * account, nickName and icon are sent only when regType is 2 or 3.
     */
    public static void start(Context context, String account, String nickName, String icon, int regType, String phone, String verifyCode,boolean isReg) {
        Intent intent = new Intent(context, SetPwdActivity.class);
        intent.putExtra(BUILD_ISREG, isReg);
        intent.putExtra(SetPwdActivity.BUILD_PHONE, phone);
        intent.putExtra(SetPwdActivity.BUNDLE_ACCOUNT, account);
        intent.putExtra(SetPwdActivity.BUNDLE_NICKNAME, nickName);
        intent.putExtra(SetPwdActivity.BUNDLE_ICON, icon);
        intent.putExtra(SetPwdActivity.BUNDLE_TYPE, regType);
        intent.putExtra(SetPwdActivity.BUILD_VERIFYCODE, verifyCode);
        context.startActivity(intent);
    }

    @Override
    public void onHttpResult(String result, int errorNo, String[] flags, String strMsg) {
        if (NET_REGIST.equals(flags[0])) {
            if (ResultChecker.check(SetPwdActivity.this, result, errorNo, strMsg)) {
                if(isReg) {
                    // The TypeReference keeps the generic type, so fastjson parses data as a
                    // UserInfo.
                    TypeReference<BaseBean<UserInfo>> typeReference = new TypeReference<BaseBean<UserInfo>>() {
                    };
                    BaseBean<UserInfo> baseBean = JSON.parseObject(result, typeReference.getType());
                    // If data is null, the stored id and token are left as they were, but profile
                    // editing still opens.
                    if (baseBean.getData() != null) {
                        UserPrefs.setUserId(baseBean.getData().getUserId());
                        UserPrefs.setToken(baseBean.getData().getToken());
                        UserPrefs.setRegInfoTag(-10004);
                    }
                    EditUserInfoActivity.start(this);
                    finish();
                }else{
                    // After a successful reset the login screen opens, and this activity is not
                    // finished here.
                    LoginActivity.start(SetPwdActivity.this);
                }
            }
        } else if (flags.equals("")) {
            if (ResultChecker.check(SetPwdActivity.this, result, errorNo, strMsg)) {
            }
        }
    }
}
