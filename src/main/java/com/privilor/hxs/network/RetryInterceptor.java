/*
 * OkHttp interceptor that, on an I/O failure, waits for the network to come back within a time
 * window and then repeats the request. A successful response has its whole body read into memory
 * before being returned. After a failure it checks the network every 3 seconds. It retries at once
 * when the network is available, or retries once more when the window ends.
 */
package com.privilor.hxs.network;

import android.content.Context;
import android.os.SystemClock;

import com.privilor.hxs.util.NetworkUtils;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 重试拦截器
 * <p>
 */
public class RetryInterceptor implements Interceptor {
    /**
     * Length of the retry window in milliseconds, compared against System.currentTimeMillis
     * differences.
     */
    private int retryTimeout;

    private Context context;

    public RetryInterceptor(Context context, int retryTimeout) {
        this.retryTimeout = retryTimeout;

        this.context = context;
    }

    public int getRetryTimeout() {
        return retryTimeout;
    }

    @Override
    public Response intercept(Chain chain) throws RuntimeException, IOException {
        Request request = chain.request();
        Response response = null;

        try {
            response = chain.proceed(request);

            ResponseBody responseBody = response.body();

            BufferedSource source = responseBody.source();
            // Forces the whole body into the buffer, so read failures surface here as IOException
            // and go to the retry path.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();
            Charset UTF8 = Charset.forName("UTF-8");
            Charset charset = UTF8;
            final MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }
            // A clone is read, so the original buffer stays unconsumed for downstream readers.
            buffer.clone().readString(charset);
            return response;
        } catch (IOException e) {
            long startMs = System.currentTimeMillis();

            // 1. 如果网络出现异常，在指定时间段内不断重试
            while (System.currentTimeMillis() - startMs <= retryTimeout) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    // 只要网络可用，立即重试
                    request = request.newBuilder().build();

                    // Non-null only if the failure happened after the response arrived, such as
                    // while buffering the body. It is closed before the retry.
                    if (null != response) {
                        response.body().close();
                    }

                    return chain.proceed(request);
                }

                // With retryTimeout 10000 the network is checked at about 0, 3, 6 and 9 seconds
                // before the loop exits.
                SystemClock.sleep(3000L);
            }

            // 2. 在指定时间段内重试失败后再请求一次
            if (null != response) {
                response.body().close();
            }
            // The final attempt uses the original request. Its IOException, if any, propagates to
            // the caller.
            response = chain.proceed(chain.request());
            return response.newBuilder().build();
        }
    }
}
