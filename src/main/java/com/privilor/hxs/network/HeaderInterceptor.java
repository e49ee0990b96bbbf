/*
 * Adds the configured headers plus "Connection: close" to each outgoing request before passing it
 * on.
 */
package com.privilor.hxs.network;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    private Map<String, Object> headers;

    public HeaderInterceptor(Map<String, Object> headers) {
        this.headers = headers;
    }

    @Override
    public Response intercept(Chain chain) throws RuntimeException, IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();

        if (null != headers && headers.size() > 0) {
            for (String key : headers.keySet()) {
                Object value = headers.get(key);

                // Null keys are skipped; a null value is sent as the text "null" by
                // String.valueOf, and addHeader appends rather than replaces any existing header
                // of the same name.
                if (null != key) {
                    builder.addHeader(key, String.valueOf(value)).build();
                }
            }
        }

        builder.addHeader("Connection", "close");

        return chain.proceed(builder.build());
    }
}
