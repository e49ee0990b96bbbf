/*
 * Drives the signed-out entry screens under Robolectric, with a StubServer started before each
 * test and stopped after it. One test clicks the first page's two links in turn and reads, through
 * the activity shadow, which screen each click starts. The other test checks that skipping the
 * post-registration recommendations sets RESULT_OK and finishes the screen.
 */
package com.privilor.hxs.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.RegisterActivity;
import com.privilor.hxs.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The first page a signed-out user meets, and the recommendations after registering. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LoginSideScreensTest {
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        Screens.freshSession();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theFirstPageLeadsToSignInAndToRegistering() {
        LoginFirstActivity screen = Screens.open(LoginFirstActivity.class);
        screen.findViewById(R.id.clrtv_login).performClick();
        // Settle runs the pending work so the click's started intent is recorded before the shadow
        // is read. getNextStartedActivity also takes that intent off the queue, so the later
        // assertion sees only the register click's intent.
        Screens.settle();
        assertEquals(LoginWayActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.tv_register).performClick();
        Screens.settle();
        assertEquals(RegisterActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void skippingTheRecommendationsEndsRegistering() {
        RegisterRecommendActivity screen = Screens.open(RegisterRecommendActivity.class);
        screen.findViewById(R.id.tv_skip).performClick();
        // No settle comes before these checks, so the test expects the skip click to set the
        // result and call finish at once.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }
}
