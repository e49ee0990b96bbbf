/*
 * Wraps a Retrofit-built service object in a dynamic proxy so that calls returning an RxJava 2
 * Observable are deferred, scheduled and error-wrapped, and all other calls pass straight through.
 * For an Observable method, the real call runs only when the result is subscribed to, on the
 * computation scheduler. The POST path is logged and stored on the App instance first, and results
 * are delivered on the Android main thread. Any exception from the call becomes an ApiException
 * with code -100, and RetryHandler re-emits each error unchanged, so nothing is retried.
 */
package com.privilor.hxs.network;

import android.content.Context;
import android.util.Log;

import com.landario.hj.enjoy.App;
import com.privilor.hxs.util.Logger;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import retrofit2.http.POST;

/**
 * 调用处理器
 */
public class ApiInvocationHandler implements InvocationHandler {
    private static final String TAG = "m";

    /**
     * Real service instance that every proxied call is forwarded to via reflection.
     */
    private Object target;
    private Context context;

    public ApiInvocationHandler(Context context, Object proxy) {
        this.target = proxy;
        this.context = context;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // 非 Observable 的方法直接调用，不会被调度器调度
        if (method.getReturnType() != io.reactivex.Observable.class) {
            // Forwarded synchronously on the caller's thread, with no scheduling or error
            // wrapping.
            return method.invoke(target, args);
        }

        // Starting from just(1) defers the real service call until subscription, so it runs on the
        // computation scheduler set below rather than on the calling thread.
        return io.reactivex.Observable.just(1).flatMap(new Function<Object, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Object o) throws Exception {
                try {
                    POST post = method.getAnnotation(POST.class);
                    if (null != post) {
                        Logger.logTagNotice(TAG, "url:" + post.value());
                        // Records the POST path on the App instance before the request is made.
                        App.getInstance().setLastRequestUrl(post.value());
                    }

                    return ((io.reactivex.Observable) method.invoke(target, args));
                } catch (Exception e) {
                    // Turns a failure to invoke the method into an error with code -100, carrying
                    // the full stack trace, instead of throwing inside flatMap.
                    return io.reactivex.Observable.error(new ApiException(-100, "method call error:\n" + Log.getStackTraceString(e)));
                }
            }
        })
            // 错误处理
            .retryWhen(new RetryHandler(method, args))
            .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
            .unsubscribeOn(io.reactivex.schedulers.Schedulers.computation())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * 错误处理：不做重试，直接把错误继续抛出
     */
    class RetryHandler implements io.reactivex.functions.Function<io.reactivex.Observable<? extends Throwable>, ObservableSource<?>> {
        private Method method;
        private Object[] args;

        @Override
        public ObservableSource<?> apply(io.reactivex.Observable<? extends Throwable> e) throws Exception {
            return handleErrors(e);
        }

        public RetryHandler(Method m, Object[] param) {
            method = m;
            args = param;
        }

        public ObservableSource<?> handleErrors(io.reactivex.Observable<? extends Throwable> errors) throws Exception {
            return errors.flatMap(new io.reactivex.functions.Function<Throwable, ObservableSource<?>>() {
                @Override
                public ObservableSource<?> apply(Throwable throwable) throws Exception {
                    // Each error is turned straight back into an error, so retryWhen ends the
                    // stream with the original error and never resubscribes.
                    return io.reactivex.Observable.error(throwable);
                }
            });
        }
    }
}
