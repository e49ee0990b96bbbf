/*
 * Opens the three share screens with extras built here and checks the texts they show. setUp
 * starts a StubServer, begins a fresh session and signs up a number. It then stores a profile with
 * the signed-up user's id and the nickname Ann, which the gift and invitation cards show as the
 * name; tearDown stops the server. The invitation test first asks the server for the user's code
 * through AccountApi and passes it on as the screen's extra.
 */
package com.privilor.hxs.activity.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.ServerSession;
import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.bean.ShareBean;
import com.privilor.hxs.bean.ShareWeightBean;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The share cards: a figure of the day, a won gift and the invitation with the user's code. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ShareScreensTest {
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        Screens.freshSession();
        ServerSession.signUp(13900000042L);
        // The id is copied from the session so the stored profile belongs to the account just
        // signed up.
        UserInfoEntity user = new UserInfoEntity();
        user.user_id = UserSession.getInstance().getUserId();
        user.nickname = "Ann";
        UserSession.getInstance().setUserInfo(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The view with that id is cast to TextView, so a missing id or another kind of view fails the
     * test with an exception.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theWeightCardShowsTheWeightTheReportPassed() {
        ShareBean share = new ShareBean();
        share.weightBean = new ShareWeightBean();
        share.weightBean.weight = "61.5";
        OneShareActivity screen = Screens.open(OneShareActivity.class, "type", OneShareActivity.WEIGHT, "item", share);
        assertEquals("我的最新体重", text(screen, R.id.oneName));
        // The weight string is shown as passed, with kg appended: 61.5 becomes 61.5kg.
        assertEquals("61.5kg", text(screen, R.id.oneContent));
    }

    @Test
    public void theGiftCardNamesTheGiftFromTheWebPage() {
        TwoShareActivity screen = Screens.open(TwoShareActivity.class,
                "title", "福利", "giftName", "跳绳", "url", "");
        assertEquals("获得了 跳绳", text(screen, R.id.goodName));
        // The name comes from the profile set in setUp, not from the extras.
        assertEquals("Ann", text(screen, R.id.name));
    }

    @Test
    public void theGiftCardOpensBeforeTheProfileIsLoaded() {
        // With no profile in the session, the card must still open, and only the gift name is
        // checked.
        UserSession.getInstance().setUserInfo(null);
        TwoShareActivity screen = Screens.open(TwoShareActivity.class,
                "title", "福利", "giftName", "跳绳", "url", "");
        assertEquals("获得了 跳绳", text(screen, R.id.goodName));
    }

    @Test
    public void theInvitationShowsTheServersCodeForTheUser() throws Exception {
        AccountApi api = ApiClient.createFifth(RuntimeEnvironment.getApplication()).createService(AccountApi.class);
        // The code is fetched for the signed-up user's id, so the screen is compared with what the
        // server answers rather than a fixed value.
        String code = ServerSession.answer(api.getInviteCode(UserSession.getInstance().getUserId())).data.getInvite_code();
        InviteShareActivity screen = Screens.open(InviteShareActivity.class, "code", code);
        // A non-empty code rules out both sides matching only because both are blank.
        assertTrue(code.length() > 0);
        assertEquals(code, text(screen, R.id.inviteCode));
        assertEquals("Ann", text(screen, R.id.name));
    }
}
