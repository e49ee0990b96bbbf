package com.landario.hj.enjoy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Signing in, a new account's password and its first profile, against the stand-in server. */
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
    public void theFirstProfileStepsSaveNicknameAndSexAndOpenTheMainTabs() throws Exception {
        Screens.signIn();
        ApiClient.register("13800000008", "secret8", null);
        Screens.settle();
        SelectUserDataActivity screen = Screens.open(SelectUserDataActivity.class);
        ((EditText) screen.findViewById(R.id.seltctdata_edit)).setText("Ann");
        tap(screen, R.id.sd_next_nike);
        tap(screen, R.id.sd_img_girl);
        for (int step = 0; step < 5; step++) tap(screen, R.id.sd_next);
        Screens.settle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(TabMainActivity.class.getName(), next.getComponent().getClassName());
        final String[] profile = new String[1];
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
        assertTrue(profile[0], profile[0].contains("\"nickname\":\"Ann\"") && profile[0].contains("\"sex\":\"0\""));
    }

    /** A tap as a person makes it: xUtils drops a second click within 300 ms. */
    private static void tap(android.app.Activity screen, int id) throws InterruptedException {
        Thread.sleep(350);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        screen.findViewById(id).performClick();
        Screens.settle();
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
