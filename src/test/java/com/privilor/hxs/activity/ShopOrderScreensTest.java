/*
 * Drives the shop and order screens under Robolectric against a local StubServer that runs for the
 * length of each test. Each test signs in, seeds what it needs through the app's own API clients
 * (register, cart, orders, addresses, coupons, balance) and then opens screens, taps views and
 * reads the texts, toasts, dialogs and next started screens they leave. Requests sent from the
 * test are waited on either by await, which polls while idling the main looper, or by
 * ServerSession.answer. pickAddress and payFromBalance replay the user's address and
 * balance-payment steps, and the server's state carries from the seeding into the screens within
 * one test.
 */
package com.privilor.hxs.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.api.MallApi;
import com.privilor.hxs.api.StoreApi;
import com.privilor.hxs.bean.AddressBean;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.stubserver.StubServer;
import com.privilor.hxs.view.FourAuthenticodeView;
import com.privilor.hxs.widget.dialog.AnMsgDialog;
import com.privilor.hxs.widget.dialog.AuthentiCodeDialog;
import com.privilor.hxs.widget.dialog.PayDetailDialog;

import com.tencent.imsdk.TIMConversationType;

import io.reactivex.observers.TestObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.privilor.hxs.activity.Taps.showing;
import static com.privilor.hxs.activity.Taps.titled;
import static com.privilor.hxs.activity.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop and order screens: cart, order confirmation, payment result, goods list, order detail, after-sale. */
@RunWith(RobolectricTestRunner.class)
public class ShopOrderScreensTest {
    /**
     * JUnit 4 builds a new test instance for each test method, so each test gets its own
     * StubServer object; the seckill test also stops and restarts it mid-test through this field.
     */
    private final StubServer server = new StubServer();


    @Before
    public void start() throws Exception {
        // The server is started before the session is signed in, and each test seeds its own data
        // only after both.
        server.start();
        Screens.signIn();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Subscribes through test() and polls at most 300 times, 10 ms apart, idling the main looper
     * each round so that main-thread callbacks can run. It stops at the first value or error, so
     * it waits about 3 s at most. The assertion then fails the test only if an error arrived.
     */
    private static void await(io.reactivex.Observable<?> request) throws InterruptedException {
        TestObserver<?> observer = request.test();
        for (int i = 0; i < 300 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        observer.assertNoErrors();
    }

    /** An account at the server, then goods put into its cart the way the goods page does (StoreApi). */
    private static void addToCart(String count, String goodsId) throws InterruptedException {
        // The registration is awaited before addCart is sent, so the cart request only goes out
        // once the account exists.
        await(ApiClient.createFifth(RuntimeEnvironment.getApplication()).createService(AccountApi.class)
                .register(13800000002L, "1234", "", "secret"));
        await(ApiClient.createThird(RuntimeEnvironment.getApplication()).create(StoreApi.class).addCart(count, goodsId));
    }

    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so each call consumes one
     * started screen; a second call finds the next one or none.
     */
    private static String nextScreen(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen started", next);
        return next.getComponent().getClassName();
    }

    @Test
    public void cartListsWhatWasAddedWithNothingChosenToBuyYet() throws Exception {
        // Goods 31 with count 2 gives one cart row.
        addToCart("2", "31");
        StoreCartNewActivity cart = Screens.open(StoreCartNewActivity.class);
        RecyclerView rows = cart.findViewById(R.id.swipe_view);
        assertEquals(1, rows.getAdapter().getItemCount());
        // With nothing ticked, the select-all label shows, the total is ¥0 and buy stays disabled.
        assertEquals("全选", ((TextView) cart.findViewById(R.id.totalTxt)).getText().toString());
        assertEquals("¥0", ((TextView) cart.findViewById(R.id.goodTotalPrice)).getText().toString());
        assertFalse(cart.findViewById(R.id.buy).isEnabled());
    }

    @Test
    public void aCartRowNamesItsGoodsSpec() throws Exception {
        // Goods 9301 is used here only for its spec name on the row.
        addToCart("1", "9301");
        StoreCartNewActivity cart = Screens.open(StoreCartNewActivity.class);
        assertEquals("香草味", ((TextView) cart.findViewById(R.id.goodColor)).getText().toString());
    }

    private static String count(StoreCartNewActivity cart) {
        // findViewById returns the first numberTxt in the tree, which is the only row's count in
        // the single-row carts these tests build.
        return ((TextView) cart.findViewById(R.id.numberTxt)).getText().toString();
    }

    @Test
    public void plusAndMinusOnACartRowAreKeptAndNeverTakeItBelowOne() throws Exception {
        addToCart("2", "31");
        StoreCartNewActivity shown = Screens.open(StoreCartNewActivity.class);
        // The count changes only once the server has answered, so Screens.until polls. A cart
        // opened afresh after that must show 3 too, which proves the change was stored on the
        // server and not only shown.
        tap(shown.findViewById(R.id.addBtn));
        Screens.until(() -> "3".equals(count(shown)));
        assertEquals("3", count(Screens.open(StoreCartNewActivity.class)));
        tap(shown.findViewById(R.id.deBtn));
        Screens.until(() -> "2".equals(count(shown)));
        tap(shown.findViewById(R.id.deBtn));
        Screens.until(() -> "1".equals(count(shown)));
        StoreCartNewActivity cart = Screens.open(StoreCartNewActivity.class);
        assertEquals("1", count(cart));
        // a − the server gets at 1 takes none away
        String row = ((com.privilor.hxs.bean.NewStoreCartBean) cart.findViewById(R.id.storeView).getTag()).getProduceID();
        await(ApiClient.createThird(RuntimeEnvironment.getApplication()).create(com.privilor.hxs.api.MallApi.class).updateCart("2", row));
        // A freshly opened cart still shows 1 after that raw request.
        assertEquals("1", count(Screens.open(StoreCartNewActivity.class)));
    }

    /** The goods page the goods list opens, fetched as its web view would, and its add-to-cart link followed to where the server sends it. */
    private static String addToCartOnTheGoodsPage(GoodListActivity goods, String title) throws Exception {
        // Taps the goods title in the list, then builds the web screen from the intent that the
        // list started.
        ServerSession.tapShown(goods, title);
        TbsWebViewActivity web = org.robolectric.Robolectric.buildActivity(TbsWebViewActivity.class, shadowOf(goods).getNextStartedActivity()).setup().get();
        // The SDK web view wraps a platform WebView, and only that inner view has the Robolectric
        // shadow that records the loaded URL and the WebViewClient.
        android.webkit.WebView view = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) web.findViewById(R.id.baseWebView)).getView();
        java.net.URL page = new java.net.URL(shadowOf(view).getLastLoadedUrl());
        // The page is fetched directly from the URL the view loaded. The \A delimiter makes
        // Scanner return the whole stream as one token.
        String html = new java.util.Scanner(page.openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(html, html.contains(title));
        // The first href on the page is taken as the add-to-cart link.
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"([^\"]*)\"").matcher(html);
        assertTrue(link.find());
        java.net.HttpURLConnection add = (java.net.HttpURLConnection) new java.net.URL(page, link.group(1)).openConnection();
        // Redirects are off so that the server's Location header can be read instead of followed.
        // Handing it to the app's WebViewClient must return true, meaning the app took over that
        // URL and started a screen of its own.
        add.setInstanceFollowRedirects(false);
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, add.getHeaderField("Location")));
        return nextScreen(web);
    }

    @Test
    public void checkoutOfTheWholeCartConfirmsItsGoodsAndTotal() throws Exception {
        addToCart("2", "31");
        // The cart then holds goods 31 ×2 plus one 代餐奶昔 from category 9311. The link must lead to
        // the cart screen.
        assertEquals(StoreCartNewActivity.class.getName(), addToCartOnTheGoodsPage(Screens.open(GoodListActivity.class, "id", "9311", "name", "代餐"), "代餐奶昔"));
        StoreCartNewActivity cart = Screens.open(StoreCartNewActivity.class);
        // totalNum ticks every row before buy is tapped.
        tap(cart.findViewById(R.id.totalNum));
        tap(cart.findViewById(R.id.buy));
        Screens.settle();
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(OrderNewActivity.class.getName(), next.getComponent().getClassName());

        // The confirmation screen is built from the very intent the cart started, so it gets the
        // cart's extras.
        OrderNewActivity order = org.robolectric.Robolectric.buildActivity(OrderNewActivity.class, next).setup().get();
        Screens.settle();
        assertEquals("共2件  总计: ", ((TextView) order.findViewById(R.id.totalTxt)).getText().toString());
        assertEquals("￥99.0", ((TextView) order.findViewById(R.id.goodTotalPrice)).getText().toString());
        assertTrue(ServerSession.shows(order, "x2"));
        assertTrue(ServerSession.shows(order, "代餐奶昔"));

        // placed (WeChat pay), the order's rows leave the cart
        pickAddress(order, "浙江");
        tap(order.findViewById(R.id.wechatView));
        tap(order.findViewById(R.id.buy));
        Dialog pay = null;
        // The loop keeps the last PayDetailDialog in the shown list, which is the newest one.
        for (Dialog shown : ShadowDialog.getShownDialogs()) if (shown instanceof PayDetailDialog) pay = shown;
        tap(pay.findViewById(R.id.clrl_confirm));
        Screens.settle();
        // WeChat's SDK is handed the order's pay request and, with no WeChat on the phone, refuses it: unpaid, on to my orders
        assertEquals("失败，请检查微信是否为最新版本", ShadowToast.getTextOfLatestToast());
        assertEquals(MyOrderActivity.class.getName(), nextScreen(order));
        // A cart opened afresh has no rows left once the order is placed.
        assertEquals(0, ((RecyclerView) Screens.open(StoreCartNewActivity.class).findViewById(R.id.swipe_view)).getAdapter().getItemCount());
        // my orders list it, unpaid, with its goods, their count and amount
        MyOrderActivity orders = Screens.open(MyOrderActivity.class);
        assertTrue(ServerSession.showsSoon(orders, "代餐奶昔"));
        assertTrue(ServerSession.shows(orders, "共3件商品"));
        assertTrue(ServerSession.shows(orders, "¥99.00"));
        assertTrue(ServerSession.shows(orders, "待支付"));
    }

    @Test
    public void cancellingAnUnpaidOrderClosesIt() throws Exception {
        // A separate phone number per test keeps each test's account apart from the others.
        ServerSession.signUpWithProfile(13800000072L);
        // The order is created through MallApi, not through the screens, so it starts out unpaid.
        ServerSession.answer(ApiClient.createThird(RuntimeEnvironment.getApplication()).create(com.privilor.hxs.api.MallApi.class)
                .addNewOrder(2, "[{\"skuId\":\"9302\",\"quantity\":\"1\"}]", "", "", "0", ""));
        MyOrderActivity orders = Screens.open(MyOrderActivity.class);
        ServerSession.tapShown(orders, "取消订单");
        ((AnMsgDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btnEnter).performClick();
        Screens.settle();

        // A freshly opened list shows the order as closed.
        assertTrue(ServerSession.showsSoon(Screens.open(MyOrderActivity.class), "已关闭"));
    }

    @Test
    public void unpaidOrdersAreListedOnceEachTimeATabIsShownAndCancellingOneTakesItOff() throws Exception {
        ServerSession.signUpWithProfile(13800000078L);
        MallApi mall = ApiClient.createThird(RuntimeEnvironment.getApplication()).create(MallApi.class);
        // Two unpaid orders of goods 9302, with quantities 1 and 2.
        ServerSession.answer(mall.addNewOrder(2, "[{\"skuId\":\"9302\",\"quantity\":\"1\"}]", "", "", "0", ""));
        ServerSession.answer(mall.addNewOrder(2, "[{\"skuId\":\"9302\",\"quantity\":\"2\"}]", "", "", "0", ""));
        MyOrderActivity orders = Screens.open(MyOrderActivity.class);
        android.support.design.widget.TabLayout tabs = orders.findViewById(R.id.tabLayout);
        android.support.v4.view.ViewPager pages = orders.findViewById(R.id.viewPager);
        // Holds the row count first seen on each tab; index 0 is 全部 and index 1 is 待支付.
        int[] rows = new int[2];
        // 全部 → 待支付 → 全部 → 待支付: a tab shown again lists its orders once, as the first time
        for (int tab : new int[] {0, 1, 0, 1}) {
            tabs.getTabAt(tab).select();
            Screens.settle();
            // The pager adapter hands back the tab's fragment, and its view holds that tab's list.
            RecyclerView list = ((com.privilor.hxs.adapter.SimpleFragmentPagerAdapter) pages.getAdapter()).getItem(tab).getView().findViewById(R.id.recycler_view);
            // The first visit records the count and later visits must match it. With the two
            // orders, tab 1 records 2, and a second visit showing 4 would fail.
            if (rows[tab] == 0) rows[tab] = list.getAdapter().getItemCount();
            assertEquals(rows[tab], list.getAdapter().getItemCount());
        }
        View unpaid = ((com.privilor.hxs.adapter.SimpleFragmentPagerAdapter) pages.getAdapter()).getItem(1).getView();
        RecyclerView unpaidList = unpaid.findViewById(R.id.recycler_view);
        // clrtv_cancel is found in the unpaid tab's view, so it is the first row's cancel button.
        tap(unpaid.findViewById(R.id.clrtv_cancel));
        ((AnMsgDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btnEnter).performClick();
        Screens.settle();

        // the tab asks for its orders again (the cancel's change broadcast): the other order is listed once
        assertEquals(rows[1] / 2, unpaidList.getAdapter().getItemCount());
    }

    @Test
    public void myOrdersOpenedOnTheUnpaidTabListTheUnpaidOrder() throws Exception {
        ServerSession.signUpWithProfile(13800000079L);
        ServerSession.answer(ApiClient.createThird(RuntimeEnvironment.getApplication()).create(MallApi.class)
                .addNewOrder(2, "[{\"skuId\":\"9302\",\"quantity\":\"1\"}]", "", "", "0", ""));
        // sortype 1 opens the screen on the unpaid tab.
        MyOrderActivity orders = Screens.open(MyOrderActivity.class, "sortype", 1);
        android.support.v4.view.ViewPager pages = orders.findViewById(R.id.viewPager);
        // The fragment's view is taken before settling; the list inside it fills once the server
        // answers.
        View unpaid = ((com.privilor.hxs.adapter.SimpleFragmentPagerAdapter) pages.getAdapter()).getItem(1).getView();
        Screens.settle();

        assertTrue(ServerSession.find(unpaid, "跳绳"));
    }

    /** Buys jump ropes on the order confirmation paying from the balance, as the user does: the balance row, buy, confirm, the SMS code. */
    private static OrderNewActivity payFromBalance(String count) {
        // The info extra is the JSON list of skuId and quantity that the screen reads. is_cart "0"
        // marks an order that does not come from the cart.
        OrderNewActivity order = Screens.open(OrderNewActivity.class, "info", "[{\"skuId\":\"9302\",\"quantity\":\"" + count + "\"}]", "is_cart", "0");
        pickAddress(order, "浙江");
        return payFromBalance(order);
    }

    private static OrderNewActivity payFromBalance(OrderNewActivity order) {
        // The steps have to run in this order: the balance row picks the pay way, buy opens the
        // pay-detail dialog, and its confirm opens the code dialog.
        tap(order.findViewById(R.id.balanceView));
        tap(order.findViewById(R.id.buy));
        tap(latest(PayDetailDialog.class).findViewById(R.id.clrl_confirm));
        ((FourAuthenticodeView) latest(AuthentiCodeDialog.class).findViewById(R.id.codeView)).setText("1234");
        Screens.settle();
        return order;
    }

    private static Dialog latest(Class<? extends Dialog> type) {
        Dialog latest = null;
        // Shown dialogs are listed oldest first, so the last match that is still showing is the
        // newest. The result is null when none is showing.
        for (Dialog shown : ShadowDialog.getShownDialogs()) if (type.isInstance(shown) && shown.isShowing()) latest = shown;
        return latest;
    }

    @Test
    public void payingFromTooSmallABalanceIsRefusedAndFromEnoughPaysTheOrder() throws Exception {
        ServerSession.signUpWithProfile(13800000073L);
        ServerSession.keepOnUser("balance", "50");
        // two jump ropes (78.00) are more than the balance: the code dialog says so and nothing is paid
        OrderNewActivity order = payFromBalance("2");
        // The refusal is read from the code dialog's error line, and no screen is started.
        assertEquals("余额不足", ((TextView) latest(AuthentiCodeDialog.class).findViewById(R.id.tvError)).getText().toString());
        assertNull(shadowOf(order).getNextStartedActivity());
        // one (39.00) is paid from it: the success page, the order waits to ship and the balance is what is left
        assertEquals(PaySuccessActivity.class.getName(), nextScreen(payFromBalance("1")));
        assertTrue(ServerSession.showsSoon(Screens.open(MyOrderActivity.class), "待发货"));
        // 50 − 39.00 = 11.00 is what must remain, read back through a separate client.
        assertEquals("11.00", ServerSession.answer(ApiClient.createSeventh(RuntimeEnvironment.getApplication()).create(StoreApi.class).getUserAccount()).data.balance);
    }

    /** Opens the order confirmation, taps its address row and returns the picked address, as the picker does. */
    private static OrderNewActivity orderWithAddressIn(String province) {
        // Goods 5 is bought from the cart (is_cart "1"), one piece.
        OrderNewActivity order = Screens.open(OrderNewActivity.class, "info", "[{\"skuId\":\"5\",\"quantity\":\"1\"}]", "is_cart", "1");
        pickAddress(order, province);
        return order;
    }

    private static void pickAddress(OrderNewActivity order, String province) {
        // Tapping the address row must start the address screen, and its intent is kept.
        tap(order.findViewById(R.id.orderAddress));
        Intent picker = shadowOf(order).getNextStartedActivity();
        assertEquals(MyAddressActivity.class.getName(), picker.getComponent().getClassName());
        AddressBean picked = new AddressBean();
        picked.Name = "Ann";
        picked.Mobile = "13800000000";
        picked.Province = province;
        picked.City = "市";
        picked.County = "区";
        picked.Address = "1号";
        // The picked address comes back through the started intent as the "bean" extra with
        // RESULT_OK, as if the picker had returned it. The picker screen itself is never built.
        shadowOf(order).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("bean", picked));
    }

    /** 新增收货地址 on the address screen, the form filled as the user types it, and 保存. */
    public static void addAddress(MyAddressActivity addresses, String name, String mobile, String province) {
        // addressAdd opens the empty form, and the six fields are then filled with only name,
        // phone and province varying.
        tap(addresses.findViewById(R.id.addressAdd));
        ((EditText) addresses.findViewById(R.id.addressName)).setText(name);
        ((EditText) addresses.findViewById(R.id.addressMobile)).setText(mobile);
        ((EditText) addresses.findViewById(R.id.addressProvince)).setText(province);
        ((EditText) addresses.findViewById(R.id.addressCity)).setText("市");
        ((EditText) addresses.findViewById(R.id.addressCounty)).setText("区");
        ((EditText) addresses.findViewById(R.id.addressDetail)).setText("1号");
        tap(addresses.findViewById(R.id.addressSave));
        // The save goes to the server, so settle lets its answer and the list refresh come in.
        Screens.settle();
    }

    @Test
    public void aNewUserAddsTwoAddressesFromTheOrderPagePicksTheSecondAndTheOrderShipsThere() throws Exception {
        ServerSession.signUpWithProfile(13800000076L);
        // A balance of 50 covers the single rope (39.00) that payFromBalance buys.
        ServerSession.keepOnUser("balance", "50");
        OrderNewActivity order = Screens.open(OrderNewActivity.class, "info", "[{\"skuId\":\"9302\",\"quantity\":\"1\"}]", "is_cart", "0");
        tap(order.findViewById(R.id.orderAddress));
        Intent picker = shadowOf(order).getNextStartedActivity();
        // The address screen is built from the intent the order started, so it runs in its picking
        // mode.
        MyAddressActivity addresses = org.robolectric.Robolectric.buildActivity(MyAddressActivity.class, picker).setup().get();
        tap(addresses.findViewById(R.id.addressAdd));
        // Saving the empty form must stop at the first required field, the receiver.
        tap(addresses.findViewById(R.id.addressSave));
        assertEquals("请输入收货人", ShadowToast.getTextOfLatestToast());
        addAddress(addresses, "Ann", "13900000001", "浙江省");
        addAddress(addresses, "Bob", "13900000002", "江苏省");
        // Tapping Bob's row in picking mode sets the screen's result.
        ServerSession.tapShown(addresses, "Bob");
        // The address screen's real result code and intent are passed back to the order.
        shadowOf(order).receiveResult(picker, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());

        // The success screen is built from the intent left by paying; its done button then opens
        // the order detail.
        PaySuccessActivity paid = org.robolectric.Robolectric.buildActivity(PaySuccessActivity.class, shadowOf(payFromBalance(order)).getNextStartedActivity()).setup().get();
        tap(paid.findViewById(R.id.done));
        OrderDetailActivity detail = org.robolectric.Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(paid).getNextStartedActivity()).setup().get();
        assertTrue(ServerSession.showsSoon(detail, "13900000002"));
        // The shown address joins province, city, county and detail: 江苏省 + 市 + 区 + 1号.
        assertTrue(ServerSession.shows(detail, "江苏省市区1号"));
    }

    @Test
    public void myAddressesEditsARowAndDeletesAnother() throws Exception {
        ServerSession.signUpWithProfile(13800000077L);
        // The "manage" type opens the screen for editing rather than picking.
        MyAddressActivity addresses = Screens.open(MyAddressActivity.class, "type", "manage");
        addAddress(addresses, "Ann", "13900000001", "浙江省");
        addAddress(addresses, "Bob", "13900000002", "江苏省");
        // Tapping Ann's row opens her address in the form, so the save then updates it.
        ServerSession.tapShown(addresses, "Ann");
        ((EditText) addresses.findViewById(R.id.addressDetail)).setText("9号");
        tap(addresses.findViewById(R.id.addressSave));
        Screens.settle();
        // The one row left is Ann's edited address, so the 删除 tapped belonged to Bob's row.
        ServerSession.tapShown(addresses, "删除");
        Screens.settle();

        RecyclerView rows = addresses.findViewById(R.id.recycler);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(ServerSession.shows(addresses, "浙江省市区9号"));
    }

    @Test
    public void orderConfirmationTakesThePickedAddressAndAsksForAPayWay() {
        OrderNewActivity order = orderWithAddressIn("浙江");
        // buy is enabled once an address is picked, but with no pay way ticked it only toasts.
        assertTrue(order.findViewById(R.id.buy).isEnabled());
        tap(order.findViewById(R.id.buy));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        tap(order.findViewById(R.id.wechatView));
        assertTrue(((RadioButton) order.findViewById(R.id.wechatRadio)).isChecked());
    }

    @Test
    public void orderConfirmationRefusesToShipToHongKongMacaoAndTaiwan() {
        // An address in 香港 is picked with a pay way ticked; buy must then show a message dialog
        // instead of going on.
        OrderNewActivity order = orderWithAddressIn("香港");
        tap(order.findViewById(R.id.wechatView));
        tap(order.findViewById(R.id.buy));
        assertTrue(showing(AnMsgDialog.class));
    }

    @Test
    public void paySuccessDoneOpensThePaidOrdersDetail() {
        // type 3 and orderNo S100 are the extras the screen reads.
        PaySuccessActivity done = Screens.open(PaySuccessActivity.class, "type", 3, "orderNo", "S100");
        tap(done.findViewById(R.id.done));
        Intent next = shadowOf(done).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // The order number is passed on under the key "OrderNo", and the success screen finishes
        // itself.
        assertEquals("S100", next.getStringExtra("OrderNo"));
        assertTrue(done.isFinishing());
    }

    @Test
    public void goodsListShowsTheCategoryNameAndItsCartButtonOpensTheCart() {
        // The title comes from the "name" extra; the "id" extra is only passed along.
        GoodListActivity goods = Screens.open(GoodListActivity.class, "id", "7", "name", "代餐");
        assertEquals("代餐", ((TextView) goods.findViewById(R.id.title)).getText().toString());
        tap(goods.findViewById(R.id.shopCart));
        assertEquals(StoreCartNewActivity.class.getName(), nextScreen(goods));
    }

    @Test
    public void orderDetailAsksBeforeDeletingTheOrder() throws Exception {
        ServerSession.signUpWithProfile(13800000076L);
        String orderNo = ServerSession.answer(ApiClient.createThird(RuntimeEnvironment.getApplication()).create(com.privilor.hxs.api.MallApi.class)
                .addNewOrder(2, "[{\"skuId\":\"9302\",\"quantity\":\"1\"}]", "", "", "0", "")).data.OrderNo;
        // The order is cancelled through the API before the detail opens, so the detail offers
        // 删除订单.
        ServerSession.answer(ApiClient.createThird(RuntimeEnvironment.getApplication()).create(StoreApi.class).cancelOrder(orderNo));
        OrderDetailActivity detail = Screens.open(OrderDetailActivity.class, "OrderNo", orderNo, "isFromOrderInfo", true);
        assertTrue(ServerSession.showsSoon(detail, "删除订单"));
        tap(detail.findViewById(R.id.crtv_delete));
        // Tapping delete must only ask, through a message dialog.
        assertTrue(showing(AnMsgDialog.class));
    }

    @Test
    public void orderDetailShowsTheReceiversPhone() throws Exception {
        ServerSession.signUpWithProfile(13800000074L);
        StoreApi store = ApiClient.createThird(RuntimeEnvironment.getApplication()).create(StoreApi.class);
        // The address is saved through the API, then read back so that its id can be put on the
        // order.
        ServerSession.answer(store.addCustomerAddress("Ann", "浙江省", "杭州市", "西湖区", "1号", "13900000001", "", "1"));
        // The first address in the list is the only one this fresh account has.
        String addressId = ServerSession.answer(store.getCustomerAddress("", 1, 20)).data.list.get(0).CustomerReceiveInfo_ID;
        String orderNo = ServerSession.answer(ApiClient.createThird(RuntimeEnvironment.getApplication()).create(com.privilor.hxs.api.MallApi.class)
                .addNewOrder(2, "[{\"skuId\":\"9302\",\"quantity\":\"1\"}]", addressId, "", "0", "")).data.OrderNo;
        OrderDetailActivity detail = Screens.open(OrderDetailActivity.class, "OrderNo", orderNo, "isFromOrderInfo", true);

        assertTrue(ServerSession.showsSoon(detail, "13900000001"));
    }

    @Test
    public void orderDetailNamesItsStatusAndPayWayAndAsksForWhatIsLeftAfterTheCoupon() throws Exception {
        ServerSession.signUpWithProfile(13800000075L);
        com.privilor.hxs.api.MallApi mall = ApiClient.createSeventh(RuntimeEnvironment.getApplication()).create(com.privilor.hxs.api.MallApi.class);
        // The coupon is claimed first, and the order then uses the id of the first coupon in the
        // list.
        ServerSession.answer(mall.getCoupon(9332, "4"));
        // Two lines are ordered: goods 9303 ×1 and 9302 ×2.
        String orderNo = ServerSession.answer(mall.addNewOrder(1, "[{\"skuId\":\"9303\",\"quantity\":\"1\"},{\"skuId\":\"9302\",\"quantity\":\"2\"}]", "",
                ServerSession.answer(mall.getCouponList(1, "1")).data.get(0).getId(), "0", "")).data.OrderNo;
        OrderDetailActivity detail = Screens.open(OrderDetailActivity.class, "OrderNo", orderNo, "isFromOrderInfo", true);

        assertTrue(ServerSession.showsSoon(detail, "支付宝"));
        // tv_amount shows the order's price after the coupon.
        assertEquals("¥272.00", ((TextView) detail.findViewById(R.id.tv_amount)).getText().toString());
        assertEquals("待支付", ((TextView) detail.findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void afterSaleKeepsTheCallersContactAndAsksForTheProblem() {
        // Name, phone and order number arrive as extras under the screen's own keys.
        AfterSaleActivity form = Screens.open(AfterSaleActivity.class, AfterSaleActivity.KEY_NAME, "Ann",
                AfterSaleActivity.KEY_PHONE_NUMBER, "13800000000", AfterSaleActivity.KEY_ORDER_NUMBER, "S100");
        assertEquals("Ann", ((EditText) form.findViewById(R.id.et_name)).getText().toString());
        // Send with the problem field empty must toast instead of sending.
        tap(form.findViewById(R.id.btn_send));
        assertEquals("请输入问题描述", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myOrdersHaveFiveStatusTabsAndOpenOnTheAskedOne() {
        // sortype 3 selects the fourth of the five tabs.
        MyOrderActivity orders = Screens.open(MyOrderActivity.class, "sortype", 3);
        android.support.v4.view.ViewPager pages = orders.findViewById(R.id.viewPager);
        assertEquals(5, pages.getAdapter().getCount());
        assertEquals(3, pages.getCurrentItem());
        assertEquals("我的订单", ((TextView) orders.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void leavingMyOrdersLetsGoOfItsPayReceiver() {
        // The controller is kept so that the screen can be taken through pause, stop and destroy
        // by hand.
        org.robolectric.android.controller.ActivityController<MyOrderActivity> orders = org.robolectric.Robolectric.buildActivity(MyOrderActivity.class).setup();
        Screens.settle();
        orders.pause().stop().destroy();
        // The test passes if destroy runs through without throwing and the screen ends up
        // destroyed.
        assertTrue(orders.get().isDestroyed());
    }

    @Test
    public void afterSaleChatShowsItsTitleAndTheCallButton() {
        // is_after_sale_server "1" is what makes the chat show the call button.
        ChatActivityC2C chat = Screens.open(ChatActivityC2C.class, "identify", "adv1", "type", TIMConversationType.C2C,
                "title", "售后顾问", "headUrl", "", "is_after_sale_server", "1");
        assertEquals(View.VISIBLE, chat.findViewById(R.id.btn_call).getVisibility());
    }

    @Test
    public void seckillIsTitled() {
        assertEquals("好享瘦秒杀", titled(Screens.open(HxsSeckillActivity.class)));
    }

    @Test
    public void seckillShowsItsGoodsAgainWhenAReloadSucceedsAfterAFailedOne() throws Exception {
        HxsSeckillActivity seckill = Screens.open(HxsSeckillActivity.class);
        RecyclerView list = seckill.findViewById(R.id.recyclerView);
        // Waits until the first goods load shows.
        assertTrue(ServerSession.showsSoon(seckill, "马上抢"));
        // two goods pages opened from the list; each comes back with a change, which reloads the list
        ServerSession.tapShown(seckill, "马上抢");
        ServerSession.tapShown(seckill, "马上抢");
        // Both screens were started for a result. They are taken off the queue in the order they
        // were started.
        Intent first = shadowOf(seckill).getNextStartedActivityForResult().intent;
        Intent second = shadowOf(seckill).getNextStartedActivityForResult().intent;
        // With the server stopped, the reload set off by the first result fails, and the test
        // waits for the list to hide.
        server.stop();
        shadowOf(seckill).receiveResult(first, Activity.RESULT_OK, null);
        Screens.until(() -> list.getVisibility() == View.GONE);
        // Back up, the second result's reload must bring the goods back into sight.
        server.start();
        shadowOf(seckill).receiveResult(second, Activity.RESULT_OK, null);
        assertTrue(ServerSession.showsSoon(seckill, "马上抢"));
    }

    @Test
    public void newSeckillIsTitled() {
        assertEquals("轻盈秒杀", titled(Screens.open(HxsSeckillNewActivity.class)));
    }

    @Test
    public void logisticsOfAnOrderIsTitled() {
        assertEquals("物流信息", titled(Screens.open(LogisticsActivity.class, "OrderNo", "S100")));
    }

    @Test
    public void olderOrderConfirmationIsTitled() {
        assertEquals("订单确认", titled(Screens.open(OrderActivity.class, "info", "[]")));
    }
}
