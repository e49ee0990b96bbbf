/*
 * Declares one GET to /app, sending every map entry as a query parameter.
 */
package com.privilor.hxs.api;

import com.privilor.hxs.bean.NoBodyEntity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface BuryApi {
    @GET("/app")
    Call<NoBodyEntity> sendBury(@QueryMap Map<String, Object> map);
}
