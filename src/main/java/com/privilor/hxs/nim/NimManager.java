/*
 * Starts the NetEase IM SDK and signs the app's current user into it. init starts the SDK with
 * buildSdkOptions and no login info. register, once UserSession reports a logged-in user, sends a
 * registration request through TimApi; NetObserver reports back to this object's onNetSuccess,
 * which stores the returned NimUserBean and calls login. login then starts the SDK login with that
 * account and token, sets loggedIn from the callback, and configures notifications in NimSession.
 * Responses are matched by identity against registerCall, so only the most recent register request
 * is acted on.
 */
package com.privilor.hxs.nim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.landario.hj.enjoy.App;
import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.MainTabActivity;
import com.privilor.hxs.api.TimApi;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.network.NetObserver;
import com.privilor.hxs.nim.config.NotificationConfig;
import com.privilor.hxs.nim.userinfo.UserInfoCallback;
import com.privilor.hxs.util.Logger;
import com.privilor.hxs.util.SystemUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * NIM初始化管理
 */
public class NimManager implements NetBaseCallBack{
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile NimManager instance;
    /**
     * Always the App instance, so it lives as long as the process and can be held by this
     * singleton.
     */
    private Context context;
    /**
     * Set true only by the login success callback; set false on login failure, login exception or
     * logout.
     */
    private boolean loggedIn;

    /**
     * Filled from the register response and cleared by logout; login does nothing while it is
     * null.
     */
    private NimUserBean userBean;

    private NimManager() {
        context = App.getInstance();
    }

    public static NimManager getInstance() {
        // The outer check skips the lock once the instance exists, and the inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (NimManager.class) {
                if (instance == null) {
                    instance = new NimManager();
                }
            }
        }
        return instance;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }


    public void init() {
        // Any Throwable from SDK init is caught and printed, so a failed init does not crash the
        // caller.
        try {
            // getLoginInfo returns null, so the SDK starts without signing in; the sign-in happens
            // later through register and login.
            final LoginInfo loginInfo = getLoginInfo();
            NIMClient.init(context, loginInfo, buildSdkOptions());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private LoginInfo getLoginInfo() {
        return null;
    }

    private void login() {
        try {
            // Runs only in the main process and only after register has supplied userBean;
            // otherwise the method silently does nothing.
            if (SystemUtils.isMainProcess(App.getInstance()) && userBean!= null) {
                LoginInfo loginInfo = new LoginInfo(userBean.openim_account, userBean.token);
                RequestCallback callback = new RequestCallback() {
                    @Override
                    public void onSuccess(Object param) {
                        handleLoginSuccess((LoginInfo) param);
                    }

                    public void handleLoginSuccess(LoginInfo info) {
                        Logger.logDebug("Nim login onSuccess");
                        // userBean is read in this callback, so a logout that clears it before the
                        // callback runs would make this line throw.
                        loggedIn = true;
                        NimSession.setAccount(userBean.openim_account);
                        // The provider given to NimSession returns null for every account's info
                        // and display name.
                        NimSession.setUserInfoProvider(new UserInfoCallback() {
                            @Override
                            public UserInfo getUserInfo(String account) {
                                return null;
                            }

                            @Override
                            public String getDisplayName(String account) {
                                return null;
                            }
                        });
                    }

                    @Override
                    public void onFailed(int code) {
                        Logger.logWarn("Nim login onFailed:" + code);
                        loggedIn = false;
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Logger.logWarn("Nim login onException:" + exception.getMessage());
                        loggedIn = false;
                    }
                };
                // The login is asynchronous; setupNotificationConfig runs straight after the
                // request starts, without waiting for success.
                NIMClient.getService(AuthService.class).login(loginInfo).setCallback(callback);
                setupNotificationConfig();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void setupNotificationConfig() {
        NotificationConfig notificationConfig = new NotificationConfig() {
            @Override
            public void onClick(Context context) {
            }
        };
        notificationConfig.activityClass = MainTabActivity.class;
        notificationConfig.iconRes = R.mipmap.ic_launcher;
        NimSession.setNotificationConfig(notificationConfig);
        // NimSession keeps this context; AvChatCallHandler later passes it to
        // AVChatActivity.incomingCall.
        NimSession.setContext(context);
    }

    private SDKOptions buildSdkOptions() {
        SDKOptions options = new SDKOptions();
        // The LED blinks green, on for 1000 ms and off for 1500 ms, and the sound is the raw
        // resource "msg" of this package.
        StatusBarNotificationConfig statusBarNotificationConfig = new StatusBarNotificationConfig();
        // 点亮灯的颜色
        statusBarNotificationConfig.ledARGB = Color.GREEN;
        // 点亮灯的时长
        statusBarNotificationConfig.ledOnMs = 1000;
        // 熄灭灯的时长
        statusBarNotificationConfig.ledOffMs = 1500;
        // 设置声音提醒
        String ring = "android.resource://" + App.getInstance().getPackageName() + "/raw/msg";
        statusBarNotificationConfig.notificationSound = ring;
        options.statusBarNotificationConfig = statusBarNotificationConfig;
        options.preloadAttach = true;// 是否预下载
        options.appKey = "";
        // getUserInfo returns null for every account. The notifier name is always the current app
        // user's nickname, whatever the account or session.
        options.userInfoProvider = new UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String account) {
                return null;
            }

            @Override
            public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
                UserInfoEntity userInfo = UserSession.getInstance().getUserInfo();
                if (userInfo != null) {
                    return userInfo.nickname;
                } else {
                    return null;
                }
            }

            @Override
            public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionType, String account) {
                Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_launcher);
                // Only a BitmapDrawable yields a bitmap; any other drawable type for the launcher
                // icon gives null.
                if (drawable instanceof BitmapDrawable) {
                    return ((BitmapDrawable) drawable).getBitmap();
                } else {
                    return null;
                }
            }
        };
        return options;
    }

    public void logout() {
        // userBean is cleared so that no later login can run until register supplies a new one.
        userBean = null;
        loggedIn = false;
        NIMClient.getService(AuthService.class).logout();
    }


    public void register(String access_token) {
        // Returns without a request when the app user is not logged in.
        if (!UserSession.getInstance().isLoggedIn()) {
            return;
        }

        requestRegister(access_token);
    }
    private Observable registerCall;

    private void requestRegister(String access_token) {
        TimApi nimApi = ApiClient.createSeventh(context).createService(TimApi.class);

        // Keeping the Observable in registerCall lets onNetSuccess and onNetError recognise this
        // response by identity.
        registerCall = nimApi.registerNim(access_token);
        executeRequest(registerCall, this, false, false, false);
        Logger.logDebug("requestNimRegisterHttpImpl");
    }

    public NetObserver executeRequest(Observable call, NetBaseCallBack callBack, boolean isLifecycle, boolean buildClone, boolean removeDisposable) {
        // A null call starts nothing and returns null.
        if (call == null) {
            return null;
        }
        return addDisposable(new NetObserver(context, call, callBack, isLifecycle, buildClone, removeDisposable));
    }

    public NetObserver addDisposable(NetObserver observer) {
        // The list on App is created on first use; the observer is added even when null, but only
        // a non-null one has startRequest called.
        if (App.getInstance().disposableList == null) {
            App.getInstance().disposableList = new ArrayList<>();
        }
        App.getInstance().disposableList.add(observer);
        if (observer != null) {
            observer.startRequest();
        }
        return observer;
    }


    @Override
    public void onNetSuccess(Observable call, Object dataResponse) throws Exception {
        if (call == registerCall) {
            // Assumes the response is a BaseMapBean whose data is a NimUserBean; any other type
            // throws ClassCastException out of onNetSuccess.
            userBean = (NimUserBean) ((BaseMapBean)dataResponse).data;
            login();
            Logger.logDebug("requestNimRegister success");

        }
    }

    @Override
    public void onNetError(Observable call, Throwable throwable) {
        // Errors for other calls are ignored; a failed register is only logged, leaving loggedIn
        // unchanged and not retrying.
        if (call == registerCall) {
            Logger.logDebug("requestNimRegister fail");
            Logger.logDebug("throwable = " + throwable.toString());
        }
    }
}
