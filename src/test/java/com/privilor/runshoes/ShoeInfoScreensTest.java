/*
 * Opens the shoe's and the treadmill's information screens one by one and checks their labels, the
 * figures they take from the session and the screen each button leads to. Some tests write the
 * shoe's hardware info or the treadmill name into the session directly. Others bind the shoe on
 * the local server and let the shoe search load the info. The unbind test runs the confirm dialog
 * and waits until the session shows no shoes. The last test feeds treadmill frames through the
 * broadcaster and checks that the running screen's count dialog shows the countdown and then goes
 * away.
 */
package com.privilor.runshoes;

import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.bean.DataBean;
import com.privilor.hxs.conf.AppConfig;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.stubserver.StubServer;
import com.privilor.hxs.base.BuryDataBroadcaster;
import com.privilor.runmachine.CountTimeDialog;
import com.privilor.runmachine.PrepareRunActivity;
import com.privilor.runmachine.RunningActivity;
import com.privilor.runmachine.RunEntranceActivity;
import com.privilor.runmachine.TreadmillIntroduceActivity;
import com.privilor.runshoes.bodytest.BodyTestActivity;
import com.privilor.runshoes.bodytest.BodyTestResultListActivity;
import com.privilor.runshoes.bodytest.WalkTestResultActivity;
import com.privilor.hxs.bean.ShoeRunningReport;
import com.privilor.hxs.widget.dialog.AnMsgDialog;
import com.privilor.runshoes.util.RunShoeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shoe's and the treadmill's information screens, opened as the device list, the bound shoe's
 * screen and the history open them, with the shoe's figures the server keeps in the session; the
 * treadmill's start countdown shows in the running screen's count dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoeInfoScreensTest {
    private final StubServer server = new StubServer();

    @Before
    public void start() throws Exception {
        server.start();
        // Signs in before each test, so the session holds a user whose info the tests can set.
        Screens.signIn();
        Screens.bluetoothAndGpsOn();
    }

    @After
    public void stop() {
        server.stop();
        // Clears the value the treadmill screens may set, so it does not leak into the next test.
        AppConfig.cachedValue = null;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Puts the shoes into the session's hardware info, which the more-detail and tuning screens
     * read; the returned shoes are not used by the callers.
     */
    private static DataBean.RunningShoes boundShoes() {
        DataBean.RunningShoes shoes = new DataBean.RunningShoes();
        shoes.setWalkPace("65");
        shoes.setRunPace("90");
        // The used time is kept as text, unit included.
        shoes.setUsedTime("12小时");
        shoes.setUseLife("800");
        DataBean.Hardware hardware = new DataBean.Hardware();
        hardware.setRunningShoes(shoes);
        UserSession.getInstance().setHardwareInfo(hardware);
        return shoes;
    }

    @Test
    public void shoeIntroductionsBindGoesToTheShoeSearch() {
        BLEShoeIntroduceActivity screen = Screens.open(BLEShoeIntroduceActivity.class);
        screen.findViewById(R.id.btnBind).performClick();
        assertEquals(RunShoeSearchBindActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreDetailShowsTheShoesUseAndGoesToStepTuning() {
        boundShoes();
        RunShoesMoreDetailActivity screen = Screens.open(RunShoesMoreDetailActivity.class);
        assertEquals("12小时", text(screen, R.id.tvUsedTime));
        assertEquals("800", text(screen, R.id.tvTotalLife));
        screen.findViewById(R.id.tvStepPace).performClick();
        assertEquals(StepDistanceTuningActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void stepTuningShowsThePacesTheShoeSearchReadsFromTheServer() throws Exception {
        // shoes bound and tuned on the server; the shoe search reads the user's config back
        com.privilor.hxs.activity.ServerSession.signUp(13800000061L);
        com.privilor.hxs.api.HardwareApi hardware = com.privilor.hxs.network.RetrofitClient.store(RuntimeEnvironment.getApplication())
                .createService(com.privilor.hxs.api.HardwareApi.class);
        com.privilor.hxs.activity.ServerSession.answer(hardware.bindDevice("AA:BB:CC:DD:EE:61"));
        com.privilor.hxs.activity.ServerSession.answer(hardware.stepDistanceTuning("65", "90"));
        Screens.open(RunShoeSearchBindActivity.class);
        // Settles up to 100 times, until the shoe search has written the hardware info into the
        // session.
        for (int i = 0; i < 100 && UserSession.getInstance().getHardwareInfo() == null; i++) Screens.settle();
        StepDistanceTuningActivity screen = Screens.open(StepDistanceTuningActivity.class);
        // The paces set on the server show in centimetres.
        assertEquals("65厘米", text(screen, R.id.tvWalkDistance));
        assertEquals("90厘米", text(screen, R.id.tvRunDistance));
    }

    @Test
    public void unbindingTheShoesOnTheMoreDetailScreenLeavesNoShoesBound() throws Exception {
        com.privilor.hxs.activity.ServerSession.signUp(13800000062L);
        // The library is started before the unbind, which goes through it as well as the server.
        com.jalmerel.icomwellblesdk.ShoeSdk.start();
        com.privilor.hxs.api.HardwareApi hardware = com.privilor.hxs.network.RetrofitClient.store(RuntimeEnvironment.getApplication())
                .createService(com.privilor.hxs.api.HardwareApi.class);
        com.privilor.hxs.activity.ServerSession.answer(hardware.bindDevice("AA:BB:CC:DD:EE:62"));
        Screens.open(RunShoeSearchBindActivity.class);
        for (int i = 0; i < 100 && UserSession.getInstance().getHardwareInfo() == null; i++) Screens.settle();
        RunShoesMoreDetailActivity screen = Screens.open(RunShoesMoreDetailActivity.class);
        screen.findViewById(R.id.tvUnBind).performClick();
        ((AnMsgDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btnEnter).performClick();
        // Waits until the bound check, which reads the session, reports no shoes.
        Screens.until(() -> !RunShoeUtil.INSTANCE.isShoesBound(screen));
    }

    @Test
    public void sharedShoeReportShowsItsDistanceAndTime() {
        ShoeRunningReport report = new ShoeRunningReport();
        report.setCreate_time("2026-12-14");
        report.setDistance("2400");
        report.setSecond("754");
        report.setPer_velocity("314");
        RunShoesShareReportActivity screen = Screens.open(RunShoesShareReportActivity.class, "report", report);
        assertEquals("2400", text(screen, R.id.share_distance));
        // 754 s is 12 minutes 34 seconds, written with single marks.
        assertEquals("12':34'", text(screen, R.id.share_time_use));
    }

    @Test
    public void treadmillIntroductionOfABoundTreadmillGoesToRunning() {
        // A treadmill name in the user info marks a treadmill as bound, so the run button shows.
        UserSession.getInstance().getUserInfo().treadmill_name = "SH01";
        TreadmillIntroduceActivity screen = Screens.open(TreadmillIntroduceActivity.class);
        View run = screen.findViewById(R.id.btnRun);
        assertEquals(View.VISIBLE, run.getVisibility());
        run.performClick();
        assertEquals(RunEntranceActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void prepareRunShowsTheTreadmillNotFoundYet() {
        UserSession.getInstance().getUserInfo().treadmill_name = "SH01";
        // With the connection value cleared, the screen treats the treadmill as not found.
        AppConfig.cachedValue = null;
        PrepareRunActivity screen = Screens.open(PrepareRunActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvUnFind).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tvConnected).getVisibility());
    }

    @Test
    public void bodyReportListGoesToANewBodyTest() {
        BodyTestResultListActivity screen = Screens.open(BodyTestResultListActivity.class);
        assertEquals("身体报告", text(screen, R.id.title_tv));
        screen.findViewById(R.id.btn_to_exam).performClick();
        assertEquals(BodyTestActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bodyTestOffersToStart() {
        BodyTestActivity screen = Screens.open(BodyTestActivity.class);
        assertEquals("身体测试", text(screen, R.id.title_tv));
        assertEquals("开始测试", text(screen, R.id.btnBodyTest));
    }

    @Test
    public void walkResultLabelsItsRows() {
        WalkTestResultActivity screen = Screens.open(WalkTestResultActivity.class, "reportId", "7");
        assertEquals("慢走", ((TextView) screen.findViewById(R.id.itemSlowStep).findViewById(R.id.tvHint)).getText().toString());
        assertEquals("外八", ((TextView) screen.findViewById(R.id.itemOuter).findViewById(R.id.tvHint)).getText().toString());
    }

    @Test
    public void shoeSearchWithBluetoothOffSaysSo() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        RunShoeSearchBindActivity screen = Screens.open(RunShoeSearchBindActivity.class);
        // The check happens after a delay, so the looper is run 600 ms ahead for it to fire.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bs_notopen_tip).getVisibility());
        assertEquals("蓝牙未开启", text(screen, R.id.bs_title));
    }

    @Test
    public void treadmillsStartCountdownShowsInTheCountDialogUntilTheRunStarts() {
        // Gives the user info an empty head image before the running screen opens.
        UserSession.getInstance().getUserInfo().head_img = "";
        RunningActivity screen = Screens.open(RunningActivity.class);
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The frame's 0x53 command carries a countdown, and the fourth byte gives 3.
        BuryDataBroadcaster.getInstance().sendBroadcastData(app, "treadmill_receive_data", new byte[]{0x02, 0x53, 1, 3, 0});
        Screens.settle();
        CountTimeDialog count = (CountTimeDialog) screen.getSupportFragmentManager().findFragmentByTag("countTimeDialog");
        assertEquals("3", count.getCurrentTime());

        // A 0x51 status frame with state 2 is a running state, and once it arrives the count
        // dialog is removed.
        BuryDataBroadcaster.getInstance().sendBroadcastData(app, "treadmill_receive_data", new byte[]{0x02, 0x51, 2, 0, 0});
        Screens.settle();
        assertEquals(null, screen.getSupportFragmentManager().findFragmentByTag("countTimeDialog"));
    }
}
