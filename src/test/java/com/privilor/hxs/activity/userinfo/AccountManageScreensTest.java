/*
 * Checks that AccountManageActivity shows the bound phone and starts ResetPasswdActivity, and that
 * ResetPasswdActivity refuses a five-character password with a toast. setUp starts a StubServer,
 * signs in and stores a profile with user id 12 and a phone number; that number is what the first
 * test looks for. tearDown stops the server.
 */
package com.privilor.hxs.activity.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Account management: the bound phone, the way to a new password, and the password's rule. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AccountManageScreensTest {
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        Screens.signIn();
        UserInfoEntity user = new UserInfoEntity();
        user.user_id = "12";
        user.mobile = "13900000044";
        UserSession.getInstance().setUserInfo(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Walks the view tree depth first and returns true at the first TextView whose whole text
     * equals the string. Partial matches don't count, and a view that is neither a TextView nor a
     * ViewGroup ends its branch with false.
     */
    private static boolean holds(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (holds(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void accountManagementShowsThePhoneAndOpensThePasswordReset() {
        AccountManageActivity screen = Screens.open(AccountManageActivity.class);
        // The phone row is a composite view, so its number is found by walking its children rather
        // than reading one TextView.
        assertTrue(holds(screen.findViewById(R.id.aitv_phone), "13900000044"));
        screen.findViewById(R.id.aitv_passwd).performClick();
        Screens.settle();
        assertEquals(ResetPasswdActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewPasswordUnderSixIsRefused() {
        ResetPasswdActivity screen = Screens.open(ResetPasswdActivity.class);
        ((EditText) screen.findViewById(R.id.et_login_passwd)).setText("12345");
        screen.findViewById(R.id.btn_login).performClick();
        // The expected text is read from the same string resource, so the check holds whatever
        // language the resource is in.
        assertEquals(screen.getString(R.string.str_tip_input_6_20_char), ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
    }
}
