/*
 * Tests the Bong5 settings screens with a band already connected. Set-up starts the server, signs
 * in, registers an account, attaches a fresh BongConfig to the session's user info and connects
 * the SDK to the band at that config's MAC. Each test presets config fields, opens one screen and
 * works a control. It then polls BandConnection.lastWritten() for an exact hex frame, or the
 * config for the value the screen saved. The test holds the same BongConfig object that
 * UserSession holds, so values the screen saves can be read straight from the test's reference.
 */
package com.privilor.hxs.activity.bong5;

import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.network.RetrofitClient;
import com.privilor.hxs.network.ApiClient;
import org.robolectric.RuntimeEnvironment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalrerel.ble.BandLink;
import com.dalrerel.sdk.BandConnection;
import com.dalrerel.sdk.Device;
import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.ServerSession;
import com.privilor.hxs.bean.BongConfig;
import com.privilor.hxs.conf.AppConfig;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Bong5 band's settings screens, reached (as the program does) once the band is connected:
 * the stand-in band at the link takes the frames the app's commander writes; the server stand-in
 * takes the saved setting, after which the screen keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class Bong5SettingsTest {
    private final StubServer server = new StubServer();
    /**
     * The test keeps a reference to the BongConfig it attaches to the user info. Tests set its
     * fields before opening a screen, because the screens show their first state from it.
     */
    private BongConfig config;

    @Before
    public void connectTheBand() throws Exception {
        server.start();
        Screens.signIn();
        // an account on the server stand-in, which keeps the band's settings for its signed-in user
        ServerSession.answer(ApiClient.createFifth(RuntimeEnvironment.getApplication())
                .createService(AccountApi.class).register(13800000035L, "1234", "", "secret1"));
        // A new config each test. mac is set before connect() at 151, which is given config.mac.
        config = new BongConfig();
        config.mac = "AA:BB:CC:DD:EE:05";
        config.generation = "2";
        // Placing it on the signed-in user's info is what lets the screens read and write this
        // same object.
        UserSession.getInstance().getUserInfo().bongConfig = config;

        BandLink.reset();
        // Version 2.1 is the band UI that the dial test's plate numbering assumes.
        BandLink.setVersion(2, 1);
        BandConnection.connect(AppConfig.sdkInstance, Device.BONG5, config.mac);
    }

    @After
    public void stop() {
        AppConfig.sdkInstance.disconnect();
        server.stop();
    }

    @Test
    public void heartRateSwitchedOffGoesToTheBandOnLeaving() throws Exception {
        config.auto_check_heart = "1";
        config.check_frequency = "30";
        Bong5AutoHeartRateActivity screen = Screens.open(Bong5AutoHeartRateActivity.class);
        // The preset frequency "30" appears in the screen's text.
        assertEquals("每30分钟一次", ((TextView) screen.findViewById(R.id.tvStartTime)).getText().toString());

        screen.findViewById(R.id.ivSwitchAutoHeartRate).performClick();
        // The frame is awaited only after leaving the screen, since leaving is what this test
        // expects to send it.
        screen.onBackPressed();
        Screens.until(() -> BandConnection.lastWritten().equals("FEEA1007760" + "01E"));
    }

    @Test
    public void sitReminderTurnedOnIsKeptOnceBandAndServerTakeIt() throws Exception {
        config.act_alert = "0";
        Bong5ActivitiesReminderActivity screen = Screens.open(Bong5ActivitiesReminderActivity.class);
        // Opening the screen writes a frame before any tap. Waiting for it first makes sure the
        // frame awaited at 179 comes from the click.
        Screens.until(() -> BandConnection.lastWritten().equals("FEEA10067300"));

        screen.findViewById(R.id.iv_setting).performClick();
        Screens.until(() -> BandConnection.lastWritten().equals("FEEA10067301"));
        // The config changes only through the screen's save, so this checks the stored value as
        // well as the written frame.
        Screens.until(() -> "1".equals(config.act_alert));
    }

    @Test
    public void dialChosenOnTheNewUiIsSwappedForTheBand() throws Exception {
        config.dial_style = "1";
        Bong5WatchDiscSettingActivity screen = Screens.open(Bong5WatchDiscSettingActivity.class);
        // The dial screen writes a shorter frame on opening. It is awaited first so it can't be
        // taken for the click's frame.
        Screens.until(() -> BandConnection.lastWritten().equals("FEEA100579"));

        // band UI 2.1: the first thumbnail (style 2) is plate 3 on the band
        screen.findViewById(R.id.ivWatchStyle1).performClick();
        // The frame carries the band's plate number while the config at 192 keeps the thumbnail's
        // style number, so the two numberings differ.
        Screens.until(() -> BandConnection.lastWritten().equals("FEEA10067803"));
        Screens.until(() -> "2".equals(config.dial_style));
        // Reads only the latest toast shown.
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void displaySwitchesGoToTheBandWithTheStoredWeather() throws Exception {
        // All five display switches start on, so the frame at 207 differs from the presets only by
        // the music switch.
        config.show_heart_rate = "1";
        config.show_music_control = "1";
        config.show_photo_control = "1";
        config.show_weather = "1";
        config.show_run1 = "1";
        Bong5ShowSettingActivity screen = Screens.open(Bong5ShowSettingActivity.class);

        screen.findViewById(R.id.ivSwitchBong5MusicCon).performClick();
        // The title bar's right button saves; the frame is awaited after it, not after the switch
        // tap.
        screen.findViewById(R.id.title_bar_right).performClick();
        Screens.until(() -> BandConnection.lastWritten().equals("FEEA100977" + "01000101"));
        Screens.until(() -> "0".equals(config.show_music_control));
    }

    @Test
    public void runningShownOnIsStillOnOnceTheUserInfoIsReadAgain() throws Exception {
        // Running starts off and is switched on and saved. The reload below then shows whether the
        // server kept it.
        config.show_heart_rate = "1";
        config.show_run1 = "0";
        Bong5ShowSettingActivity screen = Screens.open(Bong5ShowSettingActivity.class);
        screen.findViewById(R.id.ivSwitchBong5RunningCon).performClick();
        screen.findViewById(R.id.title_bar_right).performClick();
        Screens.until(() -> "1".equals(config.show_run1));

        // the user info read again, as the main tabs read it
        UserSession.getInstance().saveUserInfoAsync(ServerSession.answer(ApiClient.createFifth(RuntimeEnvironment.getApplication())
                .createService(AccountApi.class).getUserInfo()).data);
        // A new instance of the screen reads the user info again after it was fed back through
        // UserSession.saveUserInfoAsync.
        Bong5ShowSettingActivity again = Screens.open(Bong5ShowSettingActivity.class);
        // The switch is an ImageView with no text, so the drawable's resource id is compared.
        assertEquals(R.mipmap.remind_icon_dk, shadowOf(((android.widget.ImageView) again.findViewById(R.id.ivSwitchBong5RunningCon)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void displaySettingsWeatherRowShowsTheCitySetForTheWeather() {
        // The city string is shown unchanged in the weather row.
        config.current_city = "广东,深圳";
        Bong5ShowSettingActivity screen = Screens.open(Bong5ShowSettingActivity.class);
        assertEquals("广东,深圳", ((TextView) screen.findViewById(R.id.tvWeatherCity)).getText().toString());
    }

    @Test
    public void gestureWakeTurnedOffGoesToTheBandAndCloses() throws Exception {
        config.finesse_bright_screen = "1";
        config.gesture_start = "09:00";
        config.gesture_end = "18:00";
        Bong5GestureControlActivity screen = Screens.open(Bong5GestureControlActivity.class);
        // The preset start time appears in the start-time view.
        assertEquals("09:00", ((TextView) screen.findViewById(R.id.tvStartTime)).getText().toString());

        screen.findViewById(R.id.ivSwitchGestureControl).performClick();
        screen.onBackPressed();
        Screens.until(() -> BandConnection.lastWritten().equals("FEEA10067500"));
        // Back must both send the frame and finish the screen, and the config must hold "0" by
        // then.
        Screens.until(screen::isFinishing);
        assertEquals("0", config.finesse_bright_screen);
    }

    @Test
    public void weatherTurnedOffGoesToTheBand() throws Exception {
        config.show_heart_rate = "1";
        config.show_music_control = "0";
        config.show_photo_control = "1";
        config.show_weather = "1";
        // With auto_location "0", the location row shows the stored city, as the assertion at 258
        // checks.
        config.auto_location = "0";
        config.current_city = "广东,深圳";
        Bong5WeatherActivity screen = Screens.open(Bong5WeatherActivity.class);
        assertEquals("广东,深圳", ((TextView) screen.findViewById(R.id.tvLocationCity)).getText().toString());

        screen.findViewById(R.id.ivSwitchBong5ShowWeather).performClick();
        screen.findViewById(R.id.title_bar_right).performClick();
        // The weather screen's save writes a frame with the same prefix as the display screen's
        // frame at 207.
        Screens.until(() -> BandConnection.lastWritten().equals("FEEA100977" + "01000100"));
        Screens.until(() -> "0".equals(config.show_weather));
    }

    @Test
    public void alarmSwitchedOffIsOnAgainAtTheBandWhenTheServerCannotKeepIt() throws Exception {
        // An alarm is created on the server first, so the list opens with a row at position 0.
        ServerSession.answer(RetrofitClient.slim(RuntimeEnvironment.getApplication()).createService(SlimApi.class)
                .setAlarm(0, "起床", "", "07:30", 1, 1));
        Bong5AlarmListActivity screen = Screens.open(Bong5AlarmListActivity.class);
        RecyclerView list = screen.findViewById(R.id.smrvAlarmList);
        // Waits until row 0 has a view holder before it is touched.
        Screens.until(() -> list.findViewHolderForAdapterPosition(0) != null);

        // Stopping the server before the tap makes the server side of the switch fail. The band is
        // still expected to get the frame below.
        server.stop();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivSwitchAlarm).performClick();
        // slot 0, on, 07:30, once
        Screens.until(() -> BandConnection.lastWritten().equals("FEEA100B74" + "0001071E0000"));
    }

    @Test
    public void alarmListOpensOnTheServersAlarms() throws Exception {
        Bong5AlarmListActivity screen = Screens.open(Bong5AlarmListActivity.class);
        // No alarm was created in this test, and the add button is shown.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnAddAlarm).getVisibility());
        screen.findViewById(R.id.btnAddAlarm).performClick();
        assertEquals(Bong5AlarmSettingActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
