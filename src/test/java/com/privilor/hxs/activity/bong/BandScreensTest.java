/*
 * Drives the band screens under Robolectric against a local StubServer, with Bluetooth and GPS
 * turned on before each test. A band is either set only in the in-memory session (bindBand) or
 * saved on the server (keepBand). Tests that need a live link connect the shared
 * AppConfig.sdkInstance through BandConnection.connect and disconnect it in a finally block, so it
 * is not left connected for the next test. The activity screens are fed by upload, which sends
 * step, sleep and run JSON built by minute from epoch seconds that today computes, the same way
 * the band sync sends them.
 */
package com.privilor.hxs.activity.bong;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalrerel.ble.BandLink;
import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.RankActivity;
import com.privilor.hxs.activity.ServerSession;
import com.privilor.hxs.activity.TabActivity_32;
import com.privilor.hxs.activity.WalkActivity;
import com.privilor.hxs.activity.WeekSleepActivity;
import com.privilor.hxs.activity.bong5.Bong5AlarmRePeatCycleActivity;
import com.privilor.hxs.activity.bong5.Bong5AutoHeartRateActivity;
import com.privilor.hxs.activity.bong5.Bong5SearchStartActivity;
import com.privilor.hxs.activity.bong5.Bong5WatchDiscSettingActivity;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.bean.BongConfig;
import com.privilor.hxs.conf.AppConfig;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.stubserver.StubServer;
import com.privilor.hxs.widget.CheckableImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The band's screens, opened as the device list, the band settings and the alarm screen open them. */
@RunWith(RobolectricTestRunner.class)
public class BandScreensTest {
    /**
     * JUnit 4 makes a new test instance per test, so each test gets its own StubServer object.
     */
    private final StubServer server = new StubServer();

    @Before
    public void start() throws Exception {
        server.start();
        Screens.signIn();
        // Bluetooth and GPS are turned on for every test, so the band screens do not stop to ask
        // for them.
        Screens.bluetoothAndGpsOn();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** A bound band of the given generation in the session, as the sign-in leaves it. */
    private static BongConfig bindBand(String generation) {
        // Only the session's user info is changed, nothing is sent to the server. The config is
        // returned so a test can fill in more fields before opening the screen that reads them.
        BongConfig config = new BongConfig();
        config.mac = "AA:BB:CC:DD:EE:01";
        config.generation = generation;
        UserSession.getInstance().getUserInfo().bongConfig = config;
        return config;
    }

    /** The user's band of the given generation kept on the stand-in, as binding saves it. */
    private static void keepBand(String generation) throws Exception {
        // Saved through SlimApi with the same mac that bindBand uses, so the server copy and the
        // session copy match.
        java.util.Map<String, String> band = new java.util.HashMap<>();
        band.put("mac", "AA:BB:CC:DD:EE:01");
        band.put("generation", generation);
        ServerSession.answer(ApiClient.createAlternate(RuntimeEnvironment.getApplication()).createService(SlimApi.class).saveBongConfig(band));
    }

    private static String title(android.app.Activity screen) {
        return ((TextView) screen.findViewById(R.id.title_tv)).getText().toString();
    }

    @Test
    public void introductionOfTheSecondGenerationShowsItsTitle() {
        // Generation "2" must show the title_bong5 string.
        BongIntroductionActivity screen = Screens.open(BongIntroductionActivity.class, "bongGeneration", "2");
        assertEquals(screen.getString(R.string.title_bong5), ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void unbindingTheBandOnItsIntroductionDropsItsLinkAndTheWeighTabOffersToBindOne() throws Exception {
        ServerSession.signUp(13800000076L);
        keepBand("2");
        // The band is saved on the server and set in the session, and the SDK link is reset and
        // connected to the same mac.
        bindBand("2");
        BandLink.reset();
        com.dalrerel.sdk.BandConnection.connect(AppConfig.sdkInstance, com.dalrerel.sdk.Device.BONG5, "AA:BB:CC:DD:EE:01");
        // The tab screen is opened before the unbind, so it is already showing when the button
        // text is checked.
        TabActivity_32 tabs = Screens.open(TabActivity_32.class, "page", 3);
        BongIntroductionActivity intro = Screens.open(BongIntroductionActivity.class, "bongGeneration", "2");
        // On a bound band, btn_bind asks to unbind; the dialog's btnEnter confirms it.
        intro.findViewById(R.id.btn_bind).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnEnter).performClick();
        // The mac is cleared only after the unbind's work completes, so the test polls for it.
        Screens.until(() -> UserSession.getInstance().getUserInfo().bongConfig.mac == null);
        assertEquals("去绑定", ((TextView) tabs.findViewById(R.id.btnBongGo)).getText().toString());
        // the unbound band's link is dropped
        assertFalse(AppConfig.sdkInstance.isConnected());
    }

    @Test
    public void introductionOpensAgainOnceTheBandIsUnbound() {
        bindBand("2");
        // Both values are cleared, as the unbinding leaves them; the introduction must then stay
        // open instead of finishing.
        UserSession.getInstance().bindBong(null, null);   // as the unbinding leaves the session
        BongIntroductionActivity screen = Screens.open(BongIntroductionActivity.class, "bongGeneration", "2");
        assertFalse(screen.isFinishing());
    }

    @Test
    public void usageGuideOfTheSecondGenerationHasFivePages() {
        BongUsageActivity screen = Screens.open(BongUsageActivity.class, "generation", "2");
        android.support.v4.view.ViewPager pager = screen.findViewById(R.id.privilor_viewpage);
        // The guide has five pages, and the first page's title is the first entry of wrist_title.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(screen.getResources().getStringArray(R.array.wrist_title)[0],
                ((TextView) screen.findViewById(R.id.guideTitle)).getText().toString());
    }

    @Test
    public void remindersShowTheStoredQuietHours() {
        BongConfig config = bindBand("1");
        // not_alert "1" with a start and an end must show as start-end: 23:00-07:00.
        config.not_alert = "1";
        config.not_alert_start = "23:00";
        config.not_alert_end = "07:00";
        BongToastActivity screen = Screens.open(BongToastActivity.class);
        assertEquals("23:00-07:00", ((TextView) screen.findViewById(R.id.tvToastTime)).getText().toString());
    }

    @Test
    public void aNewlyBoundBandsRemindersAreOffAndATapTurnsOneOn() throws Exception {
        ServerSession.signUp(13800000077L);
        keepBand("1");
        // the user info read again, as the next start of the app reads it
        UserSession.getInstance().saveUserInfoAsync(ServerSession.answer(ApiClient.createFifth(RuntimeEnvironment.getApplication())
                .createService(com.privilor.hxs.api.AccountApi.class).getUserInfo()).data);
        BongToastActivity screen = Screens.open(BongToastActivity.class);
        screen.findViewById(R.id.toast_iv_sms).performClick();
        // Each toggle's tag turns "1" only once its change has gone through, so the test polls for
        // it.
        Screens.until(() -> "1".equals(screen.findViewById(R.id.toast_iv_sms).getTag()));
        screen.findViewById(R.id.toast_iv_call).performClick();
        Screens.until(() -> "1".equals(screen.findViewById(R.id.toast_iv_call).getTag()));
    }

    @Test
    public void quietHoursShowTheStoredStart() {
        BongConfig config = bindBand("2");
        config.not_alert = "1";
        config.not_alert_start = "22:30";
        config.not_alert_end = "06:00";
        BongDndActivity screen = Screens.open(BongDndActivity.class);
        assertEquals("22:30", ((TextView) screen.findViewById(R.id.dnd_tv_start_time)).getText().toString());
    }

    @Test
    public void quietHoursRolledBackAfterAFailedSaveStayOnTheBand() throws Exception {
        // no account on the stand-in, so the save is refused
        BongConfig config = bindBand("2");
        config.not_alert = "1";
        config.not_alert_start = "22:30";
        config.not_alert_end = "06:00";
        BandLink.reset();
        com.dalrerel.sdk.BandConnection.connect(AppConfig.sdkInstance, com.dalrerel.sdk.Device.BONG5, config.mac);
        try {
            BongDndActivity screen = Screens.open(BongDndActivity.class);
            // Opens the start-time picker, confirms it, then leaves with back, which tries to save
            // the change.
            screen.findViewById(R.id.dnd_linear_starttime).performClick();
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
            screen.onBackPressed();
            // the save is refused; the rollback is confirmed
            Screens.until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnEnter) != null);
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnEnter).performClick();
            Screens.until(screen::isFinishing);
            // quiet hours stay on, as before the change
            assertEquals("FEEA100A7201", com.dalrerel.sdk.BandConnection.lastWritten().substring(0, 12));
        } finally {
            // The shared SDK instance is disconnected even when an assertion fails.
            AppConfig.sdkInstance.disconnect();
        }
    }

    @Test
    public void displaySettingsTickTheStoredFigures() {
        BongConfig config = bindBand("1");
        // "1" must show ticked and "0" unticked.
        config.show_step = "1";
        config.show_distance = "0";
        BongShowSettingActivity screen = Screens.open(BongShowSettingActivity.class);
        assertTrue(((CheckableImageView) screen.findViewById(R.id.chk_step)).isChecked());
        assertFalse(((CheckableImageView) screen.findViewById(R.id.chk_dist)).isChecked());
    }

    @Test
    public void alarmRepeatTicksTheAlarmsDays() {
        // Seven flags, true at indexes 1 and 5; the test expects Monday ticked and Sunday not.
        ArrayList<Boolean> days = new ArrayList<>(Arrays.asList(false, true, false, false, false, true, false));
        Bong5AlarmRePeatCycleActivity screen = Screens.open(Bong5AlarmRePeatCycleActivity.class, "repeatList", days);
        assertTrue(((CheckBox) screen.findViewById(R.id.cbMonday)).isChecked());
        assertFalse(((CheckBox) screen.findViewById(R.id.cbSunday)).isChecked());
    }

    @Test
    public void searchStartGoesToTheBandSearch() {
        Bong5SearchStartActivity screen = Screens.open(Bong5SearchStartActivity.class);
        assertEquals("寻找手环", title(screen));
        // The start button must open the band search screen.
        screen.findViewById(R.id.bong5_search_start).performClick();
        assertEquals(BongSearchActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBandBoundInTheSessionOpensItsDialAndHeartRateSettings() throws Exception {
        ServerSession.signUpWithProfile(13800000075L);
        // Low-energy Bluetooth is turned on and the adapter is returned, so the test can read its
        // scanner's callbacks.
        BluetoothAdapter adapter = Screens.bluetoothLowEnergyOn();
        BandLink.reset();
        BandLink.setVersion(2, 1);
        // The tab screen is opened before the search starts.
        Screens.open(TabActivity_32.class);
        BongSearchActivity search = Screens.open(BongSearchActivity.class, "bongGeneration", "2");
        // 600 ms of main-looper time lets the search start scanning before any result arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        BluetoothDevice band = adapter.getRemoteDevice("AA:BB:CC:DD:EE:75");
        shadowOf(band).setName("bong 5");
        // Every registered scan callback is handed the same result for the device named "bong 5",
        // at an RSSI of −50.
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(0, new ScanResult(band, null, -50, 0));
        }
        // 3000 ms of main-looper time lets the search screen list the device it found.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        ServerSession.tapShown(search, "点击绑定");
        // The binding hint has to appear before the yes button is tapped.
        Screens.until(() -> search.findViewById(R.id.view_binding_hint).getVisibility() == View.VISIBLE);
        search.findViewById(R.id.bs_binding_yes).performClick();
        Screens.until(() -> search.findViewById(R.id.lv_bind_success).getVisibility() == View.VISIBLE);
        // the user info read again after the bind has come in
        Screens.until(() -> UserSession.getInstance().getUserInfo().bongConfig.dial_style != null);
        try {
            // the stand-in's band config: dial 1 (the second thumbnail), heart rate every 15 minutes
            Bong5WatchDiscSettingActivity disc = Screens.open(Bong5WatchDiscSettingActivity.class);
            assertEquals(View.VISIBLE, disc.findViewById(R.id.ivWatchStyleSelector2).getVisibility());
            Bong5AutoHeartRateActivity heart = Screens.open(Bong5AutoHeartRateActivity.class);
            assertEquals("每15分钟一次", ((TextView) heart.findViewById(R.id.tvStartTime)).getText().toString());
        } finally {
            AppConfig.sdkInstance.disconnect();
        }
    }

    /** Today's time at the hour and minute, in seconds. */
    private static long today(int hour, int minute) {
        // Starts from now and sets the hour and minute, with seconds at 0; the milliseconds left
        // over are dropped by the division. For example, today(0, 40) is local midnight plus 2400
        // s.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    /** A minute's steps and kcal as the band sync uploads them. */
    private static String minute(long seconds, int steps, int kcal) {
        // Formats the time in the default time zone. nums and calory are written as JSON strings.
        return "{\"time\":\"" + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(seconds * 1000)
                + "\",\"nums\":\"" + steps + "\",\"calory\":\"" + kcal + "\"}";
    }

    /** Uploads as the band sync does: the minutes' steps, the sleep and the run blocks. */
    private static void upload(String steps, String sleep, String run) throws Exception {
        // The second field is always sent as an empty list.
        ServerSession.answer(ApiClient.createAlternate(RuntimeEnvironment.getApplication()).createService(SlimApi.class)
                .saveBongData(steps, "[]", sleep, run));
    }

    @Test
    public void stepsScreenSplitsTheDaysStepsIntoWalkingAndTheRunBlocksMinutes() throws Exception {
        ServerSession.signUp(13800000071L);
        // The run block starts at 00:40 and lasts 120 s, covering the minutes at 00:40 and 00:41
        // (150 steps each, 300 in all). The 00:30 minute is outside it.
        long run = today(0, 40);
        upload("[" + minute(today(0, 30), 100, 4) + "," + minute(run, 150, 6) + "," + minute(run + 60, 150, 6) + "]", "[]",
                "[{\"start_time\":\"" + run + "\",\"end_time\":\"" + (run + 120) + "\",\"run_nums\":\"300\"}]");
        WalkActivity walk = Screens.open(WalkActivity.class);
        // no height kept: strides of 0.7 m walking and 1 m running
        assertEquals("100步", ((TextView) walk.findViewById(R.id.tv_walk_steps)).getText().toString());
        // Walking: 100 steps × 0.7 m = 70 m = 0.07 km, with 4 kcal from the one minute.
        assertEquals("0.07公里", ((TextView) walk.findViewById(R.id.tv_walk_distance)).getText().toString());
        assertEquals("4千卡", ((TextView) walk.findViewById(R.id.tv_walk_kcal)).getText().toString());
        assertEquals("300步", ((TextView) walk.findViewById(R.id.tv_run_steps)).getText().toString());
        // Running: 300 × 1 m = 0.30 km, with 6 + 6 = 12 kcal from its two minutes.
        assertEquals("0.30公里", ((TextView) walk.findViewById(R.id.tv_run_distance)).getText().toString());
        assertEquals("12千卡", ((TextView) walk.findViewById(R.id.tv_run_kcal)).getText().toString());
        // the day's length: both together, in km
        assertEquals("0.37", ((TextView) walk.findViewById(R.id.txtOne)).getText().toString());
    }

    @Test
    public void stepRankOrdersTheUsersByTodaysStepsWithTheUsersOwnPlace() throws Exception {
        ServerSession.signUp(13800000073L);
        upload("[" + minute(today(0, 30), 5000, 200) + "]", "[]", "[]");
        // Signing up the second user leaves the session on 13800000074, so the rank is seen from
        // that user's place.
        ServerSession.signUp(13800000074L);
        upload("[" + minute(today(0, 30), 3000, 120) + "]", "[]", "[]");
        WalkActivity walk = Screens.open(WalkActivity.class);
        walk.findViewById(R.id.walkRankBtn).performClick();
        RankActivity rank = org.robolectric.Robolectric.buildActivity(RankActivity.class, shadowOf(walk).getNextStartedActivity()).setup().get();
        android.support.v7.widget.RecyclerView list = rank.findViewById(R.id.recycler);
        // Settles up to 100 times until the list has rows.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) Screens.settle();
        ServerSession.shows(rank, "");   // lays the list's rows out
        // Phone numbers show masked in the middle. The leader has 5000 steps, and the user's own
        // row shows second place with 3000.
        assertEquals("138****0073", ((TextView) list.getChildAt(0).findViewById(R.id.rankName)).getText().toString());
        assertEquals("5000", ((TextView) list.getChildAt(0).findViewById(R.id.rankContent)).getText().toString());
        assertEquals("138****0074", ((TextView) list.getChildAt(1).findViewById(R.id.rankName)).getText().toString());
        assertEquals("第2名", ((TextView) rank.findViewById(R.id.rankId)).getText().toString());
        assertEquals("3000", ((TextView) rank.findViewById(R.id.walkTwo)).getText().toString());
    }

    @Test
    public void aSleepBlockSentAgainReplacesTheKeptOne() throws Exception {
        ServerSession.signUp(13800000072L);
        long start = today(1, 0);
        upload("[]", "[{\"start_time\":\"" + start + "\",\"end_time\":\"" + (start + 2 * 3600) + "\",\"type\":\"light\"}]", "[]");
        // the next sync's window overlaps the last: the block comes again, grown to three hours
        upload("[]", "[{\"start_time\":\"" + start + "\",\"end_time\":\"" + (start + 3 * 3600) + "\",\"type\":\"light\"}]", "[]");
        WeekSleepActivity sleep = Screens.open(WeekSleepActivity.class);
        assertEquals("3 小时 0 分", ((TextView) sleep.findViewById(R.id.sleepTotal)).getText().toString());
    }
}
