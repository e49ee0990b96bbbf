package com.privilor.hxs.widget.dialog;

import android.support.v4.app.Fragment;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.OrderActivity;
import com.privilor.hxs.activity.OrderNewActivity;
import com.privilor.hxs.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The coupon pickers the order confirmation screens show from their discount row. */
@RunWith(RobolectricTestRunner.class)
public class DiscountAndManagerDialogsTest {
    private final StubServer server = new StubServer();

    @Before
    public void start() throws Exception {
        server.start();
        Screens.signIn();
    }

    @After
    public void stop() throws Exception {
        server.stop();
    }

    @Test
    public void olderOrderDiscountRowShowsTheCouponPicker() {
        OrderActivity order = Screens.open(OrderActivity.class, "info", "[]");
        order.findViewById(R.id.lvDiscount).performClick();
        Screens.settle();
        Fragment shown = order.getSupportFragmentManager().findFragmentByTag("discountDialog");
        assertTrue(shown instanceof SelectDiscountDialog);
        assertTrue(shown.isAdded());
    }

    @Test
    public void orderDiscountRowShowsTheNewCouponPicker() {
        OrderNewActivity order = Screens.open(OrderNewActivity.class, "info", "[{\"skuId\":\"5\",\"quantity\":\"1\"}]", "is_cart", "1");
        order.findViewById(R.id.lvDiscount).performClick();
        Screens.settle();
        Fragment shown = order.getSupportFragmentManager().findFragmentByTag("discountDialog");
        assertTrue(shown instanceof SelectDiscountNewDialog);
        assertTrue(shown.isAdded());
    }
}
