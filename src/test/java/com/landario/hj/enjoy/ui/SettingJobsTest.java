/*
 * Exercises the settings, about, web page, message detail and code-entry screens against a
 * StubServer started and signed into before each test and stopped after it. Navigation checks tap
 * a row and read the intent the screen queued through Robolectric's shadow, without running the
 * next screen. Dialog checks read the latest dialog that ShadowDialog recorded.
 */
package com.landario.hj.enjoy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.kymjs.rxvolley.client.HttpParams;
import com.landario.hj.enjoy.http.ApiConfig;
import com.landario.hj.enjoy.ui.FeelbackActivity;
import com.landario.hj.enjoy.ui.RegisterNextActivity;
import com.landario.hj.enjoy.ui.activity.AboutActivity;
import com.landario.hj.enjoy.ui.activity.DrSettionActivity;
import com.landario.hj.enjoy.ui.activity.DrWebViewActivity;
import com.landario.hj.enjoy.ui.mine.SettingsActivity;
import com.landario.hj.enjoy.ui.mine.SysMessageDetailActivity;
import com.privilor.hxs.activity.ServerSession;
import com.privilor.hxs.activity.TabActivity_32;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


/** The older version's settings, about, message detail, web page and code-entry screens. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SettingJobsTest {
    private final StubServer server = new StubServer();

    @Before
    public void signIn() throws Exception {
        server.start();
        Screens.signIn();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void settingsAboutEntryOpensTheAboutScreen() {
        DrSettionActivity screen = Screens.open(DrSettionActivity.class);
        assertTrue(Shown.text(screen, "关于我们"));
        android.view.ViewGroup grid = screen.findViewById(R.id.grid_list);
        // The grid's fourth child (index 3) is the about entry whose text is checked just above.
        grid.getChildAt(3).performClick();
        // getNextStartedActivity returns the intent the tap queued and removes it from the queue.
        assertEquals(AboutActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutShowsTheVersionName() {
        AboutActivity screen = Screens.open(AboutActivity.class);
        assertEquals("版本V1.0", ((TextView) screen.findViewById(R.id.about_versions_tv)).getText().toString());
    }

    @Test
    public void webPageLoadsTheUrlItIsGiven() {
        // The URL is built from ApiConfig.BASE_URL, so the check holds whatever base the config
        // points at.
        String url = ApiConfig.BASE_URL + "article?id=7";
        DrWebViewActivity screen = Screens.open(DrWebViewActivity.class, DrWebViewActivity.EXTRA_URL, url);
        assertEquals(url, shadowOf((WebView) screen.findViewById(R.id.web_webview)).getLastLoadedUrl());
    }

    @Test
    public void settingsFeedbackAndAboutRowsOpenTheirScreens() {
        SettingsActivity screen = Screens.open(SettingsActivity.class);
        // Each row pairs a clickable view id with the screen class its tap must start.
        Object[][] rows = {{R.id.settings_LlFeelBack, FeelbackActivity.class}, {R.id.settings_LlAboutUs, AboutActivity.class}};
        for (Object[] row : rows) {
            // Called before every tap because both rows are tapped on the same screen one after
            // the other.
            Screens.debounceReset();
            screen.findViewById((Integer) row[0]).performClick();
            assertEquals(((Class<?>) row[1]).getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void settingsUpdateCheckSaysTheAppIsTheNewest() {
        SettingsActivity screen = Screens.open(SettingsActivity.class);
        screen.findViewById(R.id.settings_LlUpdate).performClick();
        // Settling lets the update check's answer come back and its dialog appear before the
        // dialog is read.
        Screens.settle();

        TextView words = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_TvContent);
        // The null check turns a missing content view into a failed assertion instead of a
        // NullPointerException.
        assertEquals("当前已是最新版本", words == null ? null : words.getText().toString());
    }

    @Test
    public void settingsLogoutDropsTheUserInfoAndSignsTheMineTabOut() {
        // The tab screen is opened first, with the "page" extra 4, so that after logout the test
        // can see whether that earlier screen changed to its signed-out state.
        TabActivity_32 tabs = Screens.open(TabActivity_32.class, "page", 4);
        SettingsActivity screen = Screens.open(SettingsActivity.class);
        screen.findViewById(R.id.settings_BtnLogOut).performClick();
        // Logging out asks for confirmation. The confirm button of the latest dialog completes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_TvConfirm).performClick();
        Screens.settle();

        // A null user info shows the session's user was dropped, not just hidden.
        assertNull(UserSession.getInstance().getUserInfo());
        assertTrue(ServerSession.shows(tabs, "点击登录"));
    }

    @Test
    public void messageDetailOpensTitledForTheMessageTheListPassed() {
        // getParams(true) yields the base parameters. messageId 5 is added and built into the
        // detail URL, which is passed as the "message_detail_url" extra.
        HttpParams params = ApiConfig.getParams(true);
        params.put("messageId", "5");
        SysMessageDetailActivity screen = Screens.open(SysMessageDetailActivity.class,
                "message_detail_url", ApiConfig.buildUrl(ApiConfig.MESSAGE_DETAIL_URL, params));
        assertTrue(Shown.text(screen, screen.getString(R.string.title_my_news)));
    }

    @Test
    public void codeEntryEnablesNextOnceCodeAndPasswordAreTyped() {
        // IS_REG 1 and a phone number are the extras the code-entry screen is opened with.
        RegisterNextActivity screen = Screens.open(RegisterNextActivity.class,
                RegisterNextActivity.IS_REG, 1, RegisterNextActivity.PHONE, "13800000042");
        // Next starts disabled, and the two setText calls below must enable it without any further
        // tap.
        assertFalse(screen.findViewById(R.id.reg_next).isEnabled());
        ((EditText) screen.findViewById(R.id.et_verify)).setText("1234");
        ((EditText) screen.findViewById(R.id.et_ps)).setText("secret42");
        assertTrue(screen.findViewById(R.id.reg_next).isEnabled());
    }
}
