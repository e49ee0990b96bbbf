/*
 * Static factories that each build one preconfigured network client through ApiClientBuilder. The
 * clients differ only in base URL, timeouts and optional interceptors or executor. Cached variants
 * attach a network interceptor from CacheInterceptor.getInstance, which keeps one shared instance
 * per max-age value, so clients built with the same max-age share it. Every factory calls build()
 * afresh, and this class keeps no client of its own between calls.
 */
package com.privilor.hxs.network;

import android.content.Context;

import com.landario.hj.enjoy.App;
import com.privilor.hxs.conf.AppConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;

/**
 * Adds no fields to ApiServiceFactory; it only bundles the builder recipes below.
 */
public class ApiClient extends ApiServiceFactory {

    /**
     * Protected, so outside the package and subclasses, clients come only from the static
     * factories; the context and both builders go straight to ApiServiceFactory.
     */
    protected ApiClient(Context context, Retrofit.Builder retroBuilder, OkHttpClient.Builder httpBuidler) {
        super(context, retroBuilder, httpBuidler);
    }

    /**
     * Returns a fresh builder each time, so settings chosen by one factory never carry into
     * another.
     */
    protected static final ApiClientBuilder newBuilder() {
        return new ApiClientBuilder();
    }

    /**
     * Delegates to ApiClientBuilder.clearCache and passes its boolean through unchanged.
     */
    public static boolean clearCache() {
        return ApiClientBuilder.clearCache();
    }

    /**
     * The baseline recipe the other factories vary: main API URL, connect 10, read 60, write 30,
     * and no extra interceptor.
     */
    public static final ApiClient createDefault(Context context) {
        return newBuilder().setBaseUrl(AppConfig.getMainApiUrl())
                .setContext(context)
                .setConnectTimeout(10)
                .setReadTimeout(60)
                .setWriteTimeout(30)
                .build();
    }

    /**
     * Despite the name, this is not a singleton: each call builds a new client through
     * createDefault, and so does with below.
     */
    public static final ApiClient getInstance(Context context) {
        return createDefault(context);
    }

    public static final ApiClient with(Context context) {
        return createDefault(context);
    }

    /**
     * Same as createDefault plus the default-age CacheInterceptor, which is built from
     * App.getInstance() rather than the given context; the first context stored for a max-age is
     * kept for good, so the interceptor holds the application-wide instance instead of a caller's
     * context.
     */
    public static final ApiClient createCached(Context context) {
        return newBuilder().setBaseUrl(AppConfig.getMainApiUrl())
                .setContext(context)
                .setNetworkInterceptor(CacheInterceptor.getInstance(App.getInstance()))
                .setConnectTimeout(10)
                .setReadTimeout(60)
                .setWriteTimeout(30)
                .build();
    }

    public static final ApiClient createAlternate(Context context) {
        return newBuilder().setBaseUrl(AppConfig.getApiUrlE())
                .setContext(context)
                .setConnectTimeout(10)
                .setReadTimeout(60)
                .setWriteTimeout(30)
                .build();
    }

    public static final ApiClient createAlternateCached(Context context) {
        return newBuilder().setBaseUrl(AppConfig.getApiUrlE())
                .setContext(context)
                .setNetworkInterceptor(CacheInterceptor.getInstance(App.getInstance()))
                .setConnectTimeout(10)
                .setReadTimeout(60)
                .setWriteTimeout(30)
                .build();
    }

    public static final ApiClient createThird(Context context) {
        return newBuilder().setBaseUrl(AppConfig.getApiUrlF())
                .setContext(context)
                .setConnectTimeout(10)
                .setReadTimeout(60)
                .setWriteTimeout(30)
                .build();
    }

    /**
     * Uses a fixed literal base URL instead of an AppConfig value, and always attaches the default
     * 43200-second CacheInterceptor.
     */
    public static final ApiClient createAmap(Context context) {
        return newBuilder().setBaseUrl("http://restapi.amap.com/")
                .setContext(context)
                .setNetworkInterceptor(CacheInterceptor.getInstance(App.getInstance()))
                .setConnectTimeout(10)
                .setReadTimeout(60)
                .setWriteTimeout(30)
                .build();
    }

    public static final ApiClient createFourth(Context context) {
        return newBuilder().setBaseUrl(AppConfig.getApiUrlG())
                .setContext(context)
                .setConnectTimeout(10)
                .setReadTimeout(60)
                .setWriteTimeout(30)
                .build();
    }

    /**
     * Each distinct maxAge creates and keeps its own interceptor.
     */
    public static final ApiClient createFourthWithMaxAge(Context context, int maxAge) {
        return newBuilder().setBaseUrl(AppConfig.getApiUrlG())
                .setContext(context)
                .setNetworkInterceptor(CacheInterceptor.getInstance(App.getInstance(), maxAge))
                .setConnectTimeout(10)
                .setReadTimeout(60)
                .setWriteTimeout(30)
                .build();
    }

    public static final ApiClient createFifth(Context context) {
        return newBuilder().setBaseUrl(AppConfig.getActUrl())
                .setContext(context)
                .setConnectTimeout(10)
                .setReadTimeout(60)
                .setWriteTimeout(30)
                .build();
    }

    /**
     * Same base URL as createFifth, but every timeout is 10, so reads give up after 10 instead of
     * 60.
     */
    public static final ApiClient createShortTimeout(Context context) {
        return newBuilder().setBaseUrl(AppConfig.getActUrl())
                .setContext(context)
                .setConnectTimeout(10)
                .setReadTimeout(10)
                .setWriteTimeout(10)
                .build();
    }

    public static final ApiClient createFifthCached(Context context) {
        return newBuilder().setBaseUrl(AppConfig.getActUrl())
                .setContext(context)
                .setNetworkInterceptor(CacheInterceptor.getInstance(App.getInstance()))
                .setConnectTimeout(10)
                .setReadTimeout(60)
                .setWriteTimeout(30)
                .build();
    }

    /**
     * maxAge is the key into CacheInterceptor's shared map: passing 43200 reuses the same instance
     * as createFifthCached, while any other value creates and keeps a new one.
     */
    public static final ApiClient createWithMaxAge(Context context, int maxAge) {
        return newBuilder().setBaseUrl(AppConfig.getActUrl())
                .setContext(context)
                .setNetworkInterceptor(CacheInterceptor.getInstance(App.getInstance(), maxAge))
                .setConnectTimeout(10)
                .setReadTimeout(60)
                .setWriteTimeout(30)
                .build();
    }

    public static final ApiClient createSixth(Context context) {
        return newBuilder().setBaseUrl(AppConfig.getApiUrlB())
                .setContext(context)
                .setConnectTimeout(10)
                .setReadTimeout(60)
                .setWriteTimeout(30)
                .build();
    }

    public static final ApiClient createSeventh(Context context) {
        return newBuilder().setBaseUrl(AppConfig.getApiUrlC())
                .setContext(context)
                .setConnectTimeout(10)
                .setReadTimeout(60)
                .setWriteTimeout(30)
                .build();
    }

    public static final ApiClient createEighth(Context context) {
        return newBuilder().setBaseUrl(AppConfig.getHttpApiUrl())
                .setContext(context)
                .setConnectTimeout(10)
                .setReadTimeout(60)
                .setWriteTimeout(30)
                .build();
    }

    public static final ApiClient createEleventh(Context context) {
        return newBuilder().setBaseUrl(AppConfig.getHttpApiUrlB())
                .setContext(context)
                .setConnectTimeout(10)
                .setReadTimeout(60)
                .setWriteTimeout(30)
                .build();
    }

    public static final ApiClient createNinth(Context context) {
        return newBuilder().setBaseUrl(AppConfig.getMallUrl())
                .setContext(context)
                .setConnectTimeout(10)
                .setReadTimeout(60)
                .setWriteTimeout(30)
                .build();
    }

    /**
     * This is the only factory that sets an executor, a retry interceptor and uniform 60 timeouts;
     * the retry argument 3 * 60 * 1000 evaluates to 180000.
     */
    public static final ApiClient createWithExecutor(Context context) {
        return newBuilder().setBaseUrl(AppConfig.getMarsUrl())
                .setContext(context)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Forwards each request unchanged.
                        return chain.proceed(chain.request());
                    }
                })
                .setExecutor(App.getInstance().getSingleThreadPoolExecutor())
                .addRetryInterceptor(3 * 60 * 1000)
                .setConnectTimeout(60)
                .setWriteTimeout(60)
                .setReadTimeout(60)
                .build();
    }

    /**
     * 60 * 60 * 12 = 43200, the same key that CacheInterceptor.getInstance(Context) uses, so this
     * shares that default interceptor instance.
     */
    public static final ApiClient createCachedDefault(Context context) {
        return createCachedWithTimeout(context, 60 * 60 * 12);
    }

    public static final ApiClient createCachedWithTimeout(Context context, int timeout) {
        return newBuilder().setBaseUrl(AppConfig.getApiUrlC())
                .setContext(context)
                .setNetworkInterceptor(CacheInterceptor.getInstance(App.getInstance(), timeout))
                .setConnectTimeout(10)
                .setReadTimeout(60)
                .setWriteTimeout(30)
                .build();
    }

    public static final ApiClient createTenth(Context context) {
        return newBuilder().setBaseUrl(AppConfig.getApiUrlD())
                .setContext(context)
                .setConnectTimeout(10)
                .setReadTimeout(60)
                .setWriteTimeout(30)
                .build();
    }

    /**
     * Alias of createTenth with identical settings.
     */
    @Deprecated
    public static final ApiClient createLegacy(Context context) {
        return createTenth(context);
    }

    /**
     * Passes 43200 (60 * 60 * 12), so it shares the default-age interceptor with the other cached
     * factories.
     */
    public static final ApiClient createCachedTenth(Context context) {
        return createTenthWithMaxAge(context, 60 * 60 * 12);
    }

    /**
     * Same as createTenth plus a CacheInterceptor for maxAge; here the interceptor is set after
     * the timeouts, unlike in the other factories.
     */
    public static final ApiClient createTenthWithMaxAge(Context context, int maxAge) {
        return newBuilder().setBaseUrl(AppConfig.getApiUrlD())
                .setContext(context)
                .setConnectTimeout(10)
                .setReadTimeout(60)
                .setWriteTimeout(30)
                .setNetworkInterceptor(CacheInterceptor.getInstance(App.getInstance(), maxAge))
                .build();
    }
}
