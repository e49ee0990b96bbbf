/*
 * Declares the community endpoints as Retrofit methods for diaries, dynamics, comments, likes,
 * follows, collections, reports, tags and circles. Each method returns an RxJava Observable, so
 * the Retrofit instance needs an RxJava call adapter. The request is only sent when the Observable
 * is subscribed. Most methods are form-encoded POSTs whose @Field names are the wire keys. Methods
 * without parameters, such as getNewFollowTime or getDefaultCircle, omit @FormUrlEncoded and post
 * an empty body. Responses arrive in BaseNetBean, BaseMapBean, BaseListBean or BaseInnerListBean
 * wrappers, and the caller must unwrap them.
 */
package com.privilor.hxs.api;

import com.privilor.hxs.base.DefCircleInfo;
import com.privilor.hxs.bean.BaseInnerListBean;
import com.privilor.hxs.bean.BaseListBean;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.BaseNetBean;
import com.privilor.hxs.bean.CircleInfoBean;
import com.privilor.hxs.bean.CircleTypeBean;
import com.privilor.hxs.bean.CollectInfoBean;
import com.privilor.hxs.bean.DiaryProvinceBean;
import com.privilor.hxs.bean.DiraryBean;
import com.privilor.hxs.bean.DynamicCommentBean;
import com.privilor.hxs.bean.DynamicContentBean;
import com.privilor.hxs.bean.DynamicLikeUserBean;
import com.privilor.hxs.bean.DynamicListBean;
import com.privilor.hxs.bean.FollowMoreBean;
import com.privilor.hxs.bean.HotDiaryBean;
import com.privilor.hxs.bean.MCircleBean;
import com.privilor.hxs.bean.MyCircleBean;
import com.privilor.hxs.bean.NewDynamicListBean;
import com.privilor.hxs.bean.RecommentNetBean;
import com.privilor.hxs.bean.TagBean;
import com.privilor.hxs.bean.TopicNetBean;
import com.privilor.hxs.bean.UserFansBean;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.util.KotlinBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Several endpoints are declared more than once, and Java picks the overload from the argument
 * types and count. The two doCommend variants differ only in the type of data_id; both encode it
 * as decimal text, so 42 and "42" produce the same request. The doCollect variants differ in the
 * same way but decode into different wrappers. The saveDiary, getCommentList and deleteDiaryById
 * variants add optional fields to the same path. Retrofit leaves out a String field that is null
 * but always sends int fields, so 0 is a real value. Paging keys differ by endpoint: last_id,
 * start/rows, page/rows or page_depend. saveDynamic's path has no leading slash, so it resolves
 * against the base URL's path.
 */
public interface CommunityApi {

    /**
     * 保存日记
     *
     * @param content      内容
     * @param tags         tags
     * @param images       图片
     * @param isPrivate    是否私密 0 否 1 是
     * @param typeContent  元行为内容
     * @param nid          元行为ID
     * @param type
     * @param circle_id
     * @param province
     * @param city
     * @param district
     * @param address
     * @param address_name
     * @param lng          经度
     * @param lat          纬度
     * @return
     */
    @FormUrlEncoded
    @POST("/community/userDiary/saveDiary")
    Observable<BaseNetBean> saveDiary(@Field("content") String content,
                             @Field("type") int type,
                             @Field("nid") String nid,
                             @Field("type_content") String typeContent,
                             @Field("images") String images,
                             @Field("tags") String tags,
                             @Field("is_private") int isPrivate,
                             @Field("circle_id") String circle_id,
                             @Field("province") String province,
                             @Field("city") String city,
                             @Field("district") String district,
                             @Field("address") String address,
                             @Field("address_name") String address_name,
                             @Field("long") String lng,
                             @Field("lat") String lat);

    /**
     * 保存日记
     *
     * @param content      内容
     * @param tags         tags
     * @param images       图片
     * @param isPrivate    是否私密 0 否 1 是
     * @param typeContent  元行为内容
     * @param nid          元行为ID
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("/community/userDiary/saveDiary")
    Observable<BaseNetBean> saveDiary(@Field("content") String content,
                             @Field("type") int type,
                             @Field("nid") String nid,
                             @Field("type_content") String typeContent,
                             @Field("images") String images,
                             @Field("tags") String tags,
                             @Field("is_private") int isPrivate);

    /**
     * 动态保存
     *
     * @param content 内容
     * @param tags    tags
     * @param images  图片
     * @param actId   推动类型
     * @return
     */
    @FormUrlEncoded
    @POST("dynamic/userDynamic/saveDynamic")
    Observable<BaseNetBean> saveDynamic(@Field("content") String content,
                               @Field("act_id") int actId,
                               @Field("images") String images,
                               @Field("tags") String tags);

    /**
     * 关注列表
     *
     * @param lastId 多少页
     * @return
     */
    @FormUrlEncoded
    @POST("/community/friendsEvent/getList")
    Observable<BaseListBean<DynamicListBean>> getFriendDiaryList(@Field("start") int lastId, @Field("rows") int rows);

    /**
     * 热门动态列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/community/userDiary/hot")
    Observable<BaseMapBean<HotDiaryBean>> getHotDiary(@Field("last_id") int last_id);

    /**
     * 获取动态点赞用户的信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/community/userCommend/getOneCommendUserList")
    Observable<BaseListBean<DynamicLikeUserBean>> getOneCommendUserList(@Field("type") int type, @Field("data_id") String diaryId, @Field("last_id") int last_id);

    /**
     * 获取历史日记
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/community/userDiary/getDiaryList")
    Observable<BaseMapBean<NewDynamicListBean>> getDiaryList(@Field("last_id") int last_id, @Field("last_row") int last_row);

    /**
     * 获取日记点赞数
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/community/userCommend/getCommendNums")
    Observable<BaseListBean<String>> getCommendNums(@Field("type") int type, @Field("data_id") int data_id);

    /**
     * 获取评论列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/community/userComment/getCommentList")
    Observable<BaseListBean<DynamicCommentBean>> getCommentList(@Field("type") int type, @Field("data_id") String data_id, @Field("last_id") int last_id);

    /**
     * 获取热门评论列表
     *
     * @param type
     * @param data_id
     * @param last_id
     * @return
     */
    @FormUrlEncoded
    @POST("/community/userComment/getCommentList")
    Observable<BaseListBean<DynamicCommentBean>> getCommentList(@Field("type") int type, @Field("data_id") String data_id, @Field("last_id") int last_id, @Field("hot") int hot);

    /**
     * 获取热门评论
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/community/userComment/getCommentList")
    Observable<BaseListBean<DynamicCommentBean>> getHotCommentList(@Field("type") int type, @Field("hot") String hot, @Field("data_id") String data_id, @Field("last_id") int last_id);

    /**
     * 评论二层列表
     *
     * @param comment_id 评论Id
     * @return
     */
    @FormUrlEncoded
    @POST("/community/userComment/getCommentChildrenList")
    Observable<BaseListBean<DynamicCommentBean>> getCommentChildrenList(@Field("comment_id") String comment_id, @Field("last_id") int last_id);

    /**
     * 获取评论详情
     *
     * @param comment_id 评论Id
     * @return
     */
    @FormUrlEncoded
    @POST("/community/userComment/getCommentById")
    Observable<BaseMapBean<DynamicCommentBean>> getCommentById(@Field("comment_id") String comment_id);

    /**
     * 根据热门标签查询日记
     *
     * @param tag_id
     * @return
     */
    @FormUrlEncoded
    @POST("/community/userDiaryTag/getUserDiaryTagById")
    Observable<BaseMapBean<KotlinBean.HotTopicInfoBean>> getUserDiaryTagById(@Field("tag_id") String tag_id,
                                                                    @Field("page_depend") String page_depend);

    /**
     * 根据查询日记云元
     *
     * @param keywords tag meta
     * @param rows     分页
     * @return
     */
    @FormUrlEncoded
    @POST("/community/recommend/getRecommendList")
    Observable<BaseMapBean<RecommentNetBean>> getRecommendList(@Field("keywords") String keywords, @Field("rows") int rows, @Field("rand_num") int rand_num, @Field("last_id") int last_id);

    /**
     * 根据查询日记云元
     *
     * @param keywords tag meta
     * @param rows     分页
     * @return
     */
    @FormUrlEncoded
    @POST("/community/recommend/getRecommendList")
    Observable<BaseMapBean<RecommentNetBean>> getTagList(@Field("keywords") String keywords, @Field("rows") int rows);

    /**
     * 根据查询日记云元
     *
     * @param keywords tag meta
     * @param rows     分页
     * @return
     */
    @FormUrlEncoded
    @POST("/community/recommend/getRecommendList")
    Observable<BaseMapBean<RecommentNetBean>> getRecommendListWithDiary(@Field("keywords") String keywords, @Field("rows") int rows, @Field("is_diary") int is_diary, @Field("rand_num") int rand_num, @Field("last_id") int last_id);

    /**
     * 动态详情获取
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/community/userDiary/getDiaryById")
    Observable<BaseMapBean<DiraryBean.Diary>> getDiaryById(@Field("diary_id") String diaryId, @Field("share_url") String share_url);


    /**
     * 点赞
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/community/userCommend/doCommend")
    Observable<BaseNetBean> doCommend(@Field("type") int type, @Field("data_id") String data_id);

    /**
     * 点赞
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/community/userCommend/doCommend")
    Observable<BaseNetBean> doCommend(@Field("type") int type, @Field("data_id") int data_id);

    /**
     * 检查是否已点赞
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/community/userCommend/checkIsCommend")
    Observable<BaseListBean<String>> checkIsCommend(@Field("type") int type, @Field("data_id") int data_id);

    /**
     * 删除评论
     */
    @FormUrlEncoded
    @POST("/community/userComment/deleteComment")
    Observable<BaseListBean<String>> deleteComment(@Field("type") int type, @Field("comment_id") String comment_id);

    /**
     * 评论
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/community/userComment/doComment")
    Observable<BaseNetBean> doComment(@Field("type") int type, @Field("data_id") String data_id, @Field("parent_comment_id") String parent_comment_id, @Field("reply_comment_id") String reply_comment_id, @Field("content") String content);


    /**
     * 获取关注用户列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/community/userRelate/getFollowsList")
    Observable<BaseMapBean<BaseInnerListBean<UserFansBean>>> getFollowsList(@Field("user_id") String user_id, @Field("start") int start, @Field("rows") int rows);

    /**
     * 获取粉丝用户列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/community/userRelate/getFansList")
    Observable<BaseMapBean<BaseInnerListBean<UserFansBean>>> getFansList(@Field("user_id") String user_id, @Field("page") int page, @Field("rows") int rows);

    /**
     * 获取新动态时间
     *
     * @return
     */
    @POST("/community/friendsEvent/getNewFollowTime")
    Observable<BaseNetBean> getNewFollowTime();

    /**
     * 获取审核时间
     *
     * @return
     */
    @POST("/community/userDiary/getNewAuditTime")
    Observable<BaseNetBean> getNewAuditTime();

    /**
     * 删除日记
     */
    @FormUrlEncoded
    @POST("/community/userDiary/deleteById")
    Observable<BaseMapBean> deleteById(@Field("diary_id") String dirary_id);

    /**
     * 删除日记
     */
    @FormUrlEncoded
    @POST("/community/userDiary/deleteById")
    Observable<BaseNetBean> deleteDiaryById(@Field("diary_id") String dirary_id);

    /**
     * 删除日记
     */
    @FormUrlEncoded
    @POST("/community/userDiary/deleteById")
    Observable<BaseNetBean> deleteDiaryById(@Field("diary_id") String diary_id, @Field("circle_id") String circle_id);

    /**
     * 获取用户日记列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/community/userDiary/getSelfList")
    Observable<BaseMapBean<BaseInnerListBean<DynamicContentBean>>> getSelfList(@Field("user_id") String user_id, @Field("page_depend") String pageDepend);

    /**
     * 查询我的关注，粉丝，日记次数
     */
    @FormUrlEncoded
    @POST("/community/userRelate/getZFollowsCount")
    Observable<BaseMapBean> getUserFollows(@Field("user_id") String user_id);


    /**
     * 判断是否关注用户
     *
     * @param user_id
     * @return
     */
    @FormUrlEncoded
    @POST("/community/userRelate/checkIsFollow")
    Observable<BaseMapBean<Map<String, String>>> checkIsFollow(@Field("followed_user_id") int user_id);

    /**
     * 关注用户
     *
     * @param user_id
     * @return
     */
    @FormUrlEncoded
    @POST("/community/userRelate/follow")
    Observable<BaseNetBean> follow(@Field("followed_user_id") String user_id);


    /**
     * 取消关注用户
     *
     * @param user_id
     * @return
     */
    @FormUrlEncoded
    @POST("/community/userRelate/cancelFollow")
    Observable<BaseNetBean> cancelFollow(@Field("followed_user_id") String user_id);

    /**
     * 获取粉丝排行榜
     *
     * @param start
     * @param rows
     * @return
     */
    @FormUrlEncoded
    @POST("/community/userRelate/getFansRanking")
    Observable<BaseListBean<UserInfoEntity>> getFansRanking(@Field("start") int start, @Field("rows") int rows);


    /**
     * 保存投诉
     *
     * @param data_id
     * @param content_type
     * @param report_type
     * @return
     */
    @FormUrlEncoded
    @POST("/community/userAccusation/saveAccusation")
    Observable<BaseMapBean> saveAccusation(@Field("data_id") String data_id,
                                  @Field("content_type") String content_type,
                                  @Field("report_type") String report_type);

    /**
     * 获取收藏列表
     *
     * @param type
     * @param page_depend
     * @return
     */
    @FormUrlEncoded
    @POST("/community/userCollect/getUserCollectionList")
    Observable<BaseMapBean<BaseInnerListBean<CollectInfoBean>>> getUserCollectionList(@Field("type") int type,
                                                                             @Field("page_depend") String page_depend);

    @Deprecated
    @POST("/community/userCollect/getUserCollectionList")
    Observable<BaseMapBean<BaseInnerListBean<CollectInfoBean>>> getUserCollectionList(@QueryMap Map<String, String> map);

    /**
     * 删除收藏
     *
     * @param type
     * @param data_id
     * @return
     */
    @FormUrlEncoded
    @POST("/community/userCollect/deleteCollect")
    Observable<BaseMapBean> deleteCollect(@Field("type") int type,
                                 @Field("data_id") int data_id);

    /**
     * 收藏
     *
     * @param type
     * @param data_id
     * @return
     */
    @FormUrlEncoded
    @POST("/community/userCollect/doCollect")
    Observable<BaseMapBean> doCollect(@Field("type") int type,
                             @Field("data_id") int data_id);

    /**
     * 收藏无结果返回数据
     *
     * @param type
     * @param data_id
     * @return
     */
    @FormUrlEncoded
    @POST("/community/userCollect/doCollect")
    Observable<BaseNetBean> doCollect(@Field("type") int type,
                             @Field("data_id") String data_id);

    /**
     * 获取热门话题
     *
     * @param tag_id
     * @param last_id
     * @return
     */
    @FormUrlEncoded
    @POST("/community/userDiaryTag/getUserDiaryTagList")
    Observable<BaseMapBean<TopicNetBean>> getUserDiaryTagList(@Field("tag_id") String tag_id,
                                                     @Field("last_id") int last_id);

    /**
     * 朋友界面的推荐
     */
    @FormUrlEncoded
    @POST("/base/tag/getTagPopularityList")
    Observable<BaseMapBean<BaseInnerListBean<TagBean>>> getNewTagList(@Field("page_depend") String last_id);

    /**
     * 获取日记省份列表
     *
     * @param num
     * @return
     */
    @FormUrlEncoded
    @POST("/community/userDiary/getDiaryProvince")
    Observable<BaseListBean<DiaryProvinceBean>> getDiaryProvince(@Field("rand_num") int num);

    /**
     * Posts the page_depend cursor as a String and decodes the recommended-user page into
     * FollowMoreBean.FollowBase inside a map wrapper. The caller supplies the cursor for the next
     * page.
     */
    @FormUrlEncoded
    @POST("/base/common/getMoreUserRecommendList")
    Observable<BaseMapBean<FollowMoreBean.FollowBase>> getMoreUserRecommendList(@Field("page_depend") String pageDepend);

    /**
     * 保存用户权限操作记录
     */
    @FormUrlEncoded
    @POST("/account/power/savePowerLog")
    Observable<BaseMapBean> savePowerLog(@Field("keywords") String keywords,
                                @Field("date") int date,
                                @Field("data_id") String data_id,
                                @Field("circle_id") String circle_id);

    /**
     * 获取我的社区列表
     */
    @FormUrlEncoded
    @POST("/community/circleList/getMyCircleList")
    Observable<BaseMapBean<BaseInnerListBean<MyCircleBean>>> getMyCircleList(@Field("page_depend") int page_depend,
                                                                    @Field("rows") int rows);

    /**
     * 获取发现里的分类列表
     */
    @POST("/community/circleList/getCircleTypeList")
    Observable<BaseMapBean<BaseInnerListBean<CircleTypeBean>>> getCircleTypeList();

    /**
     * 按分类获取社区
     *
     * @param type_id
     * @param page_depend
     * @param rows
     * @return
     */
    @FormUrlEncoded
    @POST("/community/circleList/getCircleTypeInfoList")
    Observable<BaseMapBean<BaseInnerListBean<MyCircleBean>>> getCircleTypeInfoList(@Field("type_id") String type_id,
                                                                          @Field("page_depend") String page_depend,
                                                                          @Field("rows") int rows);

    /**
     * 推荐社区
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/community/circleList/getCircleRecommendList")
    Observable<BaseMapBean<BaseInnerListBean<CircleInfoBean>>> getCircleRecommendList(@Field("page_depend") int page_depend,
                                                                             @Field("rows") int rows);

    /**
     * 获取默认社区
     */
    @POST("/community/circleList/getDefaultCircle")
    Observable<BaseMapBean<DefCircleInfo>> getDefaultCircle();

    /**
     * 设置日记在社区置顶
     *
     * @param circle_id
     * @param diary_id
     * @return
     */
    @FormUrlEncoded
    @POST("/community/userDiary/saveDiaryCircleTop")
    Observable<BaseMapBean> saveDiaryCircleTop(@Field("circle_id") String circle_id, @Field("diary_id") String diary_id);

    /**
     * 获取全部社区的日记列表
     */
    @FormUrlEncoded
    @POST("/community/userDiary/getAllCircleDiaryList")
    Observable<BaseListBean<MCircleBean.CircleAdapterData>> getAllCircleDiaryList(@Field("page_depend") String page_depend,
                                                                         @Field("sort") String sort,
                                                                         @Field("rows") int rows);


    /**
     * 获取社区旗下的日记
     *
     * @param circle_id
     * @param page_depend
     * @return
     */
    @FormUrlEncoded
    @POST("/community/userDiary/getCircleDiaryList")
    Observable<BaseMapBean<BaseInnerListBean<DiraryBean.Diary>>> getCircleDiaryList(@Field("circle_id") int circle_id,
                                                                           @Field("page_depend") int page_depend);

    /**
     * 获取某个社区的详细信息
     *
     * @param circle_id
     * @return
     */
    @FormUrlEncoded
    @POST("/community/circleList/getCircleById")
    Observable<BaseMapBean<BaseInnerListBean<MyCircleBean>>> getCircleById(@Field("circle_id") int circle_id);

    /**
     * 社区头部
     *
     * @param circle_id
     * @return
     */
    @FormUrlEncoded
    @POST("/community/circleList/getCircleHomeInfo")
    Observable<BaseMapBean<MCircleBean.CircleHomeInfo>> getCircleHomeInfo(@Field("circle_id") int circle_id);

    /**
     * 保存进去的社区的一些信息
     *
     * @param circle_id
     * @return
     */
    @FormUrlEncoded
    @POST("/community/circleList/saveUserCircleInfo")
    Observable<BaseNetBean> saveUserCircleInfo(@Field("circle_id") String circle_id);

    /**
     * 保存社区公告信息
     */
    @FormUrlEncoded
    @POST("/community/circleList/saveCircleAffiche")
    Observable<BaseNetBean> saveCircleAffiche(@Field("circle_id") String circle_id, @Field("descr") String descr);

    /**
     * 发送分享统计
     */
    @FormUrlEncoded
    @POST("/community/common/shareCounts")
    Observable<BaseNetBean> sendShareCounts(@Field("share_url") String url, @Field("type") String type, @Field("target") String target);


    /**
     * 保存用户禁言记录
     *
     * @param date_type
     * @param circle_id
     * @param diary_id
     * @return
     */
    @FormUrlEncoded
    @POST("/community/power/saveUserGagLog")
    Observable<BaseMapBean> saveUserGagLog(@Field("date") String date_type, @Field("circle_id") String circle_id, @Field("diary_id") String diary_id);

    /**
     * 退出社区
     */
    @FormUrlEncoded
    @POST("/community/circleList/outCircle")
    Observable<BaseMapBean> outCircle(@Field("circle_id") String circle_id);
}
