/*
 * Walks one payment attempt from an order's detail screen to the failure toast. The test registers
 * and signs in an account, creates an order through StoreApi and opens OrderDetailActivity with
 * that order number. It then taps pay, picks pay_alipay_layout in the latest dialog and confirms.
 * The payment answers unpaid, and the screen must say so with the 支付失败! toast.
 */
package com.privilor.hxs.outside;

import android.app.Dialog;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.ServerSession;
import com.privilor.hxs.activity.OrderDetailActivity;
import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.api.StoreApi;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.PayBean;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Paying an order through the Alipay stand-in, which answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    private final StubServer server = new StubServer();

    @Before
    public void startServer() throws Exception {
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void alipayFromTheOrderScreenAnswersUnpaidAndTheScreenSaysSo() throws Exception {
        AccountApi account = ApiClient.createFifth(RuntimeEnvironment.getApplication()).createService(AccountApi.class);
        // The account is registered on the server before the sign-in and before the order is
        // created.
        ServerSession.answer(account.register(13800000000L, "1234", "", "secret"));
        Screens.signIn();
        StoreApi store = ApiClient.createThird(RuntimeEnvironment.getApplication()).createService(StoreApi.class);
        // The order number comes back in data.OrderNo and is the only extra the detail screen
        // gets.
        BaseMapBean<PayBean> order = ServerSession.answer(store.addOrder(1, "Ann", "P", "C", "D", "Road 1", "100000", "13800000000", "[]"));

        OrderDetailActivity screen = Screens.open(OrderDetailActivity.class, "OrderNo", order.data.OrderNo);
        screen.findViewById(R.id.crtv_pay).performClick();
        // The bill dialog opened by the pay tap is taken as the most recent dialog.
        Dialog bill = ShadowDialog.getLatestDialog();
        bill.findViewById(R.id.pay_alipay_layout).performClick();
        bill.findViewById(R.id.confirm).performClick();
        // Settles for up to 20 rounds and stops as soon as the toast appears, since the answer can
        // take more than one settle to arrive.
        for (int i = 0; i < 20 && !"支付失败!".equals(ShadowToast.getTextOfLatestToast()); i++) Screens.settle();

        assertEquals("支付失败!", ShadowToast.getTextOfLatestToast());
    }
}
