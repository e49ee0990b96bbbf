/*
 * Declares Retrofit endpoints for the bonus services: bean tasks and rewards, health clock-in data
 * (sport, diet, weight, health state and body measurements), pop-up red packets, parsing of typed
 * commands, sign-in, medals, and the bean ranking. The set-style clock-in calls return
 * BodyMissionResult, while the get-style calls return typed beans. A few paths lack a leading
 * slash, so they resolve relative to the base URL's path.
 */
package com.privilor.hxs.api;

import com.privilor.hxs.bean.AppCommand;
import com.privilor.hxs.bean.BaseListBean;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.BaseNetBean;
import com.privilor.hxs.bean.BeansRankBaseBean;
import com.privilor.hxs.bean.BeansRankBean;
import com.privilor.hxs.bean.ClockStatusBean;
import com.privilor.hxs.bean.DataBean;
import com.privilor.hxs.bean.FinishTaskBean;
import com.privilor.hxs.bean.MedalWallBean;
import com.privilor.hxs.bean.RedPackBean;
import com.privilor.hxs.bean.SignBaseBean;
import com.privilor.hxs.bean.StatusLvBean;
import com.privilor.hxs.bean.TaskBean;
import com.privilor.hxs.bean.TodayDiet;
import com.privilor.hxs.bean.TodaySportsBean;
import com.privilor.hxs.bean.body.BodyMissionResult;
import com.privilor.hxs.bean.body.ClockData;
import com.privilor.hxs.bean.body.RewardResult;
import com.privilor.hxs.bean.body.ThreeSizeData;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit builds the implementation of this interface at runtime. Each call returns a new
 * Observable, and no request is sent until it is subscribed.
 */
public interface BounsApi {

  // 获取任务列表
  @FormUrlEncoded
  @POST("bonus/UserBean/beanTask")
  Observable<BaseListBean<TaskBean>> getTaskList(@Field("type") int id);


  //红豆（银子)成就
  @POST("/bonus/UserBean/getBeanNum")
  Observable<StatusLvBean> getBeanNum();

  // 获取红豆任务状态
  @POST("/bonus/UserBean/getBeanStatus")
  Observable<StatusLvBean> hasWelfareTask();

  // 完成任务
  @FormUrlEncoded
  @POST("/bonus/UserBean/bean")
  Observable<FinishTaskBean> finishTask(@Field("reasonId") int reasonId, @Field("dataId[]") List<String> dataId);


  /**
   * 根据ids获取任务奖励
   */

  @FormUrlEncoded
  @POST("/bonus/UserBean/getUserBean")
  Observable<BaseMapBean<Map<String, Integer>>> getUserBean(@Field("ids") String taskIds);

  // 获取打卡首页数据
  @POST("/bonus/UserClockHealth/getUserClockIndex")
  Observable<BaseMapBean<ClockData>> getClockData();


  //***************************** 奖励页面相关*********************************************//
  @FormUrlEncoded
  @POST("/bonus/UserClockHealth/getRewardByType")
  Observable<BaseMapBean<RewardResult>> getReward(@Field("type") String type);

  /**
   * A parameterless POST that sends no body and returns the nested SportBean type.
   */
  @POST("/bonus/UserClockHealth/getUserSport")
  Observable<BaseMapBean<TodaySportsBean.SportBean>> getUserSport();

  /**
   * The value is a boxed Float, so 72.5 goes out as value=72.5. A null value is left out of the
   * form by Retrofit.
   */
  @FormUrlEncoded
  @POST("/bonus/UserClockHealth/setUserSport")
  Observable<BaseMapBean<BodyMissionResult>> setUserSport(@Field("option") int option, @Field("value") Float value);

  /**
   * A parameterless read that is the counterpart of setUserDiet.
   */
  @POST("/bonus/UserClockHealth/getUserDiet")
  Observable<BaseMapBean<TodayDiet.TodayDietBean>> getUserDiet();

  /**
   * Unlike setUserSport, option and value are both Strings, so they are sent as the caller formats
   * them.
   */
  @FormUrlEncoded
  @POST("/bonus/UserClockHealth/setUserDiet")
  Observable<BaseMapBean<BodyMissionResult>> setUserDiet(@Field("option") String option, @Field("value") String value);

  /**
   * Sends only a value field with no option, because weight is the single measure set here.
   */
  @FormUrlEncoded
  @POST("/bonus/UserClockHealth/setUserWeigh")
  Observable<BaseMapBean<BodyMissionResult>> setUserWeigh(@Field("value") String value);

  /**
   * Deletes the diet item whose id is sent as "id". The reply is the bare envelope, with no data.
   */
  @FormUrlEncoded
  @POST("/bonus/UserClockHealth/deleteDietItem")
  Observable<BaseNetBean> deleteDietItem(@Field("id") String mealId);

  /**
   * Both option and value are ints, so fractional values cannot be sent through it.
   */
  @FormUrlEncoded
  @POST("/bonus/UserClockHealth/setUserHealthState")
  Observable<BaseMapBean<BodyMissionResult>> setUserHealthState(@Field("option") int option, @Field("value") int value);

  /**
   * The path has no leading slash, so Retrofit appends it to the base URL's own path rather than
   * to the host root.
   */
  @FormUrlEncoded
  @POST("bonus/UserBean/onlineTime")
  Observable<BaseNetBean> onlineTime(@Field("type") String type);


  // 获取弹窗红包
  @POST("/bonus/Bonus/showPopupBonus")
  Observable<BaseMapBean<RedPackBean>> showPopupBonus();

  /**
   * This variant reads the activity pop-up bonus; showPopupBonus reads the ordinary one. Both
   * give back a RedPackBean whose id is what getRedPack opens.
   */
  @POST("/bonus/Bonus/showActivityPopupBonus")
  Observable<BaseMapBean<RedPackBean>> showActivityPopupBonus();

  /**
   * Posts bonus_id to the open endpoint and gets back a RedPackBean, the same type the two show
   * calls return.
   */
  @FormUrlEncoded
  @POST("/bonus/Bonus/openPopupBonus")
  Observable<BaseMapBean<RedPackBean>> getRedPack(@Field("bonus_id") String bonusId);

  // 通过口令解析
  @FormUrlEncoded
  @POST("/bonus/CopyWord/parseWord")
  Observable<BaseMapBean<AppCommand>> getCommandState(@Field("word") String command);

  /**
   * A parameterless read with no body; the converter types the data as ClockStatusBean.
   */
  @POST("/bonus/UserClockHealth/getClockStatus")
  Observable<BaseMapBean<ClockStatusBean>> getClockStatus();

  /**
   * Returns only the bare envelope, so the sign state has to be read from its status fields.
   */
  @POST("/bonus/UserSign/getSignState")
  Observable<BaseNetBean> getSignState();

  // 获取某个月的连续签到情况
  @FormUrlEncoded
  @POST("/bonus/UserSign/getSignDaysData")
  Observable<BaseMapBean<SignBaseBean>> getSignDaysData(@Field("year") String year,@Field("month") String month);

  // 获取用户签到信息
  @POST("/bonus/UserSign/userSignInfo")
  Observable<BaseMapBean<DataBean.SignInfo>> getUserSignInfo();
  // 获取三围信息
  @POST("/bonus/UserClockHealth/getUserMeasurList")
  Observable<BaseMapBean<ThreeSizeData>> getThreeSize();

  /**
   * Counterpart of getThreeSize; both option and value are sent as Strings.
   */
  @FormUrlEncoded
  @POST("/bonus/UserClockHealth/setUserMeasur")
  Observable<BaseMapBean<BodyMissionResult>> setThreeSize(@Field("option") String option, @Field("value") String value);

  // 设置一次签到信息
  @POST("/bonus/UserSign/setUserSign")
  Observable<BaseNetBean> setUserSign();

  /**
   * The field is named "userIds" but takes a single String, which is sent unchanged.
   */
  @FormUrlEncoded
  @POST("/bonus/Medal/getMedalWall")
  Observable<BaseMapBean<MedalWallBean>> getMedalWall(@Field("userIds") String id);

  //排行榜
  @FormUrlEncoded
  @POST("/bonus/UserBean/beanRank")
  Observable<BaseMapBean<BeansRankBaseBean<BeansRankBean>>> getBeanRankList(@Field("page_depend") int pageIndex);
}
