/*
 * Robolectric tests of signing in, covering the first page's phone entry and LoginWayActivity's
 * password and SMS-code tabs. They also cover the forgotten-password screen and the path from the
 * launcher. Each test clears the account and user info so it begins signed out, and creates
 * accounts by registering through AccountApi against the StubServer. Tabs are fragments found by
 * their class name as tag, and every sign-in tap goes through tapLogin. Two tests point the server
 * URL property at a loopback HttpServer that records the sent form, then point it back at a
 * restarted stub server in a finally block.
 */
package com.privilor.hxs.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.privilor.hxs.activity.InitBodyInfoActivity;
import com.privilor.hxs.activity.LauncherActivity;
import com.privilor.hxs.activity.ServerSession;
import com.privilor.hxs.activity.TabActivity_32;
import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.conf.SharePreferenceKey;
import com.privilor.hxs.fragment.login.IndentifyLoginFragment;
import com.privilor.hxs.fragment.login.PasswdLoginFragment;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.stubserver.StubServer;
import com.privilor.hxs.util.SpUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/** Signing in on the sign-in screen (password and SMS-code tabs) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LoginScreensTest {
    /**
     * An 11-digit number used for registering, typing and the "phone" extras. Its String.valueOf
     * form is the text typed into the fields.
     */
    private static final long PHONE = 13900000001L;
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        // The server starts before the session is cleared, and the null account and user info
        // leave UserSession signed out for every test.
        server.start();
        UserSession.getInstance().setAccountInfo(null);
        UserSession.getInstance().setUserInfo(null);
    }

    @After
    public void tearDown() {
        // Runs even after a failed test.
        server.stop();
    }

    /** Registers the phone with a password through the app's AccountApi, as the register screen does. */
    private String register(String password) throws InterruptedException {
        // Registers PHONE with verify code "1234", an empty third argument and the given password.
        // It returns the new user_id, which the tests compare with the session after signing in.
        return ServerSession.answer(ApiClient.createFifth(RuntimeEnvironment.getApplication())
                .createService(AccountApi.class).register(PHONE, "1234", "", password)).data.user_id;
    }

    private static Fragment tab(LoginWayActivity screen, Class<?> type) {
        // Gives null until the tab has been added. The code tab is therefore looked up only after
        // tv_identify_login is tapped and the looper settled.
        return screen.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    /**
     * Sets the text of a field inside the tab's view. Fragment.getView is null before the fragment
     * has made its view, so only an added tab can be typed into.
     */
    private static void type(Fragment tab, int id, String text) {
        ((EditText) tab.getView().findViewById(id)).setText(text);
    }

    /**
     * Every tab test taps through here, so changing the number of settles after the click changes
     * them all. The forgotten-password test settles three times on its own.
     */
    private static void tapLogin(Fragment tab) {
        tab.getView().findViewById(R.id.btn_login).performClick();
        Screens.settle();
        Screens.settle();
    }

    @Test
    public void theFirstPageHandsAnElevenDigitPhoneToTheSignInScreen() {
        LoginFirstPageActivity first = Screens.open(LoginFirstPageActivity.class);
        EditText phone = first.findViewById(R.id.et_reg_phone);
        // Ten digits keep the next button invisible, and the eleventh digit below shows it.
        phone.setText("1390000000");
        assertEquals(View.INVISIBLE, first.findViewById(R.id.clrtv_next).getVisibility());
        phone.setText(String.valueOf(PHONE));
        assertEquals(View.VISIBLE, first.findViewById(R.id.clrtv_next).getVisibility());
        // The click must start LoginWayActivity with the typed phone as the "phone" extra and
        // close the first page.
        first.findViewById(R.id.clrtv_next).performClick();

        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(LoginWayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(PHONE), next.getStringExtra("phone"));
        assertTrue(first.isFinishing());
    }

    @Test
    public void registeredPasswordSignsInAndClosesTheScreen() throws Exception {
        String userId = register("secret1");
        LoginWayActivity screen = Screens.open(LoginWayActivity.class);
        Fragment tab = tab(screen, PasswdLoginFragment.class);
        type(tab, R.id.et_login_phone, String.valueOf(PHONE));
        type(tab, R.id.et_login_passwd, "secret1");
        tapLogin(tab);

        // Both the signed-in state and the user id must come from the registered account.
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals(userId, UserSession.getInstance().getUserId());
        assertTrue(screen.isFinishing());
    }

    /** The screen that the last one started: a host opens the last started on top. */
    private static Activity opened(Activity from) throws Exception {
        // Takes the next started intent and builds that activity from it through setup, so it is
        // created, started and resumed with the intent's extras.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Each call uses up one queued intent. In the launcher test the first call yields
        // LoginFirstActivity and the second TabActivity_32.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    @Test
    public void fromTheLauncherSignedOutARightPasswordLeavesTheMainTabs() throws Exception {
        register("secret1");
        // Stores VIEW_GUIDE false before the launcher is built, which is the state the two checks
        // below expect.
        SpUtil.putBoolean(RuntimeEnvironment.getApplication(), SharePreferenceKey.VIEW_GUIDE, false);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Activity first = opened(launcher);
        Activity tabs = opened(launcher);
        assertTrue(first instanceof LoginFirstActivity);
        assertTrue(tabs instanceof TabActivity_32);

        Screens.debounceReset();
        // Signing in from the first page closes it and starts the password screen.
        first.findViewById(R.id.clrtv_login).performClick();
        assertTrue(first.isFinishing());
        LoginWayActivity screen = (LoginWayActivity) opened(first);
        Fragment tab = tab(screen, PasswdLoginFragment.class);
        type(tab, R.id.et_login_phone, String.valueOf(PHONE));
        type(tab, R.id.et_login_passwd, "secret1");
        tapLogin(tab);

        assertTrue(UserSession.getInstance().isLoggedIn());
        assertTrue(screen.isFinishing());
        // Signing in closes only the sign-in screen, and the main tabs the launcher opened stay.
        assertFalse(tabs.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStaysSignedOut() throws Exception {
        register("secret1");
        LoginWayActivity screen = Screens.open(LoginWayActivity.class);
        Fragment tab = tab(screen, PasswdLoginFragment.class);
        type(tab, R.id.et_login_phone, String.valueOf(PHONE));
        type(tab, R.id.et_login_passwd, "wrong-one");
        tapLogin(tab);

        // The toast shows the server's own message for a wrong password, not a string of the app.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertFalse(screen.isFinishing());
        // The login button is enabled again after the failed attempt.
        assertTrue(tab.getView().findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCodeAndSignsIn() throws Exception {
        String userId = register("secret1");
        // an account whose body info is kept, so its sign-in goes on to the tabs
        ServerSession.answer(ApiClient.createAlternate(RuntimeEnvironment.getApplication()).createService(SlimApi.class).setTarget("70", "65"));
        // The tabs are opened on page 4 while signed out, so the later check shows them switched
        // to signed in.
        TabActivity_32 tabs = Screens.open(TabActivity_32.class, "page", 4);
        PasswdForgetActivity forget = Screens.open(PasswdForgetActivity.class, "phone", String.valueOf(PHONE));
        ((EditText) forget.findViewById(R.id.et_login_check)).setText("1234");
        ((EditText) forget.findViewById(R.id.et_login_passwd)).setText("newpass1");
        forget.findViewById(R.id.btn_login).performClick();
        Screens.settle();
        Screens.settle();
        // The reset, the sign-in and the move to the tabs need three settles here, one more than
        // tapLogin gives.
        Screens.settle();

        assertEquals(userId, UserSession.getInstance().getUserId());
        assertEquals(userId, UserSession.getInstance().getUserInfo().user_id);
        assertFalse(ServerSession.shows(tabs, "点击登录"));
        assertTrue(forget.isFinishing());
        // The reset screen goes on to the main tabs, as its account already has body info.
        assertEquals(TabActivity_32.class.getName(), shadowOf(forget).getNextStartedActivity().getComponent().getClassName());
        // Clears the account only, then tries the old password.
        UserSession.getInstance().setAccountInfo(null);
        LoginWayActivity screen = Screens.open(LoginWayActivity.class);
        Fragment tab = tab(screen, PasswdLoginFragment.class);
        type(tab, R.id.et_login_phone, String.valueOf(PHONE));
        type(tab, R.id.et_login_passwd, "secret1");
        tapLogin(tab);
        // The old password now fails with the server's message, which shows the reset changed it.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordTabChecksThePhoneThenThePasswordLength() {
        LoginWayActivity screen = Screens.open(LoginWayActivity.class);
        Fragment tab = tab(screen, PasswdLoginFragment.class);
        // Seven digits fail the phone check and show its tip, even though the password is valid.
        type(tab, R.id.et_login_phone, "1390000");
        type(tab, R.id.et_login_passwd, "secret1");
        tapLogin(tab);
        assertEquals(screen.getString(R.string.str_tip_input_correct_phone), ShadowToast.getTextOfLatestToast());

        type(tab, R.id.et_login_phone, String.valueOf(PHONE));
        // A three-character password gets the 6 to 20 character tip.
        type(tab, R.id.et_login_passwd, "abc");
        tapLogin(tab);
        assertEquals(screen.getString(R.string.str_tip_input_6_20_char), ShadowToast.getTextOfLatestToast());
        // Neither try reached the server's sign-in, so no account info is held.
        assertNull(UserSession.getInstance().getAccountInfo());
    }

    @Test
    public void codeTabTakesThePhoneFromThePasswordTabAndWantsAFourDigitCode() {
        LoginWayActivity screen = Screens.open(LoginWayActivity.class);
        // The phone is typed only in the password tab.
        type(tab(screen, PasswdLoginFragment.class), R.id.et_login_phone, String.valueOf(PHONE));
        screen.findViewById(R.id.tv_identify_login).performClick();
        Screens.settle();
        Fragment codeTab = tab(screen, IndentifyLoginFragment.class);
        // Switching tabs carries that phone into the code tab's field.
        assertEquals(String.valueOf(PHONE), ((EditText) codeTab.getView().findViewById(R.id.et_login_phone)).getText().toString());

        // A two-digit code fails the four-digit check before any request.
        type(codeTab, R.id.et_login_check, "12");
        tapLogin(codeTab);
        assertEquals(screen.getString(R.string.str_tip_error_checkcode), ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    private static LoginWayActivity signInByCode(String phone) {
        LoginWayActivity screen = Screens.open(LoginWayActivity.class);
        screen.findViewById(R.id.tv_identify_login).performClick();
        Screens.settle();
        Fragment codeTab = tab(screen, IndentifyLoginFragment.class);
        // The phone is typed in the code tab itself, and the code is always "1234".
        type(codeTab, R.id.et_login_phone, phone);
        type(codeTab, R.id.et_login_check, "1234");
        tapLogin(codeTab);
        return screen;
    }

    @Test
    public void codeTabSignsInANewNumberThroughTheBodyInfoPagesOnce() {
        // A number never registered signs in through the code tab.
        LoginWayActivity screen = signInByCode("13900000002");
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertTrue(screen.isFinishing());
        // A new account is sent on to the body info pages.
        assertEquals(InitBodyInfoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        InitBodyInfoActivity steps = Screens.open(InitBodyInfoActivity.class);
        // Three taps of next, each settled, walk the body info steps to their end.
        for (int step = 0; step < 3; step++) {
            steps.findViewById(R.id.next_button).performClick();
            Screens.settle();
        }

        // The same number signing in again closes the screen.
        LoginWayActivity again = signInByCode("13900000002");
        assertTrue(again.isFinishing());
        // Nothing else is started, so the body info pages come only once.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /** A loopback server, pointed at in place of the stand-in, that keeps the body sent to a path ending in pathEnd
     *  and answers every path with an error. */
    private static HttpServer catchForm(String pathEnd, AtomicReference<String> sent) throws Exception {
        // Port 0 lets the system pick a free port on the loopback address, read back below through
        // getAddress.
        HttpServer catcher = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A single handler at "/" serves every path.
        catcher.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Only a path ending in pathEnd records its body, and a later request to such a path
            // overwrites an earlier one.
            if (exchange.getRequestURI().getPath().endsWith(pathEnd)) sent.set(body);
            // Every reply is HTTP 200 carrying a JSON body whose code is "400", so each request
            // the app sends fails at the app level.
            byte[] reply = "{\"code\":\"400\",\"msg\":\"验证码错误\",\"data\":\"\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        catcher.start();
        // Points StubServer.PROPERTY at the catcher, so the app's requests go to it and not to the
        // stub server.
        System.setProperty(StubServer.PROPERTY, "http://127.0.0.1:" + catcher.getAddress().getPort());
        return catcher;
    }

    @Test
    public void codeTabSendsACodeStartingWithZeroAsTyped() throws Exception {
        // the stand-in takes any code: a loopback server that answers every path with an error catches the sign-in form
        AtomicReference<String> sent = new AtomicReference<>();
        HttpServer catcher = catchForm("login", sent);
        try {
            LoginWayActivity screen = Screens.open(LoginWayActivity.class);
            screen.findViewById(R.id.tv_identify_login).performClick();
            Screens.settle();
            Fragment codeTab = tab(screen, IndentifyLoginFragment.class);
            type(codeTab, R.id.et_login_phone, String.valueOf(PHONE));
            // A code with a leading zero must not lose the zero, as it would if it were sent as a
            // number.
            type(codeTab, R.id.et_login_check, "0123");
            tapLogin(codeTab);
            // Waits for the form to arrive, since the request runs off the test thread.
            Screens.until(() -> sent.get() != null);
            // The form body must carry "verifyCode=0123" exactly as typed, and on failure the
            // message shows the whole body.
            assertTrue(sent.get(), sent.get().contains("verifyCode=0123"));
        } finally {
            // A delay of 0 stops the catcher at once.
            catcher.stop(0);
            // server.start() is called again and its return value becomes the property, so later
            // requests in this test's teardown reach the stub server.
            System.setProperty(StubServer.PROPERTY, server.start());
        }
    }

    @Test
    public void forgottenPasswordSendsACodeStartingWithZeroAsTyped() throws Exception {
        // the stand-in takes any code: a loopback server that answers every path with an error catches the reset form
        AtomicReference<String> sent = new AtomicReference<>();
        // Catches the body of the reset request, whose path ends in "resetPwd".
        HttpServer catcher = catchForm("resetPwd", sent);
        try {
            PasswdForgetActivity forget = Screens.open(PasswdForgetActivity.class, "phone", String.valueOf(PHONE));
            ((EditText) forget.findViewById(R.id.et_login_check)).setText("0123");
            ((EditText) forget.findViewById(R.id.et_login_passwd)).setText("newpass1");
            // The reset screen sends its form straight from the button, with no settle before
            // waiting.
            forget.findViewById(R.id.btn_login).performClick();
            Screens.until(() -> sent.get() != null);
            // The code must go out with its leading zero, as in the code-tab test.
            assertTrue(sent.get(), sent.get().contains("verifyCode=0123"));
        } finally {
            catcher.stop(0);
            // Restores the property the same way the code-tab test does.
            System.setProperty(StubServer.PROPERTY, server.start());
        }
    }
}
