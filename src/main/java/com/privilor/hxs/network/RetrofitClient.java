/*
 * Maps each group of API interfaces to one ApiClient factory method, so callers pick a backend by
 * business area instead of by factory name. Every method is a static one-line pass-through that
 * forwards the Context unchanged.
 */
package com.privilor.hxs.network;

import android.content.Context;

/**
 * 按业务取 ApiClient
 */
public class RetrofitClient {
    /**
     * AccountApi 所在的服务
     */
    public static ApiClient account(Context context) {
        return ApiClient.createFifth(context);
    }

    /**
     * StoreApi、HardwareApi 所在的服务
     */
    public static ApiClient store(Context context) {
        return ApiClient.createThird(context);
    }

    /**
     * BaseApi、HomeApi、LessonApi 所在的服务
     */
    public static ApiClient base(Context context) {
        // Uses the same factory as createSeventh below, so both entry points yield the same kind
        // of client.
        return ApiClient.createSeventh(context);
    }

    /**
     * SlimApi 所在的服务
     */
    public static ApiClient slim(Context context) {
        return ApiClient.createAlternate(context);
    }

    /**
     * BounsApi 所在的服务
     */
    public static ApiClient bonus(Context context) {
        return ApiClient.createSixth(context);
    }

    public static ApiClient createSeventh(Context context) {
        return ApiClient.createSeventh(context);
    }

    public static ApiClient createTenth(Context context) {
        return ApiClient.createTenth(context);
    }

    /**
     * maxAge is handed to ApiClient as is, with no range check here.
     */
    public static ApiClient createWithMaxAge(Context context, int maxAge) {
        return ApiClient.createWithMaxAge(context, maxAge);
    }
}
