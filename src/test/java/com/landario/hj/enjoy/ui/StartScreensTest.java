/*
 * Checks the start screens against a StubServer started before each test and stopped after it,
 * with no sign-in. nextAfterSplash opens the splash, advances the main looper and returns the
 * class of the first screen the splash starts. The guide test calls it a second time in the same
 * test to see what a later launch does after the guide has been left once.
 */
package com.landario.hj.enjoy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.landario.hj.enjoy.http.ApiConfig;
import com.landario.hj.enjoy.ui.introduction.GuidActivity;
import com.privilor.hxs.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The older start screens: the splash with its version check, the guide, the agreement. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StartScreensTest {
    private final StubServer server = new StubServer();

    @Before
    public void start() throws Exception {
        server.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static String nextAfterSplash() {
        LoadingActivity splash = Screens.open(LoadingActivity.class);
        // Advances the main looper 2.5 s to cover the splash's delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // the version check's answer comes from the server stand-in's thread: wait for it on a loaded machine
        for (int i = 0; i < 50 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            // The loop runs at most 50 rounds of 500 ms, so up to 25 s more of looper time.
            // peekNextStartedActivity leaves the intent queued for the read below.
            Screens.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        // This throws a NullPointerException if the splash started nothing within the rounds.
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstLaunchShowsTheGuideAfterTheVersionCheck() {
        assertEquals(GuidActivity.class.getName(), nextAfterSplash());
    }

    @Test
    public void theGuidesLastPageLeavesItAndTheNextLaunchSkipsIt() {
        GuidActivity guide = Screens.open(GuidActivity.class);
        ViewPager pages = guide.findViewById(R.id.guid_VpImg);
        // Jumps straight to the fourth page (index 3) without smooth scrolling.
        pages.setCurrentItem(3, false);
        Screens.settle();
        // The pager keeps several page views as children, so the loop taps only the go button that
        // is visible.
        for (int i = 0; i < pages.getChildCount(); i++) {
            View go = pages.getChildAt(i).findViewById(R.id.guid_TvGo2);
            if (go.getVisibility() == View.VISIBLE) go.performClick();
        }
        // Leaving the last page must start some screen other than the guide.
        assertNotEquals(GuidActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // The second launch in the same test must skip the guide, which relies on whatever the
        // first pass through it stored.
        assertNotEquals(GuidActivity.class.getName(), nextAfterSplash());
    }

    @Test
    public void agreementPageLoadsTheAgreementAddress() {
        AgreementActivity screen = Screens.open(AgreementActivity.class);
        // The web view's last loaded URL must be exactly ApiConfig.AGREEMENT_URL.
        assertEquals(ApiConfig.AGREEMENT_URL, shadowOf((WebView) screen.findViewById(R.id.agreement_WvContent)).getLastLoadedUrl());
    }
}
