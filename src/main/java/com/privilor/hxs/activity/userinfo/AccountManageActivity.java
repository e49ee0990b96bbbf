/*
 * Shows the user's phone number and whether WeChat, QQ and Alipay accounts are bound, and lets the
 * user change phone or password or bind and unbind each account. Each account row's view tag holds
 * that account's id; a non-empty tag means bound. onViewClicked reads the tag to choose between
 * starting a bind and asking to confirm an unbind. WeChat and QQ authorize through ShareSDK, then
 * hand the id through the handler to setIsBindWxOrQQ, which sends it to the server. Alipay fetches
 * auth info, runs the Alipay auth task off the main thread and sends the resulting auth code.
 * mOperateView records which row the current operation concerns, so later callbacks update that
 * row.
 */
package com.privilor.hxs.activity.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alipay.sdk.app.AuthTask;
import com.landario.hj.enjoy.R;
import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.api.StoreApi;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.bean.AliPayInfoBean;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.ThirdAccountBean;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.network.NetObserver;
import com.privilor.hxs.util.Logger;
import com.privilor.hxs.util.SystemUtils;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.widget.AppIconTextView;
import com.privilor.hxs.widget.dialog.AnMsgDialog;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户 账号管理界面
 */
public class AccountManageActivity extends BaseToolBarActivity implements NetBaseCallBack {
    @BindView(R.id.aitv_phone)
    AppIconTextView aitvPhone;
    @BindView(R.id.aitv_passwd)
    AppIconTextView aitvPasswd;
    @BindView(R.id.aitv_wechat)
    AppIconTextView aitvWechat;
    @BindView(R.id.aitv_qq)
    AppIconTextView aitvQq;
    @BindView(R.id.aitv_alipay)
    AppIconTextView aitvAlipay;

    /**
     * The row of the account being bound or unbound. It is set on each third-party click and read
     * later by network, handler and dialog callbacks; it stays null until the first such click.
     */
    AppIconTextView mOperateView = null;

    /**
     * accountType starts with this value. The handler acts only when accountType equals the WeChat
     * or QQ type, so a message sent before either auth completes does nothing.
     */
    private String LOGIN_TYPE_DEF = "1";
    private String BIND_TYPE_QQ = "qq";//qq
    private String BIND_TYPE_WX = "weixin";//微信
    private String BIND_TYPE_ALIPAY = "zhifubao";//支付宝

    /**
     * Set by a ShareSDK completion callback just before it messages the handler, which branches on
     * it.
     */
    private String accountType = LOGIN_TYPE_DEF;
    /**
     * Both requests are kept so onNetSuccess and onNetError can tell, by reference, which one
     * finished; both use this activity as their callback.
     */
    private Observable thirdinfoservable= null;//获取第三方数据 接口
    private Observable isBindWxOrQQServable= null;

    private String mPhone = "";
    private int mVerifycode = 0;

    /**
     * The platform from the last successful authorization. The handler reads the account id from
     * its stored data.
     */
    private Platform mplatform = null;

    /**
     * The row's tag before the last bind or unbind request. onNetError restores it so the tag
     * again matches the server after a failure.
     */
    private Object mPrevBindTag = null;

    public static Intent getNewIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AccountManageActivity.class);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_manage;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext("账号管理");
        // Fills the phone row at once from the session. The account rows are filled later, when
        // the bind-info request returns to onNetSuccess.
        setupUI();
        thirdinfoservable= ApiClient.createFifth(this).create(AccountApi.class).thirdPartyBindInfo();
        http(thirdinfoservable, this, false, false);
    }

    /**
     * 更新界面 显示
     */
    private void setupUI() {
         //更新手机号码
        UserInfoEntity info= UserSession.getInstance().getUserInfo();
        // With no user info in the session, the phone row keeps its layout default.
        if(info!=null){
            aitvPhone.setTvNum(info.mobile);
        }
    }

    /*更新三方账号绑定消息至ui*/
    private void updateThirdAccount(ThirdAccountBean thirdAccountBean) {
        // A null bean leaves all rows unchanged.
        if(thirdAccountBean==null){
            return;
        }
        // The tag is set to the id itself even when empty. For example, an empty WeChat id gives
        // bound=false and tag "", so the next click starts binding.
        aitvWechat.setTvNumBind(ValidationUtils.isNotEmpty(thirdAccountBean.getWx_union_id()));
        aitvWechat.setTag(thirdAccountBean.getWx_union_id());
        aitvQq.setTvNumBind(ValidationUtils.isNotEmpty(thirdAccountBean.getQq_open_id()));
        aitvQq.setTag(thirdAccountBean.getQq_open_id());
        aitvAlipay.setTvNumBind(ValidationUtils.isNotEmpty(thirdAccountBean.getAlipay()));
        aitvAlipay.setTag(thirdAccountBean.getAlipay());
    }

    @OnClick({R.id.aitv_phone, R.id.aitv_passwd, R.id.aitv_wechat, R.id.aitv_qq, R.id.aitv_alipay})
    public void onViewClicked(final View view) {
        // Only the three third-party branches use isBind. It comes from the row's tag, not from
        // its displayed state.
        final boolean isBind=ValidationUtils.isNotEmpty(view.getTag());
        Logger.logDebug("isbind ...  :"+isBind+" "+view.getTag());
        switch (view.getId()) {
            case R.id.aitv_phone:
                // Request code 1234 is matched in onActivityResult to pick up the new phone
                // number.
                startActivityForResult(ChangePhoneNumberActivity.getNewIntent(view.getContext()), 1234);
                break;
            case R.id.aitv_passwd:
                startActivity(ResetPasswdActivity.Companion.createIntent(view.getContext()));
                break;
            case R.id.aitv_wechat://微信绑定
                mOperateView = (AppIconTextView) view;
                if(!isBind) {
                    if(SystemUtils.isWeChatInstalled(view.getContext())){
                        // The progress dialog opened here is closed by the auth error or cancel
                        // callbacks, or by the invalid-auth branch in onComplete.
                        showProgressDialog();
                        gotoWeChatBind();
                    }else {
                        ToastUtils.showAppToastIfNotEmpty("请安装最新版本的微信程序");
                    }
                }else {
                    showMsgDialog(getResources().getString(R.string.str_ok),
                            getResources().getString(R.string.str_cancel),
                            getResources().getString(R.string.str_if_unbound),
                            new AnMsgDialog.MsgListener() {
                                @Override
                                public void onOk(View view) {
                                    // Unbinding sends an empty id. setIsBindWxOrQQ sets the tag to
                                    // "" first, so on success onNetSuccess shows the row as
                                    // unbound.
                                    setIsBindWxOrQQ("",BIND_TYPE_WX);
                                }

                                @Override
                                public void onCancel(View view) {}
                            });
                }
                break;
            case R.id.aitv_qq:
                mOperateView = (AppIconTextView) view;
                if(!isBind) {
                    if(SystemUtils.isQQInstalled(view.getContext())){
                        showProgressDialog();
                        gotoQQBind();
                    }else {
                        ToastUtils.showAppToastIfNotEmpty("请安装最新版本的QQ程序");
                    }
                }else {
                    showMsgDialog(getResources().getString(R.string.str_ok),
                            getResources().getString(R.string.str_cancel),
                            getResources().getString(R.string.str_if_unbound),
                            new AnMsgDialog.MsgListener() {
                                @Override
                                public void onOk(View view) {
                                    setIsBindWxOrQQ("",BIND_TYPE_QQ);
                                }

                                @Override
                                public void onCancel(View view) {}
                            });
                }
                break;

            case R.id.aitv_alipay://支付宝绑定
                mOperateView = (AppIconTextView) view;
                if(!isBind) {
                    showProgressDialog();
                    // No install check is made for Alipay; its flow starts with a server request
                    // for auth info.
                    gotoAliPayBind();
                }else {//支付宝解绑
                    showMsgDialog(getResources().getString(R.string.str_ok),
                            getResources().getString(R.string.str_cancel),
                            getResources().getString(R.string.str_if_unbound),
                            new AnMsgDialog.MsgListener() {
                                @Override
                                public void onOk(View view) {
                                    // Alipay unbinding uses a separate API and updates the row
                                    // only in its own success callback, not through this
                                    // activity's callbacks.
                                    unBindAlipay();
                                }

                                @Override
                                public void onCancel(View view) {

                                }
                            });
                }
                break;
            default:
                break;
        }
    }

    /**存储 绑定和解绑 绑定参数*/
    private void setIsBindWxOrQQ(String openOrUnionId,String bindtype) {
        // A null id, such as a missing WeChat unionid, returns here with no request and no tag
        // change.
        if(openOrUnionId==null) return;
        // The tag is changed before the request. onNetSuccess derives the bound flag from the new
        // tag, and onNetError restores mPrevBindTag. Example: binding QQ id "abc" saves "", sets
        // the tag to "abc"; success shows bound, error puts "" back.
        mPrevBindTag = mOperateView.getTag();
        mOperateView.setTag(openOrUnionId);
        // A new call replaces the stored request, so only the latest bind or unbind is recognised
        // in the callbacks.
        isBindWxOrQQServable= ApiClient.createFifth(getActivity()).create(AccountApi.class).thirdPartyBindOrUnbind(openOrUnionId,bindtype);
        http(isBindWxOrQQServable, this, true, true);
    }

    /**支付宝解绑定*/
    private void unBindAlipay() {
        // Uses its own NetObserver and callback rather than this activity's, so onNetSuccess below
        // never sees this request.
        Observable unbindObservable= ApiClient.createThird(this).create(StoreApi.class).unBind();
        unbindObservable.subscribe(new NetObserver(this, unbindObservable, new NetBaseCallBack() {
            @Override
            public void onNetSuccess(Observable mobservable, Object data) {
                BaseMapBean backdata=(BaseMapBean)data;
                // mOperateView is the Alipay row here, set in onViewClicked before the dialog
                // opened.
                mOperateView.setTvNumBind(false);
                mOperateView.setTag("");
            }
            @Override
            public void onNetError(Observable mobservable, Throwable throwable) {}
        },true,true));
    }

    @Override
    public void onNetSuccess(Observable mobservable, Object data) {
        // Reference comparison tells the bind-info load apart from a bind or unbind request, since
        // both report here.
        if(thirdinfoservable ==mobservable){
            BaseMapBean primDate=(BaseMapBean)data;
            // Rows update only when the response and its payload are non-empty; the payload must
            // be a ThirdAccountBean.
            if (ValidationUtils.isNotEmpty(primDate) && ValidationUtils.isNotEmpty(primDate.data)) {
                updateThirdAccount((ThirdAccountBean) (primDate.data));
            }
        }else if(isBindWxOrQQServable ==mobservable){
            // The bound flag follows the tag set in setIsBindWxOrQQ: a non-empty id shows bound,
            // "" shows unbound.
            mOperateView.setTvNumBind(ValidationUtils.isNotEmpty(mOperateView.getTag()));
        }
    }

    @Override
    public void onNetError(Observable mobservable, Throwable throwable) {
        // Only bind and unbind requests roll back the tag; a failed bind-info load leaves the rows
        // as they are.
        if(isBindWxOrQQServable ==mobservable && mOperateView!=null){
            mOperateView.setTag(mPrevBindTag);
        }
    }

    /**微信绑定*/
    private void gotoWeChatBind() {
        // Flow: authorize calls onComplete. If the auth is valid and has a user id, the platform
        // is stored and the handler is messaged. Otherwise the listener is set again and showUser
        // is called, whose result comes back to this same onComplete.
        Platform weixinPlatform = ShareSDK.getPlatform(Wechat.NAME);
        weixinPlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                 if(platform==null){
                     return;
                 }
                Logger.logDebug("Platform :"+platform.getName());
                Logger.logDebug("Platform :"+platform.getDb().get("unionid"));

                Logger.logDebug("Platform :"+platform.getName());
                Logger.logDebug("Platform :"+platform.getName());


                // When the auth is valid but has no user id, the code falls through to showUser
                // without closing the dialog.
                if(platform.isAuthValid()){
                    String userId = platform.getDb().getUserId();
                    if(userId!=null){
                        //拿用户名等等
                        Logger.logWarn(platform.getDb().get("nickname")+"登陆成功！："+userId+" , "+platform.getDb().getUserIcon());
                        //开始请求登录
                        accountType=BIND_TYPE_WX;
                        mplatform=platform;
                        Message msg = new Message();
                        msg.what=0;
                        msg.arg1 = 1;
                        // The handler is created in a field initializer, so it posts to the thread
                        // that built the activity. The bind request and its UI work therefore run
                        // there rather than on the SDK callback's thread.
                        handler.sendMessage(msg);
                        return;
                    }
                }else {
                    // An invalid auth closes the dialog but still falls through to showUser below.
                    closeProgressDialog();
                }
                platform.setPlatformActionListener(this);
                platform.SSOSetting(true);
                platform.showUser(null);// 执行登录，登录后在回调里面获取用户资料
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // The toast is posted to the main looper so it is shown from the UI thread,
                // whichever thread delivers this callback.
                new Handler(getMainLooper()).post(new Runnable(){
                    public void run(){
                        ToastUtils.showAppToastIfNotEmpty("授权失败");
                    }
                });
                // Clears the platform's stored account before the dialog is closed.
                platform.removeAccount(true);
                AccountManageActivity.this.closeProgressDialog();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                AccountManageActivity.this.closeProgressDialog();
            }
        });
        // Starts authorization; the result arrives in the listener set above.
        weixinPlatform.authorize();
    }
    /**QQ绑定*/
    private void gotoQQBind() {
        // Declared final so the anonymous listener can use it for logging and in onError.
        final Platform qqPlatform = ShareSDK.getPlatform(QQ.NAME);
        qqPlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if(platform==null){
                    return;
                }
                // As with WeChat, the method returns after the message, so showUser only runs when
                // no user id is available.
                if(platform.isAuthValid()){
                    String userId = platform.getDb().getUserId();
                    platform.getDb().getUserIcon();
                    // A null user id falls through to showUser, like the WeChat branch.
                    if(userId!=null){
                        //拿用户名等等
                        Logger.logDebug(qqPlatform.getDb().get("nickname")+"登陆成功！："+userId+" , "+platform.getDb().getUserIcon());
                        //开始请求登录服务器
                        accountType=BIND_TYPE_QQ;
                        mplatform=platform;
                        Message msg = new Message();
                        msg.what=0;
                        msg.arg1 = 2;
                        handler.sendMessage(msg);
                        return;
                    }
                }
                platform.setPlatformActionListener(this);
                platform.SSOSetting(true);
                platform.showUser(null);// 执行登录，登录后在回调里面获取用户资料
            }
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                qqPlatform.removeAccount(true);
                // Posted to the main looper, as the WeChat branch does.
                new Handler(getMainLooper()).post(new Runnable(){
                    public void run(){
                        ToastUtils.showAppToastIfNotEmpty("授权失败");
                    }
                });
                AccountManageActivity.this.closeProgressDialog();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                AccountManageActivity.this.closeProgressDialog();
            }
        });
        // Single sign-on is off for the first authorize; the showUser fallback in onComplete turns
        // it on.
        qqPlatform.SSOSetting(false);
        qqPlatform.authorize();
    }
    /**支付宝绑定*/
    private void gotoAliPayBind() {
        // The server's reply carries the auth info string that AuthTask needs.
        Observable toBindObservable= ApiClient.createThird(this).create(StoreApi.class).toBind();
        toBindObservable.subscribe(new NetObserver(this, toBindObservable, new NetBaseCallBack() {
            @Override
            public void onNetSuccess(Observable mobservable, Object data) {
                BaseMapBean backdata=(BaseMapBean)data;
                // Expects backdata.data to be a Map with a String under "AliPayAuthInfo". Any
                // other payload type makes the cast throw ClassCastException in this callback.
                final String aliPayInfo=(String)((Map<String,Object>)(backdata.data)).get("AliPayAuthInfo");
                // authV2 runs in doInBackground, off the main thread. onPostExecute then runs on
                // the main thread and sends the code.
                new AsyncTask() {
                    @Override
                    protected Object doInBackground(Object[] objects) {
                        final AuthTask authTask = new AuthTask(getActivity());
                        Map<String, String> result = authTask.authV2(aliPayInfo, true);
                        AliPayResult payResult=new AliPayResult(result);
                        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                        String resultStatus = payResult.getResultStatus();
                        // resultStatus 为“9000”时从结果中取 auth_code
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 解析 auth_code
                            String authCode = null;
                            // Example: "success=true&auth_code=abc123&result_code=200" splits on
                            // "&". The part "auth_code=abc123" contains "auth_code", and splitting
                            // it on "=" returns "abc123". The first matching part wins.
                            String[] resultValue = resultInfo.split("&");
                            for (String value : resultValue) {
                                if (value.indexOf("auth_code") != -1) {
                                    authCode=value.split("=")[1];
                                   return authCode;
                                }
                            }
                        }
                        // Null when the status is not "9000" or no part contains "auth_code".
                        return null;
                    }
                    @Override
                    protected void onPostExecute(Object backinfo) {
                        String  authCode=null;
                        // On null (failed or cancelled auth) nothing is sent; the progress
                        // dialog was already closed when the toBind request completed.
                        if(backinfo!=null) {
                            authCode = (String) backinfo;
                            bindCallBack(authCode);
                        }
                    }
                }.execute();
            }
            @Override
            public void onNetError(Observable mobservable, Throwable throwable) {}
        },true,true));
    }
    //绑定或回调
    private void bindCallBack(String authcode) {
        // Sends the auth code. A successful reply carries an AliPayInfoBean.
        Observable aliBindObservable= ApiClient.createThird(this).create(StoreApi.class).aliBind(authcode);
        aliBindObservable.subscribe(new NetObserver(this, aliBindObservable, new NetBaseCallBack() {
            @Override
            public void onNetSuccess(Observable mobservable, Object data) {
                BaseMapBean backdata=(BaseMapBean)data;
                if(ValidationUtils.isNotEmpty(backdata) && ValidationUtils.isNotEmpty(backdata.data)){
                     // The row is marked bound and tagged with the returned user id only when
                     // returnData is non-empty; otherwise it keeps its previous state.
                     if(ValidationUtils.isNotEmpty(((AliPayInfoBean)(backdata.data)).getReturnData())){
                         mOperateView.setTvNumBind(true);
                         mOperateView.setTag(((AliPayInfoBean)(backdata.data)).getReturnData().getUserId());
                     }
                 }
               // Closes the dialog from onViewClicked whether or not the reply held a user id.
               AccountManageActivity.this.closeProgressDialog();
            }
            @Override
            public void onNetError(Observable mobservable, Throwable throwable) { }
        },true,true));
    }

    /*支付宝,检测解析及结果 类*/
    class AliPayResult {
        /**
         * Only the keys resultStatus, result and memo are copied from the raw auth map. Other keys
         * are ignored, missing ones stay null, and a null map leaves all three null.
         */
        private String resultStatus;
        private String result;
        private String memo;
        public AliPayResult(Map<String, String> rawResult) {
            if (rawResult == null) {
                return;
            }
            for (String key : rawResult.keySet()) {
                if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = rawResult.get(key);
                } else if (TextUtils.equals(key, "result")) {
                    result = rawResult.get(key);
                } else if (TextUtils.equals(key, "memo")) {
                    memo = rawResult.get(key);
                }
            }
        }
        @Override
        public String toString() {
            // Formats all three fields, including memo, which has no getter.
            return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
        }
        public String getResultStatus() {
            return resultStatus;
        }
        public String getResult() {
            return result;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1234 is handled. The new number arrives under the "phone" extra.
        switch (requestCode) {
            case 1234:
                if (data != null) {
                    String newPhone = data.getStringExtra("phone");
                    if (ValidationUtils.isNotEmpty(newPhone)) {
                        // The session's user info is updated in place before the phone row is
                        // refreshed. With no user info, nothing changes.
                        if (UserSession.getInstance().getUserInfo() != null) {
                            UserSession.getInstance().getUserInfo().mobile = newPhone;
                            setupUI();
                        }
                    }
                }
                break;
        }
    }

    /*发送 绑定openWx qq 异步线程*/
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both auth callbacks send what=0, so it is the only message this handler acts on. It
            // then branches on accountType.
            if (msg.what == 0) {
                if (TextUtils.equals(accountType, BIND_TYPE_WX)) {
                    // WeChat binds by the "unionid" stored in the platform data, QQ by the
                    // platform user id. A missing unionid yields null, and setIsBindWxOrQQ then
                    // returns without a request.
                    String openOrUnionId=mplatform.getDb().get("unionid");
                        setIsBindWxOrQQ(openOrUnionId, BIND_TYPE_WX);
                } else if (TextUtils.equals(accountType, BIND_TYPE_QQ)) {
                    String openOrUnionId = mplatform.getDb().getUserId();
                    setIsBindWxOrQQ(openOrUnionId, BIND_TYPE_QQ);
                }
            }
        }
    };
}
