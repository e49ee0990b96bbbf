/*
 * Exercises SearchAllActivity's keyword history under Robolectric. Each test starts signed in with
 * the cached history key removed, then either searches through the screen or calls onSearch
 * directly. The history is read back from a reopened screen or from UserSession's cache. Only the
 * last test starts a StubServer, which it stops in finally; it checks what a search under the all
 * tab lists.
 */
package com.privilor.hxs.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.ServerSession;
import com.privilor.hxs.conf.SharePreferenceKey;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.stubserver.StubServer;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The search screen's keyword history: kept across openings, at most four, newest last, no repeats. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SearchScreensTest {

    /**
     * The history outlives the screen, so removing the cached key before every test keeps one
     * test's words out of the next.
     */
    @Before
    public void clearHistory() {
        Screens.signIn();
        UserSession.getInstance().removeCachedValue(SharePreferenceKey.ALL_SEARCH_HISTORY_LIST);
    }

    @Test
    public void aSearchedWordShowsInTheHistoryNextTime() {
        SearchAllActivity search = Screens.open(SearchAllActivity.class);
        Screens.search(search, "salad");
        Screens.settle();

        SearchAllActivity again = Screens.open(SearchAllActivity.class);
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_history).getVisibility());
        assertTrue(ServerSession.shows(again, "salad"));
    }

    @Test
    public void theHistoryKeepsTheLastFourAndMovesARepeatToTheEnd() {
        SearchAllActivity search = Screens.open(SearchAllActivity.class);
        // Traced: after a, b, c and d the list is [a, b, c, d]. Adding e drops the oldest, giving
        // [b, c, d, e]. The second c is taken out and appended, giving [b, d, e, c].
        for (String word : new String[]{"a", "b", "c", "d", "e", "c"}) search.onSearch(word, false);
        // The history list is the first element of what getCachedList returns.
        assertEquals(Arrays.asList("b", "d", "e", "c"),
                UserSession.getInstance().getCachedList(SharePreferenceKey.ALL_SEARCH_HISTORY_LIST).get(0));
    }

    @Test
    public void aDoubleTapOnAHistoryWordsDeleteRemovesItOnce() {
        SearchAllActivity search = Screens.open(SearchAllActivity.class);
        for (String word : new String[]{"a", "b"}) search.onSearch(word, false);
        // A fresh screen is opened so its history list is built from the two saved words, with a
        // at adapter position 0.
        SearchAllActivity again = Screens.open(SearchAllActivity.class);
        android.support.v7.widget.RecyclerView history = again.findViewById(R.id.recyclerView_history);
        View delete = history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete);
        delete.performClick();
        // The second click lands on the same view after a has gone, and b must survive it.
        delete.performClick();
        assertEquals(Arrays.asList("b"), UserSession.getInstance().getCachedList(SharePreferenceKey.ALL_SEARCH_HISTORY_LIST).get(0));
    }

    @Test
    public void aPlainPostFoundUnderAllShowsAsItselfWithNoForwardedOriginal() throws Exception {
        StubServer server = new StubServer();
        server.start();
        try {
            SearchAllActivity search = Screens.open(SearchAllActivity.class);
            Screens.search(search, "夜跑");
            assertTrue(ServerSession.showsSoon(search, "今晚夜跑五公里"));
            // The test reads the absence of 查看原文 as no forwarded original being shown for a plain
            // post.
            assertFalse(ServerSession.shows(search, "查看原文"));
        } finally {
            server.stop();
        }
    }
}
