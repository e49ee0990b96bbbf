/*
 * Maps four getter names onto ApiClient's static create methods, returns their result unchanged
 * and keeps no state.
 */
package com.privilor.hxs.network;

import android.content.Context;

/**
 * 按业务取 ApiClient
 */
public class ApiClientFactory {
    /**
     * SlimApi 所在的服务
     */
    public static ApiClient getDefaultClient(Context context) {
        // getDefaultClient uses createAlternate, not ApiClient.createDefault.
        return ApiClient.createAlternate(context);
    }

    /**
     * SlimApi 所在的服务，带缓存
     */
    public static ApiClient getAuthClient(Context context) {
        return ApiClient.createAlternateCached(context);
    }

    /**
     * AccountApi 所在的服务
     */
    public static ApiClient getUserClient(Context context) {
        return ApiClient.createFifth(context);
    }

    /**
     * BaseApi 所在的服务
     */
    public static ApiClient getClient(Context context) {
        return ApiClient.createSeventh(context);
    }
}
