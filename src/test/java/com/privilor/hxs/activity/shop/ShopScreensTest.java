/*
 * Checks GoodTypeDataList's title and cart badge, and OrderCommentActivity's save and length
 * limit. Before each test a StubServer is started and a fresh number signed up, so the cart starts
 * empty; tearDown stops the server. The badge is read on a screen opened before, and another
 * opened after, two products are added through StoreApi. The comment screen is driven by typing
 * into its field and tapping the title bar's right button.
 */
package com.privilor.hxs.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.ServerSession;
import com.privilor.hxs.api.StoreApi;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The goods list's cart badge from the cart the app wrote, and commenting on an order. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ShopScreensTest {
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        ServerSession.signUp(13900000051L);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theGoodsListShowsItsTitleAndTheCartCount() throws Exception {
        GoodTypeDataList empty = Screens.open(GoodTypeDataList.class, "title", "Snacks", "id", "7");
        assertEquals("Snacks", ((TextView) empty.findViewById(R.id.title_tv)).getText().toString());
        // An empty cart hides the badge entirely rather than showing 0.
        assertEquals(View.GONE, empty.findViewById(R.id.cartPoint).getVisibility());

        StoreApi store = ApiClient.createThird(RuntimeEnvironment.getApplication()).createService(StoreApi.class);
        ServerSession.answer(store.addCart("1", "101"));
        ServerSession.answer(store.addCart("2", "102"));
        // A new screen is opened after the two additions; the first one is not checked again.
        GoodTypeDataList list = Screens.open(GoodTypeDataList.class, "title", "Snacks", "id", "7");
        TextView badge = list.findViewById(R.id.cartPoint);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Two addCart calls, for products 101 and 102, give a count of 2.
        assertEquals("2", badge.getText().toString());
    }

    @Test
    public void anOrderCommentIsSavedAndTheScreenCloses() {
        OrderCommentActivity comment = Screens.open(OrderCommentActivity.class, "orderNo", "LS1001");
        ((EditText) comment.findViewById(R.id.order_comment_edt_input)).setText("Fast delivery");
        comment.findViewById(R.id.title_bar_right).performClick();
        // The toast and the finishing state are checked only after Screens.settle.
        Screens.settle();
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertTrue(comment.isFinishing());
    }

    @Test
    public void anOrderCommentOverAThousandCharactersIsRefused() {
        OrderCommentActivity comment = Screens.open(OrderCommentActivity.class, "orderNo", "LS1001");
        StringBuilder text = new StringBuilder();
        // 1001 characters, one more than a thousand.
        for (int i = 0; i < 1001; i++) text.append('a');
        ((EditText) comment.findViewById(R.id.order_comment_edt_input)).setText(text);
        comment.findViewById(R.id.title_bar_right).performClick();
        Screens.settle();
        assertEquals("亲，你的评价字数超出限制了", ShadowToast.getTextOfLatestToast());
        // The screen stays open after the refusal.
        assertFalse(comment.isFinishing());
    }
}
