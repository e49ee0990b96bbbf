/*
 * Confirms a store order before payment. It sends the order info from the launching intent to the
 * store API and fills the address, goods list, balance, coupon and total from the reply. It then
 * lets the user pick a payment method. Pressing buy runs pay, which may first open a
 * combined-payment dialog; pay2 then shows a detail dialog and may ask for a verification code,
 * and gotoPay hands goods, address, code and coupon to a lazily created PayFactory payer. Results
 * arrive through a registered broadcast receiver that navigates on and finishes the screen.
 * playType, mRealPay, orderBean and couponId are the state these steps share.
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

import com.google.gson.Gson;
import com.landario.hj.enjoy.R;
import com.privilor.hxs.adapter.OrderAdapter;
import com.privilor.hxs.api.StoreApi;
import com.privilor.hxs.base.BaseActivity;
import com.privilor.hxs.bean.AddressBean;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.CartItemBean;
import com.privilor.hxs.bean.CartOrderBean;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.ApiException;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.pay.PayFactory;
import com.privilor.hxs.tool.ActivityNavigator;
import com.privilor.hxs.util.DoubleParser;
import com.privilor.hxs.util.FloatParser;
import com.privilor.hxs.util.IntParser;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.view.CustomListView;
import com.privilor.hxs.view.OrderAddressView;
import com.privilor.hxs.widget.dialog.AnMsgDialog;
import com.privilor.hxs.widget.dialog.AuthentiCodeDialog;
import com.privilor.hxs.widget.dialog.PayDetailDialog;
import com.privilor.hxs.widget.dialog.PayOtherDialog;
import com.privilor.hxs.widget.dialog.SelectDiscountDialog;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Requests started with this activity as callback report back through onNetSuccess and onNetError;
 * onNetError tells the confirm request apart by comparing the handler with orderOb.
 */
public class OrderActivity extends BaseActivity implements NetBaseCallBack {

    @BindView(R.id.list)
    CustomListView list;
    private OrderAdapter adapter;
    @BindView(R.id.balanceView)
    RelativeLayout balanceView;
    @BindView(R.id.alipayView)
    RelativeLayout alipayView;
    @BindView(R.id.wechatView)
    RelativeLayout wechatView;
    @BindView(R.id.orderAddress)
    OrderAddressView orderAddress;
    @BindView(R.id.buy)
    TextView buy;
    @BindView(R.id.tvDisCount)
    TextView tvDisCount;
    @BindView(R.id.balanceImg)
    TextView balanceImg;
    @BindView(R.id.alipayImg)
    TextView alipayImg;
    @BindView(R.id.wechatImg)
    TextView wechatImg;
    @BindView(R.id.balanceTitle)
    TextView balanceTitle;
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
    @BindView(R.id.transferWay)
    TextView transferWay;
    @BindView(R.id.totalTxt)
    TextView totalTxt;
    private String province;
    /**
     * One CartItemBean per good, holding product id and quantity; Gson serialises this list into
     * every payment request.
     */
    private List<CartItemBean> orderDetail = new ArrayList<>();
    /**
     * The same list instance is handed to OrderAdapter, so onNetSuccess fills it in place and then
     * notifies the adapter.
     */
    private List<CartOrderBean.GoodListBean> data = new ArrayList<>();
    /**
     * Delivery address sent with the payment; while it is null or lacks name, province or mobile,
     * justiceContent keeps buy disabled.
     */
    private AddressBean addressBean;
    /**
     * Kept so onNetError can recognise failures of the confirm request by identity.
     */
    private Observable orderOb;
    /**
     * Starts as the server's default coupon and is replaced when the user picks one in the
     * discount dialog; it is passed to every payer.
     */
    private String couponId;
    private List<CartOrderBean.CouponBean> couponList;

    /**
     * Payment method codes stored in playType, where -1 means nothing chosen yet; PayOtherDialog
     * hands back one of these codes as well.
     */
    public static final int PAY_ALIPAY = 1;
    public static final int PAY_WECHAT = 2;
    public static final int PAY_BALANCE = 3;
    public static final int PAY_BEANS = 4;
    public static final int PAY_BALANCE_ALIPAY = 5;
    public static final int PAY_BALANCE_WECHAT = 6;
    private PayDetailDialog payDetailDialog = null;
    private AuthentiCodeDialog authentiCodeDialog = null;
    /**
     * Label built by justiceContent from playType and shown in the pay detail dialog.
     */
    private String mPayWay = "";
    private int playType = -1;
    /**
     * Payers are created on first use in gotoPay and reused for later attempts.
     */
    private PayFactory.BasePay alipay, weixin, balance, beans;
    private PayFactory.BasePay balanceAlipay, balanceWeixin;
    private SelectDiscountDialog selectDiscountDialog;
    /**
     * Cash amount after the coupon, clamped at zero by setTotalPriceText and possibly replaced by
     * PayOtherDialog.
     */
    private double mRealPay = 0;
    private CartOrderBean orderBean;

    /**
     * The info string is passed unchanged to confirmOrder in initView.
     */
    public static Intent getCustom(String info, Context context) {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra("info", info);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    @BindView(R.id.toolTxt)
    TextView tvTitle;

    @Override
    public void initView(Bundle savedInstanceState) {
        setToolContent("订单确认", "");
        tvTitle.setTextColor(getResources().getColor(R.color.text_black));
        // initView fires the confirm request, binds the adapter to data and registers the pay
        // receiver; the list fills once onNetSuccess runs.
        String info = getIntent().getStringExtra("info");
        submitInfo(info);
        adapter = new OrderAdapter(this, data);
        list.setAdapter(adapter);
        initBroadcast();
        EventTracker.getInstance().event("130401").report();
    }

    /**
     * 设置地址
     */
    private void initAddress(String Name, String fullAddress, String phone, String province) {
        // Empty strings clear the view. Re-running justiceContent afterwards keeps the buy button
        // and payment label in step with the new address.
        orderAddress.setAddress(Name, fullAddress, phone, true);
        // Read later by the buy click for the region check.
        this.province = province;
        justiceContent();
    }

    /**
     * 重置支付控件状态
     */
    private void resetAllView() {
        // Clears all three payment rows so that a row click leaves exactly its own row marked.
        balanceImg.setSelected(false);
        balanceTitle.setSelected(false);
        balanceRadio.setChecked(false);
        alipayImg.setSelected(false);
        alipayTitle.setSelected(false);
        alipayRadio.setChecked(false);
        wechatImg.setSelected(false);
        wechatTitle.setSelected(false);
        wechatRadio.setChecked(false);
    }

    private void submitInfo(String info) {
        // The observable is stored before the call so onNetError can match it.
        orderOb = ApiClient.createThird(OrderActivity.this).create(StoreApi.class).confirmOrder(info);
        http(orderOb, this, true, true);
    }

    /**
     * 校验地址
     **/
    private void justiceContent() {
        // Buy is enabled only when the address has a name, a province and a mobile number.
        if (addressBean == null || TextUtils.isEmpty(addressBean.Name) || TextUtils.isEmpty(addressBean.Province)
                || TextUtils.isEmpty(addressBean.Mobile)) {
            buy.setSelected(false);
            buy.setEnabled(false);
        } else {
            buy.setSelected(true);
            buy.setEnabled(true);
        }
        // For example, PAY_WECHAT with bean_price 5 gives "绿豆+微信" and with bean_price 0 gives
        // "微信". PAY_BEANS always gives "绿豆", and an unset playType gives an empty label.
        switch (playType) {
            case PAY_ALIPAY:
                if (ValidationUtils.isNotEmpty(orderBean) && orderBean.bean_price > 0) {
                    mPayWay = "绿豆+支付宝";
                } else {
                    mPayWay = "支付宝";
                }
                break;
            case PAY_WECHAT:
                if (ValidationUtils.isNotEmpty(orderBean) && orderBean.bean_price > 0) {
                    mPayWay = "绿豆+微信";
                } else {
                    mPayWay = "微信";
                }
                break;
            case PAY_BALANCE:
                if (ValidationUtils.isNotEmpty(orderBean) && orderBean.bean_price > 0) {
                    mPayWay = "绿豆+余额";
                } else {
                    mPayWay = "余额";
                }
                break;
            case PAY_BEANS:
                mPayWay = "绿豆";
                break;
            case PAY_BALANCE_ALIPAY:
                if (ValidationUtils.isNotEmpty(orderBean) && orderBean.bean_price > 0) {
                    mPayWay = "绿豆+余额+支付宝";
                } else {
                    mPayWay = "余额+支付宝";
                }
                break;
            case PAY_BALANCE_WECHAT:
                if (ValidationUtils.isNotEmpty(orderBean) && orderBean.bean_price > 0) {
                    mPayWay = "绿豆+余额+微信";
                } else {
                    mPayWay = "余额+微信";
                }
                break;
            default:
                mPayWay = "";
                break;
        }
    }

    @OnClick({R.id.buy, R.id.orderAddress, R.id.alipayView, R.id.wechatView, R.id.lvDiscount, R.id.balanceView})
    public void xClick(View view) {
        switch (view.getId()) {
            case R.id.orderAddress:
                // Request code 100 is what onActivityResult checks for a picked address.
                ActivityNavigator.getInstance().openMyAddressSelectForResult(this, 100);
                break;
            case R.id.lvDiscount:
                selectDiscount();
                break;
            case R.id.balanceView:
                resetAllView();
                // Each row click sets playType, marks only that row and refreshes the label
                // through justiceContent.
                playType = PAY_BALANCE;
                balanceImg.setSelected(true);
                balanceTitle.setSelected(true);
                balanceRadio.setChecked(true);
                justiceContent();
                break;
            case R.id.alipayView:
                resetAllView();
                playType = PAY_ALIPAY;
                alipayImg.setSelected(true);
                alipayTitle.setSelected(true);
                alipayRadio.setChecked(true);
                justiceContent();
                break;
            case R.id.wechatView:
                resetAllView();
                playType = PAY_WECHAT;
                wechatImg.setSelected(true);
                wechatTitle.setSelected(true);
                wechatRadio.setChecked(true);
                justiceContent();
                break;
            case R.id.buy:
                EventTracker.getInstance().event("220609").report();//点击购买按钮
                // This region check tests the province name only.
                if (province.contains("香港") || province.contains("台湾") || province.contains("澳门")) {
                    showMsgDialog("确定", "取消", "暂不支持发货到香港、澳门、台湾", new AnMsgDialog.MsgListener() {
                        @Override
                        public void onCancel(View view) {
                        }

                        @Override
                        public void onOk(View view) {
                        }
                    });
                    return;
                }
                // A beans-only order already has playType PAY_BEANS from onNetSuccess, so it
                // passes this check without any row being tapped.
                if (-1 == playType) {
                    ToastUtils.showAppToastIfNotEmpty("请选择支付方式");
                    return;
                }
                pay();

                break;
        }
    }

    /**
     * The dialog is built once, with the couponList present at that moment; later calls reuse it
     * without calling setData again.
     */
    private void selectDiscount() {
        if (selectDiscountDialog == null) {
            selectDiscountDialog = new SelectDiscountDialog();
            selectDiscountDialog.setData(couponList, new SelectDiscountDialog.OnSelectedListener() {
                @Override
                public void onSelect(String id, String discountValue) {
                    // Choosing a coupon updates the shown discount and couponId, then recomputes
                    // the total, which may also change the selected payment row.
                    tvDisCount.setText("-￥" + discountValue);
                    couponId = id;
                    setTotalPriceText(discountValue);
                }
            });
        }
        // Returning here avoids showing a dialog that is already on screen a second time.
        if (selectDiscountDialog.isVisible()) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The dialog is added only if it is neither attached nor found by tag, so repeated taps
        // never add it twice. executePendingTransactions applies the commit at once.
        if (!selectDiscountDialog.isAdded() && getSupportFragmentManager().findFragmentByTag("discountDialog") == null) {
            ft.add(selectDiscountDialog, "discountDialog");
        }
        ft.show(selectDiscountDialog);
        ft.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * Example: amount "100.00" with discount "20" gives mRealPay 80.0 and text "￥80.0+5绿豆" when
     * bean_price is 5. Amount "10" with discount "15" gives -5, which is clamped to 0.
     */
    private void setTotalPriceText(String discountValue) {
        if (orderBean == null) {
            return;
        }
        mRealPay = new BigDecimal(orderBean.amount).subtract(new BigDecimal(discountValue)).doubleValue();
        if (mRealPay < 0) {
            mRealPay = 0;
        }
        String totalPrice;
        if (orderBean.bean_price > 0) {
            totalPrice = "￥" + mRealPay + "+" + orderBean.bean_price + "绿豆";
        } else {
            totalPrice = "￥" + mRealPay;
        }
        goodTotalPrice.setText(totalPrice);
        // With nothing left to pay in cash, only the balance row stays enabled and is
        // auto-selected unless the order is beans-only. Otherwise WeChat is clicked, so WeChat
        // becomes the selection after every price change, and balance is enabled only when it is
        // above zero.
        if (mRealPay == 0) {
            balanceView.setEnabled(true);
            alipayView.setEnabled(false);
            wechatView.setEnabled(false);
            if (playType != PAY_BEANS) {
                balanceView.performClick();
            }
        } else {
            alipayView.setEnabled(true);
            wechatView.setEnabled(true);
            wechatView.performClick();
            if (FloatParser.toFloat(orderBean.balance) <= 0) {
                balanceView.setEnabled(false);
            } else {
                balanceView.setEnabled(true);
            }
        }
    }

    @BindView(R.id.goodTotalPrice)
    TextView goodTotalPrice;

    private void pay() {
        // playType is first re-read from the radio buttons.
        initPayType();
        // Example: balance "50" with mRealPay 80 opens PayOtherDialog with 50, 80 and the bean
        // price. Its confirm sets the method, cash amount and mIsCheck, refreshes the label and
        // continues into pay2.
        if (PAY_BALANCE == playType && mRealPay > DoubleParser.toDouble(orderBean.balance)) {
            new PayOtherDialog(getActivity(), false, new PayOtherDialog.OnConfirm() {
                @Override
                public void onConfirm(int payWay, double realPay, boolean isCheck) {
                    playType = payWay;
                    mRealPay = realPay;
                    mIsCheck = isCheck;
                    justiceContent();
                    pay2();
                }

            }).setBalanceAndAmount(DoubleParser.toDouble(orderBean.balance), mRealPay, IntParser.toInt(orderBean.bean_price)).show();
        } else {
            pay2();
        }
    }

    /**
     * Set only by the PayOtherDialog confirm and cleared by pay2 after it has used it once.
     */
    private boolean mIsCheck = false; //是否由组合支付弹框确认

    /**
     * If no radio is checked, playType keeps its value, for instance PAY_BEANS for beans-only
     * orders.
     */
    private void initPayType() {
        if (balanceRadio.isChecked()) {
            playType = PAY_BALANCE;
        } else if (alipayRadio.isChecked()) {
            playType = PAY_ALIPAY;
        } else if (wechatRadio.isChecked()) {
            playType = PAY_WECHAT;
        }
    }

    /**
     * pay2 ignores a call that comes less than MIN_TIME (1000 ms) after the last accepted one, so
     * a quick double tap opens the dialog only once.
     */
    private long lastClickTime = 0L;
    private final int MIN_TIME = 1000;

    private void pay2() {
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        if ((currentTimeMillis - lastClickTime) < MIN_TIME) {
            return;
        }
        lastClickTime = currentTimeMillis;
        // The detail dialog is built once; its listener reads the fields when clicked, so it
        // always uses the current playType and mRealPay.
        if (payDetailDialog == null) {
            payDetailDialog = new PayDetailDialog(getActivity(), false, new PayDetailDialog.OnConFirmListener() {
                @Override
                public void onClick() {

                    // If the order costs beans and the user holds fewer than bean_price, the flow
                    // stops with a toast and the dialog closes.
                    if (orderBean.bean_price > 0) { //判断是否包含绿豆
                        if (orderBean.bean < orderBean.bean_price) {
                            ToastUtils.showAppToastIfNotEmpty("绿豆不足");
                            payDetailDialog.dismiss();
                            return;
                        }
                    }

                    // A verification code is needed whenever beans are involved, balance pays a
                    // positive amount, or a beans or combined method is chosen. Plain Alipay or
                    // WeChat without beans pays at once with an empty code.
                    if (orderBean.bean_price > 0 || (PAY_BALANCE == playType && mRealPay > 0) || PAY_BEANS == playType
                            || PAY_BALANCE_ALIPAY == playType || PAY_BALANCE_WECHAT == playType) {

                        UserInfoEntity userInfo = UserSession.getInstance().getUserInfo();
                        // The code dialog is created once and only when user info exists; without
                        // user info nothing is shown and no payment starts.
                        if (authentiCodeDialog == null && userInfo != null) {
                            authentiCodeDialog = new AuthentiCodeDialog(getActivity(), userInfo.mobile, "goodsPay",
                                    false, new AuthentiCodeDialog.OnGetCodeListener() {
                                @Override
                                public void onGet(@NotNull String authenticationCode) {
                                    gotoPay(authenticationCode);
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
        payDetailDialog.setPayWay(mPayWay);

        // Example: balance "50" and mRealPay 30.0 from PayOtherDialog give "¥50(余额) + ¥30.0", with
        // "+5绿豆" appended when bean_price is 5.
        if (mIsCheck) {
            StringBuilder payStrBuilder = new StringBuilder();
            if (mRealPay <= 0) {
                payStrBuilder.append("\u00a50.00");
            } else {
                payStrBuilder.append("\u00a5").append(orderBean.balance).append("(余额) + \u00a5").append(mRealPay)
                        .append(orderBean.bean_price > 0 ? "+" + orderBean.bean_price + "绿豆" : "");
            }
            payDetailDialog.setPayAmountText(payStrBuilder.toString());
            mIsCheck = false;
        } else {
            // Without the combined dialog only the bare number is shown, e.g. "80.0".
            payDetailDialog.setPayAmountText(String.valueOf(mRealPay));
        }
    }

    private void gotoPay(String authenticationCode) {
        // Each case creates its payer on first use and sends the same goods JSON, address, code
        // and coupon. A playType outside these six cases starts no payment.
        switch (playType) {
            case PAY_ALIPAY:
                if (alipay == null) {
                    alipay = PayFactory.createAlipay(OrderActivity.this);
                }
                alipay.payWithAddress(new Gson().toJson(orderDetail), addressBean, authenticationCode, couponId);
                break;
            case PAY_WECHAT:
                if (weixin == null) {
                    weixin = PayFactory.createWechat(OrderActivity.this);
                }
                weixin.payWithAddress(new Gson().toJson(orderDetail), addressBean, authenticationCode, couponId);
                break;
            case PAY_BALANCE:
                if (balance == null) {
                    balance = PayFactory.createBalance(OrderActivity.this);
                }
                balance.payWithAddress(new Gson().toJson(orderDetail), addressBean, authenticationCode, couponId);
                break;
            case PAY_BEANS:
                if (beans == null) {
                    beans = PayFactory.createOffline(OrderActivity.this);
                }
                beans.payWithAddress(new Gson().toJson(orderDetail), addressBean, authenticationCode, couponId);
                break;
            case PAY_BALANCE_ALIPAY:
                if (balanceAlipay == null) {
                    balanceAlipay = PayFactory.createAlipayAlt(OrderActivity.this);
                }
                balanceAlipay.payWithAddress(new Gson().toJson(orderDetail), addressBean, authenticationCode, couponId);
                break;
            case PAY_BALANCE_WECHAT:
                if (balanceWeixin == null) {
                    balanceWeixin = PayFactory.createWechatAlt(OrderActivity.this);
                }
                balanceWeixin.payWithAddress(new Gson().toJson(orderDetail), addressBean, authenticationCode, couponId);
                break;
        }
    }

    private MyPayBroadcast myPayBroadcast;

    /**
     * Registered once in initView and unregistered in onDestroy.
     */
    private void initBroadcast() {
        myPayBroadcast = new MyPayBroadcast();
        myPayBroadcast.register(this);
    }

    @Override
    public void onNetSuccess(Observable handler, Object t) {
        // The reply is cast to BaseMapBean whose data holds the CartOrderBean.
        BaseMapBean data = (BaseMapBean) t;
        orderBean = (CartOrderBean) data.data;
        if (ValidationUtils.isEmpty(orderBean)) {
            ToastUtils.showAppToastIfNotEmpty("数据异常,请稍后再试");
            return;
        }

        // Beans-only order: with amount 0 and bean_price 5, all cash rows are hidden and playType
        // is fixed to PAY_BEANS. Because this runs before initAddress, the label becomes "绿豆".
        if (FloatParser.toFloat(orderBean.amount) <= 0 && orderBean.bean_price > 0) {
            playType = PAY_BEANS;
            balanceView.setVisibility(View.GONE);
            alipayView.setVisibility(View.GONE);
            wechatView.setVisibility(View.GONE);
        }

        addressBean = orderBean.address;
        if (orderBean.address == null) {
            initAddress("", "", "", "");
        } else {
            // The full address is Province, City, County and Address joined with no separators.
            initAddress(orderBean.address.Name,
                    orderBean.address.Province + orderBean.address.City + orderBean.address.County
                            + orderBean.address.Address,
                    orderBean.address.Mobile,
                    orderBean.address.Province);
        }
        transferWay.setText(orderBean.PostageType);
        // The count is the number of goods entries, not the sum of their quantities.
        totalTxt.setText("共" + orderBean.goodList.size() + "件 " + " 总计: ");
        // The balance text is appended to the title's existing text.
        if (FloatParser.toFloat(orderBean.balance) <= 0) {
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
        // The first total uses the server's default coupon amount and may auto-click a payment
        // row; couponId is set right after.
        setTotalPriceText(orderBean.couponAmount);
        couponId = orderBean.couponId;
        // couponList is filled only when coupons are allowed; otherwise it stays null and the
        // discount dialog receives null.
        if (orderBean.isCanUseCoupon) {
            tvDisCount.setText("-￥" + orderBean.couponAmount);
            couponList = orderBean.coupon_list;
        }
        // orderDetail is built here from goodList and later serialised for payment.
        for (CartOrderBean.GoodListBean good : orderBean.goodList) {
            CartItemBean cartItem = new CartItemBean();
            cartItem.setProduceID(good.Produce_ID);
            cartItem.setQuantity(good.Quantity);
            orderDetail.add(cartItem);
        }

        this.data.addAll(orderBean.goodList);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onNetError(Observable handler, Throwable type) {
        // Only failures of the confirm request that are ApiExceptions are handled here. Code 602
        // sets RESULT_OK and keeps the screen open, 625 also finishes it, and any other code
        // changes nothing.
        if (handler == orderOb && type instanceof ApiException) {
            ApiException apiException = (ApiException) type;
            if (apiException.getCode() == 602) {
                setResult(RESULT_OK);
            } else if (apiException.getCode() == 625) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }


    // 主动查询订单状态
    private void searchOrderBySelf(int playType, String orderId) {
        // Queries the order status by method code and order id; the reply goes to this activity's
        // callbacks.
        Observable o = ApiClient.createThird(OrderActivity.this).create(StoreApi.class).orderQueryByStore(playType, orderId);
        http(o, this);
    }

    private void turnToSuccess(int payWay, String orderId) {
        // Opens PaySuccessActivity with the method and order number, then returns RESULT_OK and
        // closes this screen.
        startActivityForResult(PaySuccessActivity.getIntent(this, payWay, orderId), RESULT_OK);
        setResult(RESULT_OK);
        finish();
    }

    private void turnToFail(String orderId) {
        // Opens the order list, returns RESULT_OK and closes this screen.
        startActivity(MyOrderActivity.getNewIntent(getActivity()));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where initBroadcast never ran.
        if (null != myPayBroadcast) {
            myPayBroadcast.unregister(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked address arrives under "bean" for request 100 and a null bundle clears it. A
        // cancelled result from any request also clears the address, which disables buy again.
        if (resultCode == RESULT_OK && requestCode == 100) {
            Bundle bundle = data.getExtras();
            // 添加地址
            if (null != bundle) {
                addressBean = bundle.getParcelable("bean");
                initAddress(addressBean.Name,
                        addressBean.Province + addressBean.City + addressBean.County + addressBean.Address,
                        addressBean.Mobile,
                        addressBean.Province);
            } else {
                addressBean = null;
                initAddress("", "", "", "");
            }

        } else if (resultCode == RESULT_CANCELED) {
            addressBean = null;
            initAddress("", "", "", "");
        }
    }

    /**
     * Keeps the order number from onOrderCreated so the later pay callbacks can use it.
     */
    class MyPayBroadcast extends PayFactory.PayBroadcastReceiver {
        private String orderNo;

        @Override
        public void onOrderCreated(String orderNo) {
            this.orderNo = orderNo;
        }

        @Override
        public void onPayStarted(int payWay) {
            // Goes to the success screen with the stored order number, then closes the code dialog
            // if it is still showing.
            turnToSuccess(payWay, orderNo);
            if (null != authentiCodeDialog && authentiCodeDialog.isShowing()) {
                authentiCodeDialog.dismiss();
            }
        }

        @Override
        public void onPaySuccess() {
            // Does nothing without an order number; otherwise it opens the order list through
            // turnToFail.
            if (TextUtils.isEmpty(orderNo)) {
                return;
            }
            turnToFail(orderNo);
        }

        @Override
        public void onPayFailed(String message) {
            // After the toast, an open code dialog shows the error and the screen stays. If no
            // dialog is open and an order number exists, the order list opens instead.
            ToastUtils.showAppToastIfNotEmpty(message);
            if (null != authentiCodeDialog && authentiCodeDialog.isShowing()) {
                authentiCodeDialog.showError(message);
                return;
            }
            if (TextUtils.isEmpty(orderNo)) {
                return;
            }
            turnToFail(orderNo);
        }
    }
}
