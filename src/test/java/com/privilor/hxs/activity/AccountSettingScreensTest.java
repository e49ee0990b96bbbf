/*
 * Robolectric tests that drive the account and settings screens through their views. Fields are
 * filled and buttons tapped with Taps.tap. Results are read from the next started activity, the
 * latest toast, the UserSession store or the server's own answer. Each test starts a StubServer
 * and a fresh session, and tests that need an account sign in or sign up first. Screens.settle
 * follows a tap wherever a server reply must land before the next check.
 */
package com.privilor.hxs.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.userinfo.UserInfoActivity;
import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.bean.LoginInfoBean;
import com.privilor.hxs.bean.PushSwitchBean;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.conf.SharePreferenceKey;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.stubserver.StubServer;
import com.privilor.hxs.widget.CheckableImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.privilor.hxs.activity.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account and setting screens: sign-up and phone binding with their form checks, the body info steps, the daily reminder switches, the band settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingScreensTest {
    private final StubServer server = new StubServer();


    @Before
    public void start() throws Exception {
        server.start();
        // freshSession rather than signIn, so the sign-up and binding tests begin with nobody
        // signed in.
        Screens.freshSession();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Opens a new RegisterActivity, fills the phone, code and password fields, and taps register.
     * It returns the activity so a caller can inspect what it started or whether it is finishing.
     * Nothing is settled here: form-check toasts can be read at once, while server results need
     * the caller to settle.
     */
    private static RegisterActivity signUpWith(String phone, String code, String password) {
        RegisterActivity register = Screens.open(RegisterActivity.class);
        ((EditText) register.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) register.findViewById(R.id.et_reg_check)).setText(code);
        ((EditText) register.findViewById(R.id.et_passwd)).setText(password);
        tap(register.findViewById(R.id.btn_register));
        return register;
    }

    @Test
    public void signUpKeepsTheNewAccountAndItsInfoThroughTheBodyInfoForTheMineTab() {
        // The tabs are opened on page 4 before the sign-up, so the already open Mine tab can be
        // checked afterwards for showing the new account.
        TabActivity_32 tabs = Screens.open(TabActivity_32.class, "page", 4);
        RegisterActivity register = signUpWith("13800000001", "1234", "secret1");
        Screens.settle();
        Intent next = shadowOf(register).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(InitBodyInfoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(register.isFinishing());
        LoginInfoBean account = (LoginInfoBean) UserSession.getInstance().get(SharePreferenceKey.ACCOUNT_INFO);
        // The saved session token must come from the server: it may not be empty or the literal
        // string token.
        assertFalse(account.sess_token.isEmpty());
        assertNotEquals("token", account.sess_token);
        // through the body info pages to the evaluation, whose LOGIN_ACTION carries no user
        InitBodyInfoActivity steps = Screens.open(InitBodyInfoActivity.class);
        // Three next taps walk the body info pages to the end, with a settle after each so any
        // reply it triggers lands before the next tap.
        for (int step = 0; step < 3; step++) {
            tap(steps.findViewById(R.id.next_button));
            Screens.settle();
        }
        // After the steps the session user must still be the new account. The open tab must show
        // its masked phone in place of the login prompt.
        assertEquals(account.user_id, UserSession.getInstance().getUserInfo().user_id);
        assertFalse(ServerSession.shows(tabs, "点击登录"));
        assertTrue(ServerSession.shows(tabs, "138****0001"));
    }

    @Test
    public void signUpWantsAFourDigitCodeThenASixCharacterPassword() {
        // A three-digit code is refused before the password is looked at. With a valid four-digit
        // code, a three-character password then gets the 6 to 20 characters tip.
        signUpWith("13800000001", "123", "secret1");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        signUpWith("13800000001", "1234", "abc");
        assertEquals(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.str_tip_input_6_20_char),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reminderSwitchesAreSavedOnLeaving() {
        Screens.signIn();
        PushSettingActivity reminders = Screens.open(PushSettingActivity.class);
        CheckableImageView comments = reminders.findViewById(R.id.checkComment);
        assertTrue(comments.isChecked());
        // Unchecking alone saves nothing: the switches are written when back is pressed, and
        // settle lets that save finish.
        comments.setChecked(false);
        reminders.onBackPressed();
        Screens.settle();
        assertTrue(reminders.isFinishing());
        PushSwitchBean saved = (PushSwitchBean) UserSession.getInstance().get(SharePreferenceKey.PUSH_SWITCH);
        // Only the unchecked switch becomes 0; the weighing switch keeps 1.
        assertEquals("0", saved.comment);
        assertEquals("1", saved.weigh);
    }

    @Test
    public void bodyInfoStepsFromSexAndHeightToBirthDate() {
        Screens.signIn();
        InitBodyInfoActivity steps = Screens.open(InitBodyInfoActivity.class);
        android.content.res.Resources res = steps.getResources();
        assertEquals(res.getString(R.string.str_sex_height), ((TextView) steps.findViewById(R.id.title_tv)).getText().toString());
        // One tap moves from the sex and height page to the birth date page, which also shows the
        // title bar's left text.
        tap(steps.findViewById(R.id.next_button));
        assertEquals(res.getString(R.string.str_birth_date), ((TextView) steps.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(View.VISIBLE, steps.findViewById(R.id.title_bar_left_text).getVisibility());
    }

    @Test
    public void profileShowsTheBirthDateAndHeightTheBodyInfoStepsSaved() throws Exception {
        // Two taps save the first two pages. The birthday is then read back from the server, so
        // the profile is compared with what the steps actually sent.
        ServerSession.signUpWithProfile(13800000005L);
        InitBodyInfoActivity steps = Screens.open(InitBodyInfoActivity.class);
        for (int step = 0; step < 2; step++) {
            tap(steps.findViewById(R.id.next_button));
            Screens.settle();
        }
        UserInfoEntity saved = ServerSession.answer(ApiClient.createFifth(steps).createService(AccountApi.class).getUserInfo()).data;
        UserInfoActivity profile = Screens.open(UserInfoActivity.class);
        assertEquals(saved.birthday, ((TextView) profile.findViewById(R.id.tv_user_birthday)).getText().toString());
        assertEquals("160cm", ((TextView) profile.findViewById(R.id.tv_user_height)).getText().toString());
    }

    @Test
    public void bindingAPhoneWantsAFourDigitCode() {
        BindActivity bind = Screens.open(BindActivity.class, "openid", "o1", "type", "wechat", "headimg", "");
        ((EditText) bind.findViewById(R.id.et_login_phone)).setText("13800000003");
        ((EditText) bind.findViewById(R.id.et_login_check)).setText("12a4");
        tap(bind.findViewById(R.id.btn_bind));
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bandSettingsHelpRowOpensTheBandsQuestions() {
        Screens.signIn();
        BongSettingActivity settings = Screens.open(BongSettingActivity.class);
        tap(settings.findViewById(R.id.bong_linear_help));
        Intent help = shadowOf(settings).getNextStartedActivity();
        assertNotNull(help);
        assertEquals(TbsWebViewActivity.class.getName(), help.getComponent().getClassName());
        // The URL is also the failure message, so a failing run prints it; the help page must be
        // asked for with type_id=4.
        assertTrue(help.getStringExtra(TbsWebViewActivity.EXTRA_URL), help.getStringExtra(TbsWebViewActivity.EXTRA_URL).contains("type_id=4"));
    }
}
