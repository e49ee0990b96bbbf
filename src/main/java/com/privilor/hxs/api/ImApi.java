/*
 * Declares the chat endpoints: checking whether a chat may start, assigning a customer to a group
 * on first chat, and listing groups and the customers in a group. Most arguments go in the URL
 * query string even though the requests are POSTs, and only canImWithChatAccount sends a form
 * body. Three of the responses are parsed straight into their beans rather than into a
 * BaseListBean wrapper.
 */
package com.privilor.hxs.api;

import com.privilor.hxs.bean.BaseListBean;
import com.privilor.hxs.bean.CanImListBean;
import com.privilor.hxs.bean.ChatTimeLimitBean;
import com.privilor.hxs.bean.IMBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ImApi {

    /**
     * 判断是否可以发起聊天
     */
    @POST("/im/Chat/chatTimeLimit")
    Observable<ChatTimeLimitBean> chatTimeLimit(@Query("target_chat_account") String targetChatAccount);

    /**
     * 首次聊天时将客户分配到分组
     */
    @FormUrlEncoded
    @POST("/im/Chat/assignCustomerToGroupByFirstChat")
    Observable<BaseListBean<CanImListBean>> canImWithChatAccount(@Field("brm_adviser_id") String brm_adviser_id, @Field("encode_phone") String encode_phone);

    /**
     * 获取制定对象的分组联系人
     */
    @POST("/im/Chat/getCustomerGroups")
    Observable<IMBean.GroupInfo> getGroups(@Query("brm_adviser_id") String brm_adviser_id);


    /**
     * 获取分组内用户信息
     */
    @POST("/im/Chat/showGroupCustomers")
    Observable<IMBean.CustomerInfo> getGroupCustomers(@Query("group_id") String group_id,
                                             @Query("page_depend") String page_depend);
}
