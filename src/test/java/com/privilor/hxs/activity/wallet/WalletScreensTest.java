package com.privilor.hxs.activity.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.ServerSession;
import com.privilor.hxs.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The wallet: a withdrawal needs a bound Alipay account first. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WalletScreensTest {
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        server.start();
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
        wallet.findViewById(R.id.tvCatchCash).performClick();
        Screens.settle();
        assertEquals("请先绑定支付宝账号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(wallet).getNextStartedActivity());
    }
}
