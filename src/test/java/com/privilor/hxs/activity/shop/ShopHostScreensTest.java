package com.privilor.hxs.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.ServerSession;
import com.privilor.hxs.activity.course.PersonalTrainInfoActivity;
import com.privilor.hxs.activity.message.ReportMessageActivity;
import com.privilor.hxs.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Screens that host a page of another area: the shop's two pages (the second's ad strip and sale card), a training plan and the report messages. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ShopHostScreensTest {
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        Screens.signIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theShopShowsTheStoreWithItsOwnTitleBarAndTheAccountsBalanceAndBeans() throws Exception {
        ServerSession.signUp(13900000062L);
        ShopActivity screen = Screens.open(ShopActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.title_bar).getVisibility());
        // a new account keeps no balance and no beans
        assertTrue(ServerSession.showsSoon(screen, "0.00"));
        assertEquals("0.00", ((TextView) screen.findViewById(R.id.tv_balance)).getText().toString());
        assertEquals("0", ((TextView) screen.findViewById(R.id.tv_lvdou)).getText().toString());
    }

    @Test
    public void theSecondShopShowsItsBackButtonWhichCloses() {
        ShopSecondActivity screen = Screens.open(ShopSecondActivity.class);
        View back = screen.findViewById(R.id.title_back);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theSecondShopOpensAtItsTopWhereMoreShowsEveryIcon() {
        ShopSecondActivity screen = Screens.open(ShopSecondActivity.class);
        RecyclerView list = screen.findViewById(R.id.shop_second_list);
        assertEquals(0, list.getChildAdapterPosition(list.getChildAt(0)));
        RecyclerView icons = screen.findViewById(R.id.adView);
        int shown = icons.getAdapter().getItemCount();
        screen.findViewById(R.id.more_click_view).performClick();
        assertTrue(icons.getAdapter().getItemCount() > shown);
    }

    @Test
    public void theSecondShopsStripRollsTheDataFilesAdsAndItsSaleCardShows() {
        ShopSecondActivity screen = Screens.open(ShopSecondActivity.class);
        assertTrue(ServerSession.showsSoon(screen, "每日推荐"));
        android.widget.ViewFlipper strip = screen.findViewById(R.id.flipper);
        assertEquals(2, strip.getChildCount());
        assertEquals("代餐奶昔 一餐约200千卡", ((TextView) strip.getChildAt(0).findViewById(R.id.content)).getText().toString());
        assertEquals("跳绳 自动计数", ((TextView) strip.getChildAt(1).findViewById(R.id.content)).getText().toString());
        assertTrue(ServerSession.shows(screen, "轻盈秒杀"));
    }

    @Test
    public void aTrainingPlanOpensForTheCourseTheListPassed() {
        PersonalTrainInfoActivity screen = Screens.open(PersonalTrainInfoActivity.class, "id", "7", "title", "Core");
        screen.findViewById(R.id.title_bar_left).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void reportMessagesOpenOnTheirTitle() {
        ReportMessageActivity screen = Screens.open(ReportMessageActivity.class);
        assertTrue(ServerSession.shows(screen, "报告消息"));
    }
}
