/*
 * Declares three search endpoints: a combined search whose searchType selects one of the
 * categories listed below, a contact search scoped by brm_adviser_id, and a tag lookup. All three
 * are form-encoded POSTs whose replies are wrapped in BaseMapBean.
 */
package com.privilor.hxs.api;

import com.privilor.hxs.bean.BaseInnerListBean;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.IMBean;
import com.privilor.hxs.bean.SearchAllBean;
import com.privilor.hxs.util.KotlinBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SearchApi {
    /**
     * searchType

     1：课程
     2：咨询
     3：案例
     4：食材
     5：shop
     6:健身课
     7:菜品
     8:好友
     9：群聊

     */
    @FormUrlEncoded
    @POST("/search/FixSearch/index")
    Observable<BaseMapBean<SearchAllBean>> index(@Field("keyword") String keyword,
                                     @Field("searchType") int searchType, @Field("page_depend") int page_depend);

    @FormUrlEncoded
    @POST("/search/ContactSearch/doSearch")
    Observable<BaseMapBean<BaseInnerListBean<IMBean.DirectoryBean>>> doSearch(@Field("keyword") String keyword,
                                                                   @Field("brm_adviser_id") String brm_adviser_id);
    /**
     * Posts to the same path as index but sends page_depend as a String and parses the reply as
     * KotlinBean.HotTagBean, so one endpoint feeds two response shapes.
     */
    @FormUrlEncoded
    @POST("/search/FixSearch/index")
    Observable<BaseMapBean<KotlinBean.HotTagBean>> getTagResult(@Field("keyword") String keyword, @Field("searchType") int searchType, @Field("page_depend") String page_depend);
}
