/*
 * Drives the treadmill screens end to end against a local server and a Robolectric Bluetooth
 * adapter. Each test starts the server, signs up a user and starts the BLE service. The simulated
 * treadmill is built on whichever GATT the service opened. The until helper then steps the
 * device's answers and the main looper together, so commands, replies and screen updates
 * interleave as they would on a phone. Other tests save runs through the API and then open the
 * history, report, share and entry screens. They check the formatted distances, times, paces and
 * speeds those screens show.
 */
package com.privilor.runmachine;

import com.privilor.hxs.activity.ServerSession;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.bean.RunningReport;
import com.privilor.hxs.conf.AppConfig;
import com.privilor.hxs.stubserver.StubServer;
import com.privilor.runmachine.ble.RunMachineBleService;
import com.privilor.runmachine.device.TreadmillDevice;
import com.privilor.runningmachine.ConnectTreadmillActivity;

import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.LoginInfoBean;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.conf.SharePreferenceKey;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import io.reactivex.observers.TestObserver;
import org.robolectric.RuntimeEnvironment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The treadmill's screens: its QR code read by the scanner leads to the connect screen, which finds
 * the stand-in treadmill by that name, connects and binds it; a run on the running screen shows
 * the machine's figures and, once stopped, uploads the report and opens it; the share page shows
 * a report's times; a saved run shows in the history, its report and the entry screen's totals.
 */
@RunWith(RobolectricTestRunner.class)
public class TreadmillScreensTest {
    /**
     * Started in start and stopped in stop, so every test sees a fresh server behind the API
     * clients.
     */
    private final StubServer server = new StubServer();
    /**
     * Kept so stop can destroy the service, along with any GATT it holds, before the server goes
     * down.
     */
    private ServiceController<RunMachineBleService> service;
    /**
     * The default adapter; its shadow records the LE scan callbacks and the remote devices the
     * tests reach through it.
     */
    private BluetoothAdapter adapter;

    @Before
    public void start() throws Exception {
        // The server must be up before the sign-up, which calls it.
        server.start();
        ServerSession.signUpWithProfile(13800000007L);
        // Declares BLE support so the service and the connect screen take their Bluetooth paths.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // Clears any value an earlier test left, so the run test's wait on it only ends when this
        // test's connection sets it again.
        AppConfig.cachedValue = null;
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // Creates and starts the service once for every test, before any screen is opened.
        service = Robolectric.buildService(RunMachineBleService.class).create().startCommand(0, 1);
    }

    @After
    public void stop() {
        // Service first, then server, so the service's last calls still find the server.
        service.destroy();
        server.stop();
    }

    /** Lets the service's send loop write, the treadmill answer and the replies reach the screens. */
    private static void until(TreadmillDevice treadmill, Callable<Boolean> done) throws Exception {
        // Polls up to 150 times, 40 ms apart, so the wait gives up after about six seconds. Each
        // round lets the treadmill answer what the service wrote and then runs the main looper so
        // the replies reach the screens.
        for (int i = 0; i < 150 && !done.call(); i++) {
            Thread.sleep(40);
            // Tests with no device pass null and only drain the looper.
            if (treadmill != null) treadmill.answer();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition never held within the rounds.
        assertTrue(done.call());
    }

    /** The stand-in treadmill at the GATT the service opened to the address. */
    private TreadmillDevice treadmillAt(String mac) {
        // Needs the service to have opened a GATT to this address already; with none, get(0)
        // throws.
        BluetoothGatt gatt = shadowOf(adapter.getRemoteDevice(mac)).getBluetoothGatts().get(0);
        // The services are added before the device is built, so the service's discovery on this
        // GATT finds them.
        for (BluetoothGattService s : TreadmillDevice.services()) shadowOf(gatt).addDiscoverableService(s);
        // The device answers through the GATT's own callback, which is the one the service
        // registered.
        TreadmillDevice treadmill = new TreadmillDevice(gatt, shadowOf(gatt).getGattCallback());
        // Reports the link as connected, which sets the service's discovery and writes going.
        treadmill.connected();
        return treadmill;
    }

    @Test
    public void scannedCodeFindsConnectsAndBindsTheTreadmill() throws Exception {
        ScanRunMachineQRCodeActivity scanner = Screens.open(ScanRunMachineQRCodeActivity.class);
        // The decoded code carries the model in its type parameter, and the scanner moves on to
        // the connect screen with it.
        scanner.handleDecode(new Result("http://qr.treadmill-vendor.example/o/?type=SH01", null, null, BarcodeFormat.QR_CODE));
        Intent next = shadowOf(scanner).getNextStartedActivity();
        assertEquals(ConnectTreadmillActivity.class.getName(), next.getComponent().getClassName());

        // Built from the scanner's intent, so the connect screen receives the model the scanner
        // passed.
        org.robolectric.android.controller.ActivityController<ConnectTreadmillActivity> screen =
                Robolectric.buildActivity(ConnectTreadmillActivity.class, next).setup();
        ConnectTreadmillActivity connect = screen.get();
        String mac = "AA:BB:CC:DD:EE:06";
        BluetoothDevice advertised = adapter.getRemoteDevice(mac);
        // The advertised name matches the model from the code, so the connect screen picks this
        // device.
        shadowOf(advertised).setName("SH01");
        // Sends the advertisement to every registered scan callback, with an RSSI of -50 and an
        // empty scan record.
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(adapter).getLeScanCallbacks()) {
            callback.onLeScan(advertised, -50, new byte[0]);
        }
        // Lets the screen act on the find and have the service open its GATT, which treadmillAt
        // needs.
        Screens.settle();
        TreadmillDevice treadmill = treadmillAt(mac);
        // The go-run button only shows once the connect and bind have finished.
        until(treadmill, () -> connect.findViewById(R.id.goRun).getVisibility() == View.VISIBLE);
        assertEquals("已连接", ((TextView) connect.findViewById(R.id.tvNotFound)).getText().toString());
        // Destroys the screen so its receivers and scans do not outlive the test.
        screen.destroy();
    }

    @Test
    public void bluetoothTurnedOffShowsTheOpenBluetoothPanel() {
        ConnectTreadmillActivity connect = Screens.open(ConnectTreadmillActivity.class, "qrcode", "SH01");
        // switching Bluetooth off, the phone reports turning off, then off
        for (int state : new int[]{BluetoothAdapter.STATE_TURNING_OFF, BluetoothAdapter.STATE_OFF}) {
            // Each state is broadcast and then the looper is drained, so the screen's receiver
            // sees turning off before off.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                    .putExtra(BluetoothAdapter.EXTRA_STATE, state));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, connect.findViewById(R.id.openBlueToolContent).getVisibility());
    }

    @Test
    public void aRunShowsTheMachinesFiguresAndUploadsItsReport() throws Exception {
        String mac = "AA:BB:CC:DD:EE:07";
        // The broadcast asks the service to connect to this address, and the idle lets the service
        // handle it before treadmillAt looks for the GATT.
        com.privilor.hxs.base.BuryDataBroadcaster.getInstance().sendBroadcastData(RuntimeEnvironment.getApplication(), "treadmill_try_connect", mac);
        shadowOf(Looper.getMainLooper()).idle();
        TreadmillDevice treadmill = treadmillAt(mac);
        // The service sets this value once connected, so the wait marks the link as ready.
        until(treadmill, () -> AppConfig.cachedValue != null);

        // The first and fourth figures are seconds and steps; the screen must show the distance
        // 1000 and the calories 52.5.
        treadmill.run(600, 1000, 52.5f, 1400, 8.5f);
        org.robolectric.android.controller.ActivityController<RunningActivity> screen =
                Robolectric.buildActivity(RunningActivity.class).setup();
        RunningActivity running = screen.get();
        TextView distance = running.findViewById(R.id.tvDistance);
        until(treadmill, () -> "1000".equals(distance.getText().toString()));
        assertEquals("52.5", ((TextView) running.findViewById(R.id.tvCalorie)).getText().toString());
        // 20 more steps in 8 seconds: 150 steps a minute
        treadmill.run(608, 1010, 53f, 1420, 8.5f);
        TextView frequency = running.findViewById(R.id.tvFrequency);
        // Cadence is worked out from the differences between two readings: 1420 - 1400 = 20 steps
        // over 608 - 600 = 8 s, and 20 / 8 × 60 = 150 steps a minute.
        until(treadmill, () -> "150".equals(frequency.getText().toString()));

        // Stopping the machine makes the running screen upload the run and then open its report.
        treadmill.stopped();
        // Peek leaves the intent in place, so the next line can still take it.
        until(treadmill, () -> shadowOf(running).peekNextStartedActivity() != null);
        Intent report = shadowOf(running).getNextStartedActivity();
        assertEquals(RunningHistoryDetailActivity.class.getName(), report.getComponent().getClassName());
        screen.destroy();
    }

    @Test
    public void sharedReportShowsItsTimesAsMinutesAndSeconds() {
        RunningReport report = new RunningReport();
        // Fields are strings, as the report arrives from the server.
        report.setCreate_time("2026-12-14");
        report.setDistance("1000");
        report.setSecond("90");
        report.setOut_calory("52.5");
        // The pace in seconds a kilometre: 330 s shows as 05'30''.
        report.setPer_velocity("330");
        report.setPer_step_speed("10.9");
        report.setPer_step_frequency("150");
        report.setPer_step_extent("0.7");
        RunningReportShareActivity share = Screens.open(RunningReportShareActivity.class, "report", report);
        // 90 s is 1 minute 30 seconds, shown with two digits each.
        assertEquals("01'30''", ((TextView) share.findViewById(R.id.share_time_use)).getText().toString());
        assertEquals("05'30''", ((TextView) share.findViewById(R.id.share_spm)).getText().toString());
        assertEquals("1000", ((TextView) share.findViewById(R.id.share_distance)).getText().toString());
    }

    @Test
    public void savedRunShowsInTheHistoryItsDetailAndTheTotals() throws Exception {
        com.privilor.hxs.bean.RunInfoBean run = new com.privilor.hxs.bean.RunInfoBean();
        run.second = 125;
        run.distance = 1000;
        run.out_calory = 52.5f;
        run.chart_step_speed = "10.9,11.0";
        // Saves through the API client, and test() subscribes at once; the wait ends when the
        // server has answered.
        TestObserver<?> saved = ApiClient.createAlternate(RuntimeEnvironment.getApplication())
                .createService(com.privilor.hxs.api.SlimApi.class).saveTreadmillData(new com.google.gson.Gson().toJson(run)).test();
        until(null, () -> saved.valueCount() > 0);

        RunningHistoryActivity history = Screens.open(RunningHistoryActivity.class);
        android.support.v7.widget.RecyclerView list = history.findViewById(R.id.history_list);
        // The list is measured and laid out on every poll, because rows only become children once
        // a layout runs after the data arrives.
        until(null, () -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.item_history_value) != null;
        });
        assertEquals("1000", ((TextView) list.getChildAt(0).findViewById(R.id.item_history_value)).getText().toString());
        // The run's 125 s is 2 minutes 5 seconds.
        assertEquals("02'05''", ((TextView) list.getChildAt(0).findViewById(R.id.item_history_time)).getText().toString());

        // A click on the row's root view opens the detail screen for that run.
        list.getChildAt(0).findViewById(R.id.root_view).performClick();
        Intent open = shadowOf(history).getNextStartedActivity();
        RunningHistoryDetailActivity detail = Robolectric.buildActivity(RunningHistoryDetailActivity.class, open).setup().get();
        until(null, () -> "1000".equals(((TextView) detail.findViewById(R.id.report_distance)).getText().toString()));
        assertEquals("52.5", ((TextView) detail.findViewById(R.id.report_energy_use)).getText().toString());
        // 1000 m in 125 s: 125 s a kilometre, 28.8 km/h
        assertEquals("02'05''", ((TextView) detail.findViewById(R.id.report_spm)).getText().toString());
        // The speed is 1000 m / 125 s × 3.6 = 28.8 km/h and shows in the first chart panel's
        // value.
        assertEquals("28.8", ((TextView) detail.parent1.findViewById(R.id.char1value)).getText().toString());

        // bound as the connect screen binds it, the entry screen shows the totals of the one run
        UserSession.getInstance().saveUserInfoAsync(ServerSession.answer(ApiClient.createFifth(RuntimeEnvironment.getApplication())
                .createService(AccountApi.class).bindRunMachine("SH01", "AA:BB:CC:DD:EE:08")).data);
        RunEntranceActivity entrance = Screens.open(RunEntranceActivity.class);
        // 1000 m shows as 1.00 km.
        until(null, () -> "1.00".equals(((TextView) entrance.findViewById(R.id.tvDistance)).getText().toString()));
        assertEquals("1", ((TextView) entrance.findViewById(R.id.tvTotalCount)).getText().toString());
        assertEquals("00:02:05", ((TextView) entrance.findViewById(R.id.tvTime)).getText().toString());
        assertEquals("28.8", ((TextView) entrance.findViewById(R.id.tvSpeed)).getText().toString());
        // Here the average pace is written without a leading zero on the minutes.
        assertEquals("2'05''", ((TextView) entrance.findViewById(R.id.tvAvgSpeed)).getText().toString());
    }

    @Test
    public void historyEndsLoadingWhenTheNextPageIsEmpty() throws Exception {
        com.privilor.hxs.api.SlimApi slim = ApiClient.createAlternate(RuntimeEnvironment.getApplication()).createService(com.privilor.hxs.api.SlimApi.class);
        // Ten saved runs, each 200 m in 60 s, make exactly one full first page.
        for (int i = 0; i < 10; i++) ServerSession.answer(slim.saveTreadmillData("{\"second\":60,\"distance\":200}"));

        RunningHistoryActivity history = Screens.open(RunningHistoryActivity.class);
        android.support.v7.widget.RecyclerView list = history.findViewById(R.id.history_list);
        // 10 rows plus the load-more footer make 11 items.
        until(null, () -> list.getAdapter().getItemCount() == 11);
        // a full first page: the footer, shown, asks for page 2, which holds none
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Scrolling to the footer at index 10 shows it, which makes it ask for page 2.
        list.scrollToPosition(10);
        until(null, () -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            // Page 2 comes back empty, so the footer turns into the end label and the list stops
            // loading.
            return list.getAdapter().getItemViewType(10) == com.privilor.hxs.adapter.wapper.LoadMoreAdapterWrapper.TYPE_END_LABEL;
        });
    }

    @Test
    public void aRunOverAnHourShowsItsHourInTheReportAndItsShareOnAPhoneInChina() throws Exception {
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // Sets a fixed zone for the formatting, and the finally block restores the old default so
        // later tests keep theirs.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            com.privilor.hxs.bean.RunInfoBean run = new com.privilor.hxs.bean.RunInfoBean();
            run.second = 3725;
            run.distance = 10000;
            run.out_calory = 600f;
            // Saves the run and takes the report id from the server's answer; the detail screen
            // then loads by that id.
            String id = ServerSession.answer(ApiClient.createAlternate(RuntimeEnvironment.getApplication())
                    .createService(com.privilor.hxs.api.SlimApi.class).saveTreadmillData(new com.google.gson.Gson().toJson(run))).data.getReportId();
            RunningHistoryDetailActivity detail = Screens.open(RunningHistoryDetailActivity.class, "id", id);
            until(null, () -> "10000".equals(((TextView) detail.findViewById(R.id.report_distance)).getText().toString()));
            // 3725 s is 1 h 2 min 5 s, shown with the hour first.
            assertEquals("01:02'05''", ((TextView) detail.findViewById(R.id.report_time_use)).getText().toString());
            // The share screen receives the report the detail screen loaded, so both must format
            // the hour alike.
            RunningReportShareActivity share = Screens.open(RunningReportShareActivity.class, "report", detail.getReport());
            assertEquals("01:02'05''", ((TextView) share.findViewById(R.id.share_time_use)).getText().toString());
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }
}
