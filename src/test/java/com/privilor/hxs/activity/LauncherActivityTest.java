/*
 * Robolectric tests of the app's launch path. In every launch checked here, LauncherActivity
 * finishes and hands over to one next screen, chosen by the guide flag and the stored session. The
 * helper next builds a launcher, asserts that it finished and returns the class of the activity it
 * started. Calling it again after changing preferences or the session shows the next route.
 * Another test seeds the clipboard with a 口令 and checks that the launch opens its content page and
 * empties the clipboard, with a StubServer answering. The last two tests check the guide pager's
 * button and the community tab of the main tabs.
 */
package com.privilor.hxs.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.login.GuideActivity;
import com.privilor.hxs.base.CommandClipboardWatcher;
import com.privilor.hxs.activity.login.LoginFirstActivity;
import com.privilor.hxs.bean.LoginInfoBean;
import com.privilor.hxs.conf.SharePreferenceKey;
import com.privilor.hxs.fragment.Circle32Fragment;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.stubserver.StubServer;
import com.privilor.hxs.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: first run to the guide, signed out to the sign-in page, signed in to the main tabs; a copied 口令; a tab tap. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    /**
     * Each call builds a fresh launcher through setup, so the route reflects the preferences and
     * session as they stand at that moment.
     */
    private static String next() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertTrue(launcher.isFinishing());
        Intent started = shadowOf(launcher).getNextStartedActivity();
        // Fails with a NullPointerException if the launcher started nothing.
        return started.getComponent().getClassName();
    }

    @Test
    public void routesByTheGuideFlagAndTheSession() {
        UserSession.getInstance().clearCache(); // preferences are fresh for each test, the session's cache is not
        // First launch, with fresh preferences and an emptied session cache: the launcher routes
        // to the guide.
        assertEquals(GuideActivity.class.getName(), next());
        // Right after that launch, VIEW_GUIDE still reads false.
        assertFalse(SpUtil.getBoolean(RuntimeEnvironment.getApplication(), SharePreferenceKey.VIEW_GUIDE));

        // The second launch, still signed out, routes to the sign-in page instead of the guide.
        assertEquals(LoginFirstActivity.class.getName(), next());

        // An account with a user id and a session token, stored under ACCOUNT_INFO, is what the
        // third launch treats as signed in and routes to the main tabs.
        LoginInfoBean account = new LoginInfoBean();
        account.user_id = "12";
        account.sess_token = "token";
        UserSession.getInstance().putAsync(SharePreferenceKey.ACCOUNT_INFO, account);
        assertEquals(TabActivity_32.class.getName(), next());
    }

    @Test
    public void aCopiedWordOpensItsPictureAtTheStartAndTheClipboardIsEmptied() throws Exception {
        StubServer server = new StubServer();
        server.start();
        try {
            // the watcher is one for the process: a fresh one, as at the program's first start
            java.lang.reflect.Constructor<CommandClipboardWatcher> fresh = CommandClipboardWatcher.class.getDeclaredConstructor();
            // Reflection opens the private constructor and the static instance field. Writing a
            // new object into instance replaces the process-wide watcher, so whatever an earlier
            // test left in it cannot affect this launch.
            fresh.setAccessible(true);
            java.lang.reflect.Field instance = CommandClipboardWatcher.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, fresh.newInstance());
            // The watcher starts this launch unregistered from the application.
            CommandClipboardWatcher.unregister(RuntimeEnvironment.getApplication());
            ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip is labelled 口令, and the word sits between two # marks inside a longer
            // copied sentence.
            clipboard.setPrimaryClip(ClipData.newPlainText("口令", "复制这段 #春季减脂营# 打开"));

            Robolectric.buildActivity(LauncherActivity.class).setup();
            // The clipboard is emptied once the word has been handled, so waiting for zero-length
            // text means the launch has processed it.
            Screens.until(() -> clipboard.getPrimaryClip().getItemAt(0).getText().length() == 0);
            Intent started, shown = null;
            // Drains every activity started on the application and keeps the last one that is a
            // CommandContentActivity, because the launcher's own route is started as well.
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (started.getComponent().getClassName().equals(CommandContentActivity.class.getName())) shown = started;
            }
            // If no content page was started, shown stays null and the test fails here. The
            // picture arrives as a PNG data URI, and the link ends with activity id 9621.
            assertTrue(shown.getStringExtra("img").startsWith("data:image/png"));
            assertTrue(shown.getStringExtra("link").endsWith("/healthweb/activity/9621"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void theGuidesButtonShowsOnItsLastPageOnly() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        android.support.v4.view.ViewPager pages = guide.findViewById(R.id.viewpager);
        // Passing false to setCurrentItem switches pages at once, without animation, so the
        // button's visibility is already set when it is read. At index 3 the button is hidden; at
        // index 4 it is shown.
        pages.setCurrentItem(3, false);
        assertEquals(android.view.View.INVISIBLE, guide.findViewById(R.id.btn).getVisibility());
        pages.setCurrentItem(4, false);
        assertEquals(android.view.View.VISIBLE, guide.findViewById(R.id.btn).getVisibility());
    }

    @Test
    public void tappingTheCommunityTabShowsItsFragment() {
        AppCompatActivity tabs = Robolectric.buildActivity(TabActivity_32.class).setup().get();
        // Clicks the community tab, then idles the main looper so the fragment transaction has run
        // before the fragments are inspected.
        tabs.findViewById(R.id.circle).performClick();
        ShadowLooper.idleMainLooper();

        Fragment shown = null;
        // Keeps the last fragment in the manager's list that is not hidden. The other tab
        // fragments that were added stay hidden.
        for (Fragment fragment : tabs.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) shown = fragment;
        }
        assertTrue(shown instanceof Circle32Fragment);
        // The companion's current tab index must equal its dynamic tab constant once the community
        // tab is shown.
        assertEquals(TabActivity_32.Companion.getTabDynamic(), TabActivity_32.Companion.getCurrentTabIndex());
    }
}
