/*
 * Checks that third-party sign-in and invitation sharing reach the ShareSDK path and show its
 * failure toast. install registers a package with Robolectric's shadow package manager, so the app
 * finds WeChat installed before the sign-in click. The share test first passes a registration
 * request to ServerSession.answer, signs in, opens the invitation screen, and then clicks through
 * the title bar's share dialog. A server starts before each test and stops after it.
 */
package com.privilor.hxs.outside;

import android.content.pm.PackageInfo;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.ServerSession;
import com.privilor.hxs.activity.InvitationActivity;
import com.privilor.hxs.activity.login.LoginFirstPageActivity;
import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Third-party sign-in and sharing through the ShareSDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInAndShareTest {
    private final StubServer server = new StubServer();

    @Before
    public void startServer() throws Exception {
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * This adds only a bare PackageInfo carrying the name, which is enough for lookups by package
     * name to find it.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void weChatSignInReachesTheSignInStandInAndShowsItsRefusal() {
        // WeChat must be installed before the click so the screen goes on into the sign-in call.
        install("com.tencent.mm");
        LoginFirstPageActivity login = Screens.open(LoginFirstPageActivity.class);

        login.findViewById(R.id.iv_weixin).performClick();
        // Settling delivers the sign-in result, so the toast exists before it is read.
        Screens.settle();

        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharingTheInvitationToWeChatReachesTheShareStandInAndShowsItsFailure() throws Exception {
        // The registration request is answered before Screens.signIn, so the order of these two
        // calls is kept.
        ServerSession.answer(ApiClient.createFifth(RuntimeEnvironment.getApplication()).createService(AccountApi.class)
                .register(13800000000L, "1234", "", "secret"));
        Screens.signIn();
        InvitationActivity screen = Screens.open(InvitationActivity.class);

        screen.findViewById(R.id.title_bar_IvRight).performClick();
        // The share dialog is the latest dialog once the title bar's right icon has been clicked;
        // its WeChat entry starts the share.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wechar).performClick();
        Screens.settle();

        assertEquals("分享失败!", ShadowToast.getTextOfLatestToast());
    }
}
