/*
 * Entry login screen. It offers a route to LoginWayActivity, registration, leaving without login,
 * and WeChat or QQ sign-in through ShareSDK. On creation it fetches a copy text to fade in, and if
 * a session exists it clears it after a short delay and posts LOGOUT_ACTION. For third-party
 * sign-in, the SDK callback stores the platform and account type and sends message 0 to the
 * handler, which calls thirdPartyLogin with the platform's id. Success saves the account and loads
 * user info, and error 602 opens the phone-binding screen. Any RESULT_OK coming back then finishes
 * this screen.
 */
package com.privilor.hxs.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.landario.hj.enjoy.App;
import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.BindActivity;
import com.privilor.hxs.activity.RegisterActivity;
import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.api.BaseApi;
import com.privilor.hxs.base.BaseActivity;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.CopyWriterBean;
import com.privilor.hxs.bean.LoginInfoBean;
import com.privilor.hxs.conf.SharePreferenceKey;
import com.privilor.hxs.impl.LoginCallBack;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.ApiException;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.Logger;
import com.privilor.hxs.util.SystemUtils;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.util.ValidationUtils;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import io.reactivex.Observable;

import java.util.HashMap;

public class LoginFirstActivity extends BaseActivity implements NetBaseCallBack {

    @BindView(R.id.tv_msg) TextView tvMsg;
    @BindView(R.id.rl_msg_box) RelativeLayout rlMsgBox;

    /**
     * Starts as "1" and is set to "weixin" or "qq" before the handler runs. It chooses which id is
     * sent (unionid for WeChat, user id for QQ) and is passed on to the server and the bind
     * screen.
     */
    private String accountType = "1";
    /**
     * Compared by reference in onNetSuccess and onNetError to tell the login and copy-text results
     * apart.
     */
    private Observable loginobservable, coypWriterServable;
    private LoginCallBack userInfoGet = null;
    private static final String LOGIN_TYPE_WX = "weixin";
    private static final String LOGIN_TYPE_QQ = "qq";
    private static final String LOGIN_TYPE_DEF = "1";

    /**
     * Sent with thirdPartyLogin as they stand; this class does not assign them after creation.
     */
    private String mPhone = "";
    private int mVerifycode = 0;
    /**
     * Set just before the handler message is sent. The handler and the 602 branch of onNetError
     * both read its Db, so it must be non-null by then.
     */
    private Platform mplatform;

    /**
     * Reset on each tap and set on the first valid onComplete, so a later onComplete for the same
     * attempt does not send a second login.
     */
    private boolean isThirdLogin = false;

    public static Intent getIntent(Context context) {
        return new Intent(context, LoginFirstActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_first;
    }

    @Override
    public int getStatBarImageResource() {
        return 0;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        EventTracker.getInstance().setEventId("160001").report();//进入登录页面
        BaseApi baseApi = ApiClient.createSeventh(this).createService(BaseApi.class);
        coypWriterServable = baseApi.getCopywritingByKeyword("hxs_login");
        http(coypWriterServable, this);
        // The clearing is scheduled through App.post with a 500 delay. It runs even if this screen
        // has finished by then.
        if (UserSession.getInstance().isLoggedIn()) {
            App.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    UserSession.getInstance().setAccountInfo(null);
                    UserSession.getInstance().setUserInfo(null);
                    postDataUpdate("LOGOUT_ACTION", null);
                }
            },500);
        }
    }

    @OnClick({R.id.clrtv_login, R.id.tv_register, R.id.v_gohome,
            R.id.tv_weixin, R.id.tv_qq, R.id.tvJustLook, 2131297674, 2131297646})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_weixin:
            case 2131297674:
            case R.id.tv_qq:
            case 2131297646:
                // The raw ids 2131297674 and 2131297646 take the WeChat and QQ paths, just like
                // tv_weixin and tv_qq.
                if (view.getId() == R.id.tv_weixin || view.getId() == 2131297674) {
                    if (SystemUtils.isWeChatInstalled(view.getContext())) {
                        showProgressDialog();
                        isThirdLogin = false;
                        gotoWeChatLogin();
                    } else {
                        ToastUtils.showAppToastIfNotEmpty("请安装最新版本的微信程序");
                    }
                } else if (view.getId() == R.id.tv_qq || view.getId() == 2131297646) {
                    if (SystemUtils.isQQInstalled(view.getContext())) {
                        showProgressDialog();
                        isThirdLogin = false;
                        gotoQQLogin();
                    } else {
                        ToastUtils.showAppToastIfNotEmpty("请安装最新版本的QQ程序");
                    }
                }
                break;
            case R.id.clrtv_login:
                startActivity(LoginWayActivity.LoginWayLauncher.createIntent(view.getContext()));
                finish();
                break;
            case R.id.tv_register:
                startActivity(RegisterActivity.getNewIntent(getActivity()));
                finish();
                break;
            // This and the tvJustLook case both post LOGIN_CANCLE_ACTION with an empty string and
            // close the screen.
            case R.id.v_gohome:
                postDataUpdate("LOGIN_CANCLE_ACTION", "");
                finish();
                break;
            case R.id.tvJustLook:
                postDataUpdate("LOGIN_CANCLE_ACTION", "");
                finish();
                break;
        }
    }

    /**
     * QQ登录
     */
    private void gotoQQLogin() {
        final Platform qqPlatform = ShareSDK.getPlatform(QQ.NAME);
        qqPlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if(platform == null){
                    return;
                }
                // Hands off only when authorization is valid, the Db is present, and no hand-off
                // has happened yet in this attempt.
                if(platform.isAuthValid() && ValidationUtils.isNotEmpty(platform.getDb()) && !isThirdLogin) {
                    isThirdLogin = true;
                    // 获取授权的用户id
                    String openId = platform.getDb().getUserId();
                    if (openId != null) {
                        Logger.logDebug(qqPlatform.getDb().get("nickname") + "登陆成功！：" + openId+ " , "+ platform.getDb().getUserIcon());
                        accountType = LOGIN_TYPE_QQ;
                        mplatform = platform;
                        // The request is made from the handler, not from the SDK callback, so it
                        // runs on the handler's thread.
                        Message mesage = new Message();
                        mesage.what = 0;
                        mesage.arg1 = 2;
                        // The handler is null after onDestroy, so a callback arriving late sends
                        // nothing.
                        if (handler != null) {
                            handler.sendMessage(mesage);
                        }
                        return;
                    }
                }

                // Runs only when no hand-off happened, and it asks the SDK for the profile again
                // with SSO turned off.
                platform.setPlatformActionListener(this);
                //true不使用SSO授权，false使用SSO授权
                platform.SSOSetting(true);
                //获取用户资料
                platform.showUser(null);
            }
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Drops the stored authorization, so the next tap authorizes from scratch.
                qqPlatform.removeAccount(true);
                // The handler here posts to the main looper, like the handler in the WeChat flow.
                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showAppToastIfNotEmpty("授权失败");
                    }
                });
                closeProgressDialog();
            }
            @Override
            public void onCancel(Platform platform, int i) {
                closeProgressDialog();
            }
        });
        // By the rule noted in the success path, false lets QQ authorize with SSO. The WeChat flow
        // does not set this before authorize.
        qqPlatform.SSOSetting(false);
        qqPlatform.authorize();
    }


    /**
     * 微信登录
     */
    private void gotoWeChatLogin() {
        final Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if(platform == null){
                    return;
                }
                // Unlike the QQ flow, a failed check here closes the progress dialog before the
                // profile is requested again.
                if(platform.isAuthValid() && ValidationUtils.isNotEmpty(platform.getDb()) && !isThirdLogin) {
                    isThirdLogin = true;
                    // 获取授权的用户id
                    String openId = platform.getDb().getUserId();
                    if (openId != null) {
                        Logger.logWarn(platform.getDb().get("nickname") + "登陆成功！：" + openId+ " , "+ platform.getDb().getUserIcon());
                        accountType = LOGIN_TYPE_WX;
                        mplatform = platform;
                        Message mesage = new Message();
                        mesage.what = 0;
                        mesage.arg1 = 1;
                        if (handler != null) {
                            handler.sendMessage(mesage);
                        }
                        return;
                    }

                }else{
                    closeProgressDialog();
                }

                platform.setPlatformActionListener(this);
                //true不使用SSO授权，false使用SSO授权
                platform.SSOSetting(true);
                //获取用户资料
                platform.showUser(null);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showAppToastIfNotEmpty("授权失败");
                    }
                });
                // As in the QQ flow, the authorization is removed so a retry starts fresh.
                platform.removeAccount(true);
                closeProgressDialog();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                closeProgressDialog();
            }
        });
        platform.authorize(); /*授权并登陆*/
    }


    /**
     * Created during construction on the main thread, so messages are handled on the main looper.
     * onDestroy clears it and sets it to null.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Picks the id by account type: WeChat sends the Db's "unionid", and any other
                    // type sends the Db's user id.
                    String openId = TextUtils.equals(accountType, LOGIN_TYPE_WX) ? mplatform.getDb().get("unionid") : mplatform.getDb().getUserId();
                    // 根据openid和用户绑定手机号 用户自动登陆,若存在就登陆成功,如果不存在跳绑定页面

                    AccountApi accountApi = ApiClient.createFifth(getActivity()).createService(AccountApi.class);
                    loginobservable = accountApi.thirdPartyLogin(mPhone, mVerifycode, openId, accountType, mplatform.getDb().getUserIcon());
                    http(loginobservable, LoginFirstActivity.this, false, true);
                    showProgressDialog(false);
                    break;
            }
        }
    };

    /**
     * 获取用户信息
     */
    private void requestData() {
        // The LoginCallBack is created once on first use and reused on later calls.
        if (ValidationUtils.isEmpty(userInfoGet)) {
            userInfoGet = new LoginCallBack();
        }
        userInfoGet.requestUserInfo(this);
    }


    @Override
    public void onNetError(Observable requst, Throwable e) {
        closeProgressDialog();
        if (loginobservable == requst) {
            if (e instanceof ApiException) {
                ApiException exception = (ApiException) e;
                // Code 602 opens BindActivity with request code 602, using the same id rule as the
                // handler. Code 601 shows a busy message. Other failures only close the dialog.
                if (exception.getCode() == 602) {
                    String openId = TextUtils.equals(accountType, LOGIN_TYPE_WX) ? mplatform.getDb().get("unionid") : mplatform.getDb().getUserId();
                    //用户尚未绑定手机号码
                    startActivityForResult(BindActivity.getNewIntent(getActivity(), openId, accountType, mplatform.getDb().getUserIcon()), 602);
                } else if (exception.getCode() == 601) {
                    ToastUtils.showAppToastIfNotEmpty("系统繁忙,请稍候!");
                }
            }
        }
    }

    @Override
    public void onNetSuccess(Observable requst, Object result) {
        if (loginobservable == requst) {
            BaseMapBean response = (BaseMapBean) result;
            // The account is saved only when data is present, but user info is requested in either
            // case.
            if (ValidationUtils.isNotEmpty(response) && ValidationUtils.isNotEmpty(response.data)) {
                // 统计登录
                TalkingDataAppCpa.onLogin(((LoginInfoBean) response.data).user_id);
                // 保存登录信息
                UserSession.getInstance().putAsync(SharePreferenceKey.ACCOUNT_INFO, response.data);
            }
            requestData();
        } else if (coypWriterServable == requst) {
            BaseMapBean response = (BaseMapBean) result;
            if (ValidationUtils.isNotEmpty(response) && ValidationUtils.isNotEmpty(response.data)) {
                // Uses the server title when it has one, and otherwise the string resource. The
                // box then fades from transparent to opaque over 1500 ms, and fillAfter keeps it
                // opaque afterwards.
                tvMsg.setText(ValidationUtils.isNotEmpty(((CopyWriterBean) response.data).getTitle()) ? ((CopyWriterBean) response.data).getTitle() : getString(R.string.str_reigster_get_envelope));
                AlphaAnimation aa = new AlphaAnimation(0f, 1.0f);
                aa.setFillAfter(true);
                aa.setDuration(1500);
                rlMsgBox.startAnimation(aa);

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so RESULT_OK from any started activity, including
        // BindActivity, finishes this screen.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removes pending messages before the handler reference is cleared, so a queued
            // message cannot run against a destroyed activity.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }
}
