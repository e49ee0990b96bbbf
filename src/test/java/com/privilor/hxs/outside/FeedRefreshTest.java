/*
 * Tests the home feed's pull-to-refresh against a local StubServer. Diaries are posted straight
 * through CommunityApi and the feed fragment is opened on its own inside FragmentInnerActivity. A
 * pull is then faked as a touch sequence on the swipeRefresh view. After Screens.settle, the
 * adapter's item count is compared either with its count before the pull or with the count that
 * was announced to it.
 */
package com.privilor.hxs.outside;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.ServerSession;
import com.privilor.hxs.api.CommunityApi;
import com.privilor.hxs.base.FragmentInnerActivity;
import com.privilor.hxs.fragment.viewpager.V32Fragment;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The home feed through the SmartRefreshLayout stand-in: a pull down shows the diary posted since. */
@RunWith(RobolectricTestRunner.class)
public class FeedRefreshTest {
    private final StubServer server = new StubServer();

    @Before
    public void startServer() throws Exception {
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Posts the diary straight to the server, not through any screen, so an open feed only learns
     * of it by loading again.
     */
    private static void post(String text) throws InterruptedException {
        ServerSession.answer(ApiClient.createTenth(RuntimeEnvironment.getApplication()).createService(CommunityApi.class)
                .saveDiary(text, 1, "", "", "", "", 0));
    }

    /**
     * A single gesture with one shared down time: press at y 100, move to 200 and then to 900 over
     * 60 ms, and release at 900. That is a downward drag of 800 px in all.
     */
    private static void pullDown(View layout) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 100, 900, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 900, 0));
    }

    /** The 推荐 feed opened on its own, as a home icon opens it. */
    private static FragmentInnerActivity openFeed() {
        // The arguments the fragment reads: number 2, id 0 and V32Fragment's home content type.
        Bundle tab = new Bundle();
        tab.putInt("number", 2);
        tab.putInt("id", 0);
        tab.putInt("type", V32Fragment.ContentType.Companion.getHomeType());
        FragmentInnerActivity feed = Screens.open(FragmentInnerActivity.class,
                "title", "推荐", "className", V32Fragment.class.getName(), "bundle", tab);
        Screens.settle();
        return feed;
    }

    @Test
    public void pullingTheFeedDownShowsTheDiaryPostedSince() throws Exception {
        ServerSession.signUp(13800000003L);
        post("第一天");
        FragmentInnerActivity feed = openFeed();
        RecyclerView rows = feed.findViewById(R.id.itemRecycler);
        // Counted after the first diary has loaded, so the pull needs to add only the one posted
        // next.
        int before = rows.getAdapter().getItemCount();

        post("第二天");
        // The second diary is already on the server, but the list can show it only after the pull
        // reloads.
        pullDown(feed.findViewById(R.id.swipeRefresh));
        Screens.settle();

        assertEquals(before + 1, rows.getAdapter().getItemCount());
    }

    @Test
    public void aPulledPageIsToldToTheListAsTheRowsItShows() throws Exception {
        ServerSession.signUp(13800000004L);
        post("第一天");
        FragmentInnerActivity feed = openFeed();
        final RecyclerView.Adapter adapter = ((RecyclerView) feed.findViewById(R.id.itemRecycler)).getAdapter();
        // Screens.announced returns an array that the check reads at index 0 after the pull.
        int[] told = Screens.announced(adapter);

        pullDown(feed.findViewById(R.id.swipeRefresh));
        Screens.settle();

        // The count told to the list must equal the rows it actually holds, so the notifications
        // and the data agree.
        assertEquals(adapter.getItemCount(), told[0]);
    }
}
