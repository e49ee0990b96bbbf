/*
 * Declares the shop's HTTP calls for Retrofit. Each method becomes a POST to its path, sends its
 * parameters as form fields under the @Field names, and parses the reply into a bean inside an
 * RxJava Observable, so nothing goes out until a caller subscribes. The calls cover the cart,
 * orders (stock check, confirmation, creation, payment, status query, cancel and delete), shipping
 * addresses, account and balance logs, logistics, categories and account binding. Lists come back
 * as BaseListBean or BaseBillListBean, and single results as BaseMapBean, with or without a typed
 * payload. Order and address lists page by PageIndex and PageSize, while the log calls pass a
 * last_id instead.
 */
package com.privilor.hxs.api;

import com.privilor.hxs.bean.AddressListBean;
import com.privilor.hxs.bean.AliPayInfoBean;
import com.privilor.hxs.bean.BaseBillListBean;
import com.privilor.hxs.bean.BaseListBean;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.BillInfoBean;
import com.privilor.hxs.bean.CartNumBean;
import com.privilor.hxs.bean.CartOrderBean;
import com.privilor.hxs.bean.OrderCommentRetBean;
import com.privilor.hxs.bean.PayBean;
import com.privilor.hxs.bean.StoreCartBean;
import com.privilor.hxs.bean.StoreNetBean;
import com.privilor.hxs.bean.order.LogisticsBean;
import com.privilor.hxs.bean.order.OrderInfoBean;
import com.privilor.hxs.bean.wallet.WalletBalanceBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface StoreApi {
    /**
     *  商城模块接口
     */

    //加入购物车
    @FormUrlEncoded
    @POST("/mall/Cart/addCart")
    Observable<BaseMapBean> addCart(@Field("Quantity") String count,@Field("ProduceID") String produceId);

    //获取订单详情列表
    @FormUrlEncoded
    @POST("/mall/Lsorder/getLSOrderDetailList")
    Observable<BaseListBean<OrderInfoBean>> getLSOrderDetailList(@Field("OrderNo") String OrderNo);

    //获取订单详情
    @FormUrlEncoded
    @POST("/mall/Lsorder/getOrderDetailList")
    Observable<BaseListBean<OrderInfoBean>> getOrderDetailList(@Field("OrderNo") String OrderNo);

    //评论商品
    @FormUrlEncoded
    @POST("/mall/Lsorder/comment")
    Observable<BaseMapBean<OrderCommentRetBean>> orderListComment(@Field("OrderNo") String OrderNo, @Field("Comment") String GoodComment);

    //订单隐藏
    @FormUrlEncoded
    @POST("/mall/Lsorder/hideOrder")
    Observable<BaseMapBean> hideOrder(@Field("OrderNo") String OrderNo);

    //获取全部订单列表
    @FormUrlEncoded
    @POST("/mall/Lsorder/getOrderList")
    Observable<BaseListBean<OrderInfoBean>> getAllOrderList(@Field("OrderType")String OrderType,@Field("ADSource")String  ADSource,@Field("PageIndex")int PageIndex,@Field("PageSize")int PageSize);

    //获取订单列表
    @FormUrlEncoded
    @POST("/mall/Order/getOrderList")
    Observable<BaseListBean<OrderInfoBean>> getOrderList(@Field("OrderType")String OrderType,@Field("PageIndex")int PageIndex,@Field("PageSize")int PageSize);

    /**
     * Marked deprecated, so each use compiles with a warning. It sends the same single data field
     * as confirmOrder and checkStock, but to buildOrder, and expects the same CartOrderBean
     * payload as confirmOrder.
     */
    @Deprecated
    //生成订单
    @FormUrlEncoded
    @POST("/mall/Order/buildOrder")
    Observable<BaseMapBean<CartOrderBean>> buildOrder(@Field("data") String data);

    //预生成订单
    @FormUrlEncoded
    @POST("/mall/Order/confirmOrder")
    Observable<BaseMapBean<CartOrderBean>> confirmOrder(@Field("data") String data);


    //检查库存
    @FormUrlEncoded
    @POST("/mall/Order/checkStock")
    Observable<BaseMapBean> checkStock(@Field("data") String data);

    //生成订单
    @FormUrlEncoded
    @POST("/mall/Order/addOrder")
    Observable<BaseMapBean<PayBean>> addOrder(@Field("PayMode") int PayMode, @Field("Name") String ReceiveName,
                                                @Field("Province") String Province, @Field("City") String City,
                                                @Field("County") String County, @Field("Address") String Address,
                                                @Field("Postcode") String PostCard, @Field("Mobile") String Mobile,
                                                @Field("OrderDetail") String OrderDetail);
    /**
     * Posts to the same addOrder path as addOrder, with the same nine fields plus Code and uc_id.
     * Both variants share one endpoint and one PayBean reply and differ only in whether those two
     * extra fields are sent.
     */
    @FormUrlEncoded
    @POST("/mall/Order/addOrder")
    Observable<BaseMapBean<PayBean>> addOrderV32(@Field("PayMode") int PayMode, @Field("Name") String ReceiveName,
                                @Field("Province") String Province, @Field("City") String City,
                                @Field("County") String County, @Field("Address") String Address,
                                @Field("Postcode") String PostCard, @Field("Mobile") String Mobile,
                                @Field("OrderDetail") String OrderDetail,
                                @Field("Code") String code,@Field("uc_id") String ucId);

    /**
     * Overload of addOrder by argument types only: it posts type and last_id to the balance log path,
     * as getBalanceLog does, and expects a list of BillInfoBean, unlike the PayBean result of the other two.
     */
    @FormUrlEncoded
    @POST("/mall/UserAccount/getBalanceLog")
    Observable<BaseListBean<BillInfoBean>> addOrder(@Field("type") int type, @Field("last_id") int lastId);

    //删除订单
    @FormUrlEncoded
    @POST("/mall/Order/delOrder")
    Observable<BaseMapBean> delOrder(@Field("OrderNo") String orderLiNo);

    //取消订单
    @FormUrlEncoded
    @POST("/mall/Order/cancelOrder")
    Observable<BaseMapBean> cancelOrder(@Field("OrderNo") String orderLiNo);

    //订单支付状态查询
    @FormUrlEncoded
    @POST("/mall/Order/orderQuery")
    Observable<BaseMapBean> orderQueryByStore(@Field("PayMode")int PayMode,@Field("OrderNo") String orderNo);

    //重新支付
    @FormUrlEncoded
    @POST("/mall/Order/rePay")
    Observable<BaseMapBean<PayBean>> rePay(@Field("PayMode") int PayMode, @Field("OrderNo") String OrderNo);

    //订单支付状态查询
    @FormUrlEncoded
    @POST("/mall/UniformPay/orderQuery")
    Observable<BaseMapBean> orderQueryByArtical(@Field("PayMode")int PayMode,@Field("OrderNo") String orderNo);

    //生成支付
    @FormUrlEncoded
    @POST("/mall/UniformPay/pay")
    Observable<BaseMapBean<PayBean>> pay(@Field("PayMode") int PayMode, @Field("type") int type, @Field("Quantity") int qty, @Field("goods_id") int goodId);

    //增加收货地址
    @FormUrlEncoded
    @POST("/mall/Customer/addCustomerAddress")
    Observable<BaseMapBean> addCustomerAddress(@Field("Name") String name, @Field("Province") String province,
                                            @Field("City") String city, @Field("County") String area,
                                            @Field("Address") String address, @Field("Mobile") String mobile,
                                            @Field("Tel") String tel, @Field("IsDefault") String IsDefault);
    //修改收货地址
    @FormUrlEncoded
    @POST("/mall/Customer/updateCustomerAddress")
    Observable<BaseMapBean> updateCustomerAddress(@Field("CustomerReceiveInfo_ID") String id, @Field("Name") String name, @Field("Province") String province,
                             @Field("City") String city, @Field("County") String area,
                             @Field("Address") String address, @Field("Mobile") String mobile,
                             @Field("Tel") String tel, @Field("IsDefault") String IsDefault);
    //删除收货地址
    @FormUrlEncoded
    @POST("/mall/Customer/deleteCustomerAddress")
    Observable<BaseMapBean> deleteCustomerAddress(@Field("CustomerReceiveInfo_ID") String id);

    //获取收货地址
    @FormUrlEncoded
    @POST("/mall/Customer/getCustomerAddress")
    Observable< BaseMapBean<AddressListBean>> getCustomerAddress(@Field("IsDefault") String defalut,@Field("PageIndex") int page,@Field("PageSize") int pageSize);

    //获取收支账变明细
    @FormUrlEncoded
    @POST("/mall/UserAccount/getAccountLog")
    Observable<BaseBillListBean<BillInfoBean>> getAccountLog(@Field("last_id") int last_id);

    //获取余额账变明细
    @FormUrlEncoded
    @POST("/mall/UserAccount/getBalanceLog")
    Observable<BaseListBean<BillInfoBean>> getBalanceLog(@Field("type") int type,@Field("last_id") int last_id);

    //获取用户账户信息
    @POST("/mall/UserAccount/getAccountInfo")
    Observable<BaseMapBean<WalletBalanceBean>> getUserAccount();

    //获取购物车列表
    @POST("/mall/Cart/cartList")
    Observable<BaseListBean<StoreCartBean>> cartList();

    //删除购物车
    @FormUrlEncoded
    @POST("/mall/Cart/delCart")
    Observable<BaseMapBean> delCart(@Field("ProduceID") String ProduceID);


    //获取物流数据
    @FormUrlEncoded
    @POST("/mall/Logistic/getExpress")
    Observable<BaseListBean<LogisticsBean>> getExpress(@Field("order_no") String order_no);

    /**
     * The value goes out under the field ProductCategory_ID, whatever the Java parameter is
     * called.
     */
    @FormUrlEncoded
    @POST("/mall/Category/getCategory")
    Observable<BaseListBean<StoreNetBean>> getCategory(@Field("ProductCategory_ID") String type);

    @POST("/mall/Bind/toBind")
    Observable<BaseMapBean> toBind();

    /**
     * Like toBind, a body-less POST whose reply is a raw BaseMapBean with no typed payload.
     */
    @POST("/mall/Bind/unBind")
    Observable<BaseMapBean> unBind();

    //获取购物车数量
    @POST("/mall/Cart/getCartNum")
    Observable<BaseMapBean<CartNumBean>> getCartNum();

    //支付宝绑定
    @FormUrlEncoded
    @POST("/mall/Bind/aliBind")
    Observable<BaseMapBean<AliPayInfoBean>> aliBind(@Field("auth_code") String authCode);
}
