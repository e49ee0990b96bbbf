/*
 * Exercises the circle screens and the circles tab against the server and its data file after
 * signing in. Simple screens are opened with intent extras and checked by the text they show. List
 * screens are checked after Screens.settle or through showsSoon. Some tests sign up a new number
 * and post through CommunityApi before opening a screen, so the server holds that user's circles
 * or posts. One test goes straight to MultiSourceDataChangeObserve: it checks that removing a
 * diary by id drops it from a registered list on the main thread and tells the listener.
 */
package com.privilor.hxs.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.ServerSession;
import com.privilor.hxs.activity.TabActivity_32;
import com.privilor.hxs.api.CommunityApi;
import com.privilor.hxs.bean.DiraryBean;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.stubserver.StubServer;
import com.privilor.hxs.util.MultiSourceDataChangeObserve;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The circles tab's posts, and the circles' side screens: a notice, all circles, the user's circles and the circle search. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CircleScreensTest {
    /**
     * A new server per test instance, started before and stopped after each test.
     */
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Every test starts signed in. Tests that need their own circles or posts sign up another
        // number on top.
        Screens.signIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theNoticeShowsTheCirclesText() {
        CircleNoticeActivity screen = Screens.open(CircleNoticeActivity.class, "content", "Meet at 7 in the park");
        assertEquals("Meet at 7 in the park", ((TextView) screen.findViewById(R.id.tvContent)).getText().toString());
        // Also checks that the screen's title text is shown.
        assertTrue(ServerSession.shows(screen, "查看公告"));
    }

    @Test
    public void theNoticeEditorOfACircleWithNoNoticeOpensEmpty() {
        // Circle 9012 has no notice, so the input opens empty and the screen must not finish.
        EditCircleNoticeActivity screen = Screens.open(EditCircleNoticeActivity.class, "id", "9012");
        assertEquals("", ((TextView) screen.findViewById(R.id.edtInput)).getText().toString());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void allCirclesListTheCirclesOfEachTypeAndTheSearchIconOpensTheCircleSearch() {
        MoreCircleDynamicActivity screen = Screens.open(MoreCircleDynamicActivity.class);
        assertTrue(ServerSession.shows(screen, "全部"));
        // the server's circle type and its circles (its data file)
        assertTrue(ServerSession.showsSoon(screen, "跑步打卡"));
        // The title bar's right icon is the search entry.
        screen.findViewById(R.id.title_bar_IvRight).performClick();
        assertEquals(SearchCircleDynamicActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void allCirclesStillListTheCirclesAfterTheScreenIsRecreated() {
        // setup() drives the activity through create, start and resume. The first settle lets its
        // load finish before recreation.
        ActivityController<MoreCircleDynamicActivity> screen = Robolectric.buildActivity(MoreCircleDynamicActivity.class).setup();
        Screens.settle();
        screen.recreate();   // as a turn of the phone does
        // Settles again so the recreated screen's reload completes before the list is checked.
        Screens.settle();
        assertTrue(ServerSession.showsSoon(screen.get(), "跑步打卡"));
    }

    @Test
    public void myCirclesListTheCirclesJoinedUntilLeft() throws Exception {
        // A new number, so the joined circles come only from the join at 384.
        ServerSession.signUp(13900000071L);
        CommunityApi community = ApiClient.createTenth(RuntimeEnvironment.getApplication()).createService(CommunityApi.class);
        ServerSession.answer(community.saveUserCircleInfo("9012"));
        MyCircleDynamicActivity screen = Screens.open(MyCircleDynamicActivity.class);
        assertTrue(ServerSession.shows(screen, "我的圈子"));
        assertTrue(ServerSession.showsSoon(screen, "轻断食"));

        ServerSession.answer(community.outCircle("9012"));
        // A newly opened screen, not the old one refreshed, must no longer list the circle after
        // leaving it.
        assertFalse(ServerSession.showsSoon(Screens.open(MyCircleDynamicActivity.class), "轻断食"));
    }

    @Test
    public void searchingACircleNobodyMadeSaysItDoesNotExist() {
        SearchCircleDynamicActivity screen = Screens.open(SearchCircleDynamicActivity.class);
        // A term that no circle in the data file matches, so the search's empty-result text is
        // expected.
        Screens.search(screen, "Swimmers");
        Screens.settle();
        assertTrue(ServerSession.shows(screen, "你搜索的圈子不存在~"));
    }

    @Test
    public void searchingAWordOfACircleListsItAndOpensIt() {
        SearchCircleDynamicActivity screen = Screens.open(SearchCircleDynamicActivity.class);
        Screens.search(screen, "跑步");
        // Taps the row with that circle's name; the next started activity must be the circle
        // screen.
        ServerSession.tapShown(screen, "跑步打卡");
        assertEquals(CircleDynamicActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCirclesTabsNewestListsTheNewestPostFirst() {
        // Page 2 opens the circles tab.
        TabActivity_32 tabs = Screens.open(TabActivity_32.class, "page", 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));   // the list's automatic refresh
        // Switches the tab to its newest list before settling.
        ServerSession.tapShown(tabs, "最新");
        Screens.settle();
        // the data file's posts: 早餐 (12/01, commented and liked), 夜跑 (12/02), 轻断食 (12/03)
        assertEquals("轻断食第三十天", firstPost(tabs.findViewById(R.id.recyclerView), "早餐：燕麦", "今晚夜跑", "轻断食第三十天"));
    }

    @Test
    public void theCirclesTabsFeedListsOnlyPostsMadeInACircle() throws Exception {
        // A new number so these two posts belong to a user with no other posts.
        ServerSession.signUp(13900000072L);
        CommunityApi community = ApiClient.createTenth(RuntimeEnvironment.getApplication()).createService(CommunityApi.class);
        // as the publishing page sends them: one from a topic page, one in a circle
        ServerSession.answer(community.saveDiary("Topic walk", 1, "", "", "", "#walk#", 0, "", "", "", "", "", "", "", ""));
        // Only this post carries circle id 9012. The topic post carries only the #walk# topic.
        ServerSession.answer(community.saveDiary("Circle walk", 1, "", "", "", "", 0, "9012", "", "", "", "", "", "", ""));
        TabActivity_32 tabs = Screens.open(TabActivity_32.class, "page", 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ServerSession.tapShown(tabs, "最新");
        Screens.settle();
        // The circle post leads the newest list, and the topic post must be absent from both the
        // newest and the hot lists.
        assertEquals("Circle walk", firstPost(tabs.findViewById(R.id.recyclerView), "Circle walk", "Topic walk", "轻断食第三十天"));
        assertFalse(ServerSession.listShows(tabs, R.id.recyclerView, "Topic walk"));
        ServerSession.tapShown(tabs, "热门");
        Screens.settle();
        assertFalse(ServerSession.listShows(tabs, R.id.recyclerView, "Topic walk"));
    }

    @Test
    public void aCircleJoinedFromAPostOfTheCirclesTabShowsTodaysPostsUnderMyCircles() throws Exception {
        ServerSession.signUp(13900000073L);
        TabActivity_32 tabs = Screens.open(TabActivity_32.class, "page", 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Screens.settle();
        ServerSession.tapShown(tabs, "加入");   // the newest-first feed's first post: 跑步打卡's
        Screens.settle();
        RecyclerView list = tabs.findViewById(R.id.recyclerView);
        View mine = null;
        // Keeps the last row containing the my-circles header. The circle and its count for today
        // are then looked for inside that row.
        for (int i = 0; i < list.getChildCount(); i++) if (ServerSession.find(list.getChildAt(i), "我的圈子")) mine = list.getChildAt(i);
        assertTrue(ServerSession.find(mine, "跑步打卡"));
        assertTrue(ServerSession.find(mine, "今日0篇日记"));
    }

    @Test
    public void aDeletedPostLeavesTheRegisteredListsOnTheMainThreadAsTheirListenerIsTold() throws Exception {
        // The post needs only an id, which removeDiary matches.
        DiraryBean.Diary post = new DiraryBean.Diary();
        post.setId("deleted-post");
        AtomicReference<Thread> removedOn = new AtomicReference<>();
        // The list records the thread that calls remove, so the test can check where the removal
        // ran.
        List<Object> shown = new ArrayList<Object>() {
            @Override
            public boolean remove(Object o) {
                removedOn.set(Thread.currentThread());
                return super.remove(o);
            }
        };
        shown.add(post);
        AtomicInteger told = new AtomicInteger();
        MultiSourceDataChangeObserve.OnDataSetChangeListener listener = type -> told.incrementAndGet();
        // Registers the list and listener under a key before removing, so the removal has a list
        // to act on.
        MultiSourceDataChangeObserve.newRequest().setKey("deletedPostList").setList(shown).setListener(listener).register();
        MultiSourceDataChangeObserve.removeDiary("deleted-post");
        // Waits until the listener has been told, then checks that remove ran on the main looper's
        // thread.
        Screens.until(() -> told.get() == 1);
        assertSame(Looper.getMainLooper().getThread(), removedOn.get());
        assertTrue(shown.isEmpty() && listener != null);
    }

    /** Which of the posts the list's rows show first. */
    private static String firstPost(RecyclerView list, String... posts) {
        // Rows are scanned in order, and each row is tried against each candidate. The first match
        // returns, so a row showing two candidates yields the one listed earlier in posts. The
        // method returns null if no row shows any candidate.
        for (int i = 0; i < list.getChildCount(); i++) {
            for (String post : posts) if (ServerSession.find(list.getChildAt(i), post)) return post;
        }
        return null;
    }
}
