/*
 * Tests the account screens under Robolectric against a StubServer that is started before and
 * stopped after each test. Accounts are made first through ApiClient.register, screens are opened
 * with Screens.open, and fields are filled and buttons clicked as a user would. Screens.settle
 * then lets the server's answers reach the main looper before a test reads, from the screen's
 * shadow, the activity it started next. The tests cover a password sign-in, a third-party sign-in
 * with no account, the first profile steps, setting a new account's password, and the sign-up and
 * password-reset forms.
 */
package com.landario.hj.enjoy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.landario.hj.enjoy.http.ApiClient;
import com.landario.hj.enjoy.http.UserPrefs;
import com.landario.hj.enjoy.ui.activity.SelectUserDataActivity;
import com.lsleidongran.drlibrary.http.Callback;
import com.privilor.hxs.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Signing in, a new account's password and its first profile, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AccountScreensTest {
    /**
     * JUnit makes a new instance of the class for each test method, so each test has its own
     * server, started in start and stopped in stop.
     */
    private final StubServer server = new StubServer();

    @Before
    public void start() throws Exception {
        server.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aRegisteredNumberAndItsPasswordSignInAndOpenTheMainTabs() {
        // The account must exist before the sign-in screen opens. settle lets the registration's
        // answer be handled first, and the number and password typed below must match these.
        ApiClient.register("13800000004", "secret4", null);
        Screens.settle();
        LoginActivity screen = Screens.open(LoginActivity.class);
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13800000004");
        ((EditText) screen.findViewById(R.id.et_password)).setText("secret4");
        // After the click, settle lets the sign-in answer come back. The test then expects the
        // screen to have started TabMainActivity and to be finishing.
        screen.findViewById(R.id.btn_login).performClick();
        Screens.settle();
        // getNextStartedActivity gives null when nothing was started, so the next line would then
        // throw rather than fail with a message.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(TabMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aThirdPartySignInOfNoAccountOpensTheRegistration() {
        // No account is registered and nothing reaches the server. The answer is handed straight
        // to onHttpResult, with code -2, api 0 and the tag array described below.
        LoginActivity screen = Screens.open(LoginActivity.class);
        // the sign-in's tags: the account, nickname, login type (qq or weixin) and picture
        screen.onHttpResult("{\"code\":-2}", 0, new String[]{"login", "qq-openid-7", "Ann", "qq", "http://img/7.png"}, "");
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The test expects code -2 for a qq sign-in to send the user on to RegisterActivity.
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theFirstProfileStepsSaveNicknameAndSexAndOpenTheMainTabs() throws Exception {
        // signIn resets the session singleton and signs in user 12 before the account is
        // registered. settle lets the registration's answer arrive before the screen opens.
        Screens.signIn();
        ApiClient.register("13800000008", "secret8", null);
        Screens.settle();
        SelectUserDataActivity screen = Screens.open(SelectUserDataActivity.class);
        ((EditText) screen.findViewById(R.id.seltctdata_edit)).setText("Ann");
        tap(screen, R.id.sd_next_nike);
        // The final check expects choosing sd_img_girl to be saved as sex "0".
        tap(screen, R.id.sd_img_girl);
        // Five taps on sd_next walk the remaining steps. Each tap goes through tap, so no two
        // clicks fall inside the 300 ms window.
        for (int step = 0; step < 5; step++) tap(screen, R.id.sd_next);
        Screens.settle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(TabMainActivity.class.getName(), next.getComponent().getClassName());
        // A one-element array lets the anonymous callback hand its answer back to the test.
        final String[] profile = new String[1];
        // The profile is read back from the server with request code 1009. Only onSuccess keeps
        // anything: the answer, turned into a string.
        ApiClient.request(ApiClient.selfInfoUrl, 1009, new Callback.MyCallback.CallbackFace() {
            public void onSuccess(Object result, int api, Object flag) {
                profile[0] = String.valueOf(result);
            }

            public void onError(Throwable ex, boolean isOnCallback, int api, Object flag, String errorMessage, String errorMsg) {
            }

            public void onCancelled(org.xutils.common.Callback.CancelledException cex, int api, Object flag) {
            }

            public void onFinished(int api, Object flag) {
            }
        });
        Screens.settle();
        // profile[0] is still null if no answer came before settle ended. The message argument
        // prints the whole answer when a field is missing.
        assertTrue(profile[0], profile[0].contains("\"nickname\":\"Ann\"") && profile[0].contains("\"sex\":\"0\""));
    }

    /** A tap as a person makes it: xUtils drops a second click within 300 ms. */
    private static void tap(android.app.Activity screen, int id) throws InterruptedException {
        // The sleep moves real time 350 ms and idleFor moves the main looper's clock 350 ms. Both
        // clocks are then past the 300 ms window, whichever one the click check reads.
        Thread.sleep(350);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        screen.findViewById(id).performClick();
        Screens.settle();
    }

    @Test
    public void settingTheNewAccountsPasswordRegistersItAndGoesOnToTheProfile() {
        // Screens.open puts each extra by its type: isReg as a boolean, phone and verifyCode as
        // strings, and type as the int 1.
        SetPwdActivity screen = Screens.open(SetPwdActivity.class, "isReg", true,
                "phone", "13800000005", "verifyCode", "1234", "type", 1);
        ((EditText) screen.findViewById(R.id.et_password)).setText("secret5");
        ((EditText) screen.findViewById(R.id.et_re_password)).setText("secret5");
        screen.findViewById(R.id.btn_finish).performClick();
        Screens.settle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(EditUserInfoActivity.class.getName(), next.getComponent().getClassName());
        // The test expects the registration to have stored a positive user id.
        assertTrue(UserPrefs.getUserId() > 0);
    }

    @Test
    public void signUpFromTheSignInScreenTakesANumberAndTheAgreementAndSendsTheCode() {
        LoginActivity login = Screens.open(LoginActivity.class);
        login.findViewById(R.id.tv_goto_register).performClick();
        // The register screen is built from the intent the sign-in screen started, so it gets the
        // same extras the system would hand it.
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        View next = screen.findViewById(R.id.btn_next);
        // The sign-up form shows the next button, the agreement check and its text. The test
        // expects it to have no password field and no register button.
        assertTrue(next.isShown() && screen.findViewById(R.id.agree_check).isShown() && screen.findViewById(R.id.register_TvGo2).isShown());
        assertTrue(screen.findViewById(R.id.et_passwd) == null && screen.findViewById(R.id.btn_register) == null);
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13800000043");
        // A number is typed, but the agreement is still unchecked, so next is expected to stay
        // disabled until the check is clicked.
        assertFalse(next.isEnabled());
        screen.findViewById(R.id.agree_check).performClick();
        next.performClick();
        Screens.settle();
        Intent code = shadowOf(screen).getNextStartedActivity();
        assertEquals(RegisterNextActivity.class.getName(), code.getComponent().getClassName());
        assertEquals("13800000043", code.getStringExtra(RegisterNextActivity.PHONE));

        // The first intent was already taken from the shadow, so this getNextStartedActivity gives
        // the one the forgot-password link starts.
        login.findViewById(R.id.tv_goto_forgetpwd).performClick();
        RegisterActivity reset = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals("找回密码", ((TextView) reset.findViewById(R.id.title_tv)).getText().toString());
        // The reset form hides the agreement row. Next is disabled while the phone field is empty
        // and enabled once a number is typed, with no agreement needed.
        assertFalse(reset.findViewById(R.id.ll_agree).isShown() || reset.findViewById(R.id.btn_next).isEnabled());
        ((EditText) reset.findViewById(R.id.et_phone)).setText("13800000044");
        assertTrue(reset.findViewById(R.id.btn_next).isShown() && reset.findViewById(R.id.btn_next).isEnabled());
    }
}
