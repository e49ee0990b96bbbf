package com.landario.hj.enjoy.http;

import com.kymjs.rxvolley.client.HttpParams;

/**
 * Params of a request, as {@link ApiConfig#createParams(boolean)} makes them.
 */
public class RequestParams {
    public static HttpParams create(boolean withUser) {
        return ApiConfig.createParams(withUser);
    }
}
