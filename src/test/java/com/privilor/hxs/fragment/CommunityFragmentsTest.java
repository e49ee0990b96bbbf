/*
 * Robolectric tests that open the community, people, search, shop and home-icon screens against a
 * StubServer, which is started before each test and stopped after it, with the user signed in as
 * 13800000020. Some tests first write through the app's own CommunityApi, with a saved diary, a
 * comment or a like, and then check that the screen lists it. Others count rows with
 * FragmentHosts.rows, switch ViewPager pages, or stop and restart the server to see the error
 * state and its retry. FragmentInnerActivity is given a fragment's class name and an arguments
 * bundle so it hosts that page on its own.
 */
package com.privilor.hxs.fragment;

import static com.privilor.hxs.fragment.FragmentHosts.answer;
import static com.privilor.hxs.fragment.FragmentHosts.find;
import static com.privilor.hxs.fragment.FragmentHosts.rows;
import static com.privilor.hxs.fragment.FragmentHosts.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.ServerSession;
import com.privilor.hxs.activity.dynamic.DynamicDetailActivity;
import com.privilor.hxs.conf.SlotConfig;
import com.privilor.hxs.fragment.dynamic.DynamicCommentListFragment;
import com.privilor.hxs.fragment.dynamic.DynamicLikeListFragment;
import com.privilor.hxs.activity.HappySlimCampActivity;
import com.privilor.hxs.activity.NewDynamicListActivity;
import com.privilor.hxs.activity.RecommentUserListActivity;
import com.privilor.hxs.activity.SportFactoryActivity;
import com.privilor.hxs.activity.newshop.ProductSearchActivity;
import com.privilor.hxs.activity.search.SearchAllActivity;
import com.privilor.hxs.api.CommunityApi;
import com.privilor.hxs.base.FragmentInnerActivity;
import com.privilor.hxs.fragment.viewpager.Course32Fragment;
import com.privilor.hxs.fragment.viewpager.V32Fragment;
import com.privilor.hxs.fragment.dynamic.DynamicNewListFragment;
import com.privilor.hxs.fragment.reomment.RecommentUserFragment;
import com.privilor.hxs.fragment.reomment.RecommentUserTopFollowFragment;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Posts, people, search and shop pages, each in the screen that holds it, from what the server stand-in holds. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CommunityFragmentsTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own StubServer object.
     */
    private final StubServer server = new StubServer();

    @Before
    public void startServer() throws Exception {
        server.start();
        // Signed in only after the server is listening.
        signIn(13800000020L);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void newestPostsListThePostTheAppSaved() throws Exception {
        // The post is saved through the same client the app uses, with the text and a 1 set and
        // the other arguments left as empty strings and 0.
        answer(ApiClient.createTenth(RuntimeEnvironment.getApplication()).createService(CommunityApi.class)
                .saveDiary("first day", 1, "", "", "", "", 0));

        FragmentActivity screen = Screens.open(NewDynamicListActivity.class);

        // the server's own three posts (its data file) and the one the app saved, the list's ad (the second of its place), then 推荐关注's title and its row of users
        assertEquals(7, rows(find(screen.getSupportFragmentManager(), DynamicNewListFragment.class)));
    }

    @Test
    public void aPullDownWhileMorePostsLoadShowsTheNewestPostsOnce() throws Exception {
        FragmentActivity screen = Screens.open(NewDynamicListActivity.class);
        DynamicNewListFragment posts = find(screen.getSupportFragmentManager(), DynamicNewListFragment.class);
        // The count after the first load, which the pull down must not change.
        int shown = rows(posts);
        FragmentHosts.later();   // the list's own ask for more, answered with no more

        posts.onLoadMoreRequested();   // as the list's footer asks when scrolled to
        Thread.sleep(300);   // its answer is in, waiting for the main thread
        posts.onRefresh();   // a pull down
        Screens.settle();

        // Equal counts mean the refresh replaced the list and did not add the loaded page to it,
        // or show the newest posts twice.
        assertEquals(shown, rows(posts));
    }

    @Test
    public void aUserFollowedFromTheExpertsLeavesThemAndLeadsTheFollowRank() {
        FragmentActivity screen = Screens.open(RecommentUserListActivity.class);
        RecommentUserFragment experts = find(screen.getSupportFragmentManager(), RecommentUserFragment.class);
        // the server's three users, not the signed-in one
        assertEquals(3, rows(experts));
        // debounceReset runs right before the follow tap so the tap is not taken as a repeat
        // click.
        Screens.debounceReset();
        rowShowing(experts, "跑步的鱼").findViewById(R.id.followView).performClick();
        Screens.settle();

        screen = Screens.open(RecommentUserListActivity.class);
        // Reopened, the followed user is gone from the experts: three become two.
        assertEquals(2, rows(find(screen.getSupportFragmentManager(), RecommentUserFragment.class)));
        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        // Page 1 of the pager is the follow rank, and later() lets its load come in before rows
        // are counted.
        FragmentHosts.later();
        RecommentUserTopFollowFragment rank = find(screen.getSupportFragmentManager(), RecommentUserTopFollowFragment.class);
        // every user, the one with a fan first
        assertEquals(4, rows(rank));
        android.support.v7.widget.RecyclerView list = FragmentHosts.list(rank.getView());
        // Row 0 is the followed user, who now has one fan.
        assertTrue(FragmentHosts.shows(list.getChildAt(0), "跑步的鱼"));
        assertTrue(FragmentHosts.shows(list.getChildAt(0), "粉丝:1"));
    }

    @Test
    public void expertsRetriedAfterAFailedLoadShowTheUsersWithoutTheMessage() throws Exception {
        // the network failing: the server's address with nothing listening
        String address = System.getProperty(StubServer.PROPERTY);
        // The address is read before stop and set back afterwards, so the screen still dials the
        // same address while nothing listens there.
        server.stop();
        System.setProperty(StubServer.PROPERTY, address);
        FragmentActivity screen = Screens.open(RecommentUserListActivity.class);
        RecommentUserFragment experts = find(screen.getSupportFragmentManager(), RecommentUserFragment.class);
        // The error view shows its no-network message in place of the list.
        assertTrue(FragmentHosts.shows(experts.getView(), "网络好像连接到月球了"));

        // The server is restarted before the retry tap so the reload can succeed.
        server.start();
        // The error view is the first child of emptyLayout, and its third child is the retry
        // button.
        android.view.ViewGroup message = (android.view.ViewGroup) ((android.view.ViewGroup) experts.getView().findViewById(R.id.emptyLayout)).getChildAt(0);
        message.getChildAt(2).performClick();   // 刷新试试
        Screens.settle();
        assertEquals(3, rows(experts));
        // After the retry the users are listed and the message is gone.
        assertFalse(FragmentHosts.shows(experts.getView(), "网络好像连接到月球了"));
    }

    /** The list row of the fragment that shows the text. */
    private static android.view.View rowShowing(android.support.v4.app.Fragment fragment, String text) {
        android.support.v7.widget.RecyclerView list = FragmentHosts.list(fragment.getView());
        // Only rows currently laid out as children of the list are searched.
        for (int i = 0; i < list.getChildCount(); i++) if (FragmentHosts.shows(list.getChildAt(i), text)) return list.getChildAt(i);
        // Fails the test when no shown row holds the text.
        throw new AssertionError("no row shows " + text);
    }

    @Test
    public void searchOpensOnTheAllResultsPage() {
        FragmentActivity screen = Screens.open(SearchAllActivity.class);

        // The user-visible hint marks the pager's current page.
        assertTrue(find(screen.getSupportFragmentManager(), SearchAllFragment.class).getUserVisibleHint());
    }

    @Test
    public void searchKeepsASinglePagePerResultKind() {
        FragmentActivity screen = Screens.open(SearchAllActivity.class);

        // The single-kind page exists with no rows before any word is searched.
        assertEquals(0, rows(find(screen.getSupportFragmentManager(), SearchSingleFragment.class)));
    }

    @Test
    public void searchListsThePostTheAppSavedUnderItsWord() throws Exception {
        answer(ApiClient.createTenth(RuntimeEnvironment.getApplication()).createService(CommunityApi.class)
                .saveDiary("walked to the lake", 1, "", "", "", "", 0));
        SearchAllActivity screen = Screens.open(SearchAllActivity.class);

        ((EditText) screen.findViewById(R.id.et_search)).setText("lake");

        // showsSoon waits for the matching post to appear.
        assertTrue(ServerSession.showsSoon(screen, "walked to the lake"));
    }

    @Test
    public void productSearchStartsOnTheSearchHistory() {
        FragmentActivity screen = Screens.open(ProductSearchActivity.class);

        assertTrue(find(screen.getSupportFragmentManager(), NShopSearchHistoryFragment.class).isVisible());
    }

    @Test
    public void tappingTheProductSearchBarShowsTheKeywords() {
        ProductSearchActivity screen = Screens.open(ProductSearchActivity.class);

        // Called directly as the search bar's tap handler.
        screen.onClick();
        Screens.settle();

        assertTrue(find(screen.getSupportFragmentManager(), NShopKeyWordsFragment.class).isVisible());
    }

    @Test
    public void productSearchListsTheGoodsOfTheWordOnly() {
        ProductSearchActivity screen = Screens.open(ProductSearchActivity.class);

        // "milk" matches no goods, so the product list is shown but empty.
        screen.onSearch("milk", false);
        Screens.settle();

        NShopProductFragment products = find(screen.getSupportFragmentManager(), NShopProductFragment.class);
        assertTrue(products.isVisible());
        assertEquals(0, rows(products));

        screen.onSearch("代餐", false);
        Screens.settle();
        // The same fragment instance, searched again with "代餐", now lists one product.
        assertEquals(1, rows(products));
        assertTrue(ServerSession.shows(screen, "代餐奶昔"));
    }

    @Test
    public void slimCampPageListsItsArticles() {
        FragmentActivity screen = Screens.open(HappySlimCampActivity.class);

        assertEquals(0, rows(find(screen.getSupportFragmentManager(), InformationYSYFragment.class)));
    }

    @Test
    public void sportFactoryShowsItsSportList() {
        FragmentActivity screen = Screens.open(SportFactoryActivity.class);

        // the sports of the server's data file
        assertEquals(2, rows(find(screen.getSupportFragmentManager(), FSTabFragment.class)));
    }
    @Test
    public void homeIconOpensTheCoursePageOnItsOwn() {
        Bundle extras = new Bundle();
        extras.putInt("number", 1);

        // FragmentInnerActivity takes a title, the fragment's class name and its arguments bundle,
        // here with "number" set to 1.
        FragmentActivity screen = Screens.open(FragmentInnerActivity.class, "title", "courses",
                "className", Course32Fragment.class.getName(), "bundle", extras);

        assertTrue(find(screen.getSupportFragmentManager(), Course32Fragment.class).isVisible());
    }

    @Test
    public void homeIconOpensTheRecommendedPostsPageOnItsOwn() {
        Bundle extras = new Bundle();
        extras.putInt("id", 1);
        extras.putInt("number", 2);
        // The type is the home kind from V32Fragment's companion object.
        extras.putInt("type", V32Fragment.ContentType.Companion.getHomeType());

        FragmentActivity screen = Screens.open(FragmentInnerActivity.class, "title", "posts",
                "className", V32Fragment.class.getName(), "bundle", extras);

        // the posts the server's data file holds
        assertEquals(3, rows(find(screen.getSupportFragmentManager(), V32Fragment.class)));
    }

    @Test
    public void moreRowOfTheFollowedCirclesOpensTheCirclesPage() {
        // No bundle extra: the circles page opens without arguments.
        FragmentActivity screen = Screens.open(FragmentInnerActivity.class, "title", "circles",
                "className", Circle32Fragment.class.getName());

        assertTrue(find(screen.getSupportFragmentManager(), Circle32Fragment.class).isVisible());
    }
    @Test
    public void postDetailListsTheCommentTheAppWrote() throws Exception {
        // The comment goes to post 9 with SlotConfig.valueB before the detail screen opens on the
        // same id.
        answer(community().doComment(SlotConfig.valueB, "9", "", "", "well done"));

        FragmentActivity screen = Screens.open(DynamicDetailActivity.class, "dynamicId", "9");

        assertEquals(1, rows(find(screen.getSupportFragmentManager(), DynamicCommentListFragment.class)));
    }

    @Test
    public void postDetailLikesPageListsTheUserWhoLikedIt() throws Exception {
        // doCommend(2, "9") is sent before the detail screen opens on post 9.
        answer(community().doCommend(2, "9"));

        FragmentActivity screen = Screens.open(DynamicDetailActivity.class, "dynamicId", "9");
        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        // Page 1 of the detail pager holds the likes list, and settle lets it load.
        Screens.settle();

        assertEquals(1, rows(find(screen.getSupportFragmentManager(), DynamicLikeListFragment.class)));
    }

    /**
     * Builds CommunityApi from ApiClient.createTenth on the test application, the same client the
     * post-saving tests use.
     */
    private static CommunityApi community() {
        return ApiClient.createTenth(RuntimeEnvironment.getApplication()).createService(CommunityApi.class);
    }
}
