/*
 * Queries a map web service for points of interest around a location. key, location, keywords and
 * types all travel as GET query parameters, and any null value is dropped from the URL.
 */
package com.privilor.hxs.api;

import com.privilor.hxs.bean.AmapPoiBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LbsApi {
    /**
     * 通过高德取周边poi
     */
    @GET("/v3/place/around")
    Observable<AmapPoiBean> getAroundPoi(@Query("key") String key, @Query("location") String location, @Query("keywords") String keywords, @Query("types") String types);
}
