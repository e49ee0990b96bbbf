/*
 * Opens the screens that follow a payment or a withdrawal against a StubServer, with a new user
 * signed up for each test. The two receipt screens get their values as intent extras and are
 * checked field by field. The history and detail screens show orders that order() first creates
 * through MallApi.addPay, so what they display comes back from the server.
 */
package com.privilor.hxs.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.ServerSession;
import com.privilor.hxs.activity.wallet.CatchCashSuccessActivity;
import com.privilor.hxs.api.MallApi;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The screens after paying or withdrawing: the receipt, the pay history and one record's details. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PayRecordScreensTest {
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        ServerSession.signUp(13900000041L);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(android.app.Activity screen, int id) {
        // The view found by the id is cast to TextView, so each id passed here must name a text
        // view.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** An order the online pay screen creates, as it creates it (pay mode 1: Alipay, 2: WeChat). */
    private static String order(int payMode, String amount) throws InterruptedException {
        MallApi api = ApiClient.createSeventh(RuntimeEnvironment.getApplication()).createService(MallApi.class);
        // The order number in data.orderNo is what the detail test opens its screen with.
        return ServerSession.answer(api.addPay(payMode, amount)).data.orderNo;
    }

    @Test
    public void theReceiptShowsTheOrderTheCallerPassed() {
        OnLinePaySuccessActivity screen = Screens.open(OnLinePaySuccessActivity.class,
                "amount", "12.50", "orderNo", "P1001", "payMode", "支付宝", "payTime", "2026-12-14 12:00");
        assertEquals("P1001", text(screen, R.id.tv_number));
        assertEquals("12.50", text(screen, R.id.tv_menoy));
        assertEquals("支付宝", text(screen, R.id.tv_way));
        // Pressing done is expected to close the receipt.
        screen.findViewById(R.id.crtv_done).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theHistoryListsAnOrderTheAppCreated() throws Exception {
        // Pay mode 1 gives the Alipay order, so its history row must show both this amount and the
        // label for pay mode 1.
        order(1, "33.30");
        OnLinePayHistoryActivity screen = Screens.open(OnLinePayHistoryActivity.class);
        assertTrue(ServerSession.listShows(screen, R.id.recyclerView, "33.30"));
        assertTrue(ServerSession.listShows(screen, R.id.recyclerView, "支付宝"));
    }

    @Test
    public void theDetailShowsTheOrderItIsOpenedFor() throws Exception {
        String orderSn = order(2, "8.80");
        OnLinePayDetailActivity screen = Screens.open(OnLinePayDetailActivity.class, "order_sn", orderSn);
        assertEquals(orderSn, text(screen, R.id.tv_pay_number));
        // The money field only has to end with 8.80, so any prefix in front of the amount is
        // allowed.
        assertTrue(text(screen, R.id.tv_pay_money).endsWith("8.80"));
        // Pay mode 2 was used for this order, so the way field must show the WeChat label.
        assertEquals("微信支付", text(screen, R.id.tv_pay_way));
    }

    @Test
    public void aWithdrawalsReceiptShowsAccountAndAmount() {
        CatchCashSuccessActivity screen = Screens.open(CatchCashSuccessActivity.class,
                "aliName", "ann@example.com", "price", "20", "tips", "预计两小时内到账");
        assertEquals("ann@example.com", text(screen, R.id.tvAliAccount));
        // The price extra 20 is shown with the currency sign in front, as ¥20.
        assertEquals("¥20", text(screen, R.id.tvTotalPrice));
        assertEquals("预计两小时内到账", text(screen, R.id.tvTip));
    }
}
