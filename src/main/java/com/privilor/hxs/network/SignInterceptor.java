/*
 * OkHttp interceptor that rewrites each outgoing request URL to carry the session token, the
 * current time in seconds and a sign value obtained for that time. It then passes the rewritten
 * request down the chain.
 */
package com.privilor.hxs.network;

import com.privilor.hxs.conf.WebUrls;
import com.privilor.hxs.manger.UserSession;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 每个请求带上登录令牌和签名(sess_token, utime, sign)
 */
class SignInterceptor implements Interceptor {
    static SignInterceptor create() {
        return new SignInterceptor();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Whole seconds, because the division truncates: for example, 12999 ms gives 12.
        long utime = System.currentTimeMillis() / 1000;
        // setQueryParameter replaces any existing value under these names, so a caller's own
        // sess_token, utime or sign is overwritten, not duplicated.
        HttpUrl url = request.url().newBuilder()
                .setQueryParameter("sess_token", UserSession.getInstance().getSessToken())
                .setQueryParameter("utime", String.valueOf(utime))
                .setQueryParameter("sign", WebUrls.getSign(utime))
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
