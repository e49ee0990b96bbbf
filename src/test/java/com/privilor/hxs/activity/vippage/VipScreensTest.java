/*
 * Drives the member centre, the member-message screen and the grade-rights screen under
 * Robolectric against a local StubServer, and asserts on the views each screen fills. Each test
 * starts the server and signs in, then opens a screen through Screens. Some tests first sign up a
 * fresh user with a profile through ServerSession, so the card is read from that user's data. The
 * server is stopped after every test.
 */
package com.privilor.hxs.activity.vippage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.ServerSession;
import com.privilor.hxs.activity.WelfareActivity;
import com.privilor.hxs.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The member centre, its messages and the rights of a grade. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VipScreensTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own server object.
     */
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        Screens.signIn();
    }

    @After
    public void tearDown() {
        // Stops the server that setUp started for this test.
        server.stop();
    }

    @Test
    public void theCentreShowsTheMemberAndItsBellOpensTheMessages() {
        CustomCenterActivity screen = Screens.open(CustomCenterActivity.class);
        assertEquals("Ann", ((TextView) screen.findViewById(R.id.tvUserName)).getText().toString());
        // Robolectric records the Intent the click starts without launching VipMsgActivity, and
        // the test reads that Intent back from the activity's shadow.
        screen.findViewById(R.id.iconMessage).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(VipMsgActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theCardShowsTheGradeTheMembersExperienceReachedAndItsRights() throws Exception {
        // Signs up a new account with a profile, so the card is read for a user with no experience
        // stored.
        ServerSession.signUpWithProfile(13800000021L);
        CustomCenterActivity screen = Screens.open(CustomCenterActivity.class);
        // no experience kept: the data file's first grade, the next one ahead
        assertEquals("普通会员", ((TextView) screen.findViewById(R.id.tvVipLevel)).getText().toString());
        assertEquals("银卡会员", ((TextView) screen.findViewById(R.id.tvAfter)).getText().toString());
        // Besides the two grade names, the grade's rights are expected to include the
        // points-exchange right.
        assertTrue(ServerSession.shows(screen, "积分兑换"));
    }

    @Test
    public void theCardReadAgainAfterAPhoneIsBoundShowsEachRightOnce() throws Exception {
        ServerSession.signUpWithProfile(13800000023L);
        CustomCenterActivity screen = Screens.open(CustomCenterActivity.class);
        // Sends the same update a phone binding posts, which makes the screen read the card again,
        // and settles before the list is counted; a count of 1 means the reread replaced the
        // rights rather than adding them a second time.
        screen.postDataUpdate("bindPhoneSuccess", null);
        Screens.settle();
        // the data file's first grade has one right
        assertEquals(1, ((java.util.List<?>) ((RecyclerView) screen.findViewById(R.id.recyclerViewVIPRights)).getAdapter()).size());
    }

    @Test
    public void theSignInRowShowsTheDaySignedOnTheWelfarePage() throws Exception {
        // Signing in on the welfare page comes first, so the centre opens on a day already signed:
        // the count is expected to be 1 and the cell labelled today is marked.
        ServerSession.signUpWithProfile(13800000022L);
        Screens.open(WelfareActivity.class);
        CustomCenterActivity screen = Screens.open(CustomCenterActivity.class);

        assertTrue(ServerSession.showsSoon(screen, "今日"));
        assertEquals("1", ((TextView) screen.findViewById(R.id.tvDays)).getText().toString());
        ViewGroup row = screen.findViewById(R.id.viewContainer);
        View today = null;
        for (int i = 0; i < row.getChildCount(); i++) {
            // Picks today's cell by its date label; if no cell matches, today stays null and the
            // next assertion fails with a NullPointerException.
            if ("今日".contentEquals(((TextView) row.getChildAt(i).findViewById(R.id.tvDate)).getText())) today = row.getChildAt(i);
        }
        // today shows the signed mark instead of its beans
        assertEquals("", ((TextView) today.findViewById(R.id.tvSign)).getText().toString());
    }

    @Test
    public void theRightsScreenOpensOnTheCallersGrade() {
        // The grade id goes in as a String extra named "mGradeId"; the screen is expected to
        // select the tab at position 1 and show that grade's birthday-gift right.
        VIPRightsActivity screen = Screens.open(VIPRightsActivity.class, "mGradeId", "9292");
        assertTrue(ServerSession.showsSoon(screen, "金卡会员"));
        assertEquals(1, ((TabLayout) screen.findViewById(R.id.tabLayout)).getSelectedTabPosition());
        assertTrue(ServerSession.shows(screen, "生日礼包"));
    }

    @Test
    public void noMessagesShowsTheEmptyNote() {
        VipMsgActivity screen = Screens.open(VipMsgActivity.class);
        assertTrue(ServerSession.shows(screen, "会员消息"));
        assertTrue(ServerSession.shows(screen, "没有消息"));
    }

    @Test
    public void theRightsScreenClosesFromItsBackIcon() {
        // The grade id here only lets the screen open; clicking the back icon is expected to
        // finish the activity, which isFinishing reports at once.
        VIPRightsActivity screen = Screens.open(VIPRightsActivity.class, "mGradeId", "2");
        screen.findViewById(R.id.ivBack).performClick();
        assertTrue(screen.isFinishing());
    }
}
