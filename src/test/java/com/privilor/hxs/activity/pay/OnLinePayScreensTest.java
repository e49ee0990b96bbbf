/*
 * Exercises the online pay screen against a StubServer, with a user signed up before each test.
 * The Alipay test registers a PayBroadcastReceiver on the screen, enters 12.5 and pays, then
 * expects a failure broadcast, no start broadcast and no next screen. The other tests press pay
 * with an empty amount and with 0 and read the latest toast each time. The last test checks that
 * the amount field cuts input to two decimals.
 */
package com.privilor.hxs.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.ServerSession;
import com.privilor.hxs.pay.PayFactory;
import com.privilor.hxs.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Paying an amount online: the pay stand-in answers unpaid, and the amount field's rules. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OnLinePayScreensTest {
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        ServerSession.signUp(13900000031L);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Listens to the app's pay broadcasts as the pay screens do. */
    private static final class Outcome extends PayFactory.PayBroadcastReceiver {
        /**
         * Each flag can only turn true, and every test makes a new Outcome, so a flag records
         * whether that broadcast arrived at all.
         */
        boolean failed;
        boolean started;

        @Override
        public void onPaySuccess() {
        }

        @Override
        public void onPayStarted(int type) {
            started = true;
        }

        @Override
        public void onOrderCreated(String orderNo) {
        }

        @Override
        public void onPayFailed(String detail) {
            failed = true;
        }
    }

    private static EditText amount(OnLinePayActivity screen) {
        return screen.findViewById(R.id.et_input);
    }

    @Test
    public void alipayAnswersUnpaidAndNoSuccessScreenOpens() throws Exception {
        OnLinePayActivity screen = Screens.open(OnLinePayActivity.class);
        Outcome outcome = new Outcome();
        // The receiver is registered before any click, so broadcasts sent during the pay flow
        // reach the flags.
        outcome.register(screen);
        amount(screen).setText("12.5");
        screen.findViewById(R.id.alipayView).performClick();
        screen.findViewById(R.id.clrtv_pay).performClick();
        Screens.settle();
        // The short sleep between two settles gives work done outside the main looper time to post
        // its result, and the second settle then runs what was posted.
        Thread.sleep(200);
        Screens.settle();

        assertTrue(outcome.failed);
        assertFalse(outcome.started);
        // A null next intent means no receipt screen was started, and the pay screen itself stays
        // open after the failure.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anEmptyOrZeroAmountIsRefused() {
        OnLinePayActivity screen = Screens.open(OnLinePayActivity.class);
        screen.findViewById(R.id.clrtv_pay).performClick();
        // The first press comes with the field still empty, so the toast for a missing amount is
        // expected before anything is typed.
        assertEquals("请输入支付金额", ShadowToast.getTextOfLatestToast());

        amount(screen).setText("0");
        screen.findViewById(R.id.clrtv_pay).performClick();
        // Zero gets its own toast, separate from the empty case, and neither press starts another
        // screen.
        assertEquals("输入金额不能为0", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theAmountKeepsTwoDecimals() {
        OnLinePayActivity screen = Screens.open(OnLinePayActivity.class);
        amount(screen).setText("12.3456");
        // 12.3456 is kept as 12.34: the extra digits are dropped rather than rounded, since
        // rounding would give 12.35.
        assertEquals("12.34", amount(screen).getText().toString());
    }
}
