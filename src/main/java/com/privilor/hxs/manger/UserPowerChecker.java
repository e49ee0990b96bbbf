/*
 * Asks the server for the user's latest power record of a given type and calls the listener only
 * when the user is not gagged. A gagged user is shown the server's message as a toast instead. The
 * shorter overloads default to ContentTypes.gagType and to showing both loading and errors. The
 * returned NetObserver is started through BaseActivity.http when the context is a BaseActivity,
 * and directly otherwise.
 */
package com.privilor.hxs.manger;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.landario.hj.enjoy.App;
import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.base.BaseActivity;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.UserPowerBean;
import com.privilor.hxs.conf.ContentTypes;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.ApiException;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.network.NetObserver;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.util.ValidationUtils;

public class UserPowerChecker {
    public static final NetObserver checkPower(Context context, OnPowerCheckedListener listener) {
        return checkPower(context, ContentTypes.gagType, listener);
    }

    public static final NetObserver checkPower(@Nullable Context context, final String type_key, final OnPowerCheckedListener listener) {
        return checkPower(context, type_key, true, true, listener);
    }

    public static final NetObserver checkPower(@Nullable Context context, final String type_key, final boolean shouldShowLoading, final boolean showError, final OnPowerCheckedListener listener) {
        // A null context falls back to the App instance, which takes the direct startRequest path
        // below.
        context = context == null ? App.getInstance() : context;
        io.reactivex.Observable<BaseMapBean<UserPowerBean>> observable = ApiClient.createWithMaxAge(context, 0)
                .createService(AccountApi.class).getLastPowerLog(type_key);
        NetObserver observer = new NetObserver(context, observable, new NetBaseCallBack() {

            @Override
            public void onNetSuccess(io.reactivex.Observable observable, Object o) {
                BaseMapBean<UserPowerBean> baseMapBean = (BaseMapBean<UserPowerBean>) o;
                // A missing record or an empty is_gag counts as not gagged, and the listener is
                // granted.
                if (baseMapBean.data == null||TextUtils.isEmpty(baseMapBean.data.is_gag)) {
                    if (listener != null) {
                        listener.onGranted(type_key);
                    }
                } else {
                    // Only a value that isTrueString accepts blocks the action; any other
                    // non-empty is_gag grants.
                    if (ValidationUtils.isTrueString(baseMapBean.data.is_gag)) {
                        ToastUtils.showAppToastIfNotEmpty(baseMapBean.data.gag_msg);
                    } else {
                        if (listener != null) {
                            listener.onGranted(type_key);
                        }
                    }
                }
            }

            @Override
            public void onNetError(io.reactivex.Observable observable, Throwable throwable) {
                if (throwable instanceof ApiException) {
                    ApiException apiException = (ApiException) throwable;
                    apiException.isOccurredInApp();
                }

            }
        }, shouldShowLoading, showError, false);
        // Going through BaseActivity.http hands the observer to the activity; any other context
        // starts the request right away.
        if (context instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) context;
            baseActivity.http(observer);
        } else {
            observer.startRequest();
        }
        return observer;
    }

    public interface OnPowerCheckedListener {
        void onGranted(String type_key);
    }
}
