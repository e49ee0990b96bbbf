/*
 * Runs one RxJava request and routes its result to a NetBaseCallBack. The observer holds its own
 * upstream Disposable through AtomicReference, which backs dispose and isDisposed. startRequest
 * subscribes it, and onSubscribe stores the upstream once and may show a progress dialog. onNext
 * turns a Throwable item, or a non-null result from SystemUtils.processResponse, into an error and
 * otherwise reports success. onError and onComplete act only while not disposed and dispose first,
 * so at most one of them does its work. The context used for dialogs and error handling comes from
 * the tag.
 */
package com.privilor.hxs.network;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.landario.hj.enjoy.App;
import com.privilor.hxs.base.BaseActivity;
import com.privilor.hxs.conf.AppConfig;
import com.privilor.hxs.util.Logger;
import com.privilor.hxs.util.SystemUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 封装Http结果辅助类
 */
public final class NetObserver extends AtomicReference<Disposable>
        implements Observer, Disposable {

    /**
     * Dialogs are shown or closed only when this context is a BaseActivity; any other context only
     * logs.
     */
    private Context context;
    private Observable observable;
    private NetBaseCallBack callBack;
    private boolean showProgressDialog;
    private Object requestTag;
    private boolean checkLogin;
    private boolean alsoTip;
    /**
     * Set by onError and onComplete even when the observer was already disposed. It stays false if
     * startRequest returned early.
     */
    private boolean requestDone;
    /**
     * Always the empty consumer set in the constructor. It runs after the optional dialog is
     * shown.
     */
    final Consumer<? super Disposable> onSubscribe;

    public boolean isRequestDone() {
        return requestDone;
    }

    /**
     * @param tag        谁的请求
     * @param observable 网络请求
     * @param callBack   网络返回
     */
    public NetObserver(Object tag, Observable observable, NetBaseCallBack callBack) {
        // Defaults are no dialog, with tips and login checks on.
        this(tag, observable, callBack, false, true);
    }

    /**
     * No dialog, login check on.
     */
    public NetObserver(Object tag, Observable observable, NetBaseCallBack callBack, boolean alsoTip) {
        this(tag, observable, callBack, false, alsoTip);
    }

    public Object getRequestTag() {
        return requestTag;
    }
    /**
     * @param tag                可是Activity,Fragment,View,Context
     * @param observable         网络请求
     * @param callBack           网络返回
     * @param showProgressDialog 是否显示等待视图
     */
    public NetObserver(Object tag, @NonNull Observable observable
            , @Nullable final NetBaseCallBack callBack, boolean showProgressDialog, boolean alsoTip) {
        // Login check on.
        this(tag, observable, callBack, showProgressDialog, alsoTip, true);
    }
    public NetObserver(Object tag, @NonNull Observable observable
            , @Nullable final NetBaseCallBack callBack, boolean showProgressDialog, boolean alsoTip, boolean checkLogin) {
        this.requestTag = tag;
        // A Fragment's getContext can be null when the fragment is detached, leaving context null.
        // Any other tag, such as a String or null, falls back to App.getInstance().
        if (tag instanceof Activity) {
            this.context = (Activity) tag;
        } else if (tag instanceof Fragment) {
            this.context = ((Fragment) tag).getContext();
        } else if (tag instanceof Context) {
            this.context = (Context) tag;
        } else if (tag instanceof View) {
            this.context = ((View) tag).getContext();
        } else {
            this.context = App.getInstance();
        }
        this.observable = observable;
        this.callBack = callBack;
        this.showProgressDialog = showProgressDialog;
        this.alsoTip = alsoTip;
        this.checkLogin = checkLogin;
        this.onSubscribe = Functions.emptyConsumer();
    }

    /**
     * 开始请求
     */
    public void startRequest() {
        // Nothing is subscribed in this case, so no callback fires and requestDone stays false.
        if (observable == null) {
            Logger.logWarn("observable is null");
            return;
        }
        // A background request is only logged and still proceeds.
        if (!(SystemUtils.isAppInForeground(context))) {
            Logger.logError("不要后台访问");
        }
        // Subscribing triggers onSubscribe first, then the item and terminal events.
        observable.subscribe(this);
    }

    @Override

    public void onSubscribe(Disposable d) {
        // setOnce fails if a disposable is already set or the observer is disposed; RxJava then
        // disposes d, so the dialog is not shown twice.
        if (DisposableHelper.setOnce(this, d)) {
            try {
                if (this.showProgressDialog) {
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).showProgressDialog();
                    }else {
                        Logger.logError("无效activity:" + context);
                    }
                }
                onSubscribe.accept(this);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // A failure while showing the dialog is handled like a request error, which
                // disposes the upstream.
                onError(ex);
            }
        }
    }

    @Override
    public void onNext(Object response) {
        // Items that arrive after disposal are dropped.
        if (isDisposed()) {
            return;
        }
        try {
            Throwable exception;
            // An item that is itself a Throwable counts as a failure without calling
            // processResponse.
            if (response instanceof Throwable) {
                exception = (Throwable) response;
            } else {
                // A null result means success; any returned exception is thrown below and reaches
                // onError.
                exception = SystemUtils.processResponse(context, response, alsoTip);
            }
            if (exception != null) {
                throw exception;
            } else {
                if (this.callBack != null) {
                    // onNetSuccess may throw, and the exception then goes to onError. The dialog
                    // is closed later by onComplete, not here.
                    this.callBack.onNetSuccess(observable, response);
                }
            }
        } catch (Throwable e) {
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Because dispose runs first, a second onError or a later onComplete finds the observer
        // disposed and does nothing.
        if (!isDisposed()) {
            dispose();
            if (AppConfig.enabled) {
                Logger.logError(android.util.Log.getStackTraceString(e));
            }
            try {
                // handleError runs before the callback. If it throws, onNetError and the dialog
                // close are skipped and the error is only logged.
                SystemUtils.handleError(context, e, observable, alsoTip, checkLogin);
                if (this.callBack != null) {
                    this.callBack.onNetError(observable, e);
                }
                // Unlike onComplete, this closes the dialog whenever the context is a
                // BaseActivity, even if showProgressDialog was false.
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).closeProgressDialog();
                }else {
                    Logger.logError("无效activity:" + context);
                }
            } catch (Throwable throwable) {
                if (AppConfig.enabled) {
                    Logger.logError(android.util.Log.getStackTraceString(throwable));
                }
            }
        }
        requestDone = true;
    }

    @Override
    public void onComplete() {
        if (!isDisposed()) {
            dispose();
            try {
                // Closes the dialog only if onSubscribe showed it.
                if (this.showProgressDialog) {
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).closeProgressDialog();
                    }else {
                        Logger.logError("无效activity:" + context);
                    }
                }
            } catch (Throwable e) {
                if (AppConfig.enabled) {
                    Logger.logError(android.util.Log.getStackTraceString(e));
                }
            }
        }
        requestDone = true;
    }

    @Override
    public void dispose() {
        // Swaps in the DISPOSED marker and disposes the upstream held before. Repeated calls have
        // no further effect.
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        // Compares by reference to the shared marker, so any other stored disposable counts as
        // live.
        return get() == DisposableHelper.DISPOSED;
    }



}
