/*
 * Runs the login screen: phone-and-password login, QQ and WeChat authorization through ShareSDK,
 * and the choice of next screen from the server reply. Clicks go through onClickListener to
 * login(), RegisterActivity or a platform authorize call; platform callbacks pass the authorized
 * Platform to handler, which sends the third-party request and fills bundle. Replies arrive in
 * onSuccess by method number or in onHttpResult by first tag, and both save account data before
 * opening the next screen. accountType, isThirdLogin and bundle carry state between these steps.
 */
package com.landario.hj.enjoy.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.http.ApiClient;
import com.landario.hj.enjoy.http.ApiConfig;
import com.landario.hj.enjoy.http.ResultChecker;
import com.landario.hj.enjoy.http.UserPrefs;
import com.landario.hj.enjoy.event.LoginInfo;
import com.landario.hj.enjoy.event.ThirdLoginEvent;
import com.landario.hj.enjoy.javabean.BeanLoginAccounts;
import com.landario.hj.enjoy.javabean.UserInfoBean;
import com.landario.hj.enjoy.libbodyfat.util.LogUtil2;
import com.landario.hj.enjoy.ui.activity.SelectUserDataActivity;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;
import com.landario.hj.enjoy.ui.bluetooth.BluetoothActivity;
import com.landario.hj.enjoy.util.UserSession;
import com.kymjs.rxvolley.client.HttpParams;
import com.lsleidongran.drlibrary.dialog.ConfirmDialog;
import com.lsleidongran.drlibrary.utils.CommonUtil;

import com.lsleidongran.drlibrary.utils.AppManager;
import core.base.crypt.CryptUtils;
import core.base.rxvolley.HttpResultListener;
import core.base.rxvolley.RequestHelper;
import core.base.toast.ToastUtils;
import core.base.utils.StringUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;

public class LoginActivity extends BaseToolBarActivity implements HttpResultListener {

    /**
     * Values sent as the login type; accountType holds the one for the current attempt and is read
     * later by handler and by the ThirdLoginEvent subscriber, so it must be set before those run.
     */
    private static final String LOGIN_TYPE_DEF = "1";
    private static final String LOGIN_TYPE_QQ = "qq";
    private static final String LOGIN_TYPE_WX = "weixin";
    private String accountType = LOGIN_TYPE_DEF;

    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.agree_check)
    CheckBox agreeCheck;
    /**
     * Cleared on each QQ or WeChat click and set on the first valid authorization, so the later
     * onComplete caused by showUser does not send a second login.
     */
    private boolean isThirdLogin;

    /**
     * First tag on requests built by go2Login and go2LoginAuthorize; onHttpResult only handles
     * replies whose flags[0] equals it.
     */
    private final static String FLAG_NET_LOGIN = "login";


    /**
     * Filled by handler with the platform id, type and icon, and passed to RegisterActivity when a
     * method 1006 reply has code 602.
     */
    Bundle bundle = new Bundle();

    @Override
    protected void initViews() {
        // Registering first lets a ThirdLoginEvent posted while the screen opens reach
        // onEventMainThread; ButterKnife.bind must precede the setText calls, which need the bound
        // fields.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        ButterKnife.findById(this, R.id.btn_login).setSelected(true);
        AppManager.getInstance().addActivity(this);
        UserPrefs.init();
        // Prefills the phone and password that onSuccess saves to UserSession after a method 1000
        // login.
        etPhone.setText(UserSession.getInstance(this).getPhone());
        etPassword.setText(UserSession.getInstance(this).getPassword());
    }

    @Override
    protected void initToolBar() {
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }


    /**
     * Dispatches by view id: btn_login resets accountType to the default before validating, the
     * forgot-password link opens RegisterActivity with 2 and the register link with 1, and the QQ
     * and WeChat icons clear isThirdLogin before authorizing; agree_text does nothing.
     */
    @OnClick({R.id.tv_goto_forgetpwd, R.id.btn_login
            , R.id.iv_weixin, R.id.iv_qq, R.id.tv_goto_register,
            R.id.agree_text})
    public void onClickListener(View view) {

        switch (view.getId()) {
            case R.id.agree_text:
                break;
            case R.id.btn_login:
                accountType = LOGIN_TYPE_DEF;
                login();
                break;
            case R.id.tv_goto_forgetpwd:
                RegisterActivity.start(this, 2);
                break;
            case R.id.tv_goto_register:
                RegisterActivity.start(this, 1);
                break;
            case R.id.iv_qq:
                isThirdLogin = false;
                showLoading(true);
                gotoQQLogin();
                break;
            case R.id.iv_weixin:
                isThirdLogin = false;
                gotoWeChatLogin();
                break;
        }
    }

    /**
     * Checks stop at the first failure: empty phone, a phone StringUtils rejects, then trimmed
     * password length, so "abc12" (5 chars) shows the 6~20 message while 20 chars pass. Only then
     * is the spinner shown and the request sent with this activity as listener.
     */
    private void login() {
        String username = etPhone.getText().toString().trim();
        String password = etPassword.getText().toString().trim();

        if (StringUtils.isEmpty(username)) {
            ToastUtils.show(this, "请输入手机号码");
        } else if (!StringUtils.isPhoneNumber(username)) {
            ToastUtils.show(this, "请输入正确的手机号码");
        } else if (password.length() < 6 || password.length() > 20) {
            ToastUtils.show(this, "请输入6~20位密码");

        } else {
            showLoading(true);
            ApiClient.login(username, password, this);
        }

    }

    /**
     * For method 1000, a passing handelResult with sex "-1" opens SelectUserDataActivity without
     * finishing this screen; otherwise the typed phone and password go to UserSession, the session
     * fields are copied, and the main tabs replace this screen. A failing reply with code 602
     * offers registration in a dialog.
     */
    @Override
    public void onSuccess(Object t, int method, Object params) {
        super.onSuccess(t, method, params);
        if (method == 1000) {
            BeanLoginAccounts accounts = CommonUtil.fromJson(t.toString(), BeanLoginAccounts.class);
            if (handelResult(accounts)) {

                if ("-1".equals(accounts.getData().getSex())) {

                    go2Act(this, SelectUserDataActivity.class);
                } else {
                    UserSession.getInstance(this).setPhone(etPhone.getText().toString());
                    UserSession.getInstance(this).setPassword(etPassword.getText().toString());
                    saveInfo(accounts.getData());
                    TabMainActivity.start(LoginActivity.this);
                    finish();
                }
            } else {
                if (accounts.getCode().equals("602")) {

                    final ConfirmDialog dialog = new ConfirmDialog(this);
                    dialog.setMessage("该手机未被注册，是否现在注册");
                    dialog.setPositiveButton("注册", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            RegisterActivity.start(LoginActivity.this, 1);
                            dialog.dismiss();
                        }
                    });
                    dialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }

            }
        }else if (method == 1006){
            // Method 1006 goes straight to the main tabs on success; code 602 opens registration
            // with 3 and the bundle handler filled from the authorized platform.
            BeanLoginAccounts accounts = CommonUtil.fromJson(t.toString(), BeanLoginAccounts.class);
            if (handelResult(accounts)) {
                saveInfo(accounts.getData());
                TabMainActivity.start(LoginActivity.this);
                finish();
            } else {
                if ("602".equals(accounts.getCode())) {
                    RegisterActivity.start(this, 3, bundle);
                }

            }
        }
    }

    /**
     * Only logs, after the base class has handled the error.
     */
    @Override
    public void onError(Throwable t, boolean strOrObj, int method, Object params, String errorNo, String strMsg) {
        super.onError(t, strOrObj, method, params, errorNo, strMsg);
        LogUtil.w(t.toString()+" , "+strMsg);
    }

    /**
     * Copies five fields of the login reply into the shared UserSession.
     */
    private void saveInfo(UserInfoBean data) {
        UserSession userSession = UserSession.getInstance(this);
        userSession.setSessToken(data.getSess_token());
        userSession.setUserId(data.getUser_id());
        userSession.setHeadImg(data.getHead_img());
        userSession.setNickname(data.getNickname());
        userSession.setRealname(data.getRealname());
    }

    /**
     * Sends the password encrypted with CryptUtils; the single FLAG_NET_LOGIN tag routes the reply
     * to onHttpResult.
     */
    private void go2Login(String username, String password, String type) {
        HttpParams callBackParams = ApiConfig.createParams(false);
        callBackParams.put("account", username);
        callBackParams.put("loginType", type);
        callBackParams.put("password", CryptUtils.encrypt(password));

        RequestHelper.getInstance().setParams(callBackParams)
                .setTags(FLAG_NET_LOGIN)
                .setCallback(this, false)
                .execute(ApiConfig.URL_LOGIN,this);
    }

    /**
     * Sends a third-party login with an empty password. The tags return as flags in onHttpResult:
     * flags[1] number, flags[2] userId, flags[3] type, flags[4] headImg, which the code -2 path
     * uses to prefill registration.
     */
    private void go2LoginAuthorize(String number, String userId, String type, String headImg) {
        LogUtil2.log("第三方登录");
        HttpParams callBackParams = ApiConfig.createParams(false);
        callBackParams.put("account", number);
        callBackParams.put("loginType", type);
        callBackParams.put("password", "");
        RequestHelper.getInstance().setParams(callBackParams)
                .setTags(FLAG_NET_LOGIN,number,userId, type, headImg)
                .setCallback(this, false)
                .execute(ApiConfig.URL_LOGIN,this);
    }


    @Override
    protected void onDestroy() {
        // Unbinding last nulls etPhone, etPassword and agreeCheck, so nothing after it may touch
        // them.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Time of the last back press that showed the exit hint; 0 makes the first press always show
     * it.
     */
    private long beforeBackTime = 0;

    @Override
    public void onBackPressed() {
        // A press at T shows the hint and stores T; a press at T+1500 exits, while one at T+2500
        // shows the hint again and restarts the window.
        if (System.currentTimeMillis() - beforeBackTime >= 2 * 1000) {
            Snackbar.make(etPhone, "再按一次退出程序", Snackbar.LENGTH_SHORT).show();
            beforeBackTime = System.currentTimeMillis();
        } else {
            AppManager.getInstance().appExit((Context) this);
        }
    }

    /**
     * Authorizes with SSO switched off; onComplete then either hands the platform to handler or
     * asks for user info, which triggers onComplete again.
     */
    private void gotoQQLogin() {

        final Platform qqPlatform = ShareSDK.getPlatform(this, QQ.NAME);

        qqPlatform.setPlatformActionListener(new PlatformActionListener() {


            // On the first valid authorization with a user id, the platform is posted to handler
            // and the method returns. An invalid or already handled authorization hides the
            // spinner; every path that does not return reattaches this listener and calls
            // showUser, whose reply comes back here, where isThirdLogin now stops a second send.
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (platform != null) {
                    if (platform.isAuthValid() && !isThirdLogin) {
                        isThirdLogin = true;

                        String userId = platform.getDb().getUserId();
                        if (userId != null) {
                            LogUtil.w(qqPlatform.getDb().get("nickname") + "登陆成功！：" + userId + " , " + platform.getDb().getUserIcon());
                            accountType = LOGIN_TYPE_QQ;


                            // handler is created on the main thread with the activity, so the
                            // request and the bundle writes run there rather than on the
                            // callback's thread.
                            Message msg = new Message();
                            msg.obj = platform;
                            msg.what = 0;
                            handler.sendMessage(msg);

                            return;
                        }
                    }else {
                        showLoading(false);
                    }
                    platform.setPlatformActionListener(this);
                    //关闭SSO授权
                    platform.SSOSetting(true);
                    //请求用户资料
                    platform.showUser(null);
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                qqPlatform.removeAccount();
                new Handler().post(new Runnable() {//Handler处理在UI线程中使用Toast
                    @Override
                    public void run() {
                        ToastUtils.show(getApplicationContext(),"授权失败");
                    }
                });

                showLoading(false);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                showLoading(false);
            }
        });
        qqPlatform.SSOSetting(false);
        qqPlatform.authorize();

    }


    /**
     * Same flow as gotoQQLogin for WeChat, except the SSO setting is not changed before authorize.
     */
    private void gotoWeChatLogin() {
        final Platform platform = ShareSDK.getPlatform(this, Wechat.NAME);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (platform != null) {
                    if (platform.isAuthValid() && !isThirdLogin) {
                        isThirdLogin = true;
                        String userId = platform.getDb().getUserId();
                        if (userId != null) {
                            LogUtil.w(platform.getDb().get("nickname") + "登陆成功！：" + userId + " , " + platform.getDb().getUserIcon());
                            accountType = LOGIN_TYPE_WX;


                            Message msg = new Message();
                            msg.obj = platform;
                            msg.what = 0;
                            handler.sendMessage(msg);

                            return;
                        }
                    }else {
                        showLoading(false);
                    }
                    platform.setPlatformActionListener(this);
                    platform.SSOSetting(true);
                    platform.showUser(null);
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                new Handler().post(new Runnable() {//Handler处理在UI线程中使用Toast
                    @Override
                    public void run() {
                        ToastUtils.show(getApplicationContext(),"授权失败");
                    }
                });
                platform.removeAccount();
                showLoading(false);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                System.out.print("wx action :" + i);
                showLoading(false);
            }
        });
        platform.authorize();

    }

    /**
     * An empty account shows a failure toast; otherwise go2LoginAuthorize sends it with
     * event.nickName in the userId slot and the current accountType, so accountType must already
     * hold the platform's value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ThirdLoginEvent event) {
        if (StringUtils.isEmpty(event.account)) {
            ToastUtils.show(this, "登录失败");
        } else {
            go2LoginAuthorize(event.account, event.nickName, accountType, event.icon);
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Platform platform = (Platform) msg.obj;
                    String userId = platform.getDb().getUserId();
                    // Sends the platform user id as account with accountType as type, then stores
                    // the same id, type and icon in bundle for the 602 path in onSuccess.
                    ApiClient.thirdLogin(userId, accountType, platform.getDb().getUserIcon(), "", "", LoginActivity.this);
                    bundle.putString("openId", userId);
                    bundle.putString("bind_type", accountType);
                    bundle.putString("bind_head_img", platform.getDb().getUserIcon());

                    break;

            }
        }
    };

    /**
     * A passing ResultChecker stores token, user id, VIP flag, the typed phone and the encrypted
     * typed password in UserPrefs, then the profile numbers; a failing one opens registration when
     * the parsed code is -2.
     */
    @Override
    public void onHttpResult(String result, int code, String[] flags, String strMsg) {
        if (flags[0].equals(FLAG_NET_LOGIN)) {
            if (ResultChecker.check(this, result, code, strMsg)) {
                LoginInfo info = JSON.parseObject(result, LoginInfo.class);
                if (info != null && info.getData() != null) {

                    UserPrefs.setToken(info.getData().getToken());
                    UserPrefs.setUserId(info.getData().getUserId());
                    UserPrefs.setVip(info.getData().getIsVip());
                    UserPrefs.setPhone(etPhone.getText().toString().trim());
                    UserPrefs.setPassword(CryptUtils.encrypt(etPassword.getText().toString().trim()));

                    if(!StringUtils.isEmpty((CharSequence) info.getData().getRegInfoTag())){
                        UserPrefs.setRegInfoTag(Integer.valueOf(info.getData().getRegInfoTag()));
                    }

                    UserPrefs.setName(info.getData().getName());
                    int age = 0;
                    if(!StringUtils.isEmpty((CharSequence) info.getData().getAge())){
                        age = Integer.valueOf(info.getData().getAge());
                    }
                    int height = 0;
                    if(!StringUtils.isEmpty((CharSequence) info.getData().getHeight())){
                        // The unit is stripped, so "170cm" becomes 170; an empty age, height or
                        // sex leaves 0.
                        height = Integer.valueOf(info.getData().getHeight().replace("cm",""));
                    }
                    int sex = 0;
                    if(!StringUtils.isEmpty((CharSequence) info.getData().getSex())){
                        sex = Integer.valueOf(info.getData().getSex());
                    }

                    UserPrefs.setSex(sex);
                    UserPrefs.setAge(age);
                    UserPrefs.setHeight(height);

                    // A present tag routes through go2actByTag, which finishes this screen;
                    // without one the main tabs open directly.
                    if(!StringUtils.isEmpty((CharSequence) info.getData().getRegInfoTag())){
                        go2actByTag(Integer.valueOf(info.getData().getRegInfoTag()));
                    }else {
                        TabMainActivity.start(LoginActivity.this);
                        finish();
                    }

                }
            }else {

                try{
                    LoginInfo info = JSON.parseObject(result, LoginInfo.class);
                    if(info != null && -2 == info.getCode()){
                        // Passes number, userId, headImg and type from flags[1], flags[2],
                        // flags[4] and flags[3].
                        RegisterActivity.start(mContext,flags[1],flags[2],flags[4],flags[3],true);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }

            }
        }
    }

    /**
     * Maps the server tag to the next screen and finishes this one in every case: -10004 profile
     * editing, -10001 plan choice, -10002 questions, -10003 the Bluetooth screen, -10000 and any
     * other value the main tabs.
     */
    private void go2actByTag(int regInfoTag) {
        switch (regInfoTag) {
            case -10004:
                EditUserInfoActivity.start(mContext);
                break;
            case -10001:
                SelectedPlanActivity.start(mContext,true);
                break;

            case -10002:
                QuestionActivity.start(mContext,true);
                break;
            case -10003:
                // Stored values of 0 or less fall back: age 0 becomes 18 and height 0 becomes 160,
                // while 175 stays 175.
                int age = UserPrefs.getAge()>0?UserPrefs.getAge():18;
                int height = UserPrefs.getHeight()>0?UserPrefs.getHeight():160;  // 身高
                BluetoothActivity.start(mContext, UserPrefs.getUserId(),true, UserPrefs.getSex(),age,height);
                break;
            case -10000:
                TabMainActivity.start(LoginActivity.this);
                break;

            default:
                TabMainActivity.start(LoginActivity.this);
                break;
        }
        finish();
    }
}
