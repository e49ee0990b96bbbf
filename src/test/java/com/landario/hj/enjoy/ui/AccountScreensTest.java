package com.landario.hj.enjoy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.landario.hj.enjoy.http.ApiClient;
import com.landario.hj.enjoy.http.UserPrefs;
import com.privilor.hxs.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Signing in and setting the password of a new account, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AccountScreensTest {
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
        ApiClient.register("13800000004", "secret4", null);
        Screens.settle();
        LoginActivity screen = Screens.open(LoginActivity.class);
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13800000004");
        ((EditText) screen.findViewById(R.id.et_password)).setText("secret4");
        screen.findViewById(R.id.btn_login).performClick();
        Screens.settle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(TabMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void settingTheNewAccountsPasswordRegistersItAndGoesOnToTheProfile() {
        SetPwdActivity screen = Screens.open(SetPwdActivity.class, "isReg", true,
                "phone", "13800000005", "verifyCode", "1234", "type", 1);
        ((EditText) screen.findViewById(R.id.et_password)).setText("secret5");
        ((EditText) screen.findViewById(R.id.et_re_password)).setText("secret5");
        screen.findViewById(R.id.btn_finish).performClick();
        Screens.settle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(EditUserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UserPrefs.getUserId() > 0);
    }
}
