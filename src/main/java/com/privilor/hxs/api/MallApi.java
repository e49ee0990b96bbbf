/*
 * Declares the shop endpoints: electronic invoices, after-sale service, coupons, goods floors and
 * search, the cart, order confirmation and placement, prepayment and payment queries, and daily
 * recommendations and flash sales. Every method returns an RxJava Observable that sends its
 * request only on subscription, and the methods share no state. Cart and order calls pass the
 * selection as one string field named data, built by the caller. int fields are sent as their
 * decimal text.
 */
package com.privilor.hxs.api;

import com.privilor.hxs.bean.AfterSaleBean;
import com.privilor.hxs.bean.BaseInnerListBean;
import com.privilor.hxs.bean.BaseListBean;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.BaseNetBean;
import com.privilor.hxs.bean.CartOrderNewBean;
import com.privilor.hxs.bean.CouponResult;
import com.privilor.hxs.bean.DailyRecBean;
import com.privilor.hxs.bean.DataBean;
import com.privilor.hxs.bean.FloorGoodsData;
import com.privilor.hxs.bean.GetCouponBean;
import com.privilor.hxs.bean.HomeFloorData;
import com.privilor.hxs.bean.InvoiceDataBean;
import com.privilor.hxs.bean.InvoiceInfoBean;
import com.privilor.hxs.bean.LastDataBean;
import com.privilor.hxs.bean.NewStoreCartBean;
import com.privilor.hxs.bean.OrderConsultantBean;
import com.privilor.hxs.bean.PayBean;
import com.privilor.hxs.bean.ProductBean;
import com.privilor.hxs.bean.SecKillBean;
import com.privilor.hxs.bean.ShopCartNum;
import com.privilor.hxs.bean.ShopSaleInfo;
import com.privilor.hxs.bean.VideoData;
import com.privilor.hxs.bean.onlinepay.OnLinePayHistoryBean;
import com.privilor.hxs.bean.onlinepay.WxPayBean;
import com.privilor.hxs.bean.order.InvoiceStateBean;
import com.privilor.hxs.bean.wallet.CouponBean;
import com.privilor.hxs.bean.wallet.CouponItemBean;
import com.privilor.hxs.bean.wallet.CouponShopBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MallApi {
    @FormUrlEncoded
    @POST("/mall/Lsorder/whetheropenelics")
    Observable<BaseMapBean<InvoiceStateBean>> whetheropenelics(@Field("order_no") String order_no);

    /**
     * All five fields are form-encoded, and any passed as null is left out of the body instead of
     * being sent empty.
     */
    @FormUrlEncoded
    @POST("/mall/Lsorder/openelicsinvoice")
    Observable<BaseNetBean> openelicsinvoice(@Field("order_no") String order_no, @Field("type") String type,
                                    @Field("email") String email, @Field("taitou") String taitou, @Field("nsrsbm") String nsrsbm);

    /**
     * The payload is nested two levels deep, LastDataBean of InvoiceDataBean inside BaseMapBean,
     * so both type arguments are needed to build the invoice data.
     */
    @FormUrlEncoded
    @POST("/mall/Lsorder/applyelicsinvoice")
    Observable<BaseMapBean<LastDataBean<InvoiceDataBean>>> applyelicsinvoice(@Field("order_no") String order_no);

    @FormUrlEncoded
    @POST("/mall/Lsorder/invoiceInfo")
    Observable<BaseListBean<InvoiceInfoBean>> invoiceInfo(@Field("taitou") String taitou);

    /**
     * The form field names here and in afterService and getAferService are capitalised, unlike the
     * snake_case names elsewhere, and they are sent exactly as written.
     */
    @FormUrlEncoded
    @POST("/mall/Lsorder/orderConsultant")
    Observable<BaseMapBean<OrderConsultantBean>> getOrderConsultant(@Field("NewOrderNo") String NewOrderNo);

    @FormUrlEncoded
    @POST("/mall/Lsorder/afterService")
    Observable<BaseNetBean> afterService(@Field("Name") String Name, @Field("Tel") String Tel, @Field("Text") String Text, @Field("ImgUrl") String ImgUrl, @Field("OrderNo") String OrderNo);

    @FormUrlEncoded
    @POST("/mall/Lsorder/getAferService")
    Observable<BaseMapBean<AfterSaleBean>> getAferService(@Field("OrderNo") String OrderNo);

    /**
     * This path has no leading slash, so it is appended to the base URL's path, while every other
     * path here starts with a slash and resolves from the host root.
     */
    @POST("mall/Goods/popularRedemption")
    Observable<BaseListBean<DataBean.HotExchangeGood>> getHotExchangeGood();

    /**
     * c_id is an int and is converted to its decimal text in the form body, for example 12 becomes
     * "12".
     */
    @FormUrlEncoded
    @POST("/mall/Coupon/collectCoupons")
    Observable<BaseMapBean<CouponResult>> getCoupon(@Field("c_id") int c_id, @Field("dist_type") String dist_type);

    @POST("/mall/Market/Marketing")
    Observable<BaseMapBean<ShopSaleInfo>> shopIndexSaleInfo();

    /**
     * getCouponList is overloaded. This version sends PageIndex and type to /mall/Coupon/list,
     * while the no-argument version posts to /mall/Coupon/getCouponsList.
     */
    @FormUrlEncoded
    @POST("/mall/Coupon/list")
        //已领取的优惠券列表
    Observable<BaseListBean<CouponItemBean>> getCouponList(@Field("PageIndex") int pageIndex, @Field("type") String type);

    /**
     * Shares its path with the no-argument getCouponList but sends dist_type, and it parses the
     * list into CouponShopBean instead of GetCouponBean.
     */
    @FormUrlEncoded
    @POST("/mall/Coupon/getCouponsList")
    //可领取的优惠券列表
    Observable<BaseListBean<CouponShopBean>> shopSecondGetCouponsList(@Field("dist_type") String dist_type);

    /**
     * PageIndex and PageSize are Strings here, whereas getOrderList takes them as ints; either way
     * they reach the form as text.
     */
    @FormUrlEncoded
    @POST("/mall/NewGoods/NhomeGoods")
    Observable<BaseListBean<FloorGoodsData>> NhomeGoods(@Field("floor_id") String floor_id, @Field("PageIndex") String pageIndex, @Field("PageSize") String pageSize);

    @POST("/mall/Coupon/couponStatistics")
        //优惠券数目统计
    Observable<BaseMapBean<CouponBean>> getCouponNum();

    @POST("/mall/Coupon/getCouponsList")
    Observable<BaseListBean<GetCouponBean>> getCouponList();

    @POST("/mall/Video/index")
        //获取广告内信息（视频）
    Observable<BaseMapBean<VideoData>> getVideoInfo();

    //商城前端
    @POST("/mall/NewGoods/homeFloor")
    Observable<BaseListBean<HomeFloorData>> homeFloor();

    /**
     * Results come back as BaseInnerListBean of ProductBean inside BaseMapBean, with page_depend
     * sent alongside the keyword.
     */
    @FormUrlEncoded
    @POST("/search/MallSearch/doSearch")
        //搜索请求
    Observable<BaseMapBean<BaseInnerListBean<ProductBean>>> doSearch(@Field("keyword") String keyword, @Field("page_depend") String page_depend);

    @POST("/mall/Cart/getNewCartNum")
//获取购物车数量
    Observable<BaseMapBean<ShopCartNum>> getNewCartNum();

    /**
     * Uses the raw BaseMapBean type, so the response's data has no declared type. delNewCart and
     * updateCart do the same.
     */
    @FormUrlEncoded
    @POST("/mall/Cart/checkStock")
        //验证商品的库存
    Observable<BaseMapBean> checkStock(@Field("data") String data);

    /**
     * Takes the same single data field as checkStock, but the reply is parsed into
     * CartOrderNewBean.
     */
    @FormUrlEncoded
    @POST("/mall/Order/confirmNewOrder")
    Observable<BaseMapBean<CartOrderNewBean>> confirmNewOrder(@Field("data") String data);

    @POST("/mall/Cart/getNewCartList")
    Observable<BaseListBean<NewStoreCartBean>> getNewCartList();

    @FormUrlEncoded
    @POST("/mall/Cart/delNewCart")
    Observable<BaseMapBean> delNewCart(@Field("cart_id") String cart_id);

    @FormUrlEncoded
    @POST("/mall/Cart/updateCart")
    Observable<BaseMapBean> updateCart(@Field("status") String status, @Field("cart_id") String cart_id);

    @FormUrlEncoded
    @POST("/mall/Prepayment/getOrderList")
    Observable<BaseListBean<OnLinePayHistoryBean>> getOrderList(@Field("PageIndex") int PageIndex, @Field("PageSize") int PageSize);

    /**
     * payMode is an int field in addPay and orderQuery, while addNewOrder names its int field
     * pay_mode, so each call must use its own endpoint's spelling.
     */
    @FormUrlEncoded
    @POST("/mall/Prepayment/addPay")
    Observable<BaseMapBean<PayBean>> addPay(@Field("payMode") int payMode, @Field("amount") String amount);

    /**
     * Places an order from the data string together with customer_id, uc_id, is_cart and code. The
     * reply parses into the same PayBean type that addPay returns.
     */
    @FormUrlEncoded
    @POST("/mall/Order/addNewOrder")
    Observable<BaseMapBean<PayBean>> addNewOrder(@Field("pay_mode") int payMode, @Field("data") String data, @Field("customer_id") String customerid, @Field("uc_id") String uc_id, @Field("is_cart") String is_cart, @Field("code") String code);

    /**
     * Payment status is read either by orderNo with a payMode or, in getOrderDetail, by order_sn
     * alone, and both parse into WxPayBean.
     */
    @FormUrlEncoded
    @POST("/mall/Prepayment/orderQuery")
    Observable<BaseMapBean<WxPayBean>> orderQuery(@Field("payMode") int payMode, @Field("orderNo") String orderNo);

    @FormUrlEncoded
    @POST("/mall/Prepayment/getOrderDetail")
    Observable<BaseMapBean<WxPayBean>> getOrderDetail(@Field("order_sn") String order_sn);

    @FormUrlEncoded
    @POST("/mall/DailyRec/goods")
    Observable<BaseMapBean<DailyRecBean>> goods(@Field("goods_type") String goods_type);

    /**
     * Takes the same goods_type field as goods but parses the reply into
     * SecKillBean.SecKillDataBean instead of DailyRecBean.
     */
    @FormUrlEncoded
    @POST("/mall/Spike/dailySpike")
    Observable<BaseMapBean<SecKillBean.SecKillDataBean>> dailySpike(@Field("goods_type") String goods_type);

}
