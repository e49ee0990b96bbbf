/*
 * Declares the Retrofit endpoints for the home, content-community, case, note, adviser and
 * fitness-course screens. Each returns an RxJava Observable, and its request is sent only when
 * something subscribes. Responses are wrapped in BaseMapBean or BaseListBean, and the wrapper and
 * its type argument decide how the JSON body is parsed, so they must match what each endpoint
 * returns. The methods share no state and can be called in any order. Paging is driven by the
 * caller, which supplies page_depend or last_id.
 */
package com.privilor.hxs.api;

import com.privilor.hxs.bean.BaseListBean;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.CommunityTopBean;
import com.privilor.hxs.bean.GetGiftBean;
import com.privilor.hxs.bean.HomeNetBean;
import com.privilor.hxs.bean.ManageWeightBean;
import com.privilor.hxs.bean.SportScheduleBean;
import com.privilor.hxs.bean.SportScheduleInfoBean;
import com.privilor.hxs.bean.SubSortNetBean;
import com.privilor.hxs.bean.TVSortNetBean;
import com.privilor.hxs.bean.WKInfoBuyBean;
import com.privilor.hxs.bean.WKNetBean;
import com.privilor.hxs.bean.home.AdvisorBean;
import com.privilor.hxs.bean.home.CaseBean;
import com.privilor.hxs.bean.home.CaseLabel;
import com.privilor.hxs.bean.home.DoyenIndex;
import com.privilor.hxs.bean.home.DoyenInfo;
import com.privilor.hxs.bean.home.DoyenInfoItem;
import com.privilor.hxs.bean.home.HomeConsumerBean;
import com.privilor.hxs.bean.home.HomePageBean;
import com.privilor.hxs.bean.home.HomeSignInBean;
import com.privilor.hxs.bean.home.NoteBean;
import com.privilor.hxs.bean.home.NoteInfoBean;
import com.privilor.hxs.util.KotlinBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HomeApi {
    /**
     * Form-encoded POST: page_depend goes in the request body, and Retrofit leaves the field out
     * when the value is null.
     */
    @FormUrlEncoded
    @POST("/content/Cases/homeList")
    Observable<BaseMapBean<CaseBean.DataList>> getCase(@Field("page_depend") String page_depend);

    @FormUrlEncoded
    @POST("/slim/Notes/homeList")
    Observable<BaseMapBean<NoteBean.DataList>> getNote(@Field("page_depend") String page_depend);

    @FormUrlEncoded
    @POST("/account/Adviser/getAdviserList")
    Observable<BaseMapBean<AdvisorBean.Data>> getAdvisor(@Field("page_depend") String page_depend);

    @FormUrlEncoded
    @POST("/slim/Notes/detail")
    Observable<BaseMapBean<NoteInfoBean.Data>> getNoteInfo(@Field("id") String id);

    @FormUrlEncoded
    @POST("/content/Cases/labellist")
    Observable<BaseMapBean<CaseLabel.Data>> getCaseInfo(@Field("labelid") String labelid, @Field("page_depend") String page_depend);

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's own path. The
     * sibling paths start with a slash and keep only the base URL's host, so changing the base
     * URL's path affects them differently.
     */
    @POST("account/UserInfo/getTalentRandom")
    Observable<BaseListBean<DoyenInfoItem>> getDoyenRandom();

    @POST("/account/UserInfo/getTalentRandomTop")
    Observable<BaseMapBean<DoyenIndex>> getDoyenTop();

    @POST("/account/UserInfo/getTalentFixed")
    Observable<BaseMapBean<DoyenInfo>> getDoyenFix();

    /**
     * The list of HomePageBean is parsed as the data inside BaseMapBean, unlike getVideoRecommend,
     * which returns its list through BaseListBean.
     */
    @POST("/base/HomePage/newHomePage")
    Observable<BaseMapBean<List<HomePageBean>>> newHomePage();

    @POST("/content/Article/getVideoRecommend")
    Observable<BaseListBean<TVSortNetBean>> getVideoRecommend();

    //获取内容社区的子分类
    @FormUrlEncoded
    @POST("/content/Article/getTypeList")
    Observable<BaseListBean<WKNetBean>> getTypeList(@Field("big_type_id") String big_type_id);

    //通过子分类获取内容列表
    @FormUrlEncoded
    @POST("/content/Article/getListByTypeId")
    Observable<BaseMapBean<SubSortNetBean>> getListByTypeId(@Field("type_id") String type_id,
                                                   @Field("last_id") String last_id,
                                                   @Field("show_type") int show_type);

    @FormUrlEncoded
    @POST("/content/Article/getDetailByAid")
    Observable<BaseMapBean<WKInfoBuyBean>> getDetailByAid(@Field("article_id") String article_id);

    //获取健身课列表
    @FormUrlEncoded
    @POST("/content/Fitness/getSchemeList")
    Observable<BaseListBean<SportScheduleBean>> getSchemeList(@Field("last_id") String last_id);

    //通过健身课id获得详情
    @FormUrlEncoded
    @POST("/content/Fitness/getCourseListBySchemeId")
    Observable<BaseMapBean<SportScheduleInfoBean>> getCourseListBySchemeId(@Field("scheme_id") String scheme_id);

    //获取首页消费提醒
    @POST("/slim/SlimPage/getSlimIndex")
    Observable<BaseMapBean<HomeConsumerBean>> getScheduleHome();

    //获取首页体重管理
    @POST("/slim/SlimPage/getWeightIndex")
    Observable<BaseMapBean<ManageWeightBean>> getWeightIndex();

    /**
     * Like the other bodiless POSTs here, this sends an empty body and carries no parameters of
     * its own.
     */
    @POST("/base/Common/getHomePage")
    Observable<BaseMapBean<HomeNetBean>> getHomePage();

    @POST("/base/HomePage/communityPage")
    Observable<BaseMapBean<CommunityTopBean>> getCommunity();

    /**
     * The result is a List of HomeSignInBean nested in BaseMapBean, so the converter needs the
     * full generic type to build the items.
     */
    @POST("/base/HomePage/getHomeFlamingo")
    Observable<BaseMapBean<List<HomeSignInBean>>> getHomeFlamingo();

    /**
     * When show is null, Retrofit omits it and the request goes out with an empty form body.
     */
    @FormUrlEncoded
    @POST("/base/common/getHomepageIcon")
    Observable<BaseListBean<KotlinBean.HomePageIcon>> getHomePageIcon(@Field("show") String show);

    @POST("/base/common/getHomepageLabel")
    Observable<BaseListBean<KotlinBean.HomeLabel>> getHomeLabel();

    /**
     * 领取好礼
     */
    @POST("/app/Weal/lists")
    Observable<BaseMapBean<GetGiftBean>> lists(@Query("last_id") String id);


}
