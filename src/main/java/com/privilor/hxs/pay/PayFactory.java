/*
 * Builds one payment strategy per channel and relays payment progress through in-process
 * broadcasts. Each BasePay subclass supplies a numeric pay type and a handlePayResult step. The
 * shared BasePay methods place or re-pay an order over the network, broadcast the order number,
 * then pass the returned PayBean to handlePayResult, which starts the channel's payment or
 * broadcasts the outcome. PayBroadcastReceiver holds a static action string set by register, and
 * every send method addresses its intent to that action, so a receiver has to be registered before
 * a payment starts to get its events.
 */
package com.privilor.hxs.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.api.MallApi;
import com.privilor.hxs.api.StoreApi;
import com.privilor.hxs.base.BaseActivity;
import com.privilor.hxs.bean.AddressBean;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.PayBean;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.ApiException;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.network.NetObserver;
import com.privilor.hxs.util.Logger;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.util.ValidationUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.util.Map;

import io.reactivex.Observable;

public class PayFactory {

    /**
     * Shared by every WechatPay instance; each WeChat payment unregisters the previous instance
     * and replaces it with one built for the new app id.
     */
    private static IWXAPI wxApi; //微信api

    /**
     * Each factory method returns a new strategy bound to the given activity, which is later used
     * for network calls, broadcasts and, in several flows, progress dialogs that need it to be a
     * BaseActivity.
     */
    public static AlipayPay createAlipay(FragmentActivity activity) {
        return new AlipayPay(activity);
    }

    public static WechatPay createWechat(FragmentActivity activity) {
        return new WechatPay(activity);
    }

    public static BalancePay createBalance(FragmentActivity activity) {
        return new BalancePay(activity);
    }

    public static OfflinePay createOffline(FragmentActivity activity) {
        return new OfflinePay(activity);
    }

    public static AlipayAltPay createAlipayAlt(FragmentActivity activity) {
        return new AlipayAltPay(activity);
    }

    public static WechatAltPay createWechatAlt(FragmentActivity activity) {
        return new WechatAltPay(activity);
    }


    /**
     * Hands the order's Alipay string to the Alipay SDK and maps the returned status to a started
     * or failed broadcast; reports pay type 1.
     */
    public static class AlipayPay extends BasePay {

        public AlipayPay(FragmentActivity activity) {
            super(activity);
        }


        @Override
        void handlePayResult(final PayBean bean) {

            final String alipayInfo = bean.alipay;

            // The SDK call runs on a new thread, and both possible broadcasts are posted back to
            // the UI thread through runOnUiThread on the stored activity.
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(getActivity());
                    Map<String, String> result = alipay.payV2(alipayInfo, true);
                    AlipayResult alipayResult = new AlipayResult(result);
                    alipayResult.getResult();
                    String resultStatus = alipayResult.getResultStatus();
                    // Only status "9000" counts as started and carries the bean; any other status,
                    // including null, broadcasts a failure without detail.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PayBroadcastReceiver.sendPayStartedWithBean(getActivity(), getPayType(), bean);
                            }
                        });

                    } else {


                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PayBroadcastReceiver.sendPayFailed(getActivity());
                            }
                        });
                    }
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }

        @Override
        int getPayType() {
            return 1;
        }

    }

    /**
     * Same Alipay flow, but reports pay type 5, which goes to the server and into the started
     * broadcast.
     */
    public static class AlipayAltPay extends AlipayPay {

        public AlipayAltPay(FragmentActivity activity) {
            super(activity);
        }

        @Override
        int getPayType() {
            return 5;
        }
    }


    /**
     * Fills a WeChat PayReq from the bean's wxpay fields and sends it to the WeChat app; reports
     * pay type 2.
     */
    public static class WechatPay extends BasePay {

        public WechatPay(FragmentActivity activity) {
            super(activity);

        }

        @Override
        void handlePayResult(PayBean bean) {
            // Dropping the old registration keeps a single registered IWXAPI in the static field
            // at any time.
            if (wxApi != null)
                wxApi.unregisterApp();

            // A null bean, empty wxpay or empty app id only shows a toast; no broadcast is sent in
            // those branches.
            if (bean != null && ValidationUtils.isNotEmpty(bean.wxpay)) {
                if (ValidationUtils.isNotEmpty((Object) bean.wxpay.appid)) {
                    String appId = bean.wxpay.appid;
                    wxApi = WXAPIFactory.createWXAPI(getActivity(), appId);
                    wxApi.registerApp(appId);
                    PayReq request = new PayReq();
                    request.appId = appId;
                    request.partnerId = bean.wxpay.partnerid;
                    request.prepayId = bean.wxpay.prepayid;
                    request.packageValue = bean.wxpay.packageValue;
                    request.nonceStr = bean.wxpay.noncestr;
                    request.timeStamp = bean.wxpay.timestamp;
                    request.sign = bean.wxpay.sign;
                    // A false result means the request was not handed to WeChat, so the user is
                    // told to update WeChat and a failure is broadcast; a true result sends no
                    // broadcast here.
                    if (!wxApi.sendReq(request)) {
                        ToastUtils.showAppToastIfNotEmpty("失败，请检查微信是否为最新版本");
                        PayBroadcastReceiver.sendPayFailed(getActivity());
                    }

                } else {
                    ToastUtils.showAppToastIfNotEmpty("Appid不能为空");
                }


            } else {
                ToastUtils.showAppToastIfNotEmpty("Appid不能为空");
            }
        }

        @Override
        int getPayType() {
            return 2;
        }
    }


    /**
     * Same WeChat flow, but reports pay type 6.
     */
    public static class WechatAltPay extends WechatPay {
        public WechatAltPay(FragmentActivity activity) {
            super(activity);
        }

        @Override
        int getPayType() {
            return 6;
        }
    }


    /**
     * Balance payments, pay type 3; the flows that check getPayType() broadcast started with the
     * bean instead of calling this empty handlePayResult.
     */
    public static class BalancePay extends BasePay {

        public BalancePay(FragmentActivity activity) {
            super(activity);
        }

        @Override
        int getPayType() {
            return 3;
        }

        @Override
        void handlePayResult(PayBean bean) {

        }
    }

    /**
     * Offline payments, pay type 4, need no SDK step, so handlePayResult just broadcasts started
     * with the bean.
     */
    public static class OfflinePay extends BasePay {


        public OfflinePay(FragmentActivity activity) {
            super(activity);
        }

        @Override
        void handlePayResult(PayBean bean) {

            PayBroadcastReceiver.sendPayStartedWithBean(getActivity(), getPayType(), bean);
        }

        @Override
        int getPayType() {
            return 4;
        }
    }


    /**
     * Holds the activity and the order-placing calls shared by every channel; subclasses decide
     * only the pay type and what happens once the server returns a PayBean.
     */
    public abstract static class BasePay {

        private FragmentActivity activity;


        public BasePay(FragmentActivity activity) {
            this.activity = activity;
        }


        FragmentActivity getActivity() {
            return activity;
        }

        /**
         * 已有订单再次支付
         *
         * @param orderNo 订单号
         */
        public void payOrder(String orderNo) {
            rePayOrder(orderNo);
        }

        /**
         * 地址支付
         *
         * @param goodsId    商品id
         * @param address    地址
         * @param note       留言
         * @param couponCode 优惠券ID
         */
        public void payWithAddress(String goodsId, AddressBean address, String note, @Nullable String couponCode) {
            // The address has to be non-null, since submitStoreOrder reads its fields directly.
            submitStoreOrder(null, goodsId, address, note, couponCode);

        }

        /**
         * 服务商城购买
         *
         * @param goodsId    商品id
         * @param skuID      规格id
         * @param addressID  地址id
         * @param remark       留言
         * @param couponCode 优惠券ID
         */
        public void payNewOrder(@Nullable String goodsId, @Nullable String skuID,
                                @Nullable String addressID, @Nullable String remark, @Nullable String couponCode) {
            submitMallOrder(goodsId, skuID, addressID, remark, couponCode);

        }

        /**
         * 账户支付
         *
         * @param payPassword 支付密码
         * @param amount      金额
         */
        public void payWithAmount(String payPassword, int amount) {

            // The int amount is sent as its decimal string, so 100 becomes "100", together with
            // account payment type 7.
            payAccount(7, amount + "", payPassword);
        }

        //店铺列表购买
        public void payByStore(int productID) {
            // Store purchase by product id; the values 5 and 1 are passed to the API as they
            // stand. No progress dialog is shown, so the activity is not cast to BaseActivity
            // here.
            Observable<BaseMapBean<PayBean>> observable = ApiClient
                    .createThird(getActivity()).createService(StoreApi.class)
                    .pay(getPayType(), 5, 1, productID);

            observable.subscribe(new NetObserver(getActivity(), observable, new NetBaseCallBack() {
                @Override
                public void onNetSuccess(Observable observable, Object data) {
                    BaseMapBean<PayBean> response = (BaseMapBean<PayBean>) data;
                    PayBroadcastReceiver.sendOrderCreated(getActivity(), response.data.OrderNo);
                    // There is no pay-type 3 check on this path, so BalancePay gets only the
                    // order-created broadcast from it.
                    handlePayResult(response.data);
                }

                @Override
                public void onNetError(Observable observable, Throwable e) {

                    PayBroadcastReceiver.sendPayFailed(getActivity());

                }
            }, true, false));
        }


        /**
         * Pays a mall order with the caller's type value rather than getPayType(); the activity is
         * cast to BaseActivity to show and close the progress dialog, so it has to be one.
         */
        public void payMall(int type, String orderNo) {

            ((BaseActivity) activity).showProgressDialog(false);
            Observable<BaseMapBean<PayBean>> observable = ApiClient
                    .createSeventh(getActivity()).createService(MallApi.class).addPay(type,orderNo);

            observable.subscribe(new NetObserver(getActivity(), observable, new NetBaseCallBack() {
                @Override
                public void onNetSuccess(Observable observable, Object data) {
                    BaseMapBean<PayBean> response = (BaseMapBean<PayBean>) data;
                    ((BaseActivity) activity).closeProgressDialog();
                    // Reads PayBean's lowercase orderNo field, while the other flows read OrderNo.
                    PayBroadcastReceiver.sendOrderCreated(getActivity(), response.data.orderNo);
                    handlePayResult(response.data);
                }

                @Override
                public void onNetError(Observable observable, Throwable e) {
                    ((BaseActivity) activity).closeProgressDialog();
                    // The failure broadcast carries no detail; any server message only reaches the
                    // user as a toast.
                    PayBroadcastReceiver.sendPayFailed(getActivity());
                    Logger.logError("在线支付, 支付失败!");

                    // Only an ApiException with a non-empty message is toasted; any other error is
                    // logged and broadcast as a bare failure.
                    if (e instanceof ApiException) {// 服务器返回错误
                        ApiException apiException = (ApiException) e;
                        if (ValidationUtils.isNotEmpty(apiException) && ValidationUtils.isNotEmpty((Object) apiException.getMsg())) {
                            ToastUtils.showAppToastIfNotEmpty(apiException.getMsg());
                        }
                    }
                }
            }));

        }

        /**
         * @param type     付款类型
         * @param amount   金额
         * @param password 支付密码
         */
        public void payAccount(int type, String amount, String password) {
            ((BaseActivity) activity).showProgressDialog(false);
            // getPayType() gives the channel, while type is the caller's own value, 7 when reached
            // from payWithAmount.
            Observable<BaseMapBean<PayBean>> observable = ApiClient
                    .createFifth(getActivity()).createService(AccountApi.class)
                    .pay(getPayType(), type, amount, password);


            observable.subscribe(new NetObserver(getActivity(), observable, new NetBaseCallBack() {
                @Override
                public void onNetSuccess(Observable observable, Object data) {
                    BaseMapBean<PayBean> response = (BaseMapBean<PayBean>) data;
                    PayBroadcastReceiver.sendOrderCreated(getActivity(), response.data.OrderNo);
                    ((BaseActivity) activity).closeProgressDialog();
                    // Balance payments skip handlePayResult and broadcast started with the bean at
                    // once; every other channel goes on to its SDK step. The dialog is closed
                    // after the order-created broadcast and before either branch.
                    if (getPayType() != 3) { // 余额支付直接广播结果

                        handlePayResult(response.data);
                    } else {
                        PayBroadcastReceiver.sendPayStartedWithBean(getActivity(), getPayType(), response.data);

                    }

                }


                @Override
                public void onNetError(Observable observable, Throwable e) {
                    // Failure is broadcast without detail before the dialog is closed.
                    PayBroadcastReceiver.sendPayFailed(getActivity());
                    ((BaseActivity) activity).closeProgressDialog();

                }
            }, true, false));
        }


        /**
         * 地址支付
         *
         * @param extra      占位
         * @param productId  商品id
         * @param address    地址
         * @param note       留言
         * @param couponCode 优惠券ID
         */
        private void submitStoreOrder(@Nullable String extra, @Nullable String productId, @Nullable AddressBean
                address, @Nullable String note, @Nullable String couponCode) {

            ((BaseActivity) activity).showProgressDialog(false);
            // Uses the current pay type plus the address fields one by one, so the address object
            // cannot be null here.
            Observable<BaseMapBean<PayBean>> observable = ApiClient
                    .createThird(getActivity()).createService(StoreApi.class)
                    .addOrderV32(getPayType(), address.Name,address.Province,address.City,address.County,
                            address.Address, address.Postcode, address.Mobile, productId, note, couponCode);

            observable.subscribe(new NetObserver(getActivity(), observable, new NetBaseCallBack() {
                @Override
                public void onNetSuccess(Observable observable, Object data) {
                    BaseMapBean<PayBean> response = (BaseMapBean<PayBean>) data;
                    PayBroadcastReceiver.sendOrderCreated(getActivity(), response.data.OrderNo);
                    ((BaseActivity) activity).closeProgressDialog();
                    // Same split as in payAccount: pay type 3 broadcasts started directly, others
                    // run handlePayResult.
                    if (getPayType() != 3) { // 余额支付直接广播结果

                        handlePayResult(response.data);
                    } else {
                        PayBroadcastReceiver.sendPayStartedWithBean(getActivity(), getPayType(), response.data);

                    }

                }


                @Override
                public void onNetError(Observable observable, Throwable e) {
                    ((BaseActivity) activity).closeProgressDialog();
                    // Detail stays empty unless the error is an ApiException with one of the
                    // listed codes, in which case the server message is passed on; for example
                    // code 623 with message M gives detail M, while code 404 gives an empty
                    // detail.
                    String error = "";
                    if (e instanceof ApiException) {
                        ApiException apiException = (ApiException) e;
                        int code = apiException.getCode();
                        if (code == 201 || code == 205 || code == 500 || code == 600 || code == 623 || code ==
                                625 || code == 700 || code == 800) {
                            error = apiException.getMsg();
                        }
                    }
                    PayBroadcastReceiver.sendPayFailedWithDetail(getActivity(), error);
                    // Only the exact out-of-stock message gets its own toast text; every other
                    // case shows the generic order-submit-failed toast.
                    if (TextUtils.equals(error, "库存不足")) {
                        ToastUtils.showAppToastIfNotEmpty(error + ",订单提交失败!");
                    } else {
                        ToastUtils.showAppToastIfNotEmpty("订单提交失败!");
                    }
                }
            }, false, false));

        }

        /**
         * Same flow as submitStoreOrder but for the mall API, with the address passed as an id
         * string and the coupon placed before it in the call.
         */
        private void submitMallOrder(@Nullable String id, @Nullable String skuId, @Nullable String addres,
                                     @Nullable String remark, @Nullable String couponCode) {

            ((BaseActivity) activity).showProgressDialog(false);
            Observable<BaseMapBean<PayBean>> observable = ApiClient
                    .createThird(getActivity()).createService(MallApi.class)
                    .addNewOrder(getPayType(), id,skuId,couponCode,addres,remark);

            observable.subscribe(new NetObserver(getActivity(), observable, new NetBaseCallBack() {
                @Override
                public void onNetSuccess(Observable observable, Object data) {
                    BaseMapBean<PayBean> response = (BaseMapBean<PayBean>) data;
                    PayBroadcastReceiver.sendOrderCreated(getActivity(), response.data.OrderNo);
                    ((BaseActivity) activity).closeProgressDialog();
                    if (getPayType() != 3) { // 余额支付直接广播结果

                        handlePayResult(response.data);
                    } else {
                        PayBroadcastReceiver.sendPayStartedWithBean(getActivity(), getPayType(), response.data);

                    }

                }


                @Override
                public void onNetError(Observable observable, Throwable e) {
                    ((BaseActivity) activity).closeProgressDialog();
                    // Error handling matches submitStoreOrder: the listed codes pass the server
                    // message as detail, others leave it empty.
                    String error = "";
                    if (e instanceof ApiException) {
                        ApiException apiException = (ApiException) e;
                        int code = apiException.getCode();
                        if (code == 201 || code == 205 || code == 500 || code == 600 || code == 623 || code ==
                                625 || code == 700 || code == 800) {
                            error = apiException.getMsg();
                        }
                    }
                    PayBroadcastReceiver.sendPayFailedWithDetail(getActivity(), error);
                    if (TextUtils.equals(error, "库存不足")) {
                        ToastUtils.showAppToastIfNotEmpty(error + ",订单提交失败!");
                    } else {
                        ToastUtils.showAppToastIfNotEmpty("订单提交失败!");
                    }
                }
            }, false, false));

        }

        /**
         * Requests payment data again for an existing order number under the current pay type,
         * then continues like a new order but without the pay-type 3 check.
         */
        private void rePayOrder(String orderNo) {

            Observable<BaseMapBean<PayBean>> observable = ApiClient
                    .createThird(getActivity()).createService(StoreApi.class)
                    .rePay(getPayType(), orderNo);

            observable.subscribe(new NetObserver(getActivity(), observable, new NetBaseCallBack() {
                @Override
                public void onNetSuccess(Observable observable, Object data) {
                    BaseMapBean<PayBean> response = (BaseMapBean<PayBean>) data;
                    PayBroadcastReceiver.sendOrderCreated(getActivity(), response.data.OrderNo);
                    handlePayResult(response.data);
                }


                @Override
                public void onNetError(Observable observable, Throwable e) {
                    // The cast throws ClassCastException for errors that are not ApiException, and
                    // the catch turns that into a bare failure broadcast. Code 205 becomes a
                    // failure whose detail says the coupon is no longer valid and asks the user to
                    // order again.
                    try {
                        ApiException apiException = (ApiException) e;
                        if (apiException != null && apiException.getCode() == 205) {
                            PayBroadcastReceiver.sendPayFailedWithDetail(getActivity(), "优惠券已失效，请重新下单");
                        } else
                            PayBroadcastReceiver.sendPayFailed(getActivity());
                    } catch (Exception ex) {
                        PayBroadcastReceiver.sendPayFailed(getActivity());
                    }
                }
            }, true, false));
        }


        /**
         * Called with the server's PayBean once an order is placed or re-paid; implementations
         * start the channel payment or broadcast its outcome.
         */
        abstract void handlePayResult(PayBean bean);

        /**
         * Channel code sent to the server and in started broadcasts: 1 Alipay, 2 WeChat, 3
         * balance, 4 offline, 5 and 6 the alternate Alipay and WeChat classes.
         */
        abstract int getPayType();
    }


    /**
     * Subclasses get one callback per status; events are matched only by the static action, so
     * receivers from different screens share whichever action was set last.
     */
    public abstract static class PayBroadcastReceiver extends BroadcastReceiver {
        /**
         * Static and overwritten by every register call; every send method builds its intent from
         * the current value, and unregister leaves it unchanged.
         */
        private static String action = "";
        private String orderNo = "";


        /**
         * Returns the last intent passed to onReceive, so a callback such as onPayStarted can read
         * extras like the PayBean stored under KEY_PAY_IS_Main.
         */
        public Intent getReceivedIntent() {
            return intent;
        }

        private Intent intent;

        public abstract void onPaySuccess();

        public abstract void onPayStarted(int type);

        public abstract void onOrderCreated(String orderNo);

        public abstract void onPayFailed(String detail);

        public void register(Context context) {
            IntentFilter intentFilter = new IntentFilter();
            // The action is the registering context's class name, so a receiver registered from an
            // activity listens on that activity class's name.
            action = context.getClass().getName();
            intentFilter.addAction(action);
            // LocalBroadcastManager keeps these broadcasts inside this app's process.
            LocalBroadcastManager.getInstance(context).registerReceiver(this, intentFilter);
        }

        public void unregister(Context context) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        }

        private static void dispatch(Context context, Intent intent) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Stored before dispatch so callbacks can reach the full intent through
            // getReceivedIntent.
            this.intent = intent;
            // A missing status defaults to 3, PAY_STATUS_FAIL, so an intent without it is handled
            // as a failure.
            int status = intent.getIntExtra(KEY_PAY_STATUS, 3);
            switch (status) {
                case PAY_STATUS_START:
                    // A missing pay type defaults to 2, the value WechatPay reports.
                    onPayStarted(intent.getIntExtra(KEY_PAY_TYPE, 2));

                    break;
                case PAY_STATUS_SUCCESS:
                    onPaySuccess();
                    break;
                case PAY_STATUS_FAIL:
                    // Detail is null when the failure was sent with sendPayFailed rather than
                    // sendPayFailedWithDetail.
                    onPayFailed(intent.getStringExtra(KEY_PAY_FAIL_DETAIL));
                    break;
                case PAY_STATUS_ORDER_CREATED:
                    // The order number is kept in this receiver's field before the callback runs.
                    orderNo = intent.getStringExtra(KEY_PAY_ORDER_NO);
                    onOrderCreated(orderNo);
                    break;
            }
        }

        public static void sendPayStarted(Context context, int type) {
            Intent intent = new Intent(action);
            intent.putExtra(KEY_PAY_STATUS, PAY_STATUS_START);
            intent.putExtra(KEY_PAY_TYPE, type);
            dispatch(context, intent);
        }

        public static void sendPayStartedWithBean(Context context, int type, PayBean response) {
            Intent intent = new Intent(action);
            intent.putExtra(KEY_PAY_STATUS, PAY_STATUS_START);
            intent.putExtra(KEY_PAY_TYPE, type);
            // The cast throws ClassCastException unless the PayBean object is Serializable.
            intent.putExtra(KEY_PAY_IS_Main, (Serializable) response);
            dispatch(context, intent);
        }

        public static void sendPaySuccess(Context context) {
            Intent intent = new Intent(action);
            intent.putExtra(KEY_PAY_STATUS, PAY_STATUS_SUCCESS);
            dispatch(context, intent);
        }

        public static void sendPayFailed(Context context) {
            Intent intent = new Intent(action);
            intent.putExtra(KEY_PAY_STATUS, PAY_STATUS_FAIL);
            dispatch(context, intent);
        }

        public static void sendPayFailedWithDetail(Context context, String detail) {
            Intent intent = new Intent(action);
            intent.putExtra(KEY_PAY_STATUS, PAY_STATUS_FAIL);
            intent.putExtra(KEY_PAY_FAIL_DETAIL, detail);
            dispatch(context, intent);
        }

        public static void sendOrderCreated(Context context, String orderNo) {
            Intent intent = new Intent(action);
            intent.putExtra(KEY_PAY_STATUS, PAY_STATUS_ORDER_CREATED);
            intent.putExtra(KEY_PAY_ORDER_NO, orderNo);
            dispatch(context, intent);
        }

        // 用于支付状态的监听
        public static final String KEY_PAY_STATUS = "PAY_STATUS_KEY";
        public static final String KEY_PAY_ORDER_NO = "PAY_OrderNo";
        public static final String KEY_PAY_FAIL_DETAIL = "PAY_FAIL_DETAIL";
        /**
         * Status values 1 to 4 select which callback onReceive runs.
         */
        public static final int PAY_STATUS_START = 1;
        public static final String KEY_PAY_TYPE = "KEY_PAY_TYPE";
        public static final String KEY_PAY_IS_Main = "is_main";


        public static final int PAY_STATUS_SUCCESS = 2;
        public static final int PAY_STATUS_FAIL = 3;
        public static final int PAY_STATUS_ORDER_CREATED = 4;
    }

}
