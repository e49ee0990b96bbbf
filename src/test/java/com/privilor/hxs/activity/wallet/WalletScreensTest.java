/*
 * Drives the wallet screen under Robolectric against a local StubServer. Each test starts the
 * server and signs up one account, and some tests then store a balance and payment-account fields
 * on that user. The test types an amount and presses the withdraw button, then checks the toast,
 * the next started screen, the balance text or the bill list. AccountApi and MallApi are also
 * called directly through ApiClient, to place an order or to see how the server answers a request
 * the screen never sent.
 */
package com.privilor.hxs.activity.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.ServerSession;
import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.api.MallApi;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The wallet: a withdrawal needs a bound Alipay account first, and comes out of the balance. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WalletScreensTest {
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Each test signs up the same number on the server just started for it.
        ServerSession.signUp(13900000061L);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void withdrawingWithoutABoundAlipayAccountIsRefused() {
        MyWalletActivity wallet = Screens.open(MyWalletActivity.class);
        ((EditText) wallet.findViewById(R.id.edtCashMoney)).setText("10");
        // With no payment account stored, the click is expected only to show the bind prompt;
        // assertNull confirms no other screen was started.
        wallet.findViewById(R.id.tvCatchCash).performClick();
        Screens.settle();
        assertEquals("请先绑定支付宝账号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(wallet).getNextStartedActivity());
    }

    @Test
    public void aWithdrawalComesOutOfTheBalanceAndNoMoreThanItCan() throws Exception {
        // Stores the balance and both account fields on the signed-up user as key and value pairs,
        // which lets the withdrawal go ahead.
        ServerSession.keepOnUser("balance", "50", "alipayAccount", "ann@example.com", "alipayName", "Ann");
        MyWalletActivity wallet = Screens.open(MyWalletActivity.class);
        ((EditText) wallet.findViewById(R.id.edtCashMoney)).setText("20");
        wallet.findViewById(R.id.tvCatchCash).performClick();
        Screens.settle();
        // Worked number: a balance of 50 less a withdrawal of 20 leaves 30, shown with two
        // decimals as "30.00". Asking the server for 40 when 30 remain is then refused with the
        // insufficient-balance message.
        assertEquals(CatchCashSuccessActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        assertEquals("30.00", ((TextView) wallet.findViewById(R.id.tvBalance)).getText().toString());
        // the server refuses more than is left, whatever the screen let through
        assertEquals("余额不足", ServerSession.answer(ApiClient.createSeventh(RuntimeEnvironment.getApplication()).createService(AccountApi.class).addCash("40")).msg);
    }

    @Test
    public void theHistoryListsTheOrdersPaidFromTheBalanceAndTheWithdrawalsNewestFirst() throws Exception {
        // A balance of 100 is large enough for the 39.00 order and the 20 withdrawal together.
        ServerSession.keepOnUser("balance", "100", "alipayAccount", "ann@example.com", "alipayName", "Ann");
        // a jump rope (39.00) paid from the balance, then 20 withdrawn on the wallet
        ServerSession.answer(ApiClient.createThird(RuntimeEnvironment.getApplication()).createService(MallApi.class)
                .addNewOrder(3, "[{\"skuId\":\"9302\",\"quantity\":\"1\"}]", "", "", "0", "1234"));
        MyWalletActivity wallet = Screens.open(MyWalletActivity.class);
        ((EditText) wallet.findViewById(R.id.edtCashMoney)).setText("20");
        wallet.findViewById(R.id.tvCatchCash).performClick();
        Screens.settle();
        ServerSession.shows(wallet, "提现"); // lays the list out on a phone-sized window
        RecyclerView bills = wallet.findViewById(R.id.recyclerView);
        // Two bills, newest first: the later withdrawal is at row 0 and the order payment at row
        // 1.
        assertEquals(2, bills.getAdapter().getItemCount());
        assertEquals("提现 -20.00", bill(bills, 0));
        assertEquals("订单支付 -39.00", bill(bills, 1));
    }

    /**
     * Joins a bill row's description and amount with a space. It reads the laid-out child at that
     * index, so it only works for rows the list has laid out, which the shows call above arranges.
     */
    private static String bill(RecyclerView bills, int row) {
        android.view.View item = bills.getChildAt(row);
        return ((TextView) item.findViewById(R.id.tvBillDesc)).getText() + " " + ((TextView) item.findViewById(R.id.tvBillMoney)).getText();
    }
}
