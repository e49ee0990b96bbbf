/*
 * Robolectric tests that open the web page screens with the same extras their callers put in the
 * intent. They check what the WebView was asked to load and what the screen shows. Each test
 * starts its own StubServer and signs in before it runs, and stops the server after it. Server
 * calls made while a screen opens, or after a tap, are therefore answered locally.
 */
package com.landario.hj.enjoy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.landario.hj.enjoy.http.ApiClient;
import com.landario.hj.enjoy.http.ApiConfig;
import com.landario.hj.enjoy.ui.activity.TbsWebviewActivity;
import com.privilor.hxs.activity.ServerSession;
import com.privilor.hxs.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The web page screens, opened with the extras their callers pass. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WebScreensTest {
    /**
     * JUnit builds a new test instance for every test, so each test gets its own StubServer to
     * start and stop.
     */
    private final StubServer server = new StubServer();

    @Before
    public void signIn() throws Exception {
        // The server is started before Screens.signIn, so the sign-in and every screen opened
        // later find it listening.
        server.start();
        Screens.signIn();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void healthReportPageLoadsItsAddressAndOffersThePlanButton() {
        String title = RuntimeEnvironment.getApplication().getString(R.string.title_health_report);
        // The address is built the way the caller builds it, so the check below compares against
        // exactly the string the screen was given.
        String url = ApiConfig.buildUrl(ApiConfig.URL_HEALTH_REPORT, ApiConfig.createParams(true));
        WebViewActivity screen = Screens.open(WebViewActivity.class, WebViewActivity.WEB_TITLE, title, WebViewActivity.WEB_URL, url);
        // Robolectric's WebView shadow records the last URL passed to loadUrl, which shows that
        // the screen loads the WEB_URL extra unchanged.
        assertEquals(url, shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());
        Button go = screen.findViewById(R.id.webView_BtnGo);
        assertEquals(View.VISIBLE, go.getVisibility());
        assertEquals("定制瘦身计划", go.getText().toString());
        assertTrue(Shown.text(screen, title));
    }

    @Test
    public void girthPageListsTheWaistAndHipRecordedUntilDeleted() {
        // A further account is registered, and settle lets its reply land before the page opens.
        ApiClient.register("13800000051", "secret51", null);
        Screens.settle();
        String title = RuntimeEnvironment.getApplication().getString(R.string.title_area_girth);
        // The extras are kept in one array so the same member's page can be opened again at the
        // end with identical extras.
        Object[] member = {WebViewActivity.WEB_TITLE, title, WebViewActivity.WEB_URL, ApiConfig.GIRTH_URL, "infoid", 2, "puseid", 3};
        WebViewActivity screen = Screens.open(WebViewActivity.class, member);
        // The title bar's right icon opens the girth entry dialog, which then becomes the latest
        // dialog ShadowDialog knows of.
        screen.findViewById(R.id.title_bar_IvRight).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_EtWaistline)).setText("72");
        ((EditText) dialog.findViewById(R.id.dialog_EtHipline)).setText("95");
        dialog.findViewById(R.id.web_TvConfirm).performClick();
        // Confirm must dismiss the dialog. Settle then lets the save and the list reload finish
        // before the page is read.
        assertFalse(dialog.isShowing());
        Screens.settle();
        assertTrue(ServerSession.shows(screen, "腰围: 72cm"));
        assertFalse(ServerSession.shows(screen, "暂无数据"));
        // the row's delete is kept: the member's page opened again lists none
        screen.findViewById(R.id.tv_delete_girth).performClick();
        Screens.settle();
        // A new screen with the same extras shows that the delete reached the server, not only the
        // row in the open list.
        assertFalse(Shown.text(Screens.open(WebViewActivity.class, member), "腰围: 72cm"));
    }

    @Test
    public void articleLinkLoadsTheArticleAddress() {
        String url = ApiClient.getDetailBaseUrl() + "5";
        TbsWebviewActivity screen = Screens.open(TbsWebviewActivity.class, TbsWebviewActivity.EXTRA_URL, url,
                TbsWebviewActivity.EXTRA_article_id, "5");
        ViewGroup x5 = screen.findViewById(R.id.tbs_webview);
        // The X5 container holds the WebView as its first child, so the loaded URL is read from
        // that child's shadow.
        assertEquals(url, shadowOf((WebView) x5.getChildAt(0)).getLastLoadedUrl());
    }
}
