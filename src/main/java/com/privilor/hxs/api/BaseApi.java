/*
 * Declares Retrofit endpoints for shared app content: home recommendations and content lists,
 * client version and firmware checks, copywriting, ads, user messages and notices with their
 * read-status updates, goods, activities and awards, letters, push switches, assessments, pop-up
 * state, and tags. Paging values differ by endpoint: an int last_id, a String page_depend, or a
 * String last_end_time. getMessageList, getNoticeList and getUserAwardLog send their arguments as
 * URL query parameters on a POST, not as form fields.
 */
package com.privilor.hxs.api;

import com.privilor.hxs.bean.ActInfoBean;
import com.privilor.hxs.bean.ActLogBean;
import com.privilor.hxs.bean.ActOneBean;
import com.privilor.hxs.bean.AdBean;
import com.privilor.hxs.bean.BaseListBean;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.BaseNetBean;
import com.privilor.hxs.bean.CopyWriterBean;
import com.privilor.hxs.bean.GoodNetInfo;
import com.privilor.hxs.bean.LetterBean;
import com.privilor.hxs.bean.PushSwitchBean;
import com.privilor.hxs.bean.RegisterRecommendBean;
import com.privilor.hxs.bean.RunningShoseFrimwareUpdateBean;
import com.privilor.hxs.bean.UpgradeBean;
import com.privilor.hxs.bean.WelfareBean;
import com.privilor.hxs.bean.message.AllUnreadMessageInfoBean;
import com.privilor.hxs.bean.message.CommentInfoBean;
import com.privilor.hxs.bean.message.NoticeMessageBean;
import com.privilor.hxs.util.KotlinBean;
import com.privilor.hxs.widget.AnSuggestUser;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 基本的（拉取广告，公告）操作api
 */

public interface BaseApi {
  // 获取推荐用户列表
  @POST("/base/common/getHomepageUserRecommend")
  Observable<BaseListBean<AnSuggestUser.SuggestBean>> getSuggestUserList();

  /**
   * 获取客户端版本信息
   */
  @POST("/base/common/getClientVersion")
  @FormUrlEncoded
  Observable<BaseMapBean<UpgradeBean>> getClientVersion(@Field("platform_type") String id,@Field("version") String actId);


  // 获取首页内容列表
  @POST("/base/common/getHomepageList")
  @FormUrlEncoded
  Observable<BaseMapBean<KotlinBean.HomeContentBase>> getHomeContent(@Field("label_id") String labelId,@Field("page_depend") String pageDepend);

  // 获取引导页推荐
  @POST("/base/common/getGuidepageRecommend")
  Observable<BaseMapBean<RegisterRecommendBean>> getGuidepageRecommend();

  /**
   * 获取文案列表
   */
  @POST("/base/common/getCopywritingByKeyword")
  @FormUrlEncoded
  Observable<BaseMapBean<CopyWriterBean>> getCopywritingByKeyword(@Field("keyword") String keyword);


  /**
   * Parameterless POST to a hardware path that sends no body. The typed bean is filled from the
   * reply's data field by the converter.
   */
  @POST("/hardware/Shoes/getUpgradePackage")
  Observable<BaseMapBean<RunningShoseFrimwareUpdateBean>> getRunningShoeFirmware();


  // 查询消息
  @POST("/base/userMessage/getMessageList")
  Observable<BaseListBean<CommentInfoBean>> getMessageList(@Query("action") String action,@Query("last_id") int currentPager);

  // 获取通知消息
  @POST("/base/notice/getNoticeList")
  Observable<BaseListBean<NoticeMessageBean>> getNoticeList(@Query("last_id") int currentPager);

  // 按类型获取广告列表
  @FormUrlEncoded
  @POST("/base/ad/getAdListByType")
  Observable<BaseListBean<AdBean>> getAdListByType(@Field("keywords") String recommend);

  // 标记某条消息为已读
  @FormUrlEncoded
  @POST("/base/userMessage/updateMessageReadStatus")
  Observable<BaseMapBean> updateMessageReadStatus(@Field("extra_sign") String extra_sign);

  // 标记单条消息为已读
  @FormUrlEncoded
  @POST("/base/userMessage/updateOneMessageReadStatus")
  Observable<BaseNetBean> updateOneMessageReadStatus(@Field("message_id") String messageId);

  // 通知设置为已读
  @FormUrlEncoded
  @POST("/base/notice/updateUserRead")
  Observable<BaseMapBean> updateUserRead(@Field("notice_id") int noticeId);

  @FormUrlEncoded
  // 获取未读消息总数
  @POST("/base/userMessage/getUnreadMessageTotal")
  Observable<BaseMapBean> getUnreadMessageTotal(@Field("action") int type);

  /**
   * Unlike getUnreadMessageTotal, it sends no action filter and no body. It returns the whole
   * unread summary as one typed bean.
   */
  @POST("/base/userMessage/getUserAllUnreadMessageInfo")
  Observable<BaseMapBean<AllUnreadMessageInfoBean>> getUserAllUnreadMessageInfo();

  // 将未读消息全部标记为已读
  @FormUrlEncoded
  @POST("/base/userMessage/updateMessageReadStatusByAction")
  Observable<BaseMapBean> updateMessageReadStatusByAction(@Field("action") String action);


  // 获取商品列表及属性
  @FormUrlEncoded
  @POST("/base/Goods/getGoodsListWithProperties")
  Observable<GoodNetInfo> getGoodsInfo(@Field("type") String type);


  /*活动相关*/
  @FormUrlEncoded
  @POST("/base/act/getActList")
  Observable<BaseMapBean<ActInfoBean>> getActList(@Field("last_end_time") String id);

  /**
   * Sends last_id as an int form field for paging. getActList pages by a String last_end_time, so
   * the two lists take different cursor types.
   */
  @FormUrlEncoded
  @POST("/base/act/getUserActLog")
  Observable<BaseListBean<ActLogBean>> getUserActLog(@Field("last_id") int lastid);


  /**
   * Although it is declared here, the path is under /account. The leading slash means the request
   * goes to that path from the host root of the base URL.
   */
  @POST("/account/UserLetter/letter")
  Observable<BaseMapBean<LetterBean.Letter>> getLetter();

  /**
   * Posts letter_id and type as String form fields to the agree path. The reply is an untyped
   * BaseMapBean, so only the envelope's status is typed.
   */
  @FormUrlEncoded
  @POST("/account/UserLetter/agree")
  Observable<BaseMapBean> sendLetterStatus(@Field("letter_id") String id, @Field("type") String type);


  // 获取活动中的礼物
  @POST("/base/act/getUserAwardLog")
  Observable<BaseListBean<WelfareBean>> getUserAwardLog(@Query("last_id") int lastid);

  //摇一摇
  @POST("/app/Base/randOne")
  Observable<BaseMapBean<ActOneBean>> randOne();

  /**
   * 获取所有Push开关
   */
  @POST("/base/Push/getAllPushSwitch")
  Observable<BaseMapBean<PushSwitchBean>> getAllPushSwitch();


  /**
   * 设置所有Push开关
   */
  @FormUrlEncoded
  @POST("/base/Push/setAllPushSwitch")
  Observable<BaseMapBean<String>> setAllPushSwitch(@Field("switch") String push_switch);

  //赞赏功能
  @FormUrlEncoded
  @POST("/base/Assessment/saveAssessment")
  Observable<BaseNetBean> saveAssessment(@Field("brm_id") String id, @Field("assessment_level") int level);

  /**
   * The data comes back as a HashMap of String to String, so every value is text, numbers
   * included. Callers must read it by key and parse it; a missing key yields null.
   */
  @POST("/base/Common/getPopUpState")
  Observable<BaseMapBean<HashMap<String, String>>> getPopUpState();

  // 获取标签分类列表
  @POST("/base/tag/getTagSortList")
  Observable<BaseMapBean<KotlinBean.HotTagBean>> getTagSort();

  // 获取热门标签列表
  @FormUrlEncoded
  @POST("/base/tag/getTagPopularityList")
  Observable<BaseMapBean<KotlinBean.HotTagBean>> getTagPopularList(@Field("page_depend") String pageDepend);
}
