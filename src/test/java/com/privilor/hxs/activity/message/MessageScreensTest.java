/*
 * Checks the new-fans list against a StubServer. Two accounts are signed up. The second account
 * then saves its display name through AccountApi and follows the first through CommunityApi, with
 * each call passed through ServerSession.answer. Only after that does the first account sign in
 * again and open the list for its own uid, so the follow is already on the server when the screen
 * loads.
 */
package com.privilor.hxs.activity.message;

import static org.junit.Assert.assertTrue;

import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.ServerSession;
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
import org.robolectric.annotation.Config;

/** The new-fans message list: someone who follows the user shows in it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MessageScreensTest {
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aNewFollowerShowsInTheNewFansList() throws Exception {
        String ann = ServerSession.signUp(13900000071L).user_id;
        String bob = ServerSession.signUp(13900000072L).user_id;
        // These calls run while the second signed-up account is the session, so the name and the
        // follow both belong to it, and the follow points at the first account's id.
        ServerSession.answer(ApiClient.createFifth(RuntimeEnvironment.getApplication()).createService(AccountApi.class)
                .saveInfo("", "Bob", 1, "", "", "", "", "", 1, bob, ""));
        ServerSession.answer(ApiClient.createTenth(RuntimeEnvironment.getApplication()).createService(CommunityApi.class).follow(ann));

        // Switching back to the first account means the list is read by the user who was followed.
        ServerSession.signIn(13900000071L);
        NewFansActivity fans = Screens.open(NewFansActivity.class, "uid", ann);
        ServerSession.shows(fans, "");
        Screens.settle();
        // The name is looked for only after settle, once the list has had time to load from the
        // server.
        assertTrue(ServerSession.shows(fans, "Bob"));
    }
}
