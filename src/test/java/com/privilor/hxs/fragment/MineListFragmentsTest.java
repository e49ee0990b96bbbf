/*
 * Robolectric tests for the signed-in user's list screens. Each test gets a StubServer that is
 * started before it and stopped after it. The test signs a user in, puts data on the server
 * through the app's own API services (follows, collections, orders, coupons), then opens a screen
 * and checks what its fragments show. The FragmentHosts helpers do most of the work: answer takes
 * a call's result, later lets pending work run, find looks a fragment up in a manager, rows counts
 * list rows and shows checks visible text. API calls run as whoever signed in last. Several tests
 * check where a tap leads by reading the next Intent the application started.
 */
package com.privilor.hxs.fragment;

import static com.privilor.hxs.fragment.FragmentHosts.answer;
import static com.privilor.hxs.fragment.FragmentHosts.find;
import static com.privilor.hxs.fragment.FragmentHosts.later;
import static com.privilor.hxs.fragment.FragmentHosts.rows;
import static com.privilor.hxs.fragment.FragmentHosts.shows;
import static com.privilor.hxs.fragment.FragmentHosts.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.landario.hj.enjoy.Screens;
import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.ContactActivity;
import com.privilor.hxs.activity.CouponActivity;
import com.privilor.hxs.activity.MyActivitiesActivity;
import com.privilor.hxs.activity.MyCollectActivity;
import com.privilor.hxs.activity.MyOrderActivity;
import com.privilor.hxs.activity.RelationListActivity;
import com.privilor.hxs.activity.ServerSession;
import com.privilor.hxs.activity.TabActivity;
import com.privilor.hxs.activity.TbsWebViewActivity;
import com.privilor.hxs.activity.dynamic.DynamicDetailActivity32;
import com.privilor.hxs.activity.message.MyMessageActivity;
import com.privilor.hxs.adapter.wapper.LoadMoreAdapterWrapper;
import com.privilor.hxs.api.CommunityApi;
import com.privilor.hxs.api.HomeApi;
import com.privilor.hxs.api.MallApi;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.conf.LimitConfig;
import com.privilor.hxs.fragment.dynamic.DynamicFriendFragment;
import com.privilor.hxs.fragment.home.NoteFragment;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.stubserver.StubServer;
import com.privilor.hxs.widget.ContentCollectView;
import com.privilor.hxs.widget.UserFollowView;

import org.junit.After;
import org.junit.Before;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The user's own lists (follows, collections, orders, coupons, activities, messages), each shown in its screen from what the server stand-in holds. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MineListFragmentsTest {
    /**
     * JUnit 4 creates a new test instance for each test method, so every test gets its own server.
     */
    private final StubServer server = new StubServer();

    /**
     * The server must be running before any sign-in or seeding call in a test body can reach it.
     */
    @Before
    public void startServer() throws Exception {
        server.start();
    }

    /**
     * Runs after every test, including failed ones, so the server never stays up into the next
     * test.
     */
    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Builds a new CommunityApi service from the application on each call; the tests use it to
     * seed follows and collections.
     */
    private static CommunityApi community() {
        return ApiClient.createTenth(RuntimeEnvironment.getApplication()).createService(CommunityApi.class);
    }

    @Test
    public void followsPageListsTheUserTheAppFollowed() throws Exception {
        // The first sign-in only provides the id of the user to follow. The second sign-in makes a
        // different user current, and that user sends the follow call.
        String other = signIn(13800000001L);
        signIn(13800000002L);
        answer(community().follow(other));

        FragmentActivity screen = Screens.open(RelationListActivity.class);
        // Lets the list's load finish before its rows are counted.
        later();

        RelationFragment follows = find(screen.getSupportFragmentManager(), RelationFragment.class);
        assertEquals(1, rows(follows));
        // the row is the followed user, followed, and opens their page
        UserFollowView button = follows.getView().findViewById(R.id.btnFollow);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertTrue(button.isFollow());
        // Tapping the only row must start a screen whose "uid" extra is the id returned by the
        // first sign-in.
        FragmentHosts.list(follows.getView()).getChildAt(0).performClick();
        assertEquals(other, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("uid"));
    }

    @Test
    public void collectedArticleIsARowOfTheFirstCollectionPageAndACollectedPostOfTheDynamicPage() throws Exception {
        signIn(13800000003L);
        // Seeds one item of collection type 1 with id 5, plus post 9111. The test expects each to
        // appear as one row on its own page.
        answer(community().doCollect(1, 5));
        answer(community().doCollect(LimitConfig.TYPE_DYNAMIC, 9111));   // the data file's post

        FragmentActivity screen = Screens.open(MyCollectActivity.class);
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // Selecting tab 2 creates the posts page, and settle lets it load before both pages are
        // looked up.
        Screens.settle();

        assertEquals(1, rows(find(screen.getSupportFragmentManager(), MyCollectInfoFragment.class)));
        MyCollectDynamicFragment posts = find(screen.getSupportFragmentManager(), MyCollectDynamicFragment.class);
        assertEquals(1, rows(posts));
        assertTrue(shows(posts.getView(), "燕麦牛奶"));
    }

    @Test
    public void aCollectedPostsRowOpensThePostsPage() throws Exception {
        signIn(13800000011L);
        answer(community().doCollect(LimitConfig.TYPE_DYNAMIC, 9111));   // the data file's post

        FragmentActivity screen = Screens.open(MyCollectActivity.class);
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(2).select();
        Screens.settle();
        MyCollectDynamicFragment posts = find(screen.getSupportFragmentManager(), MyCollectDynamicFragment.class);
        // The row's Intent must name DynamicDetailActivity32 and carry the post id as the string
        // "9111", not as a number.
        FragmentHosts.list(posts.getView()).getChildAt(0).performClick();
        android.content.Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DynamicDetailActivity32.class.getName(), opened.getComponent().getClassName());
        assertEquals("9111", opened.getStringExtra("dynamicId"));
    }

    @Test
    public void aCollectedPostOpensWithItsStarLitAndItsStarTappedAgainTakesItOutOfTheCollections() throws Exception {
        signIn(13800000010L);
        // The collect call reports the action "collect", which shows the post was not already
        // collected before the screen opens.
        assertEquals("collect", answer(community().doCollect(LimitConfig.TYPE_DYNAMIC, 9111)).action);   // the data file's post

        DynamicDetailActivity32 post = Screens.open(DynamicDetailActivity32.class, "dynamicId", "9111", "showKeyboard", false);
        later();
        ServerSession.shows(post, "");
        ContentCollectView star = post.findViewById(R.id.star_icon);
        // The detail page must read the collected state from the server and light the star. The
        // tap that follows should reverse it, so the collections page then lists zero rows.
        assertTrue(star.isChecked());
        star.performClick();
        later();

        FragmentActivity screen = Screens.open(MyCollectActivity.class);
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(2).select();
        Screens.settle();
        assertEquals(0, rows(find(screen.getSupportFragmentManager(), MyCollectDynamicFragment.class)));
    }

    @Test
    public void aPostCollectedOnItsPageLightsItsStarInTheFollowedPostsList() throws Exception {
        signIn(13800000012L);
        // Following the author puts post 9111 into the followed-posts list on the tab screen.
        answer(community().follow("9101"));   // the author of the data file's post 9111
        // Page 2 of the tab screen holds InfoFragment. Its own tab 2 holds DynamicFriendFragment
        // in InfoFragment's child manager.
        FragmentActivity tabs = Screens.open(TabActivity.class, "page", 2);
        InfoFragment info = find(tabs.getSupportFragmentManager(), InfoFragment.class);
        ((TabLayout) info.getView().findViewById(R.id.tabLayout)).getTabAt(2).select();
        later();
        // This view reference is kept while the detail page opens. The final check reads the same
        // view object, so the list must update without being reopened.
        ContentCollectView listed = find(info.getChildFragmentManager(), DynamicFriendFragment.class).getView().findViewById(R.id.imgSimpleCollect);
        assertFalse(listed.isChecked());

        DynamicDetailActivity32 post = Screens.open(DynamicDetailActivity32.class, "dynamicId", "9111", "showKeyboard", false);
        later();
        ServerSession.shows(post, "");
        post.findViewById(R.id.star_icon).performClick();
        later();

        assertTrue(listed.isChecked());
    }

    @Test
    public void collectedDiaryIsARowOfTheDiaryPage() throws Exception {
        signIn(13800000009L);
        // Publishes a diary with known text, then reads the note list to get that diary's id for
        // the collect call.
        answer(ApiClient.createAlternate(RuntimeEnvironment.getApplication()).createService(SlimApi.class)
                .publicDiary("", "", 0, 0, 0, 0, 1, 3, "", "Walked 8000 steps", "", ""));
        String id = answer(ApiClient.createSeventh(RuntimeEnvironment.getApplication()).createService(HomeApi.class)
                .getNote("")).data.getList().get(0).getId();
        answer(community().doCollect(LimitConfig.TYPE_NOTE, id));

        FragmentActivity screen = Screens.open(MyCollectActivity.class);
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(4).select();
        later();

        NoteFragment notes = find(screen.getSupportFragmentManager(), NoteFragment.class);
        assertEquals(1, rows(notes));
        assertTrue(shows(notes.getView(), "Walked 8000 steps"));
    }

    @Test
    public void aDiaryCollectionOfATenEntryPageWithDeletedNotesStillAsksForMore() throws Exception {
        signIn(13800000015L);
        answer(ApiClient.createAlternate(RuntimeEnvironment.getApplication()).createService(SlimApi.class)
                .publicDiary("", "", 0, 0, 0, 0, 1, 3, "", "Walked 8000 steps", "", ""));
        String id = answer(ApiClient.createSeventh(RuntimeEnvironment.getApplication()).createService(HomeApi.class)
                .getNote("")).data.getList().get(0).getId();
        answer(community().doCollect(LimitConfig.TYPE_NOTE, id));
        // nine collected notes deleted since: entries the server holds without a note
        for (int i = 1; i <= 9; i++) answer(community().doCollect(LimitConfig.TYPE_NOTE, "gone" + i));
        // requests wait until let through, so the next page's answer can't end the list before it is read
        io.reactivex.schedulers.TestScheduler requests = new io.reactivex.schedulers.TestScheduler();
        // Every computation-scheduler request goes to this TestScheduler. Work queued there runs
        // only when triggerActions is called, which keeps the next page's answer from arriving
        // before the first page is read.
        io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(s -> requests);
        try {
            FragmentActivity screen = Screens.open(MyCollectActivity.class);
            ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(4).select();
            Screens.settle();
            // Releases the queued requests once the tab has settled, then later lets their results
            // reach the list.
            requests.triggerActions();
            later();

            NoteFragment notes = find(screen.getSupportFragmentManager(), NoteFragment.class);
            assertEquals(1, rows(notes));
            LoadMoreAdapterWrapper list = (LoadMoreAdapterWrapper) FragmentHosts.list(notes.getView()).getAdapter();
            // The last adapter position must be the wrapper's load-more item. For example, with
            // one row the count is 2 and position 1 has type TYPE_LOAD_MORE.
            assertEquals(LoadMoreAdapterWrapper.TYPE_LOAD_MORE, list.getItemViewType(list.getItemCount() - 1));
        } finally {
            // Restores the default RxJava schedulers even when an assertion fails, so later tests
            // don't inherit the TestScheduler.
            io.reactivex.plugins.RxJavaPlugins.reset();
        }
    }

    @Test
    public void placedOrderShowsAsItsHeadAndFootRows() throws Exception {
        signIn(13800000004L);
        // Places one order; the all-orders page ("sortype" 0) is expected to show it as two rows,
        // a head and a foot.
        answer(ApiClient.createThird(RuntimeEnvironment.getApplication()).createService(MallApi.class)
                .addNewOrder(1, "[]", "c1", "", "0", ""));

        FragmentActivity screen = Screens.open(MyOrderActivity.class, "sortype", 0);

        OrderFragment all = find(screen.getSupportFragmentManager(), OrderFragment.class);
        assertEquals(2, rows(all));
    }

    @Test
    public void takenCouponIsARowOfTheUnusedPageUntilAnOrderUsesIt() throws Exception {
        signIn(13800000005L);
        MallApi mall = ApiClient.createSeventh(RuntimeEnvironment.getApplication()).createService(MallApi.class);
        // Taking coupon 9331 must report is_receive, or the unused page would have nothing to
        // show.
        assertTrue(answer(mall.getCoupon(9331, "4")).data.is_receive);

        FragmentActivity screen = Screens.open(CouponActivity.class);
        later();
        assertEquals(1, rows(find(screen.getSupportFragmentManager(), CouponFragment.class)));

        // Places an order with the id of the first coupon from getCouponList(1, "1"). Reopening
        // the coupons screen afterwards should show zero unused rows.
        answer(mall.addNewOrder(1, "[]", "c1", answer(mall.getCouponList(1, "1")).data.get(0).getId(), "0", ""));
        screen = Screens.open(CouponActivity.class);
        later();
        assertEquals(0, rows(find(screen.getSupportFragmentManager(), CouponFragment.class)));
    }

    @Test
    public void theCouponsPageTellsItsListOfTheRowsItLoads() throws Exception {
        signIn(13800000013L);
        assertTrue(answer(ApiClient.createSeventh(RuntimeEnvironment.getApplication()).createService(MallApi.class).getCoupon(9331, "4")).data.is_receive);

        FragmentActivity screen = Screens.open(CouponActivity.class);
        CouponFragment coupons = find(screen.getSupportFragmentManager(), CouponFragment.class);
        // The counter is attached to the adapter before later(), so it records the notifications
        // sent while the rows load. The test expects announced[0] to be 1, matching the one row.
        int[] announced = Screens.announced(FragmentHosts.list(coupons.getView()).getAdapter());
        later();

        assertEquals(1, rows(coupons));
        assertEquals(1, announced[0]);
    }

    @Test
    public void theUsedCouponsPageListsNoUnusedCouponAfterTheScreenIsRecreated() throws Exception {
        signIn(13800000014L);
        assertTrue(answer(ApiClient.createSeventh(RuntimeEnvironment.getApplication()).createService(MallApi.class).getCoupon(9331, "4")).data.is_receive);

        org.robolectric.android.controller.ActivityController<CouponActivity> screen = Robolectric.buildActivity(CouponActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class).putExtra("page", "2")).setup();
        later();
        // recreate rebuilds the activity, and the manager restores its fragments. The rows must
        // come from the restored used page, not the unused one.
        screen.recreate();   // as a turn of the phone does
        later();

        Fragment used = null;
        // Picks the CouponFragment whose user-visible hint is true; if several match, the last one
        // in the list wins. The only coupon is unused, so that page must show zero rows.
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) if (f instanceof CouponFragment && f.getUserVisibleHint()) used = f;
        assertEquals(0, rows(used));
    }

    @Test
    public void ongoingActivitiesListTheServersActivitiesAndARowOpensItsPage() throws Exception {
        // No seeding here: the two rows come from activities the server already holds.
        signIn(13800000006L);

        FragmentActivity screen = Screens.open(MyActivitiesActivity.class);
        later();

        WelfareEventFragment events = find(screen.getSupportFragmentManager(), WelfareEventFragment.class);
        assertEquals(2, rows(events));
        assertTrue(shows(events.getView(), "21天早睡打卡"));
        // The debounce is reset right before the tap so an earlier click doesn't make it ignore
        // this one.
        Screens.debounceReset();
        events.getView().findViewById(R.id.giftBtn).performClick();
        // the web screen opens the row's link, a page the server serves with the activity's words
        TbsWebViewActivity web = org.robolectric.Robolectric.buildActivity(TbsWebViewActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        android.webkit.WebView view = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) web.findViewById(R.id.baseWebView)).getView();
        // Fetches the last URL the WebView loaded. The "\A" delimiter makes Scanner return the
        // whole response as one token.
        String html = new java.util.Scanner(new java.net.URL(shadowOf(view).getLastLoadedUrl()).openStream(), "UTF-8").useDelimiter("\\A").next();
        // The page text is the assertion message, so a failure shows what the server sent back.
        assertTrue(html, html.contains("21天早睡打卡") && html.contains("连续21天"));
    }

    @Test
    public void messagePageHoldsTheConversationsAndTheAddressBook() throws Exception {
        signIn(13800000007L);

        FragmentActivity screen = Screens.open(MyMessageActivity.class);

        HomeMsgFragment messages = find(screen.getSupportFragmentManager(), HomeMsgFragment.class);
        assertTrue(messages.isAdded());
        // The conversation page must show one row for each conversation the TIMManager instance
        // reports.
        assertEquals(TIMManager.getInstance().getConversationList().size(),
                rows(find(messages.getChildFragmentManager(), ChatConversationFragment.class)));
        // The address book lives in the message page's child manager; a created view shows it was
        // laid out, not just added.
        assertTrue(find(messages.getChildFragmentManager(), AddressBooksFragment.class).getView() != null);
    }
    @Test
    public void addressBookSearchBarOpensTheDirectorySearch() throws Exception {
        signIn(13800000008L);
        FragmentActivity screen = Screens.open(ContactActivity.class);
        AddressBooksFragment book = find(screen.getSupportFragmentManager(), AddressBooksFragment.class);

        // Tapping the search bar should show DirectorySearchFragment in the book's child manager
        // once settle has run.
        book.getView().findViewById(R.id.searchView).performClick();
        Screens.settle();

        assertTrue(find(book.getChildFragmentManager(), DirectorySearchFragment.class).isVisible());
    }
}
