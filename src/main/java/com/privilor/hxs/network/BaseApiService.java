/*
 * Retrofit endpoints whose relative path is supplied by the caller at run time, so one service can
 * reach any URL under the client's base URL. The Call methods run synchronously through execute.
 * The Observable methods emit the raw ResponseBody for RxJava pipelines and leave parsing to the
 * caller.
 */
package com.privilor.hxs.network;

import java.util.Map;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface BaseApiService {

    /**
     * encoded = true inserts the url unescaped, so "user/list" keeps its slash. The parameters go
     * into the query string even though the request is a POST.
     */
    @POST("{url}")
    Call<ResponseBody> executeSynchronousPost(
            @Path(value = "url", encoded = true) String url,
            @QueryMap Map<String, Object> parameters);

    @POST("{url}")
    Observable<ResponseBody> executePost(
            @Path(value = "url", encoded = true) String url,
            @QueryMap Map<String, String> parameters);

    /**
     * The GET methods use the default encoded = false, so a path such as "a/b" is sent as a%2Fb.
     */
    @GET("{url}")
    Call<ResponseBody> executeSynchronousGet(
            @Path("url") String url,
            @QueryMap Map<String, String> parameters);

    @GET("{url}")
    Observable<ResponseBody> executeGet(
            @Path("url") String url,
            @QueryMap Map<String, String> parameters);

    /**
     * post上传文件
     */
    @Multipart
    @POST("{url}")
    Observable<ResponseBody> upLoadFile(
            @Path("url") String url,
            @Part("image\"; filename=\"image.jpg") RequestBody data);

    /**
     * 以RequestBody作为请求体提交
     */
    @POST("{url}")
    Observable<ResponseBody> json(
            @Path("url") String url,
            @Body RequestBody body);

    /**
     * map上传文件集合和数据信息，封装RequestBody类
     */
    @Multipart
    @POST("{url}")
    Observable<ResponseBody> uploadFiles(
            @Path("url") String url,
            @Part("userName") String description,
            @PartMap() Map<String, RequestBody> maps);


    /**
     * 根据用户名获取用户信息
     *
     * @param userName 用户名
     */
    Observable<ResponseBody> getUserInfo(@Part("userName") String userName);
}
