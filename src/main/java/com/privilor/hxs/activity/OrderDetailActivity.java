/*
 * Shows one store order. The order number comes from an intent extra or, if that is empty, from
 * the orderId query parameter of the intent's data URI. The screen then loads the order detail
 * from the server and fills the header views, the goods list and the buttons that depend on the
 * order status. Each request is kept in its own Observable field, and onNetSuccess and onNetError
 * tell responses apart by comparing the returned observable with those fields. mOrderInfoBean,
 * taken from the first detail entry, supplies the order number for the cancel, delete, pay and
 * logistics actions, and payment results arrive through a receiver registered in initView and
 * unregistered in onDestroy.
 */
package com.privilor.hxs.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landario.hj.enjoy.App;
import com.landario.hj.enjoy.R;
import com.privilor.hxs.api.MallApi;
import com.privilor.hxs.api.StoreApi;
import com.privilor.hxs.base.AppBaseAdapter;
import com.privilor.hxs.base.AppBaseViewHolder;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.bean.BaseListBean;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.OrderConsultantBean;
import com.privilor.hxs.bean.order.OrderDetailBean;
import com.privilor.hxs.bean.order.OrderInfoBean;
import com.privilor.hxs.decoration.SimpleDividerDecoration;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.ApiException;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.pay.PayFactory;
import com.privilor.hxs.tim.TimManager;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.IntParser;
import com.privilor.hxs.util.Logger;
import com.privilor.hxs.util.StringUtils2;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.view.OrderAddressView311;
import com.privilor.hxs.widget.ColorLinearRoundTexView;
import com.privilor.hxs.widget.dialog.AnMsgDialog;
import com.privilor.hxs.widget.dialog.BillDialog;
import com.privilor.sdk.BuryData;
import com.privilor.sdk.intf.BuryDataGetter;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseToolBarActivity implements NetBaseCallBack, BuryDataGetter {
    /**
     * Intent extra key for the order number; both getNewIntent overloads write it and initView
     * reads it back.
     */
    private static final String OrderNo = "OrderNo";
    @BindView(R.id.orderAddress)
    OrderAddressView311 orderAddress;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_distribute)
    TextView tvDistribute;
    @BindView(R.id.tv_paymode)
    TextView tvPaymode;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_pay_or_order_time)
    TextView tvPayOrOrdertime;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(2131297690)
    ViewGroup layoutBottom;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.crtv_cancel)
    ColorLinearRoundTexView crtvCancel;
    @BindView(R.id.crtv_pay)
    ColorLinearRoundTexView crtvPay;
    @BindView(R.id.tv_pay_info)
    TextView tvPayInfo;
    @BindView(R.id.tv_paytime_info)
    TextView tvPayTimeInfo;
    @BindView(R.id.crtv_logistics)
    ColorLinearRoundTexView crtvLogistics;
    @BindView(R.id.crtv_delete)
    ColorLinearRoundTexView crtvDelete;
    //优惠卷金额
    @BindView(R.id.tvDiscount1)
    TextView tvDisCount;
    /**
     * Made visible by setupData only when couponId converts to a nonzero int.
     */
    @BindView(R.id.rvDiscount)
    View viewDiscount;
    /**
     * Created in initView and backed by orderDetailBeanList.
     */
    Adapter adapter;
    @BindView(R.id.crtv_ask)
    ColorLinearRoundTexView crtv_ask;
    private BillDialog billDialog;
    private PayFactory.BasePay weixin;

    private int mCurrentPageType = 0;

    /**
     * 订单号
     */
    private String orderNumber;
    /**
     * 支付宝
     */
    private PayFactory.BasePay alipay;
    private boolean isFromOrderInfo;
    private MyPayBroadcast myPayBroadcast;
    /**
     * Set to true after a successful cancel or delete, or when a payment starts; back() then
     * returns RESULT_OK and reopens the order list.
     */
    private boolean mRefresh = false;

    /**
     * setupData clears and refills this same instance, so the adapter always reads the goods of
     * the latest loaded order.
     */
    private List<OrderDetailBean> orderDetailBeanList = new ArrayList<>();
    /**
     * Requests are matched by identity in onNetSuccess and onNetError, and each new call replaces
     * its field, so only the latest request of each kind is recognised.
     */
    protected Observable requestObservable; //详情数据接口获取
    private Observable requestCancelOrder; //取消订单
    private Observable requestSelfOrder; //根据orderNumer 主动查询
    private Observable requestDeleteOrder; //删除订单
    private Observable requestOrderConsultant;//获取订单的顾问信息

    /**
     * First element of the last successful detail response, and null until one arrives. While it
     * is null, the button handlers and the pay-failure dialog send no request.
     */
    private OrderInfoBean mOrderInfoBean;
    /**
     * When non-empty, the ask button fetches the consultant first and opens the chat with this
     * number and the advisor id.
     */
    private String newOrderNo;//关联订单
    /**
     * Read only by the status 2 and 5 branch of setupData, where it decides whether the ask button
     * is shown.
     */
    private boolean isService;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void invokeBuryData(@NonNull BuryData buryData) {
        // An empty string is used when no order number is known, so the tracking field is never
        // null.
        buryData.orderNo = orderNumber == null ? "" : orderNumber;

    }

    /**
     * 关联订单：用于关联回话
     *
     * @param context
     * @param orderNo 订单编号
     * @param isServer true 是展示客服
     * @return
     */
    public static Intent getNewIntent(Context context, String orderNo, String newOrderNo,
                                      boolean isServer) {
        // isFromOrderInfo is true only when the calling context is a MyOrderActivity. Only this
        // overload adds newOrderNo and isService, so after the two-argument overload initView
        // reads null and false for them.
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("isFromOrderInfo", context instanceof MyOrderActivity ? true : false);
        intent.putExtra(OrderNo, orderNo);
        intent.putExtra("isService", isServer);//是否展示客服信息
        intent.putExtra("newOrderNo", newOrderNo);
        return intent;
    }

    public static Intent getNewIntent(Context context, String orderNo) {
        // Carries only the order number and the caller flag; the ask button in this case opens the
        // chat without a linked order.
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("isFromOrderInfo", context instanceof MyOrderActivity ? true : false);
        intent.putExtra(OrderNo, orderNo);
        return intent;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext(getResources().getString(R.string.str_store_order_detail));
        // The adapter and list must be set up before requestData, because its response goes
        // through setupData into the adapter.
        adapter = new Adapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new SimpleDividerDecoration(getActivity(), getResources().
                getDimensionPixelOffset(R.dimen.x20)
                , 0));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        orderNumber = getIntent().getStringExtra(OrderNo);
        newOrderNo = getIntent().getStringExtra("newOrderNo");
        isService = getIntent().getBooleanExtra("isService", false);
        //判空 是否push进的
        if (TextUtils.isEmpty(orderNumber)) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                orderNumber = getIntent().getData().getQueryParameter("orderId");
                fromPush = ValidationUtils.isTrueString(uri.getQueryParameter("fromPush"));
                if (fromPush){
                    EventTracker.getInstance().setEventId("400017").setValue(orderNumber).send();
                }
            }
        }

        // requestData returns without a request when orderNumber is blank, so a screen opened
        // without any number stays empty.
        requestData(orderNumber);
        // Registered here and unregistered in onDestroy, so pay results are handled only while
        // this activity exists.
        initBroadcast();
        isFromOrderInfo = getIntent().getBooleanExtra("isFromOrderInfo", false);
        //埋点
        EventTracker.getInstance().setEventId("151202").send();
    }

    @OnClick({R.id.crtv_pay, R.id.crtv_cancel, R.id.crtv_logistics, R.id.crtv_delete, R.id.crtv_ask})
    public void onViewClicked(View view) {
        // Cancel and delete ask for confirmation first. Every action reads the order number from
        // mOrderInfoBean and does nothing while the detail has not loaded.
        switch (view.getId()) {
            case R.id.crtv_cancel://取消订单
                showMsgDialog(getResources().getString(R.string.str_dialog_confirm), getResources()
                                .getString(R.string.str_dialog_cancel),
                        getResources().getString(R.string.str_dialog_order_cancel),
                        new AnMsgDialog.MsgListener() {
                            @Override
                            public void onOk(View v) {
                                if (mOrderInfoBean != null) {
                                    String orderno = mOrderInfoBean.OrderNo;
                                    requestCancelOrder(orderno);
                                }
                            }

                            @Override
                            public void onCancel(View v) {

                            }
                        });
                break;
            case R.id.crtv_logistics://跳转物流
                if (mOrderInfoBean != null) {
                    String shipping_orderno = mOrderInfoBean.shipping_orderno;
                    startActivity(LogisticsActivity.getNewIntent(view.getContext(), shipping_orderno));
                }
                break;
            case R.id.crtv_pay://去支付
                if (mOrderInfoBean != null) {
                    String orderno = mOrderInfoBean.OrderNo;
                    // initDialog shows the BillDialog, creating it only if none exists, and the
                    // order number is passed to the dialog after it is shown.
                    initDialog();
                    billDialog.setOrderInfo(orderno);
                }
                break;
            case R.id.crtv_delete://删除订单
                showMsgDialog(getResources().getString(R.string.str_dialog_confirm), getResources()
                                .getString(R.string.str_dialog_cancel),
                        getResources().getString(R.string.str_dialog_order_delete),
                        new AnMsgDialog.MsgListener() {
                    @Override
                    public void onOk(View v) {
                        if (mOrderInfoBean != null) {
                            String orderno = mOrderInfoBean.OrderNo;
                            requestDeleteOrder(orderno);
                        }
                    }

                    @Override
                    public void onCancel(View v) {

                    }
                });
                break;
            case R.id.crtv_ask:// 客服
                if (mOrderInfoBean != null) {
                    // With a linked order number, the chat opens only after the consultant request
                    // succeeds, so the advisor id can be passed. Otherwise it opens at once with
                    // an empty order and advisor.
                    if (!TextUtils.isEmpty(newOrderNo)) {
                        getOrderConsultant();
                    } else {//没有关联订单
                        ChatActivityC2C.navToChat(App.getInstance(), TimManager.getInstance().
                                getServerId(TimManager.TYPE_AFTER_SALE), "", "", true);
                    }
                }
                break;
        }
    }

    /**
     * 获取顾问
     */
    private void getOrderConsultant() {
        // The field is assigned before http, so onNetSuccess can recognise the consultant response
        // by identity.
        requestOrderConsultant = ApiClient.createSeventh(getActivity()).create(MallApi.class)
                .getOrderConsultant(newOrderNo);
        http(requestOrderConsultant, this, true, true);
    }

    @Override
    public void onNetError(Observable observable, Throwable throwable) {
        // A failed post-payment query still reloads the detail, so the screen follows the server
        // state. For a cancel failure, only an ApiException with code 600 shows its server
        // message; other errors are not handled here.
        if (requestSelfOrder == observable) {
            if (null != mOrderInfoBean) {
                requestData(TextUtils.isEmpty(mOrderInfoBean.OrderNo) ? "" : mOrderInfoBean.OrderNo);
            }
        } else if (requestCancelOrder == observable) {
            if (throwable instanceof ApiException) {
                ApiException e = (ApiException) throwable;
                if (e.getCode() == 600) {
                    ToastUtils.showAppToastIfNotEmpty(e.getMsg());
                }
            }
        }
    }

    @Override
    public void onNetSuccess(Observable observable, Object obj) {
        // The response is a BaseMapBean whose data is cast to OrderConsultantBean. The chat opens
        // with the linked order number and that advisor id, and a null bean opens nothing.
        if (requestOrderConsultant == observable) {// 关联获取顾问接口
            OrderConsultantBean orderConsultantBean = (OrderConsultantBean) ((BaseMapBean) obj).data;
            if (orderConsultantBean != null) {
                String advisor_id = orderConsultantBean.getAdvisor_id();
                ChatActivityC2C.navToChat(App.getInstance(), TimManager.getInstance().
                        getServerId(TimManager.TYPE_AFTER_SALE), newOrderNo, advisor_id, true);
            }
        }
        // Only the first element of data is used. setupData runs before mOrderInfoBean is stored,
        // but both use the same object.
        if (requestObservable == observable) {
            //订单列表
            BaseListBean bean = (BaseListBean) obj;
            if (!ValidationUtils.isEmpty(bean) && !ValidationUtils.isEmpty(bean.data)) {
                setupData((OrderInfoBean) bean.data.get(0));
                this.mOrderInfoBean = (OrderInfoBean) bean.data.get(0);
            } else {
                ToastUtils.showAppToastIfNotEmpty(bean.msg);
            }
        } else if (requestCancelOrder == observable) {
            //取消订单
            BaseMapBean bean = (BaseMapBean) obj;
            if (ValidationUtils.isEmpty(bean)) {
                ToastUtils.showAppToastIfNotEmpty(bean.msg);
            } else if (TextUtils.equals("200", bean.code)) {
                mRefresh = true;
                Intent intent = new Intent("OrderList_change");
                getActivity().sendBroadcast(intent);
                finish();
            }
        } else if (requestDeleteOrder == observable) {
            BaseMapBean bean = (BaseMapBean) obj;
            if (ValidationUtils.isEmpty(bean)) {
                ToastUtils.showAppToastIfNotEmpty(bean.msg);
            } else if (TextUtils.equals("200", bean.code)) {
                // After a successful delete, only the delete button is hidden and the screen stays
                // open; mRefresh makes back() reopen the order list.
                crtvDelete.setVisibility(View.GONE);
                mRefresh = true;
            }
        } else if (requestSelfOrder == observable) {
            //订单检索
            if (null != mOrderInfoBean) {
                requestData(TextUtils.isEmpty(mOrderInfoBean.OrderNo) ? "" : mOrderInfoBean.OrderNo);
            }
        }
    }

    /**
     * 设置数据
     *
     * @param bean
     */
    private void setupData(OrderInfoBean bean) {
        // Text fields fall back to an empty string when null, so partial server data never leaves
        // a previous value or a "null" on screen.
        if (bean == null) {
            return;
        }
        orderAddress.setAddress(bean);
        tvOrderNumber.setText(String.format(getResources().getString(R.string.str_store_order_number),
                bean.OrderNo != null ? bean.OrderNo : ""));
        tvStatus.setText(bean.Tags != null ? bean.Tags : "");
        tvDistribute.setText(bean.PostageType != null ? bean.PostageType : "");
        tvPaymode.setText(bean.PayMode != null ? bean.PayMode : "");
        tvAmount.setText(bean.Price != null ? bean.Price : "");
        tvPayOrOrdertime.setText(bean.OrderDate != null ? bean.OrderDate : "");
        // Cleared on every load, so goods from an earlier response do not stay in the list.
        orderDetailBeanList.clear();
        if (bean.OrderDetail != null) {
            orderDetailBeanList.addAll(bean.OrderDetail);
            adapter.notifyDataSetChanged();
        }

        // For example, a couponId of "12" shows the coupon row with coupon_amount, while "0"
        // leaves the row as it was.
        if (IntParser.toInt(bean.couponId) != 0) {
            viewDiscount.setVisibility(View.VISIBLE);
            tvDisCount.setText(bean.coupon_amount);
        }
        // Each handled status sets the bottom bar, the buttons, the status image and the two
        // labels. Only statuses 1 and 4 touch the delete button and only 2 and 5 touch the ask
        // button, and any other value leaves everything as the layout or the previous load left
        // it.
        switch (bean.OrderStatus) {
            case 1://待支付
                layoutBottom.setVisibility(View.VISIBLE);
                crtvCancel.setVisibility(View.VISIBLE);
                crtvPay.setVisibility(View.VISIBLE);
                crtvLogistics.setVisibility(View.GONE);
                crtvDelete.setVisibility(View.GONE);
                ivStatus.setImageResource(R.mipmap.img_orderdetail_topay);
                tvPayInfo.setText(getResources().getString(R.string.str_store_nead_pay));
                tvPayTimeInfo.setText(getResources().getString(R.string.str_store_order_time));
                break;
            case 2://待收货
            case 5:
                layoutBottom.setVisibility(View.VISIBLE);
                // The logistics button appears only when a shipping number exists, since its click
                // passes shipping_orderno to LogisticsActivity.
                crtvLogistics.setVisibility(TextUtils.isEmpty(bean.shipping_orderno) ?
                        View.GONE : View.VISIBLE);
                crtvCancel.setVisibility(View.GONE);
                crtvPay.setVisibility(View.GONE);
                if (isService)
                    crtv_ask.setVisibility(View.VISIBLE);
                else
                    crtv_ask.setVisibility(View.GONE);
                ivStatus.setImageResource(R.mipmap.img_orderdetail_logistics);
                tvPayInfo.setText(getResources().getString(R.string.str_store_actual_pay));
                tvPayTimeInfo.setText(getResources().getString(R.string.str_store_pay_time));
                break;
            case 3://待发货
                layoutBottom.setVisibility(View.VISIBLE);
                crtvLogistics.setVisibility(View.GONE);
                crtvCancel.setVisibility(View.GONE);
                crtvPay.setVisibility(View.GONE);
                ivStatus.setImageResource(R.mipmap.img_orderdetail_wait_logistics);
                tvPayInfo.setText(getResources().getString(R.string.str_store_actual_pay));
                tvPayTimeInfo.setText(getResources().getString(R.string.str_store_pay_time));
                break;
            case 4://已关闭
                layoutBottom.setVisibility(View.VISIBLE);
                crtvCancel.setVisibility(View.GONE);
                crtvPay.setVisibility(View.GONE);
                crtvLogistics.setVisibility(View.GONE);
                crtvDelete.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.mipmap.img_orderdetail_close);
                tvPayInfo.setText(getResources().getString(R.string.str_store_nead_pay));
                tvPayTimeInfo.setText(getResources().getString(R.string.str_store_order_time));
                break;
        }
    }

    @Override
    public void back() {
        // When the order changed, the screen returns RESULT_OK, starts MyOrderActivity and posts
        // OrderDetail_change before finishing; otherwise it just finishes.
        if (mRefresh) {
            setResult(RESULT_OK);
            startActivity(MyOrderActivity.getNewIntent(getActivity()));
            postDataUpdate("OrderDetail_change", true);
        }
        finish();
    }

    /**
     * One goods row. Its view fields are filled by the generated binding class when
     * ButterKnife.bind runs in the constructor.
     */
    class ViewHolder extends AppBaseViewHolder<OrderDetailBean> implements View.OnClickListener {

        @BindView(R.id.iv_goods_pic)
        ImageView ivGoodsPic;
        @BindView(R.id.tv_goods_name)
        TextView tvGoodsName;
        @BindView(R.id.tv_goods_feature)
        TextView tvGoodsFeature;
        @BindView(R.id.tv_goods_price)
        TextView tvGoodsPrice;
        @BindView(R.id.tv_goods_count)
        TextView tvGoodsCount;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding must happen before bindData, which writes to these fields.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindData(int position, OrderDetailBean bean) {
            if (bean != null) {
                ImageLoader.loadImage(bean.ImgList, ivGoodsPic);
                tvGoodsName.setText(bean.Model != null ? bean.Model : "");
                tvGoodsFeature.setText(bean.Propertys != null ? bean.Propertys : "");
                tvGoodsPrice.setText(bean.Price != null ? bean.Price : "");
                // The quantity is shown with an "x" prefix, for example a Quantity of 3 shows
                // "x3".
                tvGoodsCount.setText(String.valueOf("x" + bean.Quantity));
            }
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Every row uses the same item layout, and the row count is the size of orderDetailBeanList.
     */
    class Adapter extends AppBaseAdapter {

        @Override
        public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(OrderDetailActivity.this.
                    getActivity()).inflate(R.layout.item_single_order_goodslist, parent, false));
        }

        @Override
        public void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
            ((ViewHolder) holder).bindData(position, orderDetailBeanList.get(position));
        }

        @Override
        public int getDataCount() {
            return orderDetailBeanList != null ? orderDetailBeanList.size() : 0;
        }

    }

    /**
     * @param orderNo 按订单号搜索
     */
    protected void requestData(String orderNo) {
        // A blank order number sends nothing, and requestObservable keeps its previous value.
        if(StringUtils2.isBlank(orderNo)){
            return;
        }
        // The field is assigned before http, so onNetSuccess can match the detail response.
        requestObservable = ApiClient.createThird(getActivity()).create(StoreApi.class).getOrderDetailList(orderNo);
        http(requestObservable, this, true,true);
    }

    /**
     * @param orderNo 取消订单
     */
    private void requestCancelOrder(String orderNo) {
        requestCancelOrder = ApiClient.createThird(getActivity()).create(StoreApi.class).cancelOrder(orderNo);
        http(requestCancelOrder, this, true, true);
    }

    /**
     * @param orderNo 删除订单
     */
    private void requestDeleteOrder(String orderNo) {
        requestDeleteOrder = ApiClient.createThird(getActivity()).create(StoreApi.class).delOrder(orderNo);
        http(requestDeleteOrder, this, true, true);
    }

    /**
     * @param payway
     * @param orderNo 支付成功后的 检索
     */
    private void searchOrderBySelf(int payway, String orderNo) {
        // Runs from onPayStarted with the order number the receiver got in onOrderCreated. Both
        // its success and its failure lead to requestData.
        requestSelfOrder = ApiClient.createThird(this).create(StoreApi.class).orderQueryByStore(payway, orderNo);
        http(requestSelfOrder, this, false, false);
    }

    /**
     * 支付成功
     */
    private void turnToSuccess() {
        // Marks the order as changed for back() and hides the pay and cancel buttons; the other
        // views keep their state until the next reload.
        mRefresh = true;
        crtvPay.setVisibility(View.GONE);
        crtvCancel.setVisibility(View.GONE);
    }

    /**
     * 支付失败
     * @param orderNo
     */
    private void turnToFail(String orderNo) {
        // Shows the fixed str_store_order_pay_fail text, whatever the order number.
        ToastUtils.showAppToastIfNotEmpty(getResources().getString(R.string.str_store_order_pay_fail));
    }

    /**
     * 初始化订阅的支付结果处理器
     */
    private void initBroadcast() {
        myPayBroadcast = new MyPayBroadcast();
        myPayBroadcast.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that initBroadcast registered; the null check covers a destroy
        // that happens before initView created it.
        if (myPayBroadcast != null) {
            myPayBroadcast.unregister(this);
        }
    }

    /**
     * 支付结果通知：统一处理
     */
    class MyPayBroadcast extends PayFactory.PayBroadcastReceiver {
        /**
         * Set by onOrderCreated and null until then; onPayStarted passes it to searchOrderBySelf.
         */
        private String orderNo;

        @Override
        public void onOrderCreated(String orderNo) {
            Logger.logDebug("onGetOrderNo:" + orderNo);
            this.orderNo = orderNo;
        }

        @Override
        public void onPayStarted(int payway) {
            Logger.logDebug("onSuccess:");
            // The query is sent first, then the pay and cancel buttons are hidden at once without
            // waiting for its result.
            searchOrderBySelf(payway, this.orderNo);
            turnToSuccess();
        }

        @Override
        public void onPaySuccess() {
            // Calls turnToFail, which shows the pay-failure toast.
            Logger.logDebug("onCancel");
            turnToFail(this.orderNo);
        }

        @Override
        public void onPayFailed(String errmsg) {
            // For this one exact message, a dialog offers to cancel the loaded order through
            // requestCancelOrder. Any other message only shows a toast.
            if ("优惠券已失效，请重新下单".equals(errmsg)) {
                showMsgDialog("确定", "取消", errmsg, new AnMsgDialog.MsgListener() {
                    @Override
                    public void onOk(View v) {
                        if (mOrderInfoBean != null) {
                            String orderno = mOrderInfoBean.OrderNo;
                            requestCancelOrder(orderno);
                        }
                    }

                    @Override
                    public void onCancel(View v) {

                    }
                });
            } else {
                ToastUtils.showAppToastIfNotEmpty("支付失败!");
            }

        }
    }

    private void initDialog() {
        // One BillDialog is built and then reused across pay clicks until it is dismissed.
        if (billDialog == null) {
            billDialog = new BillDialog(this, R.style.MyDialogAnimation);
            billDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Any dismissal, including back or a touch outside (both allowed below), drops
                    // the reference, so the next pay click builds a new dialog.
                    removeDialog();
                }
            });

            billDialog.setCancelable(true);
            billDialog.setCanceledOnTouchOutside(true);
        }
        billDialog.show();
    }

    /**
     * 清理dialog的引用
     */
    private void removeDialog() {
        // Makes removeDialog harmless when no dialog is held.
        if (null != billDialog) {
            billDialog.dismiss();
            billDialog = null;
        }
    }

}
