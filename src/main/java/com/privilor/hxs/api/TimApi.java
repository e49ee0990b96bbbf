/*
 * Declares three Retrofit form POSTs for chat. registerNim sends one account name and returns a
 * NimUserBean. feedback sends a chat account with after-sale and order-adviser values and also
 * returns a NimUserBean. afterSaleSystemNotice sends an order number and adviser and returns a
 * plain BaseNetBean.
 */
package com.privilor.hxs.api;

import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.BaseNetBean;
import com.privilor.hxs.nim.NimUserBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TimApi {

    /**
     * 注册身份到IM，取得token
     */
    @FormUrlEncoded
    @POST("/im/YunXinIM/token")
    Observable<BaseMapBean<NimUserBean>> registerNim(@Field("openim_account") String name);

    /**
     * 取得售后服务人
     */
    @FormUrlEncoded
    @POST("/api/Tim/callSaleSystemFeedback")
    Observable<BaseMapBean<NimUserBean>> feedback(@Field("userChatAccount") String userChatAccount,
                                        @Field("afterSaleServer") String afterSaleServer,
                                        @Field("placeOrderAdviser") String placeOrderAdviser);

    /**
     * 售后系统通知
     */
    @FormUrlEncoded
    @POST("/api/Tim/afterSaleSystemNotice")
    Observable<BaseNetBean> afterSaleSystemNotice(@Field("orderNumber") String orderNumber,
                                         @Field("placeOrderAdviser") String placeOrderAdviser);
}
