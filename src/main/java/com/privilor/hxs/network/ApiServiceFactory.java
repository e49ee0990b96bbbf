/*
 * Builds Retrofit service instances on top of a configured OkHttp client, and provides a builder
 * that assembles and caches those clients. ApiClientBuilder collects the base URL, context,
 * timeouts, executor, connection pool and interceptors. It then creates one OkHttpClient.Builder
 * and one Retrofit.Builder and hands both to a new ApiClient. Built clients are cached in a static
 * map keyed by a string made from the configuration, so builders with matching settings get the
 * same ApiClient. The factory's constructor fixes the converter and call-adapter order, and
 * createService wraps each service in ApiInvocationHandler, except BuryApi.
 */
package com.privilor.hxs.network;

import android.content.Context;
import android.text.TextUtils;

import com.landario.hj.enjoy.App;
import com.privilor.hxs.api.BuryApi;
import com.privilor.hxs.conf.AppConfig;
import com.privilor.hxs.util.FileDirs;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.internal.cache.InternalCache;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 服务工厂
 *
 */
class ApiServiceFactory {
    private Context context;
    private Retrofit retrofit;
    private OkHttpClient httpClient;

    protected ApiServiceFactory(Context context, Retrofit.Builder retrofitBuilder, OkHttpClient.Builder clientBuilder) {
        this.context = context;

        // The client is built once here and shared by every service this factory creates.
        this.httpClient = clientBuilder.build();
        // 创建 Retrofit 对象。使用 Gson 把 API 返回的数据格式转换为为对象实例。
        this.retrofit = retrofitBuilder.client(httpClient)
                .addConverterFactory(ResponseConverterFactory.create())
                .addConverterFactory(ErrorConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public <T> T createService(Class<T> serviceClass) {
        if (null == serviceClass) {
            throw new NullPointerException("Api service is null!");
        }

        // The Retrofit-generated instance is what the proxy later forwards calls to.
        T service = retrofit.create(serviceClass);

        // BuryApi.class 默认返回的构建 service 实例，不代理处理
        if (serviceClass == BuryApi.class) {
            return service;
        }

        ApiInvocationHandler handler = new ApiInvocationHandler(context, service);

        // The proxy implements only serviceClass, so the result is castable to T and every
        // interface call goes through ApiInvocationHandler.invoke.
        return (T) Proxy.newProxyInstance(serviceClass.getClassLoader(),
                new Class<?>[]{serviceClass}, handler);
    }

    public <T> T create(Class<T> serviceClass) {
        return createService(serviceClass);
    }

    static class ApiClientBuilder {
        private Retrofit.Builder retrofitBuilder;
        private OkHttpClient.Builder clientBuilder;

        private Map<String, Object> headers;

        private String baseUrl;

        private Context context;

        private List<Interceptor> interceptors = new ArrayList<>();

        /**
         * Defaults come from the App instance when the builder is created. Both feed into the
         * cache token by hash code.
         */
        private ExecutorService executor = App.getInstance().getNetPoolExecutor();

        /**
         * Interpreted as seconds in createClientBuilder. If unset they stay 0, which OkHttp treats
         * as no timeout.
         */
        private int connectTimeout, readTimeout, writeTimeout;

        private ConnectionPool connectionPool = App.getInstance().getConnectionPool();

        public ApiClientBuilder() {
        }

        public ApiClientBuilder setExecutor(ExecutorService executor) {
            this.executor = executor;
            return this;
        }

        /**
         * A null context falls back to the App instance. Otherwise the application context is
         * kept, so the builder holds no reference to an activity.
         */
        public ApiClientBuilder setContext(Context context) {
            if (null == context) {
                this.context = App.getInstance();
            } else {
                this.context = context.getApplicationContext();
            }

            return this;
        }

        public ApiClientBuilder addInterceptor(Interceptor interceptor) {
            // Deduplicates by equals, so adding the same interceptor twice keeps one entry and
            // leaves the cache token unchanged.
            if (!interceptors.contains(interceptor))
                interceptors.add(interceptor);

            return this;
        }

        private Interceptor networkInterceptor;

        public ApiClientBuilder setNetworkInterceptor(Interceptor networkInterceptor) {
            this.networkInterceptor = networkInterceptor;
            return this;
        }

        /**
         * An existing RetryInterceptor with the same timeout is reused. One with a different
         * timeout stays in place, and a second is added alongside it.
         */
        public ApiClientBuilder addRetryInterceptor(int retryTimeout) {
            // 先检查是不是已经存在重试拦截器了，如果存在并且时间值一致，则不再重复设置
            for (Interceptor interceptor : interceptors) {
                if (interceptor instanceof RetryInterceptor) {
                    if (((RetryInterceptor) interceptor).getRetryTimeout() == retryTimeout) {
                        // 已经存在重试拦截器了，并且重试时间值一致
                        return this;
                    }
                }
            }

            // The context check comes after the duplicate scan, so a matching interceptor returns
            // early even without a context.
            if (null == this.context) {
                throw new NullPointerException("you must be set context first!");
            }

            interceptors.add(new RetryInterceptor(this.context, retryTimeout));

            return this;
        }

        public ApiClientBuilder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;

            return this;
        }

        public ApiClientBuilder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;

            return this;
        }

        public ApiClientBuilder setWriteTimeout(int writeTimeout) {
            this.writeTimeout = writeTimeout;

            return this;
        }

        public ApiClientBuilder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;

            return this;
        }

        /**
         * Memoized: the first call fixes the builder, so interceptors, timeouts or other settings
         * changed afterwards do not affect the returned instance.
         */
        public OkHttpClient.Builder createClientBuilder() {
            if (null == clientBuilder) {

                if (null == cache) {
                    if (null == this.context) {
                        throw new NullPointerException("you must be set context first!");
                    }

                    // The HTTP cache is static, so the first builder to get here creates it in the
                    // netCache directory and every later builder reuses it.
                    File f = new File(FileDirs.getCacheDirectory(this.context), "netCache");
                    if (!f.exists()) f.mkdirs();
                    // 10 * 1024 * 1024 = 10,485,760 bytes of cache.
                    cache = new HttpCache(f, 10 * 1024 * 1024L);
                }

                // https 使用系统默认的证书与主机名校验
                if (!AppConfig.enabled) {
                    // When AppConfig.enabled is false, the ternary below gives logging level NONE
                    // and the client bypasses any proxy. In the other branch logging is BODY and
                    // the system proxy applies.
                    clientBuilder = new OkHttpClient.Builder()
                            .addNetworkInterceptor(new HttpLoggingInterceptor().setLevel(
                                    AppConfig.enabled ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE))
                            .addInterceptor(new HeaderInterceptor(headers))
                            .addInterceptor(SignInterceptor.create())
                            .proxy(java.net.Proxy.NO_PROXY);
                } else {
                    clientBuilder = new OkHttpClient.Builder()
                            .addNetworkInterceptor(new HttpLoggingInterceptor().setLevel(
                                    AppConfig.enabled ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE))
                            .addInterceptor(new HeaderInterceptor(headers))
                            .addInterceptor(SignInterceptor.create());
                }

                if (null != executor) {
                    // A Dispatcher built on the shared executor makes OkHttp run async calls on
                    // that pool.
                    clientBuilder.dispatcher(new Dispatcher(executor));
                }

                if (null != connectionPool) {
                    clientBuilder.connectionPool(connectionPool);
                }

                // Custom interceptors are appended after the header and sign interceptors, so they
                // run later in the chain.
                for (Interceptor interceptor : interceptors) {
                    clientBuilder.addInterceptor(interceptor);
                }

                // The internal cache is only installed, via reflection, when a network interceptor
                // is set. Any reflection failure is swallowed and the client runs without it.
                if (null != this.networkInterceptor) {
                    try {
                        Method m = clientBuilder.getClass().getDeclaredMethod("setInternalCache", InternalCache.class);
                        m.setAccessible(true);
                        m.invoke(clientBuilder, cache.internalCache);
                    } catch (Exception ignore) {
                    }

                    clientBuilder.addNetworkInterceptor(this.networkInterceptor);
                }

                // Timeouts are applied last, in seconds.
                clientBuilder.connectTimeout(this.connectTimeout, TimeUnit.SECONDS)
                        .readTimeout(this.readTimeout, TimeUnit.SECONDS)
                        .writeTimeout(this.writeTimeout, TimeUnit.SECONDS);
            }

            return clientBuilder;
        }

        public Retrofit.Builder createRetrofitBuilder() {
            if (null == retrofitBuilder) {
                // The base URL is fixed at first call; a later setBaseUrl does not change an
                // existing builder.
                retrofitBuilder = new Retrofit.Builder().baseUrl(this.baseUrl);
            }

            return retrofitBuilder;
        }

        private static HttpCache cache;

        /**
         * Shared by all builders: maps the toString token to the ApiClient it produced.
         */
        private static final WeakHashMap<String, ApiClient> instanceCache = new WeakHashMap<>();

        public ApiClient build() {
            // The token encodes the configuration, so two builders with the same URL, timeouts,
            // executor, pool and interceptor hash codes map to the same entry.
            String token = this.toString();

            ApiClient apiClient = instanceCache.containsKey(token) ? instanceCache.get(token) : null;

            if (null == apiClient) {
                // Creating the client forces both builders, so context and baseUrl must already be
                // set.
                apiClient = new ApiClient(context, createRetrofitBuilder(), createClientBuilder());

                instanceCache.put(token, apiClient);
            }

            return apiClient;
        }

        /**
         * Drops every cached ApiClient, so the next build creates fresh ones. Always returns true.
         */
        public static boolean clearCache() {
            instanceCache.clear();

            return true;
        }

        /**
         * 把配置项转换为令牌
         *
         * @return token字符串
         */
        @Override
        public String toString() {
            // 取出所有的拦截器的 hashcode 字符串列表
            List<String> interceptorHashcodes = new LinkedList<>();
            // Interceptors contribute their hash codes in insertion order, so the same
            // interceptors added in a different order produce a different token.
            for (int i = 0; i < interceptors.size(); ++i) {
                interceptorHashcodes.add(interceptors.get(i).hashCode() + "");
            }

            // url:[base_url_string]#header:[headers_string]#[connect_timeout]#[read_timeout]#[write_timeout]#disp:[dispatcher_hashcode]#connPool:[connection_pool_hashcode]#cache:[cache_hashcode]#inter:[interceptors_string]
            return String.format("url:%s#header:%s#%d#%d#%d#disp:%s#connPool:%s#cache:%s#inter:%s",
                    baseUrl,
                    null == headers ? "null" : new JSONObject(headers).toString(),
                    connectTimeout, readTimeout, writeTimeout,
                    null == executor ? "null" : executor.hashCode() + "",
                    null == connectionPool ? "null" : connectionPool.hashCode() + "",
                    null == networkInterceptor ? "null" : networkInterceptor.hashCode() + "",
                    TextUtils.join(",", interceptorHashcodes));
        }
    }
}
