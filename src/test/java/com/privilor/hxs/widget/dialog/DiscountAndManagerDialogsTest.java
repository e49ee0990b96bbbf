/*
 * Drives the order confirmation screens and a tab screen under Robolectric against a local stub
 * server, checking which dialog fragment a click adds and that a post's menu keeps its delete
 * entry when the screen is rebuilt. Each test starts the stub server and signs in before it runs,
 * and stops the server afterwards. Screens.settle follows every click or show so that queued
 * fragment transactions run before the fragment manager is searched by tag.
 */
package com.privilor.hxs.widget.dialog;

import android.support.v4.app.Fragment;
import android.view.View;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.OrderActivity;
import com.privilor.hxs.activity.OrderNewActivity;
import com.privilor.hxs.activity.TabActivity_32;
import com.privilor.hxs.stubserver.StubServer;
import com.privilor.hxs.widget.publicholder.view.ManagerDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The coupon pickers the order confirmation screens show from their discount row, and a post's menu. */
@RunWith(RobolectricTestRunner.class)
public class DiscountAndManagerDialogsTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own server and starts and
     * stops it.
     */
    private final StubServer server = new StubServer();

    @Before
    public void start() throws Exception {
        // The server is started before signing in, so the sign-in runs with the server up.
        server.start();
        Screens.signIn();
    }

    @After
    public void stop() throws Exception {
        server.stop();
    }

    @Test
    public void olderOrderDiscountRowShowsTheCouponPicker() {
        // The older order screen gets an empty item list as its "info" extra, yet its discount row
        // must still open the picker.
        OrderActivity order = Screens.open(OrderActivity.class, "info", "[]");
        order.findViewById(R.id.lvDiscount).performClick();
        // Fragment transactions begun by a click are committed later, so without settling the tag
        // lookup could find nothing.
        Screens.settle();
        Fragment shown = order.getSupportFragmentManager().findFragmentByTag("discountDialog");
        // instanceof is false for null, so this one check proves both that a fragment sits under
        // the tag and what type it is.
        assertTrue(shown instanceof SelectDiscountDialog);
        assertTrue(shown.isAdded());
    }

    @Test
    public void orderDiscountRowShowsTheNewCouponPicker() {
        // The newer screen gets one cart item, sku 5 with quantity 1, and is_cart set to 1.
        OrderNewActivity order = Screens.open(OrderNewActivity.class, "info", "[{\"skuId\":\"5\",\"quantity\":\"1\"}]", "is_cart", "1");
        order.findViewById(R.id.lvDiscount).performClick();
        Screens.settle();
        Fragment shown = order.getSupportFragmentManager().findFragmentByTag("discountDialog");
        assertTrue(shown instanceof SelectDiscountNewDialog);
        assertTrue(shown.isAdded());
    }

    @Test
    public void ownPostsMenuStillOffersDeleteAfterTheScreenIsRecreated() {
        // setup takes the activity through create, start and resume.
        ActivityController<TabActivity_32> screen = Robolectric.buildActivity(TabActivity_32.class).setup();
        Screens.settle();
        // as a post's more button opens it on the user's own post
        ManagerDialogFragment.Companion.newInstance().isCollect("no").setContentType("2").setUserId("12").setDataId("1")
                .setPageType(ManagerDialogFragment.TYPE_DYNIMIC).showDialog(screen.get().getSupportFragmentManager(), "");
        Screens.settle();
        // recreate destroys the activity and builds a new one, so the menu found below is the one
        // the fragment manager restored, not the instance shown above.
        screen.recreate();   // as a turn of the phone does
        Screens.settle();
        Fragment menu = screen.get().getSupportFragmentManager().findFragmentByTag("ManagerDialogFragment");
        // The restored menu must still show delete, so the own-post settings given before showing
        // have to survive the rebuild.
        assertEquals(View.VISIBLE, menu.getView().findViewById(R.id.tv_delete).getVisibility());
    }
}
