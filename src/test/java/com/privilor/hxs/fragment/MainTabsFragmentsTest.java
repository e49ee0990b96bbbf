/*
 * Robolectric tests that open the app's tab screens (TabActivity_32, TabActivity and
 * MainTabActivity) against a StubServer started before each test, with a session signed in through
 * FragmentHosts.signIn. A test seeds the server first, through API calls or publishPhotoPost, then
 * opens a screen, switches pages with tab() or a label's select(), and waits with Screens.settle,
 * FragmentHosts.later or a bounded loop before it asserts on shown text, row counts or the next
 * started activity. The helpers loadedHome, section, homeRow, shownPage and followPage find pages
 * and rows by walking fragment managers and scrolling lists. Some tests replace RxJava's io
 * scheduler or stop the server to control when disk reads and network answers arrive.
 */
package com.privilor.hxs.fragment;

import static com.privilor.hxs.fragment.FragmentHosts.find;
import static com.privilor.hxs.fragment.FragmentHosts.rows;
import static com.privilor.hxs.fragment.FragmentHosts.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import android.support.design.widget.TabLayout;
import com.privilor.hxs.activity.MainTabActivity;
import com.privilor.hxs.activity.ServerSession;
import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.api.CommunityApi;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.activity.TabActivity;
import com.privilor.hxs.activity.ScheduleInfoActivity;
import com.privilor.hxs.activity.ScheduleCalendarActivity;
import com.privilor.hxs.activity.ScheduleWeightActivity;
import com.privilor.hxs.activity.FoodAndSportActivity;
import com.privilor.hxs.activity.TVSortActivity;
import com.privilor.hxs.activity.TVSubSortActivity;
import com.privilor.hxs.activity.ArticleListActivity;
import com.privilor.hxs.activity.TbsWebViewActivity;
import com.privilor.hxs.activity.WKInfoActivity;
import com.privilor.hxs.activity.dynamic.UserDynamicActivity;
import com.privilor.hxs.activity.TabActivity_32;
import com.privilor.hxs.activity.vippage.CustomCenterActivity;
import com.privilor.hxs.fragment.dynamic.DynamicFriendFragment;
import com.privilor.hxs.fragment.dynamic.DynamicHotFragment;
import com.privilor.hxs.fragment.viewpager.V32Fragment;
import com.privilor.hxs.service.DailyService;
import com.privilor.hxs.stubserver.StubServer;
import com.privilor.hxs.widget.homeview.HomeShowView;
import com.privilor.hxs.widget.homeview.HomeTodayHotView;
import com.privilor.hxs.activity.dynamic.PublicDynamicActivity32;

import cn.dalrerel.sdk.BongSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The pages of the main tab screens, each shown by its tab as the bottom bar shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MainTabsFragmentsTest {
    /**
     * JUnit 4 builds a new test instance for each test method, so each test gets its own server
     * object, started and stopped around that test alone.
     */
    private final StubServer server = new StubServer();

    @Before
    public void startServer() throws Exception {
        // The server has to be listening before signIn, because signIn registers and logs in
        // through the account API.
        server.start();
        // Every test starts signed in as this number. Tests that need a second user call signIn
        // again with another number, which replaces the session.
        signIn(13800000010L);
    }

    @After
    public void stopServer() {
        // Runs after every test, including one that has already stopped the server itself to
        // simulate a network failure.
        server.stop();
    }

    /**
     * Clicks the bottom-bar button with the given id, settles, then searches the screen's
     * fragments recursively, children included, for the first added fragment of the page type. The
     * test fails at once if that page is missing or not visible.
     */
    private static <F extends Fragment> F tab(FragmentActivity screen, int tabId, Class<F> page) {
        // performClick runs the button's click listener synchronously. The fragment switch it
        // triggers completes only after the settle that follows.
        screen.findViewById(tabId).performClick();
        Screens.settle();
        F fragment = find(screen.getSupportFragmentManager(), page);
        assertNotNull(fragment);
        assertTrue(fragment.isVisible());
        return fragment;
    }

    @Test
    public void launchTabIsTheHomeFeed() {
        FragmentActivity screen = Screens.open(TabActivity_32.class);

        // Waits until the home list holds more than its header, so the item count reflects the
        // server's answer.
        HomeFragmentV38 home = loadedHome(screen);
        assertTrue(home.isVisible());
        // the header, then the server's eight sections closed by the footer row
        assertEquals(10, FragmentHosts.list(home.getView()).getAdapter().getItemCount());
    }

    @Test
    public void launchTabsGuideLeavesAfterItsTwoTapsAlsoWhenASignInReloadsTheList() {
        FragmentActivity screen = Screens.open(TabActivity_32.class);
        // The guide appears asynchronously after launch. Up to fifty settles are spent waiting for
        // its iv_index_one view, and the next line fails the test if it never shows.
        for (int i = 0; i < 50 && screen.findViewById(R.id.iv_index_one) == null; i++) Screens.settle();
        assertNotNull(screen.findViewById(R.id.iv_index_one));
        // a sign-in (the register screen, the body-info result) tells the tabs while the guide still shows
        ((com.privilor.hxs.base.BaseActivity) screen).postDataUpdate("LOGIN_ACTION", null);
        // Ten settles give the list reload started by LOGIN_ACTION time to finish while the guide
        // is still on top.
        for (int i = 0; i < 10; i++) Screens.settle();
        // The guide is taken to be the last child added to the content frame, which is why the
        // child at getChildCount() - 1 is tapped.
        android.view.ViewGroup content = screen.findViewById(android.R.id.content);
        content.getChildAt(content.getChildCount() - 1).performClick();
        // The second tap, one for each step of the guide. Each tap re-reads the last child,
        // because the first tap may have changed which view is on top.
        content.getChildAt(content.getChildCount() - 1).performClick();
        assertEquals(null, screen.findViewById(R.id.iv_index_one));
    }

    @Test
    public void launchTabsTodaysHotArticleReadsInFullOnItsPage() throws Exception {
        FragmentActivity screen = Screens.open(TabActivity_32.class);
        HomeFragmentV38 home = loadedHome(screen);
        View hot = section(FragmentHosts.list(home.getView()), HomeTodayHotView.class);
        // The card's title is read before the tap, so the page can be checked for the same words
        // afterwards.
        String words = ((android.widget.TextView) hot.findViewById(R.id.tv_info_title)).getText().toString();
        hot.findViewById(R.id.caseRead).performClick();
        // 阅读全文: the article's page with the words its card shows
        String html = FragmentHosts.servedPage(screen);
        // The non-empty check keeps an empty title from passing, since contains("") is true for
        // any page.
        assertTrue(html, !words.isEmpty() && html.contains(words));
    }

    /** The start tab, once its list has loaded past the header. */
    private static HomeFragmentV38 loadedHome(FragmentActivity screen) {
        // The start tab's HomeFragmentV38, found by walking the fragment managers. It is expected
        // to be added at launch.
        HomeFragmentV38 home = find(screen.getSupportFragmentManager(), HomeFragmentV38.class);
        // A count below two means only the header is in the list. Up to fifty settles are spent
        // waiting for the sections; after that the fragment is returned as is, and the caller's
        // assertions decide.
        for (int i = 0; i < 50 && FragmentHosts.list(home.getView()).getAdapter().getItemCount() < 2; i++) Screens.settle();
        return home;
    }

    /** A post with a photo and these words, published on the posting screen. */
    private static void publishPhotoPost(String words) throws Exception {
        // The "image" extra gives the posting screen the path of a picture file that ServerSession
        // provides.
        PublicDynamicActivity32 publish = Screens.open(PublicDynamicActivity32.class, "image", ServerSession.picture("salad.png").getPath());
        ((android.widget.EditText) publish.findViewById(R.id.edtContent)).setText(words);
        // The title bar's right button sends the post.
        publish.findViewById(R.id.title_bar_right).performClick();
        // The posting screen finishes once its post has gone through, so waiting for isFinishing
        // also waits for the server to hold the post.
        Screens.until(publish::isFinishing);
    }

    /** The start tab's section of this kind, scrolled to. */
    private static View section(RecyclerView list, Class<? extends View> kind) {
        // Walks the adapter positions in order and returns the first bound row view of the
        // requested class, or null if there is none.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns only rows that are laid out, so each
            // position is scrolled to and settled before it is looked up.
            list.scrollToPosition(i);
            Screens.settle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (kind.isInstance(row)) return row;
        }
        return null;
    }

    @Test
    public void launchTabsShowSectionListsAPhotoPostMadeOnThePostingScreen() throws Exception {
        // The post is published before the screen opens, so the first load of the start tab
        // already includes it.
        publishPhotoPost("salad bowl lunch");

        FragmentActivity screen = Screens.open(TabActivity_32.class);
        HomeFragmentV38 home = loadedHome(screen);
        View show = section(FragmentHosts.list(home.getView()), HomeShowView.class);
        assertEquals(View.VISIBLE, show.getVisibility());
        assertEquals("salad bowl lunch", ((android.widget.TextView) show.findViewById(R.id.content_text)).getText().toString());
    }

    @Test
    public void launchTabsShowSectionKeepsItsAuthorFollowedWhenThePostIsThenCollected() throws Exception {
        publishPhotoPost("salad bowl lunch");
        // Signing in as a second number makes the post's author someone other than the current
        // user, so the row's follow button can be used.
        signIn(13800000011L);
        FragmentActivity screen = Screens.open(TabActivity_32.class);
        View show = section(FragmentHosts.list(loadedHome(screen).getView()), HomeShowView.class);
        com.privilor.hxs.widget.UserFollowView follow = show.findViewById(R.id.tvFollow);
        // The follow request goes out here. The settle below lets its answer update the button.
        follow.performClick();
        Screens.settle();
        // the post collected from its row's menu, as the menu tells the other screens
        android.os.Bundle collected = new android.os.Bundle();
        // The row keeps the post's id as the tag of its user_info_view, and the broadcast names
        // the collected post by that id.
        collected.putString("dataId", (String) show.findViewById(R.id.user_info_view).getTag());
        collected.putBoolean("isCollect", true);
        com.privilor.hxs.base.BuryDataBroadcaster.getInstance().sendBroadcastData(screen, "collect_state_change", collected);
        Screens.settle();
        // The row has to keep the follow state it already had after the collect broadcast updates
        // it.
        assertTrue(follow.isFollow());
    }

    @Test
    public void launchTabsShowSectionHiddenWithNoPhotoPostShowsOneAfterAPullToRefresh() throws Exception {
        FragmentActivity screen = Screens.open(TabActivity_32.class);
        HomeFragmentV38 home = loadedHome(screen);
        // Nothing has been published yet, so the show section is there but hidden.
        assertEquals(View.GONE, section(FragmentHosts.list(home.getView()), HomeShowView.class).getVisibility());

        publishPhotoPost("salad bowl lunch");
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) home.getView().findViewById(R.id.swipeRefresh)).autoRefresh();
        // Ten settles let the refresh request, its answer and the rebind of the list run.
        for (int i = 0; i < 10; i++) Screens.settle();

        View show = section(FragmentHosts.list(home.getView()), HomeShowView.class);
        assertEquals(View.VISIBLE, show.getVisibility());
        assertEquals("salad bowl lunch", ((android.widget.TextView) show.findViewById(R.id.content_text)).getText().toString());
    }

    @Test
    public void communityTabShowsTheServersLabelPagesWithThePostsWrittenAlsoOverATruncatedCacheFile() throws Exception {
        // a cache file cut short (as a write the app did not finish leaves it) is passed over
        java.nio.file.Files.write(new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "app_memory_0").toPath(),
                "{\"ad\":[".getBytes());
        // A post made through the diary API, so the community tab's posts include one this test
        // can name.
        FragmentHosts.answer(ApiClient.createSeventh(RuntimeEnvironment.getApplication()).createService(CommunityApi.class)
                .saveDiary("第一次打卡跳绳", 0, "", "", "", "", 0));
        FragmentActivity screen = Screens.open(TabActivity_32.class);

        // radio1 is the bottom-bar button of the community tab.
        Home32Fragment community = tab(screen, R.id.radio1, Home32Fragment.class);
        TabLayout labels = community.getView().findViewById(R.id.tabLayout);
        // The label bar holds one tab for each label page the server answers with, eight here.
        assertEquals(8, labels.getTabCount());
        assertEquals("推荐", labels.getTabAt(0).getText().toString());
        // The post saved above is on the shown label page, so the broken cache did not stop the
        // list from loading.
        assertTrue(ServerSession.shows(screen, "第一次打卡跳绳"));
        // the server holds no favourite user: the hot card is left out
        assertEquals(View.GONE, community.getView().findViewById(R.id.communityHot).getVisibility());
    }

    @Test
    public void communityTabFollowPageShowsWhatItKeptWhenTheNetworkFails() throws Exception {
        // Joining a circle and following user 9101 give the follow page its circles row and a
        // followed author's post to keep.
        CommunityApi community = ApiClient.createTenth(RuntimeEnvironment.getApplication()).createService(CommunityApi.class);
        FragmentHosts.answer(community.saveUserCircleInfo("9012"));
        FragmentHosts.answer(community.follow("9101"));
        // The first visit fills the follow page's cache file.
        followPage(Screens.open(TabActivity_32.class));
        java.io.File kept = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "app_memory_1");
        // The cache is written asynchronously, so the test waits until app_memory_1 has content
        // before cutting the network.
        Screens.until(() -> kept.length() > 0);
        // the network failing: the server's address with nothing listening
        String address = System.getProperty(StubServer.PROPERTY);
        server.stop();
        System.setProperty(StubServer.PROPERTY, address);

        // the page kept with the circles row: the tip, the user's circles and the followed author's post
        Fragment page = followPage(Screens.open(TabActivity_32.class));
        assertEquals(3, FragmentHosts.rows(page));
        assertTrue(FragmentHosts.shows(page.getView(), "燕麦牛奶"));
    }

    @Test
    public void communityTabFollowPageTellsItsListOfTheRowsItKept() throws Exception {
        // Following user 9101 gives the follow page rows to keep in its cache.
        FragmentHosts.answer(ApiClient.createTenth(RuntimeEnvironment.getApplication()).createService(CommunityApi.class).follow("9101"));
        followPage(Screens.open(TabActivity_32.class));
        java.io.File kept = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "app_memory_1");
        // The second visit below has to find the cache written, so the test waits until the file
        // is non-empty.
        Screens.until(() -> kept.length() > 0);

        FragmentActivity screen = Screens.open(TabActivity_32.class);
        Home32Fragment community = tab(screen, R.id.radio1, Home32Fragment.class);
        // Lets the community tab's delayed first refresh run before the io scheduler is swapped.
        FragmentHosts.later();
        // the kept rows are read once the list is watched
        io.reactivex.schedulers.TestScheduler disk = new io.reactivex.schedulers.TestScheduler();
        // From here on every task sent to Schedulers.io is queued on the TestScheduler, so the
        // cache read waits until triggerActions.
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(s -> disk);
        try {
            ((TabLayout) community.getView().findViewById(R.id.tabLayout)).getTabAt(1).select();
            FragmentHosts.later();
            Fragment page = null;
            // The selected label page is the V32Fragment whose user-visible hint is set. If more
            // than one matches, the loop keeps the last.
            for (Fragment f : community.getChildFragmentManager().getFragments()) if (f instanceof V32Fragment && f.getUserVisibleHint()) page = f;
            // Screens.announced is attached to the list's adapter before the held disk work runs,
            // so it sees what the adapter is told once the kept rows arrive.
            int[] told = Screens.announced(FragmentHosts.list(page.getView()).getAdapter());
            // Runs the queued io tasks, the kept-rows read among them, on this thread.
            disk.triggerActions();
            FragmentHosts.later();

            // The count the adapter was told has to equal the data rows the list holds, header and
            // load-more footer not counted.
            assertEquals(FragmentHosts.rows(page), told[0]);
        } finally {
            // Puts RxJava's default scheduler handlers back even when an assertion fails, so later
            // tests use a real io scheduler.
            io.reactivex.plugins.RxJavaPlugins.reset();
        }
    }

    @Test
    public void communityTabRecommendedPageStillListsItsPostsAfterTheScreenIsRecreated() {
        // Built through the controller rather than Screens.open, because the controller is what
        // can recreate the activity.
        org.robolectric.android.controller.ActivityController<TabActivity_32> screen = org.robolectric.Robolectric.buildActivity(TabActivity_32.class).setup();
        Screens.settle();
        // Counts the data rows of the recommended label page, the page shown first on the
        // community tab.
        int before = FragmentHosts.rows(shownPage(tab(screen.get(), R.id.radio1, Home32Fragment.class)));
        screen.recreate();   // as a turn of the phone does
        FragmentHosts.later();
        // screen.get() now returns the recreated activity, so the community tab is opened again on
        // the new instance.
        Fragment page = shownPage(tab(screen.get(), R.id.radio1, Home32Fragment.class));
        FragmentHosts.later();
        // Checked so that an empty list before and after cannot pass as equal.
        assertTrue(before > 0);
        assertEquals(before, FragmentHosts.rows(page));
    }

    @Test
    public void communityTabTopicsPageShowsAPostPublishedAfterItsFirstPage() throws Exception {
        Home32Fragment community = tab(Screens.open(TabActivity_32.class), R.id.radio1, Home32Fragment.class);
        TabLayout labels = community.getView().findViewById(R.id.tabLayout);
        // Label seven, the eighth of the eight, is the topics page.
        assertEquals("话题", labels.getTabAt(7).getText().toString());
        labels.getTabAt(7).select();
        FragmentHosts.later();
        Fragment topics = shownPage(community);
        // The row count once the first page has loaded, counted before anything new is posted.
        int before = FragmentHosts.rows(topics);

        FragmentHosts.answer(ApiClient.createSeventh(RuntimeEnvironment.getApplication()).createService(CommunityApi.class)
                .saveDiary("今天跳绳一千下", 0, "", "", "", "", 0));
        // as the publish screen tells the pages once the post is sent
        ((com.privilor.hxs.base.BaseActivity) community.getActivity()).postDataUpdate("PUBLIC_DYNAMIC_DONE", new android.os.Bundle());
        FragmentHosts.later();
        // The new post adds exactly one row to the topics page.
        assertEquals(before + 1, FragmentHosts.rows(topics));
    }

    /** The community tab's page now shown. */
    private static Fragment shownPage(Home32Fragment community) {
        // Lets pending refreshes and their answers land before the pages are inspected.
        FragmentHosts.later();
        // Of the community tab's child fragments, the label page currently selected is the
        // V32Fragment whose user-visible hint is true. Null is returned if none has it.
        for (Fragment f : community.getChildFragmentManager().getFragments()) if (f instanceof V32Fragment && f.getUserVisibleHint()) return f;
        return null;
    }

    /** The community tab's 关注 label's page, selected. */
    private static Fragment followPage(FragmentActivity screen) {
        // Opens the community tab and checks that it is visible, as every tab() call does.
        Home32Fragment community = tab(screen, R.id.radio1, Home32Fragment.class);
        ((TabLayout) community.getView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        FragmentHosts.later();
        // Returns the first label page marked user-visible after the select, which is the follow
        // page.
        for (Fragment f : community.getChildFragmentManager().getFragments()) if (f instanceof V32Fragment && f.getUserVisibleHint()) return f;
        return null;
    }

    @Test
    public void communityTabShowsAVideoPostAndAnAudioPost() throws Exception {
        CommunityApi community = ApiClient.createTenth(RuntimeEnvironment.getApplication()).createService(CommunityApi.class);
        // as the publish screen sends them: the media's JSON, its URL and length (seconds)
        FragmentHosts.answer(community.saveDiary("晨跑视频", 3, "", "{\"isVideo\":true,\"url\":\"v.mp4\",\"time\":\"30\"}", "", "", 0));
        FragmentHosts.answer(community.saveDiary("跳绳口令", 4, "", "{\"isAudio\":true,\"url\":\"a.amr\",\"time\":\"125\"}", "", "", 0));
        FragmentActivity screen = Screens.open(TabActivity_32.class);

        tab(screen, R.id.radio1, Home32Fragment.class);
        assertTrue(ServerSession.shows(screen, "晨跑视频"));
        assertTrue(ServerSession.shows(screen, "跳绳口令"));
        // The audio post's 125 seconds show as minutes and seconds: 125 = 2 × 60 + 5, giving
        // 02:05.
        assertTrue(ServerSession.shows(screen, "02:05"));
    }

    @Test
    public void communityTabFollowPageListsThePostsOfThoseFollowedOnly() throws Exception {
        // The current user's own post, which the follow page must leave out.
        FragmentHosts.answer(ApiClient.createSeventh(RuntimeEnvironment.getApplication()).createService(CommunityApi.class)
                .saveDiary("第一次打卡跳绳", 0, "", "", "", "", 0));
        FragmentHosts.answer(ApiClient.createTenth(RuntimeEnvironment.getApplication()).createService(CommunityApi.class).follow("9101"));
        FragmentActivity screen = Screens.open(TabActivity_32.class);

        Home32Fragment community = tab(screen, R.id.radio1, Home32Fragment.class);
        TabLayout labels = community.getView().findViewById(R.id.tabLayout);
        assertEquals("关注", labels.getTabAt(1).getText().toString());
        labels.getTabAt(1).select();
        FragmentHosts.later();
        java.util.List<Fragment> pages = new java.util.ArrayList<>();
        // Collects the label pages in the order the child fragment manager holds them. The next
        // lines take index 1, the page of label 1.
        for (Fragment f : community.getChildFragmentManager().getFragments()) if (f instanceof V32Fragment) pages.add(f);
        // the data file's author, whom the user follows; not the user's own post
        assertTrue(FragmentHosts.shows(pages.get(1).getView(), "燕麦牛奶"));
        assertFalse(FragmentHosts.shows(pages.get(1).getView(), "第一次打卡跳绳"));
    }

    @Test
    public void circleTabListsTheCircles() {
        FragmentActivity screen = Screens.open(TabActivity_32.class);

        // R.id.circle is the circle tab's bottom-bar button.
        Circle32Fragment circles = tab(screen, R.id.circle, Circle32Fragment.class);
        assertNotNull(FragmentHosts.list(circles.getView()));
        // its automatic refresh, then the recommended circles: the server's (its data file)
        org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(ServerSession.showsSoon(screen, "跑步打卡"));
    }

    @Test
    public void weighTabShowsTheSchedule() {
        // the daily service readies the band's database as the program starts
        BongSdk.initSdk(RuntimeEnvironment.getApplication());
        FragmentActivity screen = Screens.open(TabActivity_32.class);

        // The weigh tab is its ScheduleFragmentNew page, and tab() checks that it is visible.
        tab(screen, R.id.radioWeigh, ScheduleFragmentNew.class);
        boolean daily = false;
        // Goes through every service the application has started and ORs in a match on
        // DailyService's class name, so one start anywhere in the list is enough.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            daily |= DailyService.class.getName().equals(i.getComponent().getClassName());
        }
        assertTrue("the tab starts the band's service", daily);
    }

    @Test
    public void weighTabShowsTheReportEntryOnceAWeightIsRecorded() throws Exception {
        BongSdk.initSdk(RuntimeEnvironment.getApplication());
        FragmentActivity screen = Screens.open(TabActivity_32.class);
        tab(screen, R.id.radioWeigh, ScheduleFragmentNew.class);
        // With no weight recorded yet, the report entry is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.scheduleReport).getVisibility());

        // a weight entered on 体重记录 (记录体重, the ruler's 确定)
        ScheduleWeightActivity record = Screens.open(ScheduleWeightActivity.class);
        // addBtn opens the ruler dialog. Its btnEnter, tapped next, saves the weight.
        record.findViewById(R.id.addBtn).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnEnter).performClick();
        // The weigh tab learns of the new weight asynchronously, so up to fifty settles are spent
        // waiting for the report entry to show.
        for (int i = 0; i < 50 && screen.findViewById(R.id.scheduleReport).getVisibility() != View.VISIBLE; i++) Screens.settle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.scheduleReport).getVisibility());
    }

    @Test
    public void mineTabShowsTheUsersPage() {
        FragmentActivity screen = Screens.open(TabActivity_32.class);

        tab(screen, R.id.radioMine, UserFragment_v34.class);
    }

    @Test
    public void mineTabShowsTheFollowsAndFansCounts() throws Exception {
        // The first sign-in is there only to create the other user and get their id.
        String other = signIn(13800000011L);
        // Signing in again switches the session to the user who will do the following.
        signIn(13800000012L);
        // The current user now follows one user and is followed by none, which is what the two
        // counts below check.
        FragmentHosts.answer(ApiClient.createTenth(RuntimeEnvironment.getApplication()).createService(CommunityApi.class).follow(other));
        // the profile the session keeps, as the sign-in fetches it (LoginCallBack)
        UserSession.getInstance().setUserInfo(FragmentHosts.answer(ApiClient.createFifth(RuntimeEnvironment.getApplication())
                .createService(AccountApi.class).getUserInfo()).data);
        FragmentActivity screen = Screens.open(TabActivity_32.class);

        tab(screen, R.id.radioMine, UserFragment_v34.class);
        assertTrue(ServerSession.shows(screen, "关注：1"));
        assertTrue(ServerSession.shows(screen, "粉丝：0"));
    }

    @Test
    public void mineTabShowsTheVipEntryWithTheUsersGradeAndItOpensTheVipCentre() throws Exception {
        // the profile the session keeps, as the sign-in fetches it (LoginCallBack)
        UserSession.getInstance().setUserInfo(FragmentHosts.answer(ApiClient.createFifth(RuntimeEnvironment.getApplication())
                .createService(AccountApi.class).getUserInfo()).data);
        FragmentActivity screen = Screens.open(TabActivity_32.class);

        tab(screen, R.id.radioMine, UserFragment_v34.class);
        assertTrue(ServerSession.shows(screen, "普通会员"));
        screen.findViewById(R.id.ivVipEnter).performClick();
        // getNextStartedActivity returns the intent the tap started, which is compared by
        // component class name.
        assertEquals(CustomCenterActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mineTabAsksTheFollowsCountOnStart() throws Exception {
        String other = signIn(13800000015L);
        signIn(13800000016L);
        // Unlike the test above, no profile is put into the session, so the count of one can only
        // come from a request the tab makes on start, which showsSoon waits for.
        FragmentHosts.answer(ApiClient.createTenth(RuntimeEnvironment.getApplication()).createService(CommunityApi.class).follow(other));
        FragmentActivity screen = Screens.open(TabActivity_32.class);

        tab(screen, R.id.radioMine, UserFragment_v34.class);
        assertTrue(ServerSession.showsSoon(screen, "关注：1"));
    }

    @Test
    public void mineTabFollowsCountChangesWithAFollowAndAnUnfollow() throws Exception {
        String other = signIn(13800000013L);
        signIn(13800000014L);
        CommunityApi community = ApiClient.createTenth(RuntimeEnvironment.getApplication()).createService(CommunityApi.class);
        TabActivity_32 screen = Screens.open(TabActivity_32.class);
        tab(screen, R.id.radioMine, UserFragment_v34.class);

        // each as a follow button does it: the request, and its change posted
        android.os.Bundle change = new android.os.Bundle();
        change.putString("userId", other);
        FragmentHosts.answer(community.follow(other));
        screen.postDataUpdate("USER_FOLLOW_CHANGE", change);
        // showsSoon allows for the asynchronous reload that the update starts.
        assertTrue(ServerSession.showsSoon(screen, "关注：1"));
        FragmentHosts.answer(community.cancelFollow(other));
        screen.postDataUpdate("USER_FOLLOW_CHANGE", change);
        assertTrue(ServerSession.showsSoon(screen, "关注：0"));
    }

    @Test
    public void notificationTabScreenOpensOnTheWeighingPage() {
        BongSdk.initSdk(RuntimeEnvironment.getApplication());
        // The "tab" extra carries the value MainTabActivity gives for its app-run tab, and the
        // screen opens with the schedule page shown.
        FragmentActivity screen = Screens.open(MainTabActivity.class, "tab", MainTabActivity.Companion.getAppRunTab());

        assertTrue(find(screen.getSupportFragmentManager(), ScheduleFragmentNew.class).isVisible());
    }

    @Test
    public void olderTabScreenOpensOnItsHomeList() {
        FragmentActivity screen = Screens.open(TabActivity.class);

        HomeFragment home = find(screen.getSupportFragmentManager(), HomeFragment.class);
        assertTrue(home.isVisible());
        // At least one data row, header and footer not counted, shows the home list has loaded.
        assertTrue(rows(home) > 0);
    }

    @Test
    public void olderHomeTabShowsEachSectionWhoseRowsOpenTheirScreens() throws java.io.IOException {
        FragmentActivity screen = Screens.open(TabActivity.class);
        HomeFragment home = find(screen.getSupportFragmentManager(), HomeFragment.class);

        // Each section title has to be in a row that also holds a storeName view. homeRow retries
        // while the home page's answer is still coming.
        for (String title : new String[]{"运动课程", "精致课程", "马上关注", "精英榜样", "好享瘦TV"}) assertNotNull(title, homeRow(home, title, R.id.storeName));
        // Each pair is a view id in a home row and the activity class that a tap on it must start.
        Object[][] opens = {{R.id.sportOneImg, ScheduleInfoActivity.class}, {R.id.competitiveView, WKInfoActivity.class},
                {R.id.vipView, UserDynamicActivity.class}, {R.id.oneView, TbsWebViewActivity.class}};
        for (Object[] row : opens) {
            // With no text given, homeRow returns the view from the first row that holds the id.
            tap(homeRow(home, null, (Integer) row[0]));
            // getNextStartedActivity removes the intent it returns, so each check sees only the
            // start made by its own tap.
            assertEquals(((Class<?>) row[1]).getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
        tap(homeRow(home, "好享瘦TV", R.id.titleView));
        assertEquals(TVSortActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        tap(homeRow(home, null, R.id.sportThreeImg)); // the service column's page
        assertTrue(FragmentHosts.servedPage(screen).contains("平台期、减重速度"));
    }

    @Test
    public void olderHomeTabsJoinAnActivityOpensAnActivitysPage() {
        FragmentActivity screen = Screens.open(TabActivity.class);

        tap(screen.findViewById(R.id.goto_act));
        // The started intent's URL extra must point under the activities path.
        assertTrue(shadowOf(screen).getNextStartedActivity().getStringExtra(TbsWebViewActivity.EXTRA_URL).contains("/healthweb/activity/"));
    }

    @Test
    public void olderHomeTabsIconsEachOpenTheirScreen() {
        FragmentActivity screen = Screens.open(TabActivity.class);
        HomeFragment home = find(screen.getSupportFragmentManager(), HomeFragment.class);

        // The icons are a list nested inside a home row and have their own adapter.
        RecyclerView icons = (RecyclerView) homeRow(home, null, R.id.recycler);
        for (int i = 0; i < icons.getAdapter().getItemCount(); i++) {
            icons.scrollToPosition(i);
            // Calling rows(home) measures and lays out the outer list again, so the icon just
            // scrolled to is bound before it is looked up.
            rows(home);
            tap(icons.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.itemView));
            // Each icon has to start some activity. The tap's intent is taken off the queue here,
            // so it cannot be mistaken for the next icon's.
            assertNotNull("icon " + i, shadowOf(screen).getNextStartedActivity());
        }
    }

    @Test
    public void olderHomeTabsCourseAndRoleModelTitlesListTheirKindsArticles() {
        FragmentActivity screen = Screens.open(TabActivity.class);
        HomeFragment home = find(screen.getSupportFragmentManager(), HomeFragment.class);

        // Each entry holds a section title, the activity its title opens, and the title of an
        // article that activity must list.
        Object[][] lists = {{"精致课程", TVSubSortActivity.class, "体重不降的平台期怎么过"}, {"精英榜样", ArticleListActivity.class, "早餐这样吃更顶饱"}};
        for (Object[] list : lists) {
            tap(homeRow(home, (String) list[0], R.id.titleView));
            @SuppressWarnings("unchecked") Class<? extends FragmentActivity> type = (Class<? extends FragmentActivity>) list[1];
            // Builds the opened activity from the started intent, so it receives the extras the
            // home row sent.
            FragmentActivity opened = org.robolectric.Robolectric.buildActivity(type, shadowOf(screen).getNextStartedActivity()).setup().get();
            assertTrue((String) list[0], ServerSession.showsSoon(opened, (String) list[2]));
        }
    }

    @Test
    public void olderHomeTabsMicroClassRowsShowTheirArticlesViews() {
        FragmentActivity screen = Screens.open(TabActivity.class);
        HomeFragment home = find(screen.getSupportFragmentManager(), HomeFragment.class);

        // 减重's two articles, 236 and 158 views
        assertTrue(FragmentHosts.shows(homeRow(home, "减重", R.id.ssView), "394"));
    }

    /** Taps the view as a finger would (ButterKnife's click debouncer opened first). */
    private static void tap(View view) {
        // Resets the shared click debouncer, so a tap soon after another is not swallowed.
        Screens.debounceReset();
        view.performClick();
        Screens.settle();
    }

    /** The home list's view of the id in the first row holding it (and showing text, if given), scrolled to. */
    private static View homeRow(HomeFragment home, String text, int id) {
        RecyclerView list = FragmentHosts.list(home.getView());
        for (int tries = 0; tries < 50; tries++, Screens.settle()) // the home page's answer may still be on its way
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                // Lays out the list after the scroll, so the row at position i is bound. A row
                // still off-screen gives a null holder, which is skipped.
                rows(home);
                RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
                View view = row == null ? null : row.itemView.findViewById(id);
                // When text is given, the row has to show it in a visible text view as well as
                // hold the id.
                if (view != null && (text == null || FragmentHosts.shows(row.itemView, text))) return view;
            }
        return null;
    }

    @Test
    public void olderTabScreenShowsTheScheduleAsItsSecondPage() {
        BongSdk.initSdk(RuntimeEnvironment.getApplication());
        // The "page" extra opens the older tab screen on page one, the schedule.
        FragmentActivity screen = Screens.open(TabActivity.class, "page", 1);

        assertTrue(find(screen.getSupportFragmentManager(), ScheduleFragment.class).isVisible());
    }

    @Test
    public void olderTabScreenSchedulesReportEntryShowsOnceAWeightIsRecorded() {
        BongSdk.initSdk(RuntimeEnvironment.getApplication());
        FragmentActivity screen = Screens.open(TabActivity.class, "page", 1);
        // The older schedule page's report entry is hidden until a weight is recorded.
        assertEquals(View.GONE, screen.findViewById(R.id.schedule_report).getVisibility());

        ScheduleWeightActivity record = Screens.open(ScheduleWeightActivity.class);
        record.findViewById(R.id.addBtn).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnEnter).performClick();
        // Waits, within fifty settles, for the schedule page to show its report entry after the
        // weight is saved.
        for (int i = 0; i < 50 && screen.findViewById(R.id.schedule_report).getVisibility() != View.VISIBLE; i++) Screens.settle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.schedule_report).getVisibility());
    }

    @Test
    public void olderTabScreenSchedulesRowsOpenTheirScreens() {
        BongSdk.initSdk(RuntimeEnvironment.getApplication());
        FragmentActivity screen = Screens.open(TabActivity.class, "page", 1);

        // Each pair is a schedule row's view id and the activity class a click on it must start.
        Object[][] rows = {{R.id.total_schedule_days, ScheduleCalendarActivity.class},
                {R.id.weight_record, ScheduleWeightActivity.class}, {R.id.fs_record, FoodAndSportActivity.class},
                {R.id.adIcon, TbsWebViewActivity.class}};
        for (Object[] row : rows) {
            screen.findViewById((Integer) row[0]).performClick();
            Intent next = shadowOf(screen).getNextStartedActivity();
            // A null intent is compared as null, so a row that starts nothing fails with a message
            // that names the expected class.
            assertEquals(((Class<?>) row[1]).getName(), next == null ? null : next.getComponent().getClassName());
            FragmentHosts.later(); // ButterKnife's click guard lets the next tap through
        }
    }

    @Test
    public void olderTabScreenCommunityPageHoldsTheHotPosts() {
        // Page two of the older tab screen is the community page, InfoFragment.
        FragmentActivity screen = Screens.open(TabActivity.class, "page", 2);

        InfoFragment info = find(screen.getSupportFragmentManager(), InfoFragment.class);
        assertTrue(info.isVisible());
        // the hot topics' title and row, then the hot posts two a row (the server's data file's three)
        assertEquals(4, rows(find(info.getChildFragmentManager(), DynamicHotFragment.class)));
    }

    @Test
    public void olderTabScreenCommunityFollowPageListsThePostsOfThoseFollowedOnly() throws Exception {
        FragmentHosts.answer(ApiClient.createTenth(RuntimeEnvironment.getApplication()).createService(CommunityApi.class).follow("9101"));
        FragmentActivity screen = Screens.open(TabActivity.class, "page", 2);

        InfoFragment info = find(screen.getSupportFragmentManager(), InfoFragment.class);
        TabLayout tabs = info.getView().findViewById(R.id.tabLayout);
        // On the older screen the follow label is at index two, where the newer community tab has
        // it at one.
        assertEquals("关注", tabs.getTabAt(2).getText().toString());
        tabs.getTabAt(2).select();
        FragmentHosts.later();
        // The follow page's fragment, looked up after the select and the settle that follows it.
        View follows = find(info.getChildFragmentManager(), DynamicFriendFragment.class).getView();
        // the followed author's post from the data file; not another author's
        assertTrue(FragmentHosts.shows(follows, "燕麦牛奶"));
        assertFalse(FragmentHosts.shows(follows, "夜跑五公里"));
    }

    @Test
    public void olderTabScreenStorePageShowsItsHeader() {
        // Page three of the older tab screen is the store page.
        FragmentActivity screen = Screens.open(TabActivity.class, "page", 3);

        StoreFragment store = find(screen.getSupportFragmentManager(), StoreFragment.class);
        assertTrue(store.isVisible());
        assertNotNull(FragmentHosts.list(store.getView()));
    }

    @Test
    public void olderTabScreenUserPageShowsTheUsersBeansAlsoAfterSigningOutAndIn() throws Exception {
        // Has the server's user record report 12 beans.
        ServerSession.keepOnUser("bean", "12");
        FragmentActivity screen = Screens.open(TabActivity.class);

        tab(screen, R.id.user, UserFragment.class);
        assertTrue(ServerSession.showsSoon(screen, "12"));
        assertEquals("12", ((android.widget.TextView) screen.findViewById(R.id.tvLvCoin)).getText().toString());
        // The profile is kept before the sign-out, so the same user can be posted back with
        // LOGIN_ACTION.
        com.privilor.hxs.bean.UserInfoEntity user = UserSession.getInstance().getUserInfo();

        ((com.privilor.hxs.base.BaseActivity) screen).postDataUpdate("LOGOUT_ACTION", null);
        Screens.settle();
        ((com.privilor.hxs.base.BaseActivity) screen).postDataUpdate("LOGIN_ACTION", user);
        android.widget.TextView beans = screen.findViewById(R.id.tvLvCoin);
        // The bean count returns only after the sign-in update has reloaded the page, so up to
        // fifty settles are spent waiting.
        for (int i = 0; i < 50 && !beans.isShown(); i++) Screens.settle();
        assertTrue(beans.isShown());
        assertEquals("12", beans.getText().toString());
    }

    @Test
    public void olderTabScreenUserPagesSetPasswordHintClosesOnItsCloseWord() throws Exception {
        // a new number signed in by its SMS code has no password
        UserSession.getInstance().putAsync(com.privilor.hxs.conf.SharePreferenceKey.ACCOUNT_INFO, FragmentHosts.answer(
                ApiClient.createFifth(RuntimeEnvironment.getApplication()).createService(AccountApi.class).quickLoginByCode(13800000011L, "1234")).data);
        FragmentActivity screen = Screens.open(TabActivity.class);

        tab(screen, R.id.user, UserFragment.class);
        assertTrue(ServerSession.showsSoon(screen, "设置登录密码"));
        // Taps the shown view with that text, which closes the hint.
        ServerSession.tapShown(screen, "关闭");
        FragmentHosts.later();
        assertFalse(ServerSession.shows(screen, "设置登录密码"));
    }

    @Test
    public void messageNotificationOpensTheUsersPage() {
        // The "tab" extra carries the value MainTabActivity gives for its tab extra, and the
        // screen opens with the user page shown.
        FragmentActivity screen = Screens.open(MainTabActivity.class, "tab", MainTabActivity.Companion.getTabExtraValue());

        assertTrue(find(screen.getSupportFragmentManager(), UserFragment.class).isVisible());
    }
}
