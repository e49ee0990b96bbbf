package com.privilor.hxs.manger;

import com.privilor.hxs.bean.LoginInfoBean;
import com.privilor.hxs.conf.SharePreferenceKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The sign-in state: kept in the preferences past a memory trim, cleared on sign-out. */
@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    private static LoginInfoBean account(String userId) {
        LoginInfoBean bean = new LoginInfoBean();
        bean.user_id = userId;
        bean.sess_token = "token-" + userId;
        return bean;
    }

    @Test
    public void signInIsKeptPastTheCacheAndClearedOnSignOut() {
        UserSession session = UserSession.getInstance();
        assertFalse(session.isLoggedIn());

        // as the sign-in screens store the server's reply
        session.putAsync(SharePreferenceKey.ACCOUNT_INFO, account("42"));
        session.clearCache();   // what onTrimMemory drops

        assertTrue(session.isLoggedIn());
        assertEquals("42", session.getUserId());
        assertEquals("token-42", session.getSessToken());

        // as the sign-in screen clears it on sign-out
        session.setAccountInfo(null);
        session.clearCache();

        assertFalse(session.isLoggedIn());
        assertEquals("", session.getUserId());
        assertEquals("", session.getSessToken());
    }

    @Test
    public void userIdZeroCountsAsSignedOut() {
        UserSession.getInstance().putAsync(SharePreferenceKey.ACCOUNT_INFO, account("0"));

        assertFalse(UserSession.getInstance().isLoggedIn());
    }
}
