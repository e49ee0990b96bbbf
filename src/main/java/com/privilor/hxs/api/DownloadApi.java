/*
 * Fetches a file from a URL supplied at call time, streamed rather than read fully into memory.
 */
package com.privilor.hxs.api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadApi {
    @Streaming
    @GET
    Observable<ResponseBody> downloadCityFile(@Url String url);
}
