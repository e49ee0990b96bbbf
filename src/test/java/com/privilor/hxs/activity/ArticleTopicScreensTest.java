/*
 * Robolectric tests of community and content screens. Each test opens a screen against a
 * StubServer with a signed-in user, then checks a list count, shown text or the intent a tap
 * starts. Some tests first write posts through CommunityApi so the server's lists hold known data
 * before the screen loads. The texts helper joins every TextView under a row, so a row's content
 * can be checked without knowing its layout.
 */
package com.privilor.hxs.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.photo.PhotoChoiceActivity;
import com.privilor.hxs.activity.userinfo.UserInfoActivity;
import com.privilor.hxs.api.CommunityApi;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


import static com.privilor.hxs.activity.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The slim-camp article, hot topic, lose-weight method and daily food, photo picker and order QR screens. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTopicScreensTest {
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
    public void slimCampArticlesFillTheListASecondLater() {
        HappySlimCampArticleActivity screen = Screens.open(HappySlimCampArticleActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The list is filled after a delay, so the main looper is advanced one second before the
        // adapter is counted.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(6, list.getAdapter().getItemCount());
    }

    @Test
    public void hotTopicListsThePostsUnderTheTopic() throws Exception {
        // A new account writes a post whose text carries the topic tag; the topic page must then
        // list it beside the post already in the server's data file.
        ServerSession.signUp(13900000072L);
        ServerSession.answer(ApiClient.createTenth(org.robolectric.RuntimeEnvironment.getApplication()).createService(CommunityApi.class)
                .saveDiary("#晒早餐#全麦面包", 1, "", "", "", "", 0));
        HotTopicInfoActivity screen = Screens.open(HotTopicInfoActivity.class, "id", "9031");
        assertTrue(ServerSession.showsSoon(screen, "晒早餐"));
        // the server's own post under it (its data file) and the one the app wrote with the topic in its text
        assertTrue(ServerSession.listShows(screen, R.id.infoRecycler, "早餐：燕麦牛奶和一个鸡蛋"));
        assertTrue(ServerSession.listShows(screen, R.id.infoRecycler, "全麦面包"));
    }

    @Test
    public void hotTopicsListTheMostWrittenAboutFirst() throws Exception {
        ServerSession.signUp(13900000073L);
        CommunityApi community = ApiClient.createTenth(org.robolectric.RuntimeEnvironment.getApplication()).createService(CommunityApi.class);
        // four posts make it hotter than the data file's topic with its one post, comment and like
        for (int week = 1; week <= 4; week++) ServerSession.answer(community.saveDiary("#平台期#第" + week + "周", 1, "", "", "", "", 0));
        HotTopicListActivity screen = Screens.open(HotTopicListActivity.class);
        // 4热度 is the new topic's heat from its four posts. The rows are then read in order, with
        // the new topic first and the data file's topic second.
        assertTrue(ServerSession.showsSoon(screen, "4热度"));
        RecyclerView list = screen.findViewById(R.id.topicRecycler);
        assertTrue(texts(list.getChildAt(0)).contains("平台期"));
        assertTrue(texts(list.getChildAt(1)).contains("晒早餐"));
    }

    /**
     * Returns a TextView's text, or the texts of a ViewGroup's descendants taken depth first and
     * joined with spaces. Any other view yields an empty string.
     */
    private static String texts(View view) {
        if (view instanceof android.widget.TextView) return ((android.widget.TextView) view).getText().toString();
        StringBuilder all = new StringBuilder();
        // The instanceof check sits in the loop condition, so a view that is not a ViewGroup ends
        // the loop at once.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((android.view.ViewGroup) view).getChildAt(i))).append(' ');
        }
        return all.toString();
    }

    @Test
    public void methodDetailsOpenTheDailyFoodOfThatMethod() {
        // The intent comes from getNewIntent with the method id as the string 3, and the next
        // screen must receive it as the int extra 3.
        Intent intent = LoseWeightDetailsActivity.getNewIntent(org.robolectric.RuntimeEnvironment.getApplication(), "3");
        LoseWeightDetailsActivity screen = org.robolectric.Robolectric.buildActivity(LoseWeightDetailsActivity.class, intent).setup().get();
        Screens.settle();
        tap(screen.findViewById(R.id.m_loseweight_method_everyday));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoseWeightEverydayFootActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("KEY_METHOD_ID", 0));
    }

    @Test
    public void dailyFoodOpensForTheMethod() {
        LoseWeightEverydayFootActivity screen = Screens.open(LoseWeightEverydayFootActivity.class, "KEY_METHOD_ID", 3);
        assertFalse(screen.isFinishing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.m_everyday_title).getVisibility());
    }

    @Test
    public void headPictureRowPicksOnePhoto() {
        // Tapping the head picture row must start the photo picker.
        UserInfoActivity profile = Screens.open(UserInfoActivity.class, "isFromVip", false);
        tap(profile.findViewById(R.id.rl_user_head_pic));
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(PhotoChoiceActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void orderQrScannerHidesTheBottomBarAndShowsTheHint() {
        OrderQRCodeActivity screen = Screens.open(OrderQRCodeActivity.class);
        // bottomLayout and tv_bottom_hint are read directly as fields of the activity.
        assertEquals(View.GONE, screen.bottomLayout.getVisibility());
        assertEquals(View.VISIBLE, screen.tv_bottom_hint.getVisibility());
    }
}
