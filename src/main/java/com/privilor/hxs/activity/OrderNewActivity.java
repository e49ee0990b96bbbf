/*
 * Confirms and pays for an order described by an opaque info string. The flow starts in initView,
 * which reads the intent extras and requests order confirmation from MallApi. onNetSuccess then
 * fills the address, balance, coupon, goods list and payable total. Payment-option clicks set
 * playType and, through justiceContent, the label mPayWay and the enabled state of buy. Buy opens
 * a detail dialog, which may first ask for an SMS code, and then gotoPay hands info, address id,
 * is_cart, code and couponId to a payer from PayFactory. MyPayBroadcast receives the payment
 * events and moves the user to the success screen or the order list.
 */
package com.privilor.hxs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.adapter.OrderNewAdapter;
import com.privilor.hxs.api.MallApi;
import com.privilor.hxs.api.StoreApi;
import com.privilor.hxs.base.BaseActivity;
import com.privilor.hxs.bean.AddressBean;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.CartItemBean;
import com.privilor.hxs.bean.CartOrderNewBean;
import com.privilor.hxs.bean.PayBean;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.ApiException;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.pay.PayFactory;
import com.privilor.hxs.tool.ActivityNavigator;
import com.privilor.hxs.util.FloatParser;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.view.CustomListView;
import com.privilor.hxs.view.OrderAddressView;
import com.privilor.hxs.widget.dialog.AnMsgDialog;
import com.privilor.hxs.widget.dialog.AuthentiCodeDialog;
import com.privilor.hxs.widget.dialog.PayDetailDialog;
import com.privilor.hxs.widget.dialog.SelectDiscountNewDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class OrderNewActivity extends BaseActivity implements NetBaseCallBack {

    //支付方式
    public static final int PAY_ALIPAY = 1;
    /**
     * Together with PAY_ALIPAY these are the values playType can hold. xClick and initPayType
     * assign 1, 2 and 3 as literals, so renumbering these constants breaks the option handling.
     */
    public static final int PAY_WECHAT = 2;
    public static final int PAY_BALANCE = 3;
    public static final int PAY_BEANS = 4;
    public static final int PAY_BALANCE_ALIPAY = 5;
    public static final int PAY_BALANCE_WECHAT = 6;

    @BindView(R.id.buy)
    TextView buy;
    @BindView(R.id.balanceTitle)
    TextView balanceTitle;
    @BindView(R.id.balanceView)
    RelativeLayout balanceView;
    @BindView(R.id.totalTxt)
    TextView totalTxt;
    @BindView(R.id.goodTotalPrice)
    TextView goodTotalPrice;
    @BindView(R.id.transferWay)
    TextView transferWay;
    @BindView(R.id.toolTxt)
    TextView tvTitle;
    @BindView(R.id.orderAddress)
    OrderAddressView orderAddress;
    @BindView(R.id.tvDisCount)
    TextView tvDisCount;
    @BindView(R.id.list)
    CustomListView list;

    @BindView(R.id.alipayView)
    RelativeLayout alipayView;
    @BindView(R.id.wechatView)
    RelativeLayout wechatView;
    @BindView(R.id.balanceImg)
    TextView balanceImg;
    @BindView(R.id.alipayImg)
    TextView alipayImg;
    @BindView(R.id.wechatImg)
    TextView wechatImg;
    @BindView(R.id.alipayTitle)
    TextView alipayTitle;
    @BindView(R.id.wechatTitle)
    TextView wechatTitle;
    @BindView(R.id.balanceRadio)
    RadioButton balanceRadio;
    @BindView(R.id.alipayRadio)
    RadioButton alipayRadio;
    @BindView(R.id.wechatRadio)
    RadioButton wechatRadio;

    /**
     * Opaque order description from the intent, sent unchanged both to confirmNewOrder and to
     * every payNewOrder call.
     */
    private String info;
    private String province;
    /**
     * Starts as orderBean.uc_id after loading, is replaced when a coupon is picked, and goes with
     * the payment.
     */
    private String couponId;
    private OrderNewAdapter adapter;

    private CartOrderNewBean orderBean;

    /**
     * One entry per goods line, holding sku id and quantity, built in onNetSuccess.
     */
    private List<CartItemBean> orderDetail = new ArrayList<>();
    /**
     * Stays "0" when the caller passes an empty or missing is_cart extra.
     */
    private String is_cart = "0";

    /**
     * The same list instance the adapter displays, so adding to it and notifying refreshes the
     * goods list.
     */
    private List<CartOrderNewBean.GoodListBean> data = new ArrayList<>();

    /**
     * Kept so onNetError can tell the confirmation request apart from other requests by identity.
     */
    private io.reactivex.Observable orderOb; //确认订单请求
    private PayDetailDialog payDetailDialog = null;    //支付详情对话框
    private AuthentiCodeDialog authentiCodeDialog = null;
    private String mPayWay=""; //支付方式名称
    /**
     * -1 means no method chosen yet; buy refuses to pay in that state.
     */
    private int playType = -1; //支付方式
    private SelectDiscountNewDialog selectDiscountDialog;
    private List<CartOrderNewBean.CouponBean> couponList;
    /**
     * Order amount minus coupon, clamped at zero, computed in setTotalPriceText.
     */
    private double mRealPay = 0.00d;    //现金 实际支付的金额
    private boolean mIsCheck = false;   // 是否显示余额支付明细

    /**
     * Payers are created lazily in gotoPay on first use and reused afterwards.
     */
    private PayFactory.BasePay alipay, weixin, balance, beans;
    private PayFactory.BasePay balanceAlipay, balanceWeixin;
    private MyPayBroadcast myPayBroadcast; //广播接收者

    private AddressBean addressBean;


    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    /**
     * Builds the launch intent; initView reads back both extras under the same keys.
     */
    public static Intent getCustom(String info, String isCart, Context context) {
        Intent intent = new Intent(context, OrderNewActivity.class);
        intent.putExtra("info", info);
        intent.putExtra("is_cart", isCart);
        return intent;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setToolContent("订单确认", "");
        tvTitle.setTextColor(getResources().getColor(R.color.text_black));
        info = getIntent().getStringExtra("info");
        is_cart = TextUtils.isEmpty(getIntent().getStringExtra("is_cart")) ? is_cart : getIntent().getStringExtra("is_cart");
        // The response arrives in onNetSuccess, which fills data, the list given to the adapter
        // below.
        submitInfo(info);
        adapter = new OrderNewAdapter(this, data);
        list.setAdapter(adapter);
        // Registered here and unregistered in onDestroy.
        initBroadcast();
    }


    /**
     * Shows the address and keeps province for the region check in xClick. justiceContent decides
     * whether buy is enabled from the addressBean field, not from these arguments, so callers set
     * addressBean first.
     */
    private void initAddress(String name, String fullAddress, String phone, String province) {
        orderAddress.setAddress(name, fullAddress, phone, true);
        this.province = province;
        justiceContent();
    }


    /**
     * Clears all three options so that exactly one looks selected after a click sets its own
     * views.
     */
    private void resetAllView() {
        //余额
        balanceImg.setSelected(false);
        balanceTitle.setSelected(false);
        balanceRadio.setChecked(false);
        //支付宝
        alipayImg.setSelected(false);
        alipayTitle.setSelected(false);
        alipayRadio.setChecked(false);
        //微信
        wechatImg.setSelected(false);
        wechatTitle.setSelected(false);
        wechatRadio.setChecked(false);
    }


    /**
     * 提交数据获取
     */
    private void submitInfo(String info) {
        orderOb = ApiClient.createSeventh(this).create(MallApi.class).confirmNewOrder(info);
        http(orderOb, this,true,true);
    }


    /**
     * 规则判断
     */
    private void justiceContent() {
        //收货地址已完成
        if (addressBean != null && !TextUtils.isEmpty(addressBean.Name) && !TextUtils.isEmpty(addressBean.Province) && !TextUtils.isEmpty(addressBean.Mobile)) {
            buy.setSelected(true);
            buy.setEnabled(true);
        } else {
            //收货地址未完成
            buy.setSelected(false);
            buy.setEnabled(false);
        }
        // Turns playType into the label shown in the pay detail dialog; an unknown or unset type
        // gives an empty label.
        switch (playType) {
            case PAY_ALIPAY:
                mPayWay = "支付宝";
                break;
            case PAY_BALANCE:
                mPayWay = "余额";
                break;
            case PAY_WECHAT:
                mPayWay = "微信";
                break;
            case PAY_BEANS:
                mPayWay = "绿豆";
                break;
            case PAY_BALANCE_ALIPAY:
                mPayWay = "余额+支付宝";
                break;
            case PAY_BALANCE_WECHAT:
                mPayWay = "余额+微信";
                break;
            default:
                mPayWay = "";
                break;
        }
    }

    @OnClick({R.id.buy, R.id.orderAddress, R.id.alipayView, R.id.wechatView, R.id.lvDiscount, R.id.balanceView})
    public void xClick(View view) {
        switch (view.getId()) {
            case R.id.alipayView:
                // Each option resets the others, sets playType and its own views, then refreshes
                // mPayWay through justiceContent.
                resetAllView();
                playType = 1;
                alipayImg.setSelected(true);
                alipayTitle.setSelected(true);
                alipayRadio.setChecked(true);
                justiceContent();
                break;
            case R.id.wechatView:
                resetAllView();
                playType = 2;
                wechatImg.setSelected(true);
                wechatTitle.setSelected(true);
                wechatRadio.setChecked(true);
                justiceContent();
                break;
            case R.id.balanceView:
                resetAllView();
                playType = 3;
                balanceImg.setSelected(true);
                balanceTitle.setSelected(true);
                balanceRadio.setChecked(true);
                justiceContent();
                break;
            case R.id.orderAddress:
                //本地地址
                ActivityNavigator.getInstance().openMyAddressSelectForResult(OrderNewActivity.this, 100);
                break;
            case R.id.lvDiscount:
                //选择优惠券
                selectDiscount();
                break;

            case R.id.buy:
                EventTracker.getInstance().setEventId("220609").report();
                // This check matches province names. province is "" when no address is set, and the
                // button is disabled then anyway.
                if (province.contains("香港") || province.contains("台湾") || province.contains("澳门")) {
                    // Both dialog buttons do nothing, so no payment starts for these regions.
                    showMsgDialog("确定", "取消", "暂不支持发货到香港、澳门、台湾", new AnMsgDialog.MsgListener() {
                        @Override
                        public void onOk(View view) {
                        }

                        @Override
                        public void onCancel(View view) {
                        }
                    });
                } else {
                    // playType is still -1 when no option has been clicked and setTotalPriceText
                    // has not selected one.
                    if (-1 == playType) {
                        ToastUtils.showAppToastIfNotEmpty("请选择支付方式");
                    } else {
                        pay();
                    }
                }
                break;
        }

    }

    /**
     * Creates the coupon dialog only once, so couponList is handed over at that moment only. A
     * pick shows the discount, stores its id and recomputes the payable total.
     */
    private void selectDiscount() {
        if (selectDiscountDialog == null) {
            selectDiscountDialog = new SelectDiscountNewDialog();
            selectDiscountDialog.setData(couponList, new SelectDiscountNewDialog.OnSelectedListener() {
                @Override
                public void onSelect(String id, String amount) {
                    tvDisCount.setText("-￥" + amount);
                    couponId=id;
                    setTotalPriceText(amount);
                }
            });
        }

        // Returning here keeps a second tap from showing the dialog twice.
        if (selectDiscountDialog.isVisible()) {
            return;
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The dialog is added only when it is neither added nor present under the tag, which
        // avoids a duplicate fragment. executePendingTransactions then runs the transaction at
        // once.
        if (!selectDiscountDialog.isAdded() && (getSupportFragmentManager().findFragmentByTag("discountDialog") == null)) {
            ft.add(selectDiscountDialog, "discountDialog");
        }
        ft.show(selectDiscountDialog);
        ft.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();

    }

    /**
     * Recomputes the payable amount and picks a default option by simulated click. Example: amount
     * "100.00" and coupon "20" give 80.0, shown as "￥80.0"; Alipay and WeChat are enabled and
     * WeChat is clicked. A coupon of "120" gives -20, clamped to 0, so only balance stays enabled
     * and it is clicked.
     */
    private void setTotalPriceText(String amount) {
        // Before the order has loaded there is nothing to subtract from, so the call does nothing.
        if (orderBean==null)return;
        if (TextUtils.isEmpty(amount))amount="0";
        // BigDecimal does the subtraction exactly from the decimal strings, before converting back
        // to double.
        mRealPay = new BigDecimal(orderBean.amount).subtract(new BigDecimal(amount)).doubleValue();
        if (mRealPay<0)mRealPay=0;
        goodTotalPrice.setText("￥"+mRealPay);
        if (mRealPay == 0) {
            balanceView.setEnabled(true);
            alipayView.setEnabled(false);
            wechatView.setEnabled(false);
            // performClick runs xClick, which sets playType and the selected views just as a real
            // tap would.
            balanceView.performClick();
        } else {
            alipayView.setEnabled(true);
            wechatView.setEnabled(true);
            wechatView.performClick();
            // Balance is offered only when the parsed balance is positive.
            if (FloatParser.toFloat(orderBean.balance) <= 0) {
                balanceView.setEnabled(false);
            } else {
                balanceView.setEnabled(true);
            }
        }
    }

    private void pay() {
        // Syncs playType with whichever radio button is checked before showing the dialog.
        initPayType();
        pay2();
    }

    private void initPayType() {
        if (balanceRadio.isChecked()) {
            playType = 3;
        } else if (alipayRadio.isChecked()) {
            playType = 1;
        } else if (wechatRadio.isChecked()) {
            playType = 2;
        }
    }

    private long lastClickTime = 0;
    private final int MIN_TIME = 1000;

    private void pay2() {
        // Taps less than MIN_TIME apart are dropped, e.g. 5000 ms then 5600 ms is 600 ms, so the
        // second tap is ignored.
        long time = Calendar.getInstance().getTimeInMillis();
        if (time - lastClickTime < MIN_TIME) {
            return;
        }
        lastClickTime = time;
        // Created once; its listener reads playType and mRealPay at confirm time, not at creation
        // time.
        if (payDetailDialog == null) {
            payDetailDialog = new PayDetailDialog(getActivity(), false, new PayDetailDialog.OnConFirmListener() {
                @Override
                public void onClick() {
                    // Balance with a positive amount, beans and the combined methods need an SMS
                    // code first. Balance with a zero amount and plain Alipay or WeChat pay
                    // directly with an empty code.
                    if ((PAY_BALANCE == playType && mRealPay > 0) || PAY_BEANS == playType || PAY_BALANCE_ALIPAY==playType || PAY_BALANCE_WECHAT==playType) {
                        //进入 手机 验证码 输入
                        UserInfoEntity userInfoEntity = UserSession.getInstance().getUserInfo();
                        // Built only once and only when user info is available; without it no code
                        // dialog appears and no payment starts.
                        if (authentiCodeDialog == null && userInfoEntity != null) {
                            authentiCodeDialog = new AuthentiCodeDialog(getActivity(), userInfoEntity.mobile, "goodsPay", false, new AuthentiCodeDialog.OnGetCodeListener() {
                                @Override
                                public void onGet(@NotNull String code) {
                                    // The entered code goes straight to gotoPay along with the
                                    // current playType.
                                    gotoPay(code);
                                }
                            });
                        }
                        if (authentiCodeDialog != null) {
                            authentiCodeDialog.show();
                        }
                    } else {
                        gotoPay("");
                    }
                }
            });
        }
        payDetailDialog.show();
        // The dialog is shown before its fields are set; each later tap overwrites the way and the
        // amount.
        payDetailDialog.setPayWay(mPayWay);
        if (mIsCheck) {
            // 购买金额
            StringBuilder builder = new StringBuilder();
            if (mRealPay <= 0) {
                builder.append("¥0.00");
            } else {
                builder.append("¥");
                builder.append(orderBean.balance);
                builder.append("(余额)");
                builder.append(" + ");
                builder.append("¥");
                builder.append(mRealPay);
            }
            payDetailDialog.setPayMoney(builder.toString());
            mIsCheck = false;
        } else {
            // String.valueOf prints the double as is, e.g. 80.0 rather than 80.00.
            payDetailDialog.setPayMoney(String.valueOf(mRealPay));
        }
    }

    /**
     * Dispatches on playType to a lazily created payer; every branch passes the same arguments.
     * addressBean is read without a null check, relying on buy being enabled only while it is set.
     */
    private void gotoPay(String code) {
        switch (playType) {
            case PAY_ALIPAY:
                if (alipay == null) {
                    alipay = PayFactory.createAlipay(this);
                }
                alipay.payNewOrder(info, addressBean.CustomerReceiveInfo_ID, is_cart, code,couponId);
                break;
            case PAY_BALANCE:
                if (balance == null) {
                    balance = PayFactory.createBalance(this);
                }
                balance.payNewOrder(info, addressBean.CustomerReceiveInfo_ID, is_cart, code,couponId);
                break;
            case PAY_WECHAT:
                if (weixin == null) {
                    weixin = PayFactory.createWechat(this);
                }
                weixin.payNewOrder(info, addressBean.CustomerReceiveInfo_ID, is_cart, code,couponId);
                break;
            case PAY_BEANS:
                if (beans == null) {
                    beans = PayFactory.createOffline(this);
                }
                beans.payNewOrder(info, addressBean.CustomerReceiveInfo_ID, is_cart, code,couponId);
                break;
            case PAY_BALANCE_ALIPAY://余额+支付宝
                if (balanceAlipay == null) {
                    balanceAlipay = PayFactory.createAlipayAlt(this);
                }
                balanceAlipay.payNewOrder(info, addressBean.CustomerReceiveInfo_ID, is_cart, code,couponId);
                break;
            case PAY_BALANCE_WECHAT://余额+微信
                if (balanceWeixin == null) {
                    balanceWeixin = PayFactory.createWechatAlt(this);
                }
                balanceWeixin.payNewOrder(info, addressBean.CustomerReceiveInfo_ID, is_cart, code,couponId);
                break;
        }
    }


    // 实例化广播接收者
    private void initBroadcast() {
        myPayBroadcast = new MyPayBroadcast();
        myPayBroadcast.register(this);
    }

    /**
     * Receives the payment-flow events for this screen. orderNo is filled by onOrderCreated and is
     * needed by the later failure and success callbacks.
     */
    class MyPayBroadcast extends PayFactory.PayBroadcastReceiver {
        private String orderNo; // 订单号

        @Override
        public void onOrderCreated(String orderNo) {
            this.orderNo = orderNo;
        }

        @Override
        public void onPayStarted(int pay) {
            // When the received intent exists, is_main comes from its PayBean; otherwise "0" is
            // passed.
            Intent intent = getReceivedIntent();
            if (null != intent) {
                // This reads the Intent returned by getReceivedIntent and assumes it carries a PayBean
                // under "is_main". If that extra is missing, the cast result is null and reading
                // is_main throws.
                PayBean payBean = (PayBean) intent.getSerializableExtra("is_main");
                turnToSuccess(pay, orderNo, payBean.is_main);
            } else {
                turnToSuccess(pay, orderNo, "0");
            }
            // The code dialog is closed here because this screen finishes as the success screen
            // opens.
            if (null != authentiCodeDialog && authentiCodeDialog.isShowing()) {
                authentiCodeDialog.dismiss();
            }
        }

        @Override
        public void onPaySuccess() {
            // Does nothing until onOrderCreated has stored an order number.
            if (TextUtils.isEmpty(orderNo)) {
                return;
            }
            turnToFail(orderNo);
        }

        @Override
        public void onPayFailed(String message) {
            ToastUtils.showAppToastIfNotEmpty(message);
            if (null != authentiCodeDialog && authentiCodeDialog.isShowing()) {
                // While the code dialog is open, the error is shown inside it and the user stays
                // here to retry; otherwise the user is moved to the order list.
                authentiCodeDialog.showError(message);
            } else {
                if (TextUtils.isEmpty(orderNo)) {
                    return;
                }
                turnToFail(orderNo);
            }
        }
    }

    @Override
    public void onNetSuccess(io.reactivex.Observable ob, Object data1) {
        // The response is cast to BaseMapBean and its data to CartOrderNewBean; an empty result
        // only shows a toast and leaves the screen unfilled.
        orderBean = ((CartOrderNewBean) ((BaseMapBean) data1).data);
        if (ValidationUtils.isEmpty(orderBean)) {
            ToastUtils.showAppToastIfNotEmpty("数据异常,请稍后再试");
            return;
        }
        // Assigned before initAddress because justiceContent checks this field to enable buy.
        addressBean = orderBean.address;
        if (orderBean.address == null) {
            initAddress("","","","");
        } else {
            initAddress(orderBean.address.Name, orderBean.address.Province + orderBean.address.City + orderBean.address.County + orderBean.address.Address, orderBean.address.Mobile, orderBean.address.Province);
        }
        transferWay.setText(orderBean.postage_type);
        // The count is the number of goods entries, not the sum of their quantities.
        totalTxt.setText("共" + orderBean.goods_info.size() + "件" + "  总计: ");
        // append adds to the title's existing text, so the amount appears once per successful
        // load.
        if (FloatParser.toFloat(orderBean.balance) <= 0) {
            //不可用
            balanceImg.setSelected(false);
            balanceTitle.setSelected(false);
            balanceView.setEnabled(false);
            balanceTitle.append("（￥0.00）");
        } else {
            balanceView.setEnabled(true);
            balanceImg.setSelected(true);
            balanceTitle.setSelected(true);
            balanceTitle.append("（￥" + orderBean.balance + "）");
        }
        // Applies the server-chosen coupon amount; this also selects a default payment option
        // through performClick.
        setTotalPriceText(orderBean.coupon_amount);
        couponId=orderBean.uc_id;
        // couponList is set only when the order offers coupons; otherwise it stays null for the
        // coupon dialog.
        if (orderBean.coupon) {
            tvDisCount.setText("-￥" + orderBean.coupon_amount);
            couponList = orderBean.coupon_data;
        }

        // Rebuilds the sku and quantity pairs from the same goods entries shown in the list.
        for (CartOrderNewBean.GoodListBean goodBean : orderBean.goods_info) {
            CartItemBean bean = new CartItemBean();
            bean.setProduceID(goodBean.sku_id);
            bean.setQuantity(goodBean.num);
            orderDetail.add(bean);
        }
        data.addAll(orderBean.goods_info);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onNetError(io.reactivex.Observable ob, Throwable ex) {
        // Only errors from the confirmation request are handled. Code 602 sets RESULT_OK and stays
        // open, 625 sets RESULT_OK and closes, and other codes are ignored here.
        if (ob == orderOb && ex instanceof ApiException) {
            ApiException apiException = (ApiException) ex;
            if (apiException.getCode() == 602) {
                setResult(RESULT_OK);
            } else if (apiException.getCode() == 625) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }


    private void searchOrderBySelf(int type, String orderNo) {
        StoreApi api = ApiClient.createThird(this).create(StoreApi.class);
        io.reactivex.Observable ob = api.orderQueryByStore(type, orderNo);
        http(ob, this);
    }

    private void turnToSuccess(int payWay, String orderNo, String isMain) {
        // Opens the success screen with the method, order number and is_main, then closes with
        // RESULT_OK.
        startActivityForResult(PaySuccessActivity.getIntent(this, payWay, orderNo, isMain), RESULT_OK);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 支付失败，跳转到我的订单
     */
    private void turnToFail(String orderNo) {
        startActivity(MyOrderActivity.getNewIntent(getActivity()));
        setResult(RESULT_OK);
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with initBroadcast so the receiver does not outlive the activity.
        if (myPayBroadcast != null) {
            myPayBroadcast.unregister(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 comes from the address picker opened in xClick.
        if (resultCode == RESULT_OK && requestCode == 100) {
            //借用现成的选择地址，不需要网络
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                //选中地址后
                addressBean = bundle.getParcelable("bean");
                // The picked address is read from the "bean" parcelable and set before
                // initAddress, which needs it to enable buy.
                initAddress(addressBean.Name, addressBean.Province+addressBean.City+addressBean.County+addressBean.Address, addressBean.Mobile, addressBean.Province);
            } else {
                //没有地址信息
                addressBean = null;
                initAddress("","","","");
            }
        } else if (resultCode == RESULT_CANCELED) {
            // Cancelling the picker clears the shown address and addressBean, which disables buy.
            addressBean = null;
            initAddress("","","","");
        }
    }
}
