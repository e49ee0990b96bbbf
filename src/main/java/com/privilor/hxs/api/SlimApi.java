/*
 * Declares the HTTP calls under the /slim paths (plus one under /base and one under /home) as a
 * Retrofit service interface. A Retrofit instance generates the implementation, and each method
 * returns an RxJava Observable that sends its request when subscribed and emits the decoded
 * response envelope. Form-encoded POSTs carry their arguments as @Field body entries, while @Query
 * and @QueryMap arguments are appended to the URL even on POST requests. Single results come back
 * in BaseMapBean, lists in BaseListBean, and a few calls use BaseNetBean. No state is kept here,
 * so the calls have no required order.
 */
package com.privilor.hxs.api;

import com.privilor.hxs.bean.AdBean;
import com.privilor.hxs.bean.BaseInnerListBean;
import com.privilor.hxs.bean.BaseListBean;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.BaseNetBean;
import com.privilor.hxs.bean.BodyReportBean;
import com.privilor.hxs.bean.BodyReportBeanData;
import com.privilor.hxs.bean.Bong5AlarmBean;
import com.privilor.hxs.bean.CheckMacBean;
import com.privilor.hxs.bean.DataBean;
import com.privilor.hxs.bean.EvaluateBean;
import com.privilor.hxs.bean.FSBean;
import com.privilor.hxs.bean.FoodFactoryBean;
import com.privilor.hxs.bean.FoodInfoBaseBean;
import com.privilor.hxs.bean.GeneDataBean;
import com.privilor.hxs.bean.GeneDataBean2;
import com.privilor.hxs.bean.GeneInfo;
import com.privilor.hxs.bean.NutriationBean;
import com.privilor.hxs.bean.RankBean;
import com.privilor.hxs.bean.ReduceWayDetailsNumberBean;
import com.privilor.hxs.bean.ReportItemBean;
import com.privilor.hxs.bean.RunMachineUserReportTotalInfoBean;
import com.privilor.hxs.bean.RunningHistory;
import com.privilor.hxs.bean.RunningReport;
import com.privilor.hxs.bean.SDBean;
import com.privilor.hxs.bean.SWBean;
import com.privilor.hxs.bean.ScheduleCalendarBean;
import com.privilor.hxs.bean.ScheduleGirthBean;
import com.privilor.hxs.bean.ScheduleHeartBean;
import com.privilor.hxs.bean.ScheduleManageItem;
import com.privilor.hxs.bean.ScheduleWalkBean;
import com.privilor.hxs.bean.ScheduleWayBean;
import com.privilor.hxs.bean.ScheduleWeightBean;
import com.privilor.hxs.bean.SetAlarmBean;
import com.privilor.hxs.bean.SevenDayChatBean;
import com.privilor.hxs.bean.SlimBean;
import com.privilor.hxs.bean.SlimHomeBean;
import com.privilor.hxs.bean.SlimTargetBean;
import com.privilor.hxs.bean.SportBaseBean;
import com.privilor.hxs.bean.SystemWaysBean;
import com.privilor.hxs.bean.TargetBean;
import com.privilor.hxs.bean.WaysDetailsBean;
import com.privilor.hxs.bean.WeatherBean;
import com.privilor.hxs.util.KotlinBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface SlimApi {

    /**
     * Sends adc as a form field, and the raw BaseMapBean leaves the payload type unspecified for
     * the caller.
     */
    @FormUrlEncoded
    @POST("/slim/Weighing/checkAdc")
    Observable<BaseMapBean> checkAdc(@Field("adc") String adc);

    /**
     * Shares its path with both getUserLastReport overloads; this variant sends only show_type, so
     * the three calls differ only in which form fields they send.
     */
    @FormUrlEncoded
    @POST("/slim/weighing/getUserLastReport")
    Observable<BaseMapBean<BodyReportBeanData>> getWeighDataUserLastReport(@Field("show_type")String show_type);

    @FormUrlEncoded
    @POST("/base/ad/getAdListByType")
    Observable<BaseListBean<AdBean>> getAdListByType(@Field("keywords") String keywords);

    /**
     * The caller's per-page count goes out under the field name rows, so page 2 with 20 items per
     * page posts page=2&rows=20.
     */
    @FormUrlEncoded
    @POST("/slim/food/search")
    Observable<BaseListBean<FoodFactoryBean.ListBean>> search(@Field("keyword") String keyword, @Field("page") int page, @Field("rows") int prePageItemCount);

    /**
     * Pages the same way as the food search, with the keyword, page and rows fields, but against
     * the sport path and returning sport list items.
     */
    @FormUrlEncoded
    @POST("/slim/sport/search")
    Observable<BaseListBean<SportBaseBean.ListBean>> searchSport(@Field("keyword") String keyword, @Field("page") int page,
                                                        @Field("rows") int prePageItemCount);


    /**
     * The parameter named dateType is sent under the field name record_date.
     */
    @FormUrlEncoded
    @POST("/slim/common/getRecords")
    Observable<BaseMapBean<FSBean>> getRecords(@Field("record_date") String dateType);

    /**
     * last_id is passed as a string; if it is null, Retrofit leaves the field out of the form
     * body, and category_id is still sent.
     */
    @FormUrlEncoded
    @POST("/slim/sport/getCategory")
    Observable<BaseMapBean<SportBaseBean>> getCategory(@Field("category_id") String id, @Field("last_id") String lastId);

    @FormUrlEncoded
    @POST("/slim/food/getAllCategory")
    Observable<BaseMapBean<FoodFactoryBean>> getAllCategory(@Field("category_id") String id, @Field("last_id") String lastId);

    /**
     * Overloaded with the sport saveRecord below; Java picks this food version by its seven string
     * arguments, which must be passed in the declared order because they are all strings.
     */
    @FormUrlEncoded
    @POST("/slim/food/saveRecord")
    Observable<BaseMapBean> saveRecord(@Field("food_id") String id, @Field("food_name") String name, @Field("food_unit") String unit,
                                   @Field("quantity") String quantity, @Field("in_calory") String in_calory,
                                   @Field("eat_type") String eat_type, @Field("recipes_id") String recipes_id);

    /**
     * The four-argument overload posts to the sport path instead, with out_calory in place of
     * in_calory.
     */
    @FormUrlEncoded
    @POST("/slim/sport/saveRecord")
    Observable<BaseMapBean> saveRecord(@Field("out_calory") String out_calory, @Field("sport_id") String sport_id, @Field("sport_unit") String sport_unit, @Field("quantity") String quantity);

    /**
     * Sport and food records are deleted through separate paths with the same record_id field, so
     * the id must be sent to the call that matches its record type.
     */
    @FormUrlEncoded
    @POST("/slim/sport/deleteRecord")
    Observable<BaseMapBean> deleteSportRecord(@Field("record_id") String id);

    @FormUrlEncoded
    @POST("/slim/food/deleteRecord")
    Observable<BaseMapBean> deleteRecord(@Field("record_id") String id);

    /**
     * Every nutrient value is a string, so the caller formats the numbers itself before this call.
     */
    @FormUrlEncoded
    @POST("/slim/food/saveCustom")
    Observable<BaseMapBean> saveCustom(@Field("food_name") String food_name, @Field("calory") String calory,
                              @Field("food_unit") String food_unit, @Field("weight") String weight, @Field("ico") String ico,
                              @Field("protein") String protein, @Field("carbo") String carbo, @Field("fat") String fat);


    @FormUrlEncoded
    @POST("/slim/food/deleteCustom")
    Observable<BaseMapBean> deleteCustom(@Field("food_id") String id);

    /**
     * Returns the plain BaseNetBean envelope rather than a BaseMapBean with a payload.
     */
    @FormUrlEncoded
    @POST("/slim/Comment/voucher")
    Observable<BaseNetBean> addPublicPraise(@Field("adviser_id") String adviserId, @Field("score") String score,
                                   @Field("impress") String impress, @Field("comment") String comment);

    /**
     * Sends both report_id and user_role_id.
     */
    @FormUrlEncoded
    @POST("/slim/weighing/deleteReport")
    Observable<BaseNetBean> deleteReport(@Field("report_id") String report_id, @Field("user_role_id") String user_role_id);

    /**
     * Uses the same GET path as getAlarms but omits the alarm_id query entirely.
     */
    @GET("/slim/Nbong/getUserAlarmInfo")
    Observable<BaseListBean<Bong5AlarmBean>> getAllAlarms();

    /**
     * Appends alarm_id to the URL; as an int it is always present, so an id of 3 requests the path
     * with ?alarm_id=3.
     */
    @GET("/slim/Nbong/getUserAlarmInfo")
    Observable<BaseListBean<Bong5AlarmBean>> getAlarms(@Query("alarm_id") int alarmId);

    /**
     * The switch and state ints are sent as decimal text, so a setOn of 1 becomes switch=1 in the
     * body.
     */
    @FormUrlEncoded
    @POST("/slim/Nbong/configUserAlarm")
    Observable<BaseListBean<SetAlarmBean>> setAlarm(@Field("alarm_id") int alarmId, @Field("name") String name,
                                           @Field("weekday") String weekday, @Field("time") String time,
                                           @Field("switch") int setOn, @Field("state") int state);

    /**
     * The annotation order has no effect; this is still a form-encoded POST with a single bong_mac
     * field.
     */
    @POST("/slim/bong/checkBongIsBind")
    @FormUrlEncoded
    Observable<BaseListBean<CheckMacBean>> checkBongIsBind(@Field("bong_mac")String bong_mac);

    /**
     * Takes no arguments and carries no form fields; the payload is decoded directly as a String.
     */
    @POST("/slim/bong/getUserLastSyncTime")
    Observable<BaseMapBean<String>> getUserLastSyncTime();

    /**
     * All four readings are strings, so the caller serializes each set of band data before sending
     * it.
     */
    @FormUrlEncoded
    @POST("/slim/bong/saveBongData")
    Observable<BaseNetBean> saveBongData(@Field("step")String step, @Field("heart_rate")String heart_rate,
                                @Field("sleep")String sleep, @Field("run")String run);

    /**
     * Without a leading slash, the path is resolved against the base URL's own path rather than
     * the host root. The map entries become URL query parameters, not body fields, and the same
     * path is also used by sendSaveScreenShow with form fields.
     */
    @POST("slim/bong/saveBongConfig")
    Observable<BaseMapBean> saveBongConfig(@QueryMap Map<String, String> map);

    @POST("slim/bong/unbindUserBong")
    Observable<BaseMapBean> unbindUserBong();

    /**
     * Posts the step data as a single healthSteps string to the saveAndroidData path.
     */
    @FormUrlEncoded
    @POST("/slim/bong/saveAndroidData")
    Observable<BaseNetBean> saveDeviceStepData(@Field("healthSteps") String healthSteps);

    /**
     * reduce_plan_id goes into the URL as a query parameter; compare getWayDay, which sends the
     * same name as an int form field.
     */
    @POST("slim/ways/getWayDetails")
    Observable<BaseMapBean<WaysDetailsBean>> getWayDetails(@Query("reduce_plan_id")String reduce_plan_id);

    /**
     * Every map entry is appended to the URL as a query parameter.
     */
    @POST("slim/ways/getWay")
    Observable<BaseMapBean<SystemWaysBean>> getSystemWays(@QueryMap Map<String, String> map);

    /**
     * This form-encoded POST uses a relative path, so it resolves against the base URL's path.
     */
    @FormUrlEncoded
    @POST("slim/ways/getMyWays")
    Observable<BaseMapBean<ScheduleWayBean>> getMyWays(@Field("number") String number);

    @POST("/slim/ways/deleteMyWays")
    Observable<BaseMapBean> deleteMyWay();

    /**
     * Here reduce_plan_id is an int, so it is always sent.
     */
    @FormUrlEncoded
    @POST("/slim/ways/getWayDay")
    Observable<BaseMapBean<ReduceWayDetailsNumberBean>> getWayDay(@Field("reduce_plan_id") int reduce_plan_id);

    @FormUrlEncoded
    @POST("slim/food/getFoodInfo")
    Observable<BaseMapBean<FoodInfoBaseBean>> getFoodInfo(@Field("food_id")String food_id);

    @FormUrlEncoded
    @POST("/slim/food/getNutrition")
    Observable<BaseListBean<NutriationBean>> getNutrition(@Field("food_id")String food_id);

    /**
     * Overloaded with the two-argument getReport, which posts to the Weighing path; this version
     * sends keywords as a URL query to the ways path.
     */
    @POST("/slim/ways/getReport")
    Observable<BaseMapBean<SlimBean>> getReport(@Query("keywords")String keywords);

    /**
     * Adding to and removing from collections use paired paths, each keyed by food_id.
     */
    @FormUrlEncoded
    @POST("/slim/food/deleteCollection")
    Observable<BaseMapBean> deleteCollection(@Field("food_id") String id);

    @FormUrlEncoded
    @POST("/slim/food/saveCollection")
    Observable<BaseMapBean> saveCollection(@Field("food_id") String id);

    @POST("/slim/plan/getMyEndTarget")
    Observable<BaseMapBean<SlimTargetBean>> getMyEndTarget();

    /**
     * All five body measures are sent as strings.
     */
    @FormUrlEncoded
    @POST("/slim/evaluate/getBodyReport")
    Observable<BaseMapBean<EvaluateBean>> getBodyReport(@Field("body_high") String body_high,
                                               @Field("weight") String weight,
                                               @Field("age") String age,
                                               @Field("sex") String sex,
                                               @Field("activity_intensity") String activity_intensity);

    /**
     * Sixteen string fields are all positional, so swapping two arguments silently posts the wrong
     * values; null arguments are dropped from the body instead of being sent empty.
     */
    @FormUrlEncoded
    @POST("/slim/Weighing/saveReport")
    Observable<BaseMapBean<BodyReportBeanData>> saveReport(@Field("user_type") String user_type,
                                      @Field("user_role_id") String user_role_id,
                                      @Field("from_type") String from_type,
                                      @Field("weight") String weight,
                                      @Field("bmi") String bmi,
                                      @Field("bfr") String bfr,
                                      @Field("sfr") String sfr,
                                      @Field("uvi") String uvi,
                                      @Field("rom") String rom,
                                      @Field("bmr") String bmr,
                                      @Field("bm") String bm,
                                      @Field("moi") String moi,
                                      @Field("pa") String pa,
                                      @Field("pp") String pp,
                                      @Field("rosm") String rosm,
                                      @Field("adc") String adc);

    /**
     * Posts to the shake path with three int fields and a string weight, yet decodes the same
     * payload type as the weighing reports.
     */
    @FormUrlEncoded
    @POST("/slim/shake/saveReport")
    Observable<BaseMapBean<BodyReportBeanData>> saveCICSportReport(@Field("nums") int nums,
                                                          @Field("times") int times,
                                                          @Field("calory") int calory,
                                                          @Field("weight") String weight);

    /**
     * The two-field overload chosen by arity, which sends report_id and record_date as form
     * fields.
     */
    @FormUrlEncoded
    @POST("/slim/Weighing/getReport")
    Observable<BaseMapBean<BodyReportBean>> getReport(@Field("report_id") String report_id, @Field("record_date") String record_date);

    @FormUrlEncoded
    @POST("/slim/Weighing/getInfoByType")
    Observable<BaseMapBean<ReportItemBean>> getInfoByType(@Field("report_id") String report_id, @Field("type") String type);

    /**
     * planId and the five rating fields are ints and always sent, while the string fields,
     * including images and video, are omitted when null.
     */
    @FormUrlEncoded
    @POST("/slim/Notes/userAdd")
    Observable<BaseMapBean> publicDiary(@Field("weight") String weight, @Field("steps") String steps, @Field("planId") int planId,
                               @Field("diet") int diet, @Field("sports") int sports, @Field("excretion") int excretion,
                               @Field("drink") int drink, @Field("emotion") int emotion,
                               @Field("images") String images, @Field("content") String content, @Field("video") String video,
                               @Field("cover_img") String cover_img);

    /**
     * getSlimHome is served by the plan/getMyPlan path.
     */
    @POST("/slim/plan/getMyPlan")
    Observable<BaseMapBean<SlimHomeBean>> getSlimHome();

    @POST("/slim/Comment/impress")
    Observable<BaseListBean<KotlinBean.PublicImpressBean>> getPublicPraiseTag();

    @POST("/slim/weighing/getUserWeightLastXDays")
    Observable<BaseMapBean<ScheduleWeightBean>> getUserWeightLastXDays();

    /**
     * The Bong path; getUserStepByRecordDate2 calls the same endpoint name under Nbong and decodes
     * the same payload type.
     */
    @POST("/slim/Bong/getUserStepByRecordDate")
    Observable<BaseMapBean<ScheduleWalkBean>> getUserStepByRecordDate();

    @POST("/slim/Nbong/getUserStepByRecordDate")
    Observable<BaseMapBean<ScheduleWalkBean>> getUserStepByRecordDate2();

    @POST("/slim/Bong/getUserHeartLastXDays")
    Observable<BaseListBean<ScheduleHeartBean>> getUserHeartLastXDays();

    /**
     * last_record_date is the cursor sent with each request for the step history list.
     */
    @FormUrlEncoded
    @POST("/slim/Bong/getUserStepLastXDays")
    Observable<BaseListBean<SevenDayChatBean>> getUserStepLastXDays(@Field("last_record_date") String last_record_date);

    /**
     * Takes the same last_record_date cursor for the sleep history list.
     */
    @FormUrlEncoded
    @POST("/slim/Bong/getUserSleepLastXDays")
    Observable<BaseListBean<SWBean>> getUserSleepLastXDays(@Field("last_record_date") String last_record_date);

    @FormUrlEncoded
    @POST("/slim/Bong/getUserSleepByRecordDate")
    Observable<BaseMapBean<SDBean>> getUserSleepByRecordDate(@Field("record_date") String recordDate);

    /**
     * Overloaded by arity with the single-userId version, and both share their path with
     * getWeighDataUserLastReport.
     */
    @FormUrlEncoded
    @POST("/slim/weighing/getUserLastReport")
    Observable<BaseMapBean<BodyReportBeanData>> getUserLastReport(@Field("from_type") String from_type, @Field("user_role_id") int user_role_id);


    @FormUrlEncoded
    @POST("/slim/weighing/getUserLastReport")
    Observable<BaseMapBean<BodyReportBeanData>> getUserLastReport(@Field("userId") String userId);


    /**
     * An int last_id cursor, so the field is always present in the body.
     */
    @FormUrlEncoded
    @POST("/slim/weighing/getReportList")
    Observable<BaseListBean<BodyReportBeanData>> getReportList(@Field("last_id") int last_id);

    @POST("/slim/Treadmill/getUserReportTotalInfo")
    Observable<BaseMapBean<RunMachineUserReportTotalInfoBean>> getUserReportTotalInfo();

    @POST("/slim/plan/getTarget")
    Observable<BaseMapBean<TargetBean>> getTarget();

    @POST("/slim/plan/getCalendar")
    Observable<BaseMapBean<ScheduleCalendarBean>> getCalendar();

    @POST("/slim/Manual/getManualData")
    Observable<BaseListBean<ScheduleGirthBean>> getManualData();

    @POST("/slim/Manual/getManualTypes")
    Observable<BaseMapBean<ScheduleManageItem>> getManualTypes();

    /**
     * Sends the entry type and its value as two strings.
     */
    @FormUrlEncoded
    @POST("/slim/Manual/saveManualData")
    Observable<BaseMapBean> saveManualData(@Field("type") String type, @Field("log") String log);

    /**
     * Sends the selected types as one string under the types field.
     */
    @FormUrlEncoded
    @POST("/slim/Manual/saveManualTypes")
    Observable<BaseMapBean> saveManualTypes(@Field("types")String s);

    /**
     * Uses a relative path, and the int reduce_plan_id goes into the URL query.
     */
    @POST("slim/ways/updateMyWays")
    Observable<BaseMapBean> updateMyWays(@Query("reduce_plan_id")int fromWay);

    /**
     * Both arguments are URL query parameters, so the POST has no form body.
     */
    @POST("/slim/ways/saveFoodSportLog")
    Observable<BaseMapBean> saveFoodSportLog(@Query("number")String number, @Query("type")String type);

    /**
     * The run data is serialized into one string and decoded into the Kotlin RunSyncResultBean.
     */
    @FormUrlEncoded
    @POST("/slim/Treadmill/saveTreadmillData")
    Observable<BaseMapBean<KotlinBean.RunSyncResultBean>> saveTreadmillData(@Field("run_data")String run_data);

    /**
     * Paging values are strings here, unlike the int paging of the food and sport searches.
     */
    @FormUrlEncoded
    @POST("/slim/Treadmill/getUserReportList")
    Observable<BaseListBean<RunningHistory>> getRunningHistory(@Field("page") String page, @Field("page_size") String page_size);

    @FormUrlEncoded
    @POST("/slim/Treadmill/getUserReportLogById")
    Observable<BaseMapBean<RunningReport>> getRunningHistoryReport(@Field("run_id")String run_id);

    /**
     * A GET whose province and district are query parameters; a null value is omitted from the
     * URL.
     */
    @GET("/slim/Nbong/weather")
    Observable<BaseMapBean<WeatherBean>> getWeather(@Query("province")String province, @Query("district")String district);

    @POST("/slim/gene/getGeneAgreement")
    Observable<BaseMapBean<GeneDataBean2>> getGeneAgreement();

    @POST("/slim/gene/getGenCheckList")
    Observable<BaseListBean<GeneDataBean2>> getGenCheckList();

    /**
     * Pages with a last_id cursor, with the list nested in a BaseInnerListBean inside the map
     * envelope.
     */
    @FormUrlEncoded
    @POST("/slim/gene/getGenCheckPageList")
    Observable<BaseMapBean<BaseInnerListBean<GeneDataBean2>>> getGenCheckPageList(@Field("last_id")String last_id);

    @FormUrlEncoded
    @POST("/slim/gene/getGeneReportById")
    Observable<BaseMapBean<GeneDataBean>> getGeneReportById(@Field("id")String id);

    /**
     * This path sits under /home rather than /slim.
     */
    @POST("/home/Weight/evaluateBmi")
    Observable<BaseMapBean<DataBean.EvaluateBmiBean>> evaluateBmi();

    /**
     * Pages by page_depend and page_size, both strings.
     */
    @FormUrlEncoded
    @POST("/slim/gene/getGeneAgreementWiteReport")
    Observable<BaseListBean<GeneInfo>> getGeneReportList(@Field("page_depend") String page_depend,
                                                @Field("page_size") String page_size);

    @POST("/slim/Notes/planList")
    Observable<BaseListBean<KotlinBean.UserPlanBean>> getPlanList();

    @FormUrlEncoded
    @POST("/slim/Notes/delete")
    Observable<BaseMapBean> deleteNote(@Field("id") String noteId);

    @POST("/slim/weighing/getRankTen")
    Observable<BaseMapBean<RankBean>> getRankTen();

    /**
     * Sends the ranking date as a string field.
     */
    @FormUrlEncoded
    @POST("/slim/Bong/getStepRankTen")
    Observable<BaseMapBean<RankBean>> getStepRankTen(@Field("date")String date);

    /**
     * Deletes through the shake controller, the same one that saveCICSportReport posts to.
     */
    @FormUrlEncoded
    @POST("/slim/shake/deleteReport")
    Observable<BaseMapBean> deleteYYmachine(@Field("id")String id);

    /**
     * Same path as saveBongConfig, but the four display flags travel as form body fields instead
     * of query parameters.
     */
    @FormUrlEncoded
    @POST("slim/bong/saveBongConfig")
    Observable<BaseMapBean> sendSaveScreenShow(@Field("show_step") String show_step, @Field("show_distance") String show_distance,
                                      @Field("show_calory") String show_calory, @Field("show_heart_rate") String show_heart_rate);

    /**
     * Nine string fields describe the device and the error; the caller assembles them before
     * sending.
     */
    @FormUrlEncoded
    @POST("/slim/Weighing/errorLog")
    Observable<BaseMapBean> sendWeightErrorLog(@Field("body") String body, @Field("phone") String phone, @Field("version") String version,
                                      @Field("internet") String internet, @Field("bluetooth") String bluetooth,
                                      @Field("scale_mac") String scale_mac, @Field("system_version") String system_version,
                                      @Field("gps_btn") String gps_btn, @Field("error") String error);

    /**
     * Sends the initial and target weights as strings.
     */
    @FormUrlEncoded
    @POST("/slim/plan/saveTarget")
    Observable<BaseMapBean> setTarget(@Field("initial_weight") String initial_weight, @Field("target_weight") String target_weight);
}
