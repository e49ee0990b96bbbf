/*
 * Checks that the follows list in RelationListActivity loads on opening, through its automatic
 * refresh. Bea's account is registered and given a profile, then a second account signs up and
 * follows her. The screen is then opened and the main looper advanced before the first row's name
 * is read.
 */
package com.privilor.hxs.outside;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.ServerSession;
import com.privilor.hxs.activity.RelationListActivity;
import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.api.CommunityApi;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A list screen whose first load runs through the pull-to-refresh stand-in's auto refresh. */
@RunWith(RobolectricTestRunner.class)
public class RefreshListTest {
    private final StubServer server = new StubServer();

    @Before
    public void startServer() throws Exception {
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theFollowsTabLoadsTheFollowedUserThroughItsRefresh() throws Exception {
        AccountApi account = ApiClient.createFifth(RuntimeEnvironment.getApplication()).createService(AccountApi.class);
        // The new account's user_id is kept for the follow below. The saveInfo call right after
        // sets the name Bea that the row must show.
        String bea = ServerSession.answer(account.register(13800000001L, "1234", "", "pw")).data.user_id;
        ServerSession.answer(account.saveInfo("", "Bea", 2, "1990-01", "", "", "165", "", 0, "", ""));
        // A second account signs up, and this one follows Bea and opens the list.
        ServerSession.signUp(13800000002L);
        ServerSession.answer(ApiClient.createTenth(RuntimeEnvironment.getApplication()).createService(CommunityApi.class).follow(bea));

        RelationListActivity screen = Screens.open(RelationListActivity.class);
        // Advances the main looper's clock by 300 ms so delayed work such as the auto refresh can
        // run, then settles so the reply lands.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Screens.settle();

        RecyclerView follows = screen.findViewById(R.id.itemRecycler);
        // measure(0, 0) passes UNSPECIFIED specs, and the explicit layout at 1080 by 1920 makes
        // the RecyclerView create its child views. Without it, getChildAt(0) would have no row.
        follows.measure(0, 0);
        follows.layout(0, 0, 1080, 1920);
        assertEquals("Bea", ((TextView) follows.getChildAt(0).findViewById(R.id.tvUserName)).getText().toString());
    }
}
