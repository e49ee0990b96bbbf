/*
 * Drives each profile-side screen through Robolectric against a local StubServer that is started
 * before and stopped after every test, with Screens.signIn run in between. Each test either hands
 * the screen its input through intent extras via Screens.open or writes it first (a shared
 * preference, or a registration through ApiClient). It then reads the views, toasts or preferences
 * the screen leaves behind. Screens.settle and Screens.until are called before the assertions so
 * that queued main-looper and server work has finished when the result is read.
 */
package com.landario.hj.enjoy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.landario.hj.enjoy.javabean.SelfUserInfo;
import com.landario.hj.enjoy.ui.activity.CollectActivity;
import com.landario.hj.enjoy.ui.activity.DailyReminderActivity;
import com.landario.hj.enjoy.ui.service.ServiceDetailActivity;
import com.lsleidongran.drlibrary.utils.PrefUtil;
import com.landario.hj.enjoy.ui.activity.EditAndShowUserInfoActivity;
import com.privilor.hxs.stubserver.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The "mine" screens: the profile, feedback, reminders, service detail and saved items. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MineScreensTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own server object.
     */
    private final StubServer server = new StubServer();

    @Before
    public void signIn() throws Exception {
        // Started ahead of signIn so that any request the sign-in makes has a server to reach.
        server.start();
        Screens.signIn();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void profileShowsTheUserItsCallerHandsOver() {
        SelfUserInfo.Data.UserInfo user = new SelfUserInfo.Data.UserInfo();
        user.setNickname("Ann");
        // Height is stored as the bare number and the screen adds the unit, so "165" is expected
        // back as "165cm".
        user.setBody_high("165");
        user.setProvince("Zhejiang");
        user.setCity("Hangzhou");
        EditAndShowUserInfoActivity screen = Screens.open(EditAndShowUserInfoActivity.class,
                EditAndShowUserInfoActivity.BUNDLE_MAIN_USER, user);
        assertEquals("Ann", ((EditText) screen.findViewById(R.id.user_name)).getText().toString());
        assertEquals("165cm", ((TextView) screen.findViewById(R.id.user_height)).getText().toString());
        // With a province and a city set, the region row is expected to be shown.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_user_region).getVisibility());
    }

    @Test
    public void aPickedProfilePictureIsUploadedAndTheProfileSaved() throws Exception {
        // Registers an account of its own first; the settle after it lets the registration finish
        // before the screen is opened.
        com.landario.hj.enjoy.http.ApiClient.register("13800000045", "secret45", null);
        Screens.settle();
        SelfUserInfo.Data.UserInfo user = new SelfUserInfo.Data.UserInfo();
        user.setNickname("Ann");
        user.setSex("0");
        user.setVocation("教师");
        user.setBirthday("1990-05-01");
        user.setBody_high("165");
        user.setProvince("Zhejiang");
        user.setCity("Hangzhou");
        EditAndShowUserInfoActivity screen = Screens.open(EditAndShowUserInfoActivity.class,
                EditAndShowUserInfoActivity.BUNDLE_MAIN_USER, user);
        // Tapping the head row starts the photo picker for a result, and the test answers that
        // request itself below.
        screen.findViewById(R.id.ll_user_head).performClick();
        File picture = File.createTempFile("head", ".jpg");
        // A few bytes are enough for the file to exist at a path that the picker result can name.
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        Intent picked = new Intent().putStringArrayListExtra("SELECTED_PHOTOS",
                new ArrayList<>(Collections.singletonList(picture.getPath())));
        // The result is returned against the exact intent the screen started, so the screen
        // receives its own request with RESULT_OK and the one picked path.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        // The upload runs asynchronously, so until polls for the toast that reports it, and the
        // save is tapped only after that.
        Screens.until(() -> "上传成功，请记得保存资料哦".equals(ShadowToast.getTextOfLatestToast()));
        screen.findViewById(R.id.title_bar_right).performClick();
        Screens.until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void feedbackWithAContactNumberIsSentAndTheFormCleared() {
        FeelbackActivity screen = Screens.open(FeelbackActivity.class);
        EditText content = screen.findViewById(R.id.feedback_EtContent);
        content.setText("The chart is slow");
        ((EditText) screen.findViewById(R.id.feekback_EtConstant)).setText("13800138000");
        // Both the content and a contact number are filled before the commit tap. The test then
        // expects the success toast and an emptied content box.
        screen.findViewById(R.id.feekback_BtnCommit).performClick();
        Screens.settle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", content.getText().toString());
    }

    @Test
    public void remindersShowTheStoredMorningTimeAndItsSwitchClearsIt() {
        // Stored before the screen opens because the screen reads the time when it starts. With
        // the "1," prefix the switch is expected to carry tag true, and the hour is shown
        // zero-padded, so 8 becomes 08.
        PrefUtil.putString(RuntimeEnvironment.getApplication(), DailyReminderActivity.PRE_TIME_ZAO, "1,8点30分");
        DailyReminderActivity screen = Screens.open(DailyReminderActivity.class);
        assertEquals("08:30", ((TextView) screen.findViewById(R.id.daily_time_zao)).getText().toString());
        assertEquals(true, screen.daily_switch_zao.getTag());
        // Turning the switch off removes the stored entry altogether, so the read gives null
        // rather than an empty string.
        screen.daily_switch_zao.performClick();
        assertNull(PrefUtil.getString(screen, DailyReminderActivity.PRE_TIME_ZAO));
    }

    @Test
    public void serviceDetailCountsItsTalkRows() {
        // Opens detail id 3 and expects the total line to be the string resource formatted with 4
        // rows.
        ServiceDetailActivity screen = Screens.open(ServiceDetailActivity.class, "id", 3);
        String total = screen.getString(R.string.service_detail_list_total, 4);
        assertEquals(total, ((TextView) screen.findViewById(R.id.service_detail_list_TvTotal)).getText().toString());
    }

    @Test
    public void savedItemsShowTheEmptyViewWhenTheServerHoldsNone() {
        CollectActivity screen = Screens.open(CollectActivity.class);
        // With no saved items on the server, the empty view is expected to be visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.notdata).getVisibility());
    }
}
