/*
 * Rewrites Cache-Control on responses so OkHttp's cache can store and reuse them, with one
 * instance per max-age kept in a static map. When the network is up, the request proceeds and the
 * response gets a max-age header. When it is down, the request is forced to the cache and the
 * response is marked usable for up to three days stale.
 */
package com.privilor.hxs.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.privilor.hxs.util.NetworkUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheInterceptor implements Interceptor {
    /**
     * Keyed by maxAge; an entry is created once and never removed, and the context from the first
     * call for a key is the one kept.
     */
    private static SparseArray<CacheInterceptor> instances = new SparseArray<>();

    private Context context;
    private int maxAge;

    public static CacheInterceptor getInstance(Context context) {
        // The default age is 60 * 60 * 12 = 43200 seconds.
        return getInstance(context, 60 * 60 * 12);
    }

    public static CacheInterceptor getInstance(Context context, int maxAge) {
        CacheInterceptor instance = instances.get(maxAge);

        if (null == instance) {
            instance = new CacheInterceptor(context, maxAge);
            instances.put(maxAge, instance);
        }

        return instance;
    }

    public CacheInterceptor(Context context, int maxAge) {
        this.context = context;
        this.maxAge = maxAge;
    }

    @Override
    public Response intercept(Chain chain) throws RuntimeException, IOException {
        Request request = chain.request();

        if (NetworkUtils.isNetworkAvailable(context)) {
            Response response = chain.proceed(request);

            // A zero or negative maxAge marks the response no-cache and no-store with a one-second
            // max-age, so it should not be reused.
            if (maxAge <= 0) {
                CacheControl cacheControl = new CacheControl.Builder()
                        .noCache()
                        .noStore()
                        .maxAge(1, TimeUnit.SECONDS)
                        .build();

                return response.newBuilder()
                        .header("Cache-Control", cacheControl.toString())
                        .build();
            }

            String cacheControl = null;
            // Only an empty request Cache-Control earns the public max-age header; for example,
            // maxAge 43200 gives "public, max-age=43200", while a request that set its own
            // directives gets the server's response back untouched.
            if (TextUtils.isEmpty(request.cacheControl().toString())) {
                cacheControl = "public, max-age=" + maxAge;
            }

            if (!TextUtils.isEmpty(cacheControl)) {
                return response.newBuilder()
                        .removeHeader("Pragma")
                        .removeHeader("Cache-Control")
                        .header("Cache-Control", cacheControl)
                        .build();
            } else {
                return response;
            }
        } else {

            // 60 * 60 * 24 * 3 = 259200 seconds, which is three days.
            final int FORCE_CACHE_TIMEOUT = 60 * 60 * 24 * 3;

            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
            Response response = chain.proceed(request);

            return response.newBuilder()
                    .removeHeader("Pragma")
                    .removeHeader("Cache-Control")
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + FORCE_CACHE_TIMEOUT)
                    .build();
        }
    }
}
