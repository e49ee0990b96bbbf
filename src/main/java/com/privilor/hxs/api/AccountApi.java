/*
 * Declares the Retrofit endpoints for account work: sign-in and registration, SMS codes and
 * passwords, profile reads and saves, invites, device binding, IM and TIM accounts, advisers, VIP
 * membership and messages, third-party login and binding, and mall binding, payment and balance.
 * Each method returns an RxJava Observable wrapping an envelope bean: BaseMapBean holds one
 * object, BaseListBean holds a list, and BaseNetBean carries no typed payload. Several methods
 * share a path and differ only in the form fields they send, such as the four saveInfo-style
 * variants. The methods taking @Query parameters on a POST, register and aliBind, put them in the
 * URL instead of the body.
 */
package com.privilor.hxs.api;

import com.privilor.hxs.activity.InviteFriendsBean;
import com.privilor.hxs.bean.AdviserInfo;
import com.privilor.hxs.bean.AdviserRank;
import com.privilor.hxs.bean.BalanceBean;
import com.privilor.hxs.bean.BaseListBean;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.BaseNetBean;
import com.privilor.hxs.bean.CanImListBean;
import com.privilor.hxs.bean.DataBean;
import com.privilor.hxs.bean.DoyenListBean;
import com.privilor.hxs.bean.HomeAdviser;
import com.privilor.hxs.bean.ImUserBean;
import com.privilor.hxs.bean.ImUserStatusBean;
import com.privilor.hxs.bean.InviteBeanBase;
import com.privilor.hxs.bean.LoginInfoBean;
import com.privilor.hxs.bean.OpenImAccountEntity;
import com.privilor.hxs.bean.PayBean;
import com.privilor.hxs.bean.RegisterInfoBean;
import com.privilor.hxs.bean.ThirdAccountBean;
import com.privilor.hxs.bean.TimDataBean;
import com.privilor.hxs.bean.TimMsgStateBean;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.bean.UserPowerBean;
import com.privilor.hxs.bean.VIPCardBean;
import com.privilor.hxs.bean.VipUserMsgBean;
import com.privilor.hxs.bean.VipUserUnReadMsgNumBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 账户api
 */

public interface AccountApi {

  // 登录接口
  @FormUrlEncoded
  @POST("/account/userAccount/login")
  Observable<BaseMapBean<LoginInfoBean>> quickLoginByCode(@Field("username") long mobile, @Field("verifyCode") String verifyCode);

  /**
   * Password login; the verify-code login above (quickLoginByCode) posts to the same path but sends
   * "verifyCode" instead of "pwd", so the server can tell the two login modes apart only by which
   * field is present. Keep the field names distinct if either method changes.
   */
  @FormUrlEncoded
  @POST("/account/userAccount/login")
  Observable<BaseMapBean<LoginInfoBean>> quickLogin(@Field("username") long mobile, @Field("pwd") String pwd);

  // 发送短信验证码
  @FormUrlEncoded
  @POST("/account/userAccount/sendSMS")
  Observable<BaseMapBean> sendSms(@Field("mobile") long mobile, @Field("smsType") String smsCodeType);

  // 注册
  @POST("/account/userAccount/register")
  Observable<BaseMapBean<RegisterInfoBean>> register(@Query("username") long mobile, @Query("verifyCode") String verifyCode,
                                            @Query("invited_code") String inviteCode, @Query("pwd") String pwd);

  // 获取个人用户信息--- 获取个人基本信息 (头像) --- 普通
  @POST("/account/userInfo/getSelfUserInfo")
  Observable<BaseMapBean<UserInfoEntity>> getUserInfo();

  // 联网获取他人个人信息--- 获取用户类型和个人基本信息(头像等) --- 神医类型
  @POST("/base/HomePage/getHomePage")
  @FormUrlEncoded
  Observable<BaseMapBean<UserInfoEntity>> getUserInfo(@Field("userId") String id, @Field("type") String entranceType);

  // 贤推接口---最新
  @FormUrlEncoded
  @POST("/base/HomePage/getHomePage")
  Observable<BaseMapBean<UserInfoEntity>> getHomePageMessage(@Field("userId") String userId, @Field("type") int type, @Field("show") int show, @Field("lastId") String lastId, @Field("page_depend") String page_depend);

  // 查询是否已设置密码
  @POST("/account/userAccount/hasPwd")
  Observable<BaseMapBean<Map<String, String>>> hasPwd();

  // 获取用户邀请码
  @POST("/account/userInfo/getInviteCode")
  @FormUrlEncoded
  Observable<BaseMapBean<InviteBeanBase>> getInviteCode(@Field("u_wjehgrjwegfrg") String uuid);


  // 获取已邀请好友
  @POST("account/userInfo/getInviteUserList")
  @FormUrlEncoded
  Observable<BaseListBean<InviteFriendsBean>> getInviteUserList(@Field("last_id") String lastId );


  @POST("/account/userAccount/logout")
  Observable<BaseNetBean> logout();


  // 保存手机批量获取到的用户信息
  @POST("account/UserInfo/chooseMobileToSummary")
  Observable<BaseListBean<String>> getCustomPhone();

  /**
   * Sends one "mobile" form field as a String, unlike the login and SMS methods, which take a
   * long. As a String the value keeps any leading zeros or separators that the caller puts in. A
   * long would drop those characters when it is turned back into text. The reply is a list of
   * UserInfoEntity, so one request can return several users, or an empty list when nothing
   * matches.
   */
  @FormUrlEncoded
  @POST("/account/UserInfo/mutiGetUserInfoByMobile")
  Observable<BaseListBean<UserInfoEntity>> mutiGetUserInfoByMobile(@Field("mobile") String mobile);

  // 重置密码
  @FormUrlEncoded
  @POST("/account/userAccount/resetPwd")
  Observable<BaseMapBean> resetPwd(@Field("mobile") long mobile, @Field("pwd") String pwd,
                          @Field("verifyCode") String vCode);

  // 修改绑定的手机号
  @FormUrlEncoded
  @POST("/account/UserAccount/modifyMobile")
  Observable<BaseMapBean> modifyMobile(@Field("mobile") String mobile, @Field("verifyCode") String vcode);


  // 保存用户信息
  @FormUrlEncoded
  @POST("/account/UserInfo/saveInfo")
  Observable<BaseMapBean<UserInfoEntity>> saveInfo(
      @Field("head_img") String avatarAddress,
      @Field("nickname") String nickname,
      @Field("sex") int gender,
      @Field("birthday") String birthday,
      @Field("province") String province,
      @Field("city")String city,
      @Field("body_high")String height,
      @Field("vocation")String vocation,
      @Field("user_type") int userType,
      @Field("user_role_id") String userRoleId,
      @Field("descr") String describe
  );

  // 设置基本身体数据
  @FormUrlEncoded
  @POST("/account/UserInfo/saveInfo")
  Observable<BaseMapBean<UserInfoEntity>> saveInfo(
      @Field("user_type") int userType,
      @Field("sex") int gender,
      @Field("birthday") String birthday,
      @Field("body_high") String height
  );

  // 绑定体重秤
  @FormUrlEncoded
  @POST("/account/userInfo/saveInfo")
  Observable<BaseMapBean<UserInfoEntity>> bindWeightScale(@Field("scale_name") String connect, @Field("scale_descr")String descr);


  // 绑定体侧试
  @FormUrlEncoded
  @POST("/account/userInfo/saveInfo")
  Observable<BaseMapBean<UserInfoEntity>> bindCICScale(@Field("shake_name") String connect, @Field("shake_descr") String descr);

  // 绑定跑步机
  @FormUrlEncoded
  @POST("/account/userInfo/saveInfo")
  Observable<BaseMapBean<UserInfoEntity>> bindRunMachine(@Field("treadmill_name") String connect,@Field("treadmill_mac") String mac);


  // 保存相册信息
  @POST("/account/UserPhotoWall/photoWall")
  @FormUrlEncoded
  Observable<BaseMapBean> savePhotoWall(@Field("wall") String cellBeans);

  // 获取通讯息
  @POST("/account/UserAccount/getOpenIMAccount")
  Observable<BaseMapBean<OpenImAccountEntity>> getOpenIMAccount();

  // 获取顾问
  @POST("/account/Adviser/getAdviserCard")
  Observable<BaseMapBean<HomeAdviser>> getAdviserCard();

  // 根据顾问 id 获取顾问信息
  @POST("/api/Brm/getAdviserInfoByAdviserId")
  @FormUrlEncoded
  Observable<BaseMapBean<AdviserInfo>> getAdviserInfoByAdviserId(@Field("brm_adviser_id") String adviserId);

  // 获取当前顾问等级
  @POST("/account/Adviser/getCurAdviserRank")
  Observable<BaseMapBean<AdviserRank.AdviserRankBean>> getCurAdviserRank();

  // 获取 TIM 签名
  @POST("/account/UserAccount/getTimSig")
  Observable<TimDataBean> registerTim();

  // 上传错误码获取重试信息
  @POST("/account/UserAccount/errorHandlerTIm")
  @FormUrlEncoded
  Observable<TimMsgStateBean> errorHandlerTIm(@Field("errorCode") int errorCode, @Field("serverId") String serverId, @Field("sig") String sig);


  // 上报渠道广告回调
  @POST("/account/channel/adcallback")
  @FormUrlEncoded
  Observable<BaseNetBean> adcallback(@Field("unique")String oaidOrIdfa,@Field("channel")String channel,@Field("type") String status);

  // 获取达人粉丝排行列表
  @POST("/account/UserInfo/getTalentFansRankList")
  Observable<BaseListBean<DoyenListBean>> getTalentFansRankList();

  // 进Vip 页面联网返回的数据
  @POST("/account/UserMember/getVipCardInfo")
  Observable<BaseMapBean<VIPCardBean>> getVipCardInfo();

  // 通过会员等级联网返回的所有数据
  @POST("/account/UserMember/getEquityAllPreview")
  @FormUrlEncoded
  Observable<BaseMapBean<DataBean.VipRightsData>> getAllVipRights(@Field("grade_id") String gradeId);
  /*跟权限相关的接口*/
  // 获取用户权限更新记录
  @POST("/account/power/getLastPowerLog")
  @FormUrlEncoded
  Observable<BaseMapBean<UserPowerBean>> getLastPowerLog(@Field("keywords") String keywords);

  // vip消息
  @GET("/account/UserMember/getMsgByUserId")
  Observable<BaseListBean<VipUserMsgBean>> getMsgByUserId();

  // vip消息全部标记为已读
  @POST("/account/UserMember/readAllMsg")
  Observable<BaseMapBean<String>> readAllMsg();

  // vip未读消息数量
  @GET("/account/UserMember/getUnreadNum")
  Observable<BaseMapBean<VipUserUnReadMsgNumBean>> getVipUserUnreadMsgNum();

  // 加好友获取好友信息
  @POST("/account/UserInfo/getChatInfoByChatAccount")
  @FormUrlEncoded
  Observable<BaseMapBean<Map<String,ImUserBean>>> getChatInfoByChatAccount(@Field("chat_account") String userId);

  // 查询能否与该聊天账号聊天
  @POST("/account/UserInfo/canImWithChatAccount")
  @FormUrlEncoded
  Observable<BaseListBean<CanImListBean>> canImWithChatAccount(@Field("chat_account") String userId);

  // 获取好友信息
  @POST("/account/UserInfo/getUserInfoByChatAccount")
  @FormUrlEncoded
  Observable<BaseListBean<ImUserBean>> getUserInfoByChatAccount(@Field("chat_account") String userId);

  // 设置 vip信息已读
  @POST("/account/UserMember/readMsgById")
  @FormUrlEncoded
  Observable<BaseMapBean<Object>> readMsgById(@Field("id") int id);


  // 查看好友状态
  @POST("/account/UserInfo/getUserStatusByOpenImAccount")
  @FormUrlEncoded
  Observable<BaseMapBean<ImUserStatusBean>> getUserStatusByOpenImAccount(@Field("openim_account") String openImAccount);

  // 根据 openIM 账号获取用户 id
  @POST("/account/UserInfo/getUserIdByOpenImAccount")
  @FormUrlEncoded
  Observable<BaseMapBean<LoginInfoBean>> getUserIdByOpenImAccount(@Field("openim_account") String openImAccount);

  // 保存微信信息到服务器
  @FormUrlEncoded
  @POST("/account/UserAccount/thirdPartyLogin")
  Observable<BaseMapBean<LoginInfoBean>> thirdPartyLogin(@Field("username") String username, @Field("verifyCode") int verifyCode, @Field("open_id") String openid,
                                                                 @Field("bind_type") String wechat,@Field("bind_head_img") String headimg);


  // 保存微信信息到服务器
  @FormUrlEncoded
  @POST("/account/UserAccount/thirdPartyLogin")
  Observable<BaseMapBean<UserInfoEntity>> thirdPartyLogin2(@Field("username") String username, @Field("verifyCode") String verifyCode, @Field("open_id") String openid,
                                                               @Field("bind_type") String wechat,@Field("bind_head_img") String headimg);

  // 获取第三方账号绑定信息
  @POST("/account/userAccount/thirdPartyBindInfo")
  Observable<BaseMapBean<ThirdAccountBean>> thirdPartyBindInfo();


  // 绑定解绑微信
  @POST("/account/userAccount/thirdPartyBindOrUnbind")
  @FormUrlEncoded
  Observable<BaseMapBean> thirdPartyBindOrUnbind(@Field("open_id") String openId, @Field("type") String type);

  // 获取用户openIM 信息
  @POST("/account/UserAccount/userTimAccount")
  @FormUrlEncoded
  Observable<BaseMapBean<OpenImAccountEntity>> userTimAccount(@Field("user_id") String id);

  // 验证短信验证码
  @POST("account/userAccount/verifySmsCode")
  @FormUrlEncoded
  Observable<BaseNetBean> verifySmsCode(@Field("mobile") String mobile,@Field("verifyCode") String code,@Field("smsType") String smsType,@Field("type")String userType);


  /***************************** 红豆相关 ***********************************/
  @POST("/mall/Bind/aliBind")
  Observable<BaseMapBean<Map>> aliBind(@Query("auth_code") String code);

  @POST("/mall/Bind/unBind")
  Observable<BaseMapBean<Map>> unBind();

  /**
   * Like unBind, it posts with no body and returns an untyped Map. The related aliBind call passes
   * auth_code as a URL query parameter, not as a form field. The path is absolute, so it is
   * resolved from the host root no matter what path the base URL carries.
   */
  @POST("/mall/Bind/toBind")
  Observable<BaseMapBean<Map>> toBind();

  /**
   * Money goes out as a String form field, so the text reaches the server exactly as the caller
   * formats it. For example, "12.50" is sent as money=12.50, with no float rounding. Retrofit does
   * not check that the text is numeric. The reply is a raw Map, the same as the other mall bind
   * calls.
   */
  @FormUrlEncoded
  @POST("/mall/Bind/addCash")
  Observable<BaseMapBean<Map>> addCash(@Field("money") String money);

  /*提交支付信息，返回支付所需的数据*/
  @FormUrlEncoded
  @POST("/mall/UniformPay/pay")
  Observable<BaseMapBean<PayBean>> pay(@Field("PayMode") int payMode, @Field("type") int isVip, @Field("Quantity") String quantity,
                              @Field("goods_id") String goodsId);


  /************************* 账户信息相关 ***************************/
  /**
   * 获取账户信息
   */
  @FormUrlEncoded
  @POST("/mall/UserAccount/getAccountInfo")
  Observable<BaseMapBean<BalanceBean>> getAccountInfo(@Field("app_name") String appName);
}
