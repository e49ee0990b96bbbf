/*
 * Covers both ways the web screen can open. Given EXTRA_URL, it loads that page in the platform
 * WebView behind the X5 view. Given nothing, it is built, settled and taken through pause, stop
 * and destroy without throwing. A server starts and a user signs in before each test; the server
 * stops after.
 */
package com.privilor.hxs.outside;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.TbsWebViewActivity;
import com.privilor.hxs.conf.AppConfig;
import com.privilor.hxs.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web screen through the X5 web view stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WebScreenTest {
    private final StubServer server = new StubServer();

    @Before
    public void startServer() throws Exception {
        server.start();
        Screens.signIn();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theWebScreenLoadsTheGivenPageInItsWebView() {
        String page = AppConfig.getAppWebUrl() + "faq.html";
        TbsWebViewActivity web = Screens.open(TbsWebViewActivity.class, TbsWebViewActivity.EXTRA_URL, page);

        com.tencent.smtt.sdk.WebView x5 = web.findViewById(R.id.baseWebView);
        // getView() gives the platform WebView behind the X5 view, and its shadow records the last
        // URL passed to loadUrl.
        assertEquals(page, shadowOf((android.webkit.WebView) x5.getView()).getLastLoadedUrl());
    }

    @Test
    public void theWebScreenOpenedWithoutAPageClosesWithoutCrashing() {
        // no url extra and no scheme data: nothing names a page, and leaving the screen ends it
        org.robolectric.android.controller.ActivityController<TbsWebViewActivity> web = org.robolectric.Robolectric.buildActivity(TbsWebViewActivity.class).setup();
        Screens.settle();
        // This follows the order the system uses to tear down a screen; isDestroyed is true only
        // after destroy.
        web.pause().stop().destroy();
        assertTrue(web.get().isDestroyed());
    }
}
