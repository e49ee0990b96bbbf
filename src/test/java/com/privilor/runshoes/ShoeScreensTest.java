/*
 * Drives the running-shoe screens under Robolectric, with ShoeDevice answering as the shoe's GATT
 * side. A test opens a screen with Screens.open, and connect asks RunShoeUtil to reach MAC. link
 * then feeds a scan result to every registered LE scan callback until the app opens a GATT,
 * exposes ShoeDevice.services() on it, completes the connection and waits for RunShoeUtil to
 * report connected. Frames from the shoe go through chip.reply, and counts packs the body test's
 * real-time frames. Tests that talk to the backend run a StubServer and stop it in finally, so a
 * failing assertion does not leave it running.
 */
package com.privilor.runshoes;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalmerel.icomwellblesdk.ShoeSdk;
import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.ServerSession;
import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.api.HardwareApi;
import com.privilor.hxs.bean.DataBean;
import com.privilor.hxs.bean.ShoeHistory;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.RetrofitClient;
import com.privilor.hxs.stubserver.StubServer;
import com.privilor.runshoes.bodytest.BodyTestActivity;
import com.privilor.runshoes.bodytest.BodyTestResultListActivity;
import com.privilor.runshoes.bodytest.WalkTestResultActivity;
import com.privilor.runshoes.device.ShoeDevice;
import com.privilor.runshoes.util.RunShoeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The running shoe's screens, with the stand-in shoe chip at the Bluetooth boundary: the shoe is
 * found and connected the way the app's search callback does it, then the calibration screen
 * sends its command and reads the chip's progress and result; the search screen binds a found shoe.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoeScreensTest {
    /**
     * Every connect and bind uses this address; only the second shoe of
     * aShoeFoundAfterTheFirstIsListedToo has another.
     */
    private static final String MAC = "AA:BB:CC:DD:EE:F2";
    private BluetoothAdapter adapter;

    @Before
    public void startTheSdk() throws Exception {
        // RunShoeUtil.INSTANCE is one object for all tests in the run, so its connected flag is
        // cleared first; otherwise the wait on isConnected at the end of link could pass on a
        // connection left by an earlier test.
        RunShoeUtil.INSTANCE.setConnected(false);
        Screens.signIn();
        ShoeSdk.start();
        adapter = BluetoothAdapter.getDefaultAdapter();
    }

    /** The app searches for the bound shoe and connects it; the chip answers. */
    private ShoeDevice connect(android.app.Activity from) throws Exception {
        // Starts the app's own search for MAC from the given screen; link then plays the shoe that
        // answers it.
        RunShoeUtil.INSTANCE.connectToDevice(from, MAC, false, null);
        return link();
    }

    /** The shoe answers the app's search for it and takes the link. */
    private ShoeDevice link() throws Exception {
        BluetoothDevice shoe = adapter.getRemoteDevice(MAC);
        shadowOf(shoe).setName("ICW-RS1");
        // Reports the shoe at most twice, idling the main looper after each report so the app's
        // posted connect work runs, and stops as soon as a GATT exists; if none exists after two
        // tries, get(0) below throws and the test fails there.
        for (int i = 0; i < 2 && shadowOf(shoe).getBluetoothGatts().isEmpty(); i++) {
            found(shoe);
            shadowOf(Looper.getMainLooper()).idle();
        }
        BluetoothGatt gatt = shadowOf(shoe).getBluetoothGatts().get(0);
        // The services are added before the connection is reported, so a service discovery the app
        // runs once connected finds the shoe's characteristics.
        for (android.bluetooth.BluetoothGattService s : ShoeDevice.services()) shadowOf(gatt).addDiscoverableService(s);
        shadowOf(gatt).notifyConnection(MAC);
        ShoeDevice chip = new ShoeDevice(gatt, shadowOf(gatt).getGattCallback());
        chip.connected();
        // A real-time pause between the chip's connected and notificationsOn steps; sleeping runs
        // none of the tasks queued on the main looper, which only the idle calls do.
        Thread.sleep(2500);
        chip.notificationsOn();
        // link returns only after the app itself has marked the shoe connected, so callers can
        // send frames right away.
        Screens.until(RunShoeUtil.INSTANCE::isConnected);
        return chip;
    }

    @Test
    public void calibrationReadsTheChipsResultAndGoesOnInTheBindFlow() throws Exception {
        // The isFromBind extra set to true is what this test ties to the screen going on to
        // RunShoesBoundActivity after success, checked at the end.
        CalibrationActivity screen = Screens.open(CalibrationActivity.class, "isFromBind", true);
        ShoeDevice chip = connect(screen);

        screen.findViewById(R.id.btnCalibration).performClick();
        // The pause lets the calibration command be written before the chip answers; after the two
        // command-27 frames the screen must finish with the success toast as the latest toast.
        Thread.sleep(300);
        chip.reply(1, 27, 0);
        chip.reply(1, 27, 1);
        Screens.until(screen::isFinishing);
        assertEquals("静态标定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(RunShoesBoundActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFoundShoeIsBoundWithTheStepLengthsOfTheUsersHeight() throws Exception {
        StubServer server = new StubServer();
        server.start();
        try {
            ServerSession.signUp(13800000033L);
            // Saves a profile with height 170 on the server, from which the screen derives the
            // step lengths asserted at the end.
            ServerSession.answer(ApiClient.createFifth(RuntimeEnvironment.getApplication()).createService(AccountApi.class)
                    .saveInfo(1, 1, "1990-01-01", "170"));
            RunShoeSearchBindActivity screen = Screens.open(RunShoeSearchBindActivity.class);
            // 600 ms of looper time lets the screen start scanning, so found below has a scan
            // callback to call.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            BluetoothDevice shoe = adapter.getRemoteDevice(MAC);
            shadowOf(shoe).setName("ICW-RS1");
            found(shoe);
            // the bind-state check of the shoes found lists the shoe; the user taps it, it connects, the user binds it
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
            RecyclerView list = screen.findViewById(R.id.bs_recyclerview);
            Screens.until(() -> {
                // Robolectric runs no layout pass by itself and a RecyclerView has no child views
                // until laid out, so each poll measures and lays it out on a 1080 by 1920 area.
                list.measure(0, 0);
                list.layout(0, 0, 1080, 1920);
                return list.getChildCount() > 0;
            });
            // Taps the bind button of the first row; the connect this starts is answered by link
            // below, not by connect.
            list.getChildAt(0).findViewById(R.id.item_bs_bt).performClick();
            link();
            Screens.until(() -> screen.findViewById(R.id.view_binding_hint).getVisibility() == View.VISIBLE);
            screen.findViewById(R.id.bs_binding_yes).performClick();
            Screens.until(() -> screen.findViewById(R.id.lv_bind_success).getVisibility() == View.VISIBLE);
            // 170 cm: walking 0.415 and running 0.65 of the height
            DataBean.RunningShoes shoes = UserSession.getInstance().getHardwareInfo().getRunningShoes();
            // Worked numbers: 170 × 0.415 = 70.55 gives "71" and 170 × 0.65 = 110.5 gives "111",
            // so both values round up.
            assertEquals("71", shoes.getWalkPace());
            assertEquals("111", shoes.getRunPace());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aShoeFoundAfterTheFirstIsListedToo() throws Exception {
        StubServer server = new StubServer();
        server.start();
        try {
            ServerSession.signUp(13800000034L);
            RunShoeSearchBindActivity screen = Screens.open(RunShoeSearchBindActivity.class);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            BluetoothDevice shoe = adapter.getRemoteDevice(MAC);
            shadowOf(shoe).setName("ICW-RS1");
            BluetoothDevice second = adapter.getRemoteDevice("AA:BB:CC:DD:EE:F3");
            shadowOf(second).setName("ICW-RS1");
            found(shoe);
            // the first shoe advertises again while its bind state is being checked
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
            found(shoe);
            RecyclerView list = screen.findViewById(R.id.bs_recyclerview);
            // The repeated advertisement must not add a second row for the same shoe.
            Screens.until(() -> rows(list) == 1);
            // the next poll has no new shoe to check; then a second shoe turns up
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
            found(second);
            // Up to 20 rounds of 50 ms real time plus one second of looper time, about 20 s of
            // looper time in all, for the server call and the main-looper poll to list the second
            // shoe.
            for (int i = 0; i < 20 && rows(list) < 2; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            }
            assertEquals(2, rows(list));
        } finally {
            server.stop();
        }
    }

    private void found(BluetoothDevice shoe) {
        // Iterates over a copy, since a callback may stop or start a scan while it runs and so
        // change the shadow's list; each call reports RSSI -40 and an empty scan record.
        for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            scan.onLeScan(shoe, -40, new byte[0]);
        }
    }

    private static int rows(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Only children holding an item_bs_bt button are counted, so a child view without one is
        // not taken for a shoe row.
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.item_bs_bt) != null) rows++;
        }
        return rows;
    }

    /** One real-time frame of the chip (command 29 while a test runs, 30 on its stop): its kind and its counts, which the chip sends halved in 3 bytes each. */
    private static void counts(ShoeDevice chip, int command, int kind, int... counts) {
        // 14 bytes hold the kind, three 3-byte counts and four trailing zeros; each count beyond
        // the third adds 3 bytes, so four counts give 17.
        int[] data = new int[14 + 3 * Math.max(0, counts.length - 3)];
        data[0] = kind;
        for (int i = 0; i < counts.length; i++) {
            // Each count is halved and split high byte first: 60 becomes 30, sent as 0, 0, 30;
            // 1000 becomes 500, sent as 0, 1, 244.
            data[1 + 3 * i] = counts[i] / 2 >> 16;
            data[2 + 3 * i] = counts[i] / 2 >> 8 & 255;
            data[3 + 3 * i] = counts[i] / 2 & 255;
        }
        chip.reply(1, command, data);
    }

    @Test
    public void bodyTestUploadsTheShoesStepsAndItsReportAndTheReportListReadThemBack() throws Exception {
        StubServer server = new StubServer();
        server.start();
        try {
            ServerSession.signUp(13800000034L);
            BodyTestActivity screen = Screens.open(BodyTestActivity.class);
            ShoeDevice chip = connect(screen);
            screen.findViewById(R.id.btnBodyTest).performClick();
            Thread.sleep(300);
            // the chip's first round is the baseline; in the next it has counted 60 walked (40 slow, 20 fast)
            // and 20 run steps, 60 of them at the front of the foot
            for (int kind = 1; kind <= 4; kind++) counts(chip, 29, kind, 0, 0, 0, 0);
            counts(chip, 29, 1, 60, 60, 20, 0);
            counts(chip, 29, 2, 40, 0, 20);
            counts(chip, 29, 3, 60, 10, 10);
            counts(chip, 29, 4, 10, 60, 10);
            // The second click, which stops the test, is made only once the screen enables the
            // button again.
            Screens.until(() -> screen.findViewById(R.id.btnBodyTest).isEnabled());
            screen.findViewById(R.id.btnBodyTest).performClick();
            Thread.sleep(300);
            // The stop frames use command 30 and repeat the counts of the last round.
            counts(chip, 30, 1, 60, 60, 20, 0);
            counts(chip, 30, 2, 40, 0, 20);
            counts(chip, 30, 3, 60, 10, 10);
            counts(chip, 30, 4, 10, 60, 10);
            Screens.until(screen::isFinishing);

            // more walked than run: the walking report
            android.content.Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(WalkTestResultActivity.class.getName(), next.getComponent().getClassName());
            // Robolectric records the started intent without opening the screen, so the report is
            // built from that intent here.
            WalkTestResultActivity report = org.robolectric.Robolectric.buildActivity(WalkTestResultActivity.class, next).setup().get();
            TextView total = report.findViewById(R.id.tvTotalStep);
            // 80 is the 60 walked plus the 20 run steps; the slow row below shows the 40 slow
            // walked steps.
            Screens.until(() -> "80".equals(total.getText().toString()));
            assertEquals("40", ((TextView) report.findViewById(R.id.itemSlowStep).findViewById(R.id.tvInfo)).getText().toString());
            assertEquals("20", ((TextView) report.findViewById(R.id.itemRun).findViewById(R.id.tvInfo)).getText().toString());

            BodyTestResultListActivity list = Screens.open(BodyTestResultListActivity.class);
            // The list screen loads the saved report from the server; both the walking label and
            // the total must show in its rows.
            assertTrue(ServerSession.listShows(list, R.id.exam_list, "走路"));
            assertTrue(ServerSession.listShows(list, R.id.exam_list, "80"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void reportListEndsLoadingWhenTheNextPageIsEmpty() throws Exception {
        StubServer server = new StubServer();
        server.start();
        try {
            ServerSession.signUp(13800000036L);
            HardwareApi hardware = RetrofitClient.store(RuntimeEnvironment.getApplication()).createService(HardwareApi.class);
            // Ten saved reports fill the first page exactly, so the list will ask for a second
            // page.
            for (int i = 0; i < 10; i++) ServerSession.answer(hardware.saveBodyTestData("{\"walk_step\":\"80\",\"run_step\":\"20\",\"total_second\":\"60\"}"));

            BodyTestResultListActivity list = Screens.open(BodyTestResultListActivity.class);
            RecyclerView rows = list.findViewById(R.id.exam_list);
            // Eleven items are the ten reports plus the load-more footer at position 10.
            Screens.until(() -> rows.getAdapter().getItemCount() == 11);
            // a full first page: the footer, shown, asks for page 2, which holds none
            ServerSession.listShows(list, R.id.exam_list, "走路");
            // Once page 2 comes back empty, the footer at position 10 must switch to the end
            // label.
            Screens.until(() -> rows.getAdapter().getItemViewType(10) == com.privilor.hxs.adapter.wapper.LoadMoreAdapterWrapper.TYPE_END_LABEL);
        } finally {
            server.stop();
        }
    }

    @Test
    public void boundScreenSyncsTheShoesRunCountingEachWalkedMinuteOnce() throws Exception {
        StubServer server = new StubServer();
        server.start();
        try {
            ServerSession.signUp(13800000035L);
            HardwareApi hardware = RetrofitClient.store(RuntimeEnvironment.getApplication()).createService(HardwareApi.class);
            // The shoe is bound on the server and the same MAC and paces are set in the local
            // session, so the bound screen treats the connected shoe as the user's.
            ServerSession.answer(hardware.bindDevice(MAC));
            DataBean.RunningShoes shoes = new DataBean.RunningShoes();
            shoes.setShoesMac(MAC);
            shoes.setWalkPace("70");
            shoes.setRunPace("100");
            DataBean.Hardware bound = new DataBean.Hardware();
            bound.setRunningShoes(shoes);
            UserSession.getInstance().setHardwareInfo(bound);
            // The calibration screen is opened only to get a connected shoe; its GATT is kept to
            // watch what the app writes.
            ShoeDevice chip = connect(Screens.open(CalibrationActivity.class));
            BluetoothGatt gatt = shadowOf(adapter.getRemoteDevice(MAC)).getBluetoothGatts().get(0);

            Screens.open(RunShoesBoundActivity.class);
            // the screen asks the shoe its battery, then the day's minutes
            Screens.until(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                byte[] written = shadowOf(gatt).getLatestWrittenBytes();
                return written != null && written.length > 3 && written[3] == 0x2A;
            });
            // run, run, run, a walked minute, run, run, then three walked minutes end the run
            int day = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH) - 1;
            int[] walked = {0, 0, 0, 50, 0, 0, 50, 50, 50};
            // Nine frames, one per m from 0 to 8, whose walked and run counts always add up to 50;
            // the shorter command-42 reply that follows, with first argument 2 and only the day,
            // closes the sync before the success toast.
            for (int m = 0; m < walked.length; m++) chip.reply(1, 42, day, 9, m, 0, walked[m], 50 - walked[m], 0, 0, 0);
            chip.reply(2, 42, day);
            Screens.until(() -> "数据同步成功".equals(ShadowToast.getTextOfLatestToast()));

            // six minutes: five run and the walked one between them
            ShoeHistory synced = ServerSession.answer(hardware.getShoeHistory("1", "1")).data.get(0);
            // 360 is six minutes of 60 s: minutes 0 to 5, the walked minute 3 counted once inside
            // the run, while minutes 6 to 8 end the run and add nothing.
            assertEquals("360", synced.getRun_list().get(0).getSecond());
        } finally {
            server.stop();
        }
    }

    @Test
    public void firmwareScreenReadsTheShoesVersion() throws Exception {
        // A shoe is connected first through the calibration screen, since the firmware screen asks
        // an already connected shoe.
        ShoeDevice chip = connect(Screens.open(CalibrationActivity.class));

        RunShoesFirmwareUpdateActivity screen = Screens.open(RunShoesFirmwareUpdateActivity.class);
        // half a second after opening, the screen asks the connected shoe its version
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        // The 600 ms of looper time covers the screen's half-second delay, and this real-time
        // pause lets its request go out before the chip's command-2 reply, which the screen must
        // show as the text asserted below.
        Thread.sleep(300);
        chip.reply(1, 2, 0, 123, 0, 0, 0, 1);
        TextView version = screen.findViewById(R.id.tvVersion);
        Screens.until(() -> "V1.2.3已是最新".equals(version.getText().toString()));
    }
}
