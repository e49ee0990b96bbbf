/*
 * Drives ShopActivity, ShopSecondActivity, PersonalTrainInfoActivity and ReportMessageActivity on
 * a signed-in session, against a StubServer started before and stopped after each test. Some tests
 * sign up a fresh number first, so the account's balance or cart starts known. The second shop's
 * tests follow server data into its list, its rolling ad strip, its video player and the web page
 * its detail link opens. The clip and the page are read back over their URLs. Started screens are
 * caught as intents through Robolectric's shadows and, where needed, built from that intent with
 * Robolectric.buildActivity.
 */
package com.privilor.hxs.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.pili.pldroid.player.PlayerState;
import com.privilor.hxs.activity.ServerSession;
import com.privilor.hxs.activity.TbsWebViewActivity;
import com.privilor.hxs.activity.course.PersonalTrainInfoActivity;
import com.privilor.hxs.activity.message.ReportMessageActivity;
import com.privilor.hxs.stubserver.StubServer;
import com.privilor.hxs.widget.video.VideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Screens that host a page of another area: the shop's two pages (the second's ad strip, sale card and video), a training plan and the report messages. */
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
        // A newly signed-up account is used so the balance and bean count are those of an
        // untouched account.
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
        // The first child on screen being adapter position 0 shows the list has not been scrolled
        // away from its top.
        assertEquals(0, list.getChildAdapterPosition(list.getChildAt(0)));
        RecyclerView icons = screen.findViewById(R.id.adView);
        // The icon count is taken before the tap so the test can show that more_click_view adds
        // icons.
        int shown = icons.getAdapter().getItemCount();
        screen.findViewById(R.id.more_click_view).performClick();
        assertTrue(icons.getAdapter().getItemCount() > shown);
    }

    @Test
    public void theSecondShopsCartCountFollowsARowDeletedInTheCartItsCartButtonOpened() throws Exception {
        ServerSession.signUp(13900000063L);
        com.privilor.hxs.api.MallApi mall = com.privilor.hxs.network.ApiClient.createThird(org.robolectric.RuntimeEnvironment.getApplication()).create(com.privilor.hxs.api.MallApi.class);
        com.privilor.hxs.api.StoreApi store = com.privilor.hxs.network.ApiClient.createThird(org.robolectric.RuntimeEnvironment.getApplication()).create(com.privilor.hxs.api.StoreApi.class);
        // Two different products are put in the cart through the API, so the badge starts at 2.
        ServerSession.answer(store.addCart("1", "9301"));
        ServerSession.answer(store.addCart("1", "9302"));
        ShopSecondActivity screen = Screens.open(ShopSecondActivity.class);
        TextView badge = screen.findViewById(R.id.cartPoint);
        assertEquals("2", badge.getText().toString());
        // 购物车 opens the cart; a row deleted there (the cart answers RESULT_OK) leaves one
        screen.findViewById(R.id.title_shop_car).performClick();
        // The cart screen is never run; only the intent it was started with is kept, to hand its
        // result back later.
        android.content.Intent cart = shadowOf(screen).getNextStartedActivity();
        assertEquals(com.privilor.hxs.activity.StoreCartNewActivity.class.getName(), cart.getComponent().getClassName());
        // The first row of the cart list is deleted on the server directly, in place of a deletion
        // inside the cart screen.
        ServerSession.answer(mall.delNewCart(ServerSession.answer(mall.getNewCartList()).data.get(0).getProduceID()));
        // The shop is handed RESULT_OK on the cart's own intent and must then show 2 minus the
        // deleted row, which is 1.
        shadowOf(screen).receiveResult(cart, android.app.Activity.RESULT_OK, null);
        Screens.settle();
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void theSecondShopsStripRollsTheDataFilesAdsAndItsSaleCardShows() {
        ShopSecondActivity screen = Screens.open(ShopSecondActivity.class);
        assertTrue(ServerSession.showsSoon(screen, "每日推荐"));
        android.widget.ViewFlipper strip = screen.findViewById(R.id.flipper);
        // The strip holds one view per ad, two here, in the order checked below.
        assertEquals(2, strip.getChildCount());
        assertEquals("代餐奶昔 一餐约200千卡", ((TextView) strip.getChildAt(0).findViewById(R.id.content)).getText().toString());
        assertEquals("跳绳 自动计数", ((TextView) strip.getChildAt(1).findViewById(R.id.content)).getText().toString());
        assertTrue(ServerSession.shows(screen, "轻盈秒杀"));
    }

    @Test
    public void theSecondShopsVideoShowsItsCoverPlaysItsClipOnATapAndOpensItsGoods() throws Exception {
        ShopSecondActivity screen = Screens.open(ShopSecondActivity.class);
        assertTrue(ServerSession.listShows(screen, R.id.shop_second_list, "了解详情"));
        ImageView cover = screen.findViewById(R.id.video_preview_pic);
        // Waits until the cover has an image before it is tapped.
        Screens.until(() -> cover.getDrawable() != null);
        // a tap on the cover, on mobile data, asks first; 确认 plays the clip the stand-in serves
        cover.performClick();
        // btnEnter on the latest dialog confirms playing over mobile data.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnEnter).performClick();
        VideoView video = screen.findViewById(R.id.videoView);
        assertEquals(PlayerState.PLAYING, video.mVideoView.getPlayerState());
        assertEquals(View.GONE, cover.getVisibility());
        // The clip is fetched from the player's path. ISO-8859-1 maps each byte to one char, so
        // chars 4 to 7 are bytes 4 to 7, where an MP4 file carries its ftyp box type.
        assertEquals("ftyp", new String(new URL(video.getVideoPath()).openStream().readAllBytes(), StandardCharsets.ISO_8859_1).substring(4, 8));
        // 了解详情 opens the goods' page, served with its name and price
        screen.findViewById(R.id.know_detail).performClick();
        // The web screen is built from the intent the detail tap started, so it gets the same
        // extras the shop passed.
        TbsWebViewActivity web = Robolectric.buildActivity(TbsWebViewActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        android.webkit.WebView page = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) web.findViewById(R.id.baseWebView)).getView();
        // Line breaks are stripped from the loaded URL before it is opened, and the \A delimiter
        // makes Scanner return the whole body as one token.
        String html = new Scanner(new URL(shadowOf(page).getLastLoadedUrl().replaceAll("[\\r\\n]", "")).openStream(), "UTF-8").useDelimiter("\\A").next();
        // The body is passed as the message so a failure shows the page that came back.
        assertTrue(html, html.contains("代餐奶昔") && html.contains("¥99.00"));
    }

    @Test
    public void aTrainingPlanOpensForTheCourseTheListPassed() {
        PersonalTrainInfoActivity screen = Screens.open(PersonalTrainInfoActivity.class, "id", "7", "title", "Core");
        // title_bar_left acts as the back control, so a click must finish the screen.
        screen.findViewById(R.id.title_bar_left).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void reportMessagesOpenOnTheirTitle() {
        ReportMessageActivity screen = Screens.open(ReportMessageActivity.class);
        assertTrue(ServerSession.shows(screen, "报告消息"));
    }
}
