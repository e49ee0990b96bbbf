/*
 * Tests the screens that work with the scale service. Before each test a StubServer starts, user
 * 12 is signed in, and a running WBYService is registered for bindService. That service is kept in
 * scale so tests can read what the screen handed it. A weighing comes in either from the device
 * that ScaleHost.foundAndConnected returns, through its weigh, or by calling getBodyFatData on the
 * screen directly. The tests then wait for the report intent that BluetoothActivity starts. Other
 * tests check the weighing the home tab keeps, as MyReportActivity lists it, and the main tabs'
 * paging.
 */
package com.landario.hj.enjoy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.landario.hj.enjoy.javabean.BodyReportBeanData;
import com.landario.hj.enjoy.libbodyfat.entity.BodyFatData;
import com.landario.hj.enjoy.libbodyfat.wby.WBYService;
import com.landario.hj.enjoy.ui.WebViewActivity;
import com.landario.hj.enjoy.ui.activity.MyReportActivity;
import com.landario.hj.enjoy.ui.adapter.ListBodyDataRecyclerAdapter;
import com.landario.hj.enjoy.ui.bluetooth.BluetoothActivity;
import com.landario.hj.enjoy.util.AppState;
import com.privilor.hxs.activity.ServerSession;
import com.privilor.hxs.impl.ScaleHost;
import com.privilor.libbodyfat.device.ScaleDevice;
import com.privilor.hxs.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/**
 * The screens bound to the scale service (WBYService): the host's part, binding it, is done here by
 * registering the running service for bindService.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DeviceScreensTest {
    private final StubServer server = new StubServer();
    /**
     * The service answering the screens' bindService, kept so tests can read the user body the
     * screen gave it.
     */
    private WBYService scale;

    @Before
    public void bindScale() throws Exception {
        server.start();
        Screens.signIn();
        // This runs before any screen opens, so a screen's later bindService gets this service's
        // binder.
        scale = Screens.bound(WBYService.class);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** BluetoothActivity as a caller starts it (sex 0, age 30, height 170), with Bluetooth on and no scale connected yet. */
    private static BluetoothActivity openedFromACaller(BluetoothAdapter adapter) {
        shadowOf(adapter).setEnabled(true);
        // This is a static flag, so a value left by an earlier test would carry over. Setting it
        // false makes each test start with no scale connected.
        AppState.bleConnected = false;
        // A plain activity stands as the caller, so the intent BluetoothActivity.start builds can
        // be taken from its shadow and used to build the screen.
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        BluetoothActivity.start(caller, 12, true, 0, 30, 170);
        BluetoothActivity screen = Robolectric.buildActivity(BluetoothActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        Screens.settle();
        return screen;
    }

    /** The report screen the weighing's end opens, waited for. */
    private static Intent reportOpenedBy(BluetoothActivity screen) {
        Intent report = null;
        for (int i = 0; i < 20 && report == null; i++) {
            Screens.settle();
            report = shadowOf(screen).getNextStartedActivity();
        }
        // Each round of settle sleeps five times 40 ms, so the 20 rounds wait about 4 seconds. The
        // result is null if no report was started.
        return report;
    }

    @Test
    public void weighingHandsTheCallersBodyToTheScaleAndOpensTheUsersReport() throws Exception {
        // The user id of this new account is what the report URL must carry as puserId.
        String me = ServerSession.signUp(13800000041L).user_id;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothActivity screen = openedFromACaller(adapter);
        assertEquals(170, (int) scale.getUserInfo().getHeight());
        assertEquals(30, (int) scale.getUserInfo().getAge());
        // The caller passed sex 0, and the test expects the scale service to hold 1.
        assertEquals(1, scale.getUserInfo().getSex());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bluetooth_connect_BtnEdit).getVisibility());

        // the scale is found and the service started with its address connects it
        BluetoothDevice found = adapter.getRemoteDevice("AA:BB:CC:DD:EE:09");
        ScaleDevice device = ScaleHost.foundAndConnected(scale, found, "SWAN");
        Screens.settle();

        // The weight 62.5 is the figure the report test below expects to find on the page.
        device.weigh(62.5, 500);
        Intent report = reportOpenedBy(screen);
        assertEquals(WebViewActivity.class.getName(), report.getComponent().getClassName());
        assertTrue(report.getStringExtra(WebViewActivity.WEB_URL).contains("puserId=" + me));
    }

    @Test
    public void aLonePointTypedAsTheWeightIsRefusedWithAToast() {
        BluetoothActivity screen = openedFromACaller(BluetoothAdapter.getDefaultAdapter());
        screen.findViewById(R.id.bluetooth_connect_BtnEdit).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The weight field has no id used here. It is taken by position, as the second child of
        // the confirm view's parent.
        View confirm = dialog.findViewById(R.id.confirm_tv);
        ((android.widget.EditText) ((android.view.ViewGroup) confirm.getParent()).getChildAt(1)).setText(".");
        confirm.performClick();
        Screens.settle();
        // A lone point cannot be parsed as a number. The test expects the screen to refuse it with
        // this toast instead of failing.
        assertEquals("体重超出了正常区间", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theReportPageOfAWeighingShowsItsFiguresWithTheirLevels() throws Exception {
        ServerSession.signUp(13800000047L);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothActivity screen = openedFromACaller(adapter);
        ScaleDevice device = ScaleHost.foundAndConnected(scale, adapter.getRemoteDevice("AA:BB:CC:DD:EE:0B"), "SWAN");
        Screens.settle();
        device.weigh(62.5, 500);
        Intent report = reportOpenedBy(screen);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, report).setup().get();
        // The shadow records the URL the page's WebView last loaded. AppConfig.serverUrl then
        // points it at this test's server.
        String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        // fetched from this test's server (ApiConfig fixed its host with an earlier test's server)
        String html = new java.util.Scanner(new java.net.URL(com.privilor.hxs.conf.AppConfig.serverUrl(url)).openStream(), "UTF-8").useDelimiter("\\A").next();
        // BMI 21.6 follows from the caller's height: 62.5 / (1.70 × 1.70) = 62.5 / 2.89 ≈ 21.63.
        assertTrue(html, html.contains("体重 62.5kg") && html.contains("BMI 21.6 标准") && html.contains("体脂率 16.6% 偏低"));
    }

    @Test
    public void aFinishedWeighingIsKeptAndOpensItsReport() {
        com.landario.hj.enjoy.http.ApiClient.register("13800000043", "secret43", null);
        Screens.settle();
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Here no scale is connected through the service. The weighing's last frame is handed
        // straight to the screen below.
        BluetoothActivity.start(caller, 12, false, 0, 30, 170);
        BluetoothActivity screen = Robolectric.buildActivity(BluetoothActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        Screens.settle();
        // the scale's last frame of a weighing: status 3, the measured body
        screen.getBodyFatData((byte) 1, 3, new BodyFatData(62.5, 22.0, 24.0, 18.0, 8, 50.1, 1350, 2.6, 55.2, 28, 16.5, 40.2, 1, 30, 170f));
        Intent report = null;
        // The 100 rounds allow about 20 seconds of settle sleeps for the weighing to be kept and
        // its report started.
        for (int i = 0; i < 100 && report == null; i++) {
            Screens.settle();
            report = shadowOf(screen).getNextStartedActivity();
        }
        assertEquals(WebViewActivity.class.getName(), report.getComponent().getClassName());
        assertTrue(report.getStringExtra(WebViewActivity.WEB_URL), report.getStringExtra(WebViewActivity.WEB_URL).contains("bodyReportId="));
    }

    @Test
    public void aWeighingOnTheHomeTabIsKeptWithTheBodyFiguresOfItsUser() throws Exception {
        com.landario.hj.enjoy.http.ApiClient.register("13800000044", "secret44", null);
        Screens.settle();
        // The adapter is returned so that getRemoteDevice below comes from the enabled adapter of
        // a phone with Bluetooth LE.
        BluetoothAdapter adapter = Screens.bluetoothLowEnergyOn();
        TabMainActivity home = Screens.open(TabMainActivity.class);
        // Bluetooth turned on: the home tab scans for its scale and connects it
        home.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        Screens.settle();
        ScaleDevice device = ScaleHost.foundAndConnected(scale, adapter.getRemoteDevice("AA:BB:CC:DD:EE:0A"), "SWAN");
        Screens.settle();

        device.weigh(62.5, 500);
        Screens.settle();
        MyReportActivity reports = Screens.open(MyReportActivity.class);
        // The body list sits in the first page of the view pager. Its first row is expected to be
        // the weighing just kept.
        RecyclerView body = ((ViewPager) reports.findViewById(R.id.mp_viewpage)).getChildAt(0).findViewById(R.id.recyclerview);
        BodyReportBeanData kept = ((ListBodyDataRecyclerAdapter) body.getAdapter()).getData().get(0);
        assertEquals("62.5", kept.getWeight());
        // The BMI string is expected to parse to a positive number, and the message shows it if
        // not.
        assertTrue(kept.getBmi(), Double.parseDouble(kept.getBmi()) > 0);
    }

    @Test
    public void mainTabsOpenOnHomeAndATabTapShowsItsPage() {
        TabMainActivity screen = Screens.open(TabMainActivity.class);
        // The main tabs are expected to open on index 1. Tapping the indicator's first child
        // should move the pager to 0.
        assertEquals(1, screen.indicatorViewPager.getCurrentItem());
        ((android.view.ViewGroup) screen.findViewById(R.id.tabmain_indicator)).getChildAt(0).performClick();
        Screens.settle();
        assertEquals(0, screen.indicatorViewPager.getCurrentItem());
    }
}
