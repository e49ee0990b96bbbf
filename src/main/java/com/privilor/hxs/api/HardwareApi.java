/*
 * Declares the running-shoe hardware endpoints, with each call returning a lazy RxJava Observable.
 * bindDevice, unbindDevice and stepDistanceTuning all post to the same saveUserConfig path.
 * bindDevice and unbindDevice have identical signatures, so only the shoes_mac value the caller
 * passes tells them apart. Sport data and body-exam data are each sent as one pre-serialized
 * string field. Both history lists page with string page and page_size values.
 */
package com.privilor.hxs.api;

import com.privilor.hxs.bean.BaseListBean;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.BindShoe;
import com.privilor.hxs.bean.BodyExam;
import com.privilor.hxs.bean.DataBean;
import com.privilor.hxs.bean.ShoeBindState;
import com.privilor.hxs.bean.ShoeHistory;
import com.privilor.hxs.bean.ShoeRunningReport;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 硬件跑鞋相关的api
 */
public interface HardwareApi {

    /**
     * 绑定鞋
     */
    @FormUrlEncoded
    @POST("/hardware/Config/saveUserConfig")
    Observable<BaseMapBean<BindShoe>> bindDevice(@Field("shoes_mac") String shoesMac);

    /**
     * 解绑鞋
     */
    @FormUrlEncoded
    @POST("/hardware/Config/saveUserConfig")
    Observable<BaseMapBean<BindShoe>> unbindDevice(@Field("shoes_mac") String shoesMac);

    /**
     * 查询硬件配置数据
     */
    @POST("/hardware/Config/getUserConfig")
    Observable<BaseMapBean<DataBean.Hardware>> getHardwareConfig();

    /**
     * 查询上次同步信息
     */
    @POST("/hardware/Shoes/getUserLastSyncTime")
    Observable<BaseMapBean<DataBean.RunShoesLastSyncTime>> getLastSyncTime();


    /**
     * 获取用户跑鞋累计信息
     */
    @POST("/hardware/Shoes/getUserTotalInfo")
    Observable<BaseMapBean<DataBean.RunShoesTotalInfo>> runShoesUserTotalInfo();


    /**
     * 校正步幅
     */
    @FormUrlEncoded
    @POST("/hardware/Config/saveUserConfig")
    Observable<BaseMapBean<BindShoe>> stepDistanceTuning(@Field("walk_step_len") String walkStepLen, @Field("run_step_len") String runStepLen);


    /**
     * Takes the whole exam payload as one string in body_exam, so the caller must serialize it
     * first. The reply decodes into a BodyTestResponseBean.
     */
    @FormUrlEncoded
    @POST("/hardware/Shoes/saveBodyExamData")
    Observable<BaseMapBean<DataBean.BodyTestResponseBean>> saveBodyTestData(@Field("body_exam") String str);

    /**
     * Sends page and page_size as strings, the same paging scheme as getShoeHistory.
     */
    @FormUrlEncoded
    @POST("/hardware/Shoes/getBodyExamList")
    Observable<BaseListBean<BodyExam>> getExamList(@Field("page") String start, @Field("page_size") String pageCount);

    /**
     * Fetches a single exam's result by exam_id.
     */
    @FormUrlEncoded
    @POST("/hardware/Shoes/getBodyExamById")
    Observable<BaseMapBean<DataBean.BodyTestResultBean>> getBodyTestReportData(@Field("exam_id") String exam_id);


    /************************************* 运动记录相关api ********************************************/


    /**
     * 校验鞋是否已被绑定
     */
    @FormUrlEncoded
    @POST("/hardware/Config/checkShoesIsBind")
    Observable<BaseListBean<ShoeBindState>> checkShoesIsBind(@Field("shoes_mac") String shoesMac);

    /**
     * 上传跑鞋运动数据
     */
    @FormUrlEncoded
    @POST("/hardware/Shoes/saveShoesSportData")
    Observable<BaseMapBean> saveShoesSportData(@Field("shoes_data") String shoesData);

    /**
     * 获取跑鞋运动数据
     */
    @FormUrlEncoded
    @POST("/hardware/Shoes/getShoesSportList")
    Observable<BaseListBean<ShoeHistory>> getShoeHistory(@Field("page") String start, @Field("page_size") String pageCount);


    /**
     * 获取跑鞋运动报告
     */
    @FormUrlEncoded
    @POST("/hardware/Shoes/getShoesRunLogById")
    Observable<BaseMapBean<ShoeRunningReport>> getShoeRunDetail(@Field("run_id") String shoesRunId);


}
