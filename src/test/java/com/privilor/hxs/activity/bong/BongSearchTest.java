/*
 * Drives the band search screen end to end under Robolectric. Set-up starts the server, signs up a
 * fresh number, turns Bluetooth LE on and resets the band link to version 2.1. The test then hands
 * one scan result to every registered LE scan callback and reads the first row's button. After
 * tapping through the binding hint to the success view, it opens the screen a second time and
 * replays the same scan. The row's text then shows how the server answers for the band.
 */
package com.privilor.hxs.activity.bong;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalrerel.ble.BandLink;
import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.ServerSession;
import com.privilor.hxs.conf.AppConfig;
import com.privilor.hxs.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The band search screen: a scanned band is checked on the server, offered for binding, connected
 * through the stand-in band and bound on the server, which then answers it as bound.
 */
@RunWith(RobolectricTestRunner.class)
public class BongSearchTest {
    /**
     * A new server per test instance, started in start() and stopped in stop().
     */
    private final StubServer server = new StubServer();
    private BluetoothAdapter adapter;

    @Before
    public void start() throws Exception {
        server.start();
        Screens.freshSession();
        ServerSession.signUp(13800000031L);
        // Kept so the test can make the remote device and reach the LE scanner's registered
        // callbacks.
        adapter = Screens.bluetoothLowEnergyOn();
        BandLink.reset();
        BandLink.setVersion(2, 1);
    }

    @After
    public void stop() {
        // Drops the SDK connection made during the test before the server stops, so the next test
        // starts without either.
        AppConfig.sdkInstance.disconnect();
        server.stop();
    }

    /**
     * Measuring and laying out at 1080x1920 makes the RecyclerView create its rows without a real
     * window. Only the first row's button is read. The method returns null while no row exists,
     * which the Screens.until polls rely on.
     */
    private static TextView rowButton(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildCount() == 0 ? null : (TextView) list.getChildAt(0).findViewById(R.id.item_bs_bt);
    }

    @Test
    public void scannedBandIsOfferedThenBoundOnTheServer() throws Exception {
        BongSearchActivity screen = Screens.open(BongSearchActivity.class, "bongGeneration", "2");
        // Advances 600 ms of main-looper time so work the screen posts on opening runs before the
        // scanner's callbacks are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        BluetoothDevice band = adapter.getRemoteDevice("AA:BB:CC:DD:EE:31");
        shadowOf(band).setName("bong 5");
        // Every registered callback gets the result. If none were registered, nothing is delivered
        // and the until at 73 keeps waiting.
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(0, new ScanResult(band, null, -50, 0));
        }
        // Runs three seconds of posted main-looper work so the result can reach the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        RecyclerView list = screen.findViewById(R.id.bs_recyclerview);
        Screens.until(() -> rowButton(list) != null);
        assertEquals("点击绑定", rowButton(list).getText().toString());

        // The hint must be visible before its confirm button is clicked, hence the wait at 77.
        rowButton(list).performClick();
        Screens.until(() -> screen.findViewById(R.id.view_binding_hint).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.bs_binding_yes).performClick();
        Screens.until(() -> screen.findViewById(R.id.lv_bind_success).getVisibility() == View.VISIBLE);

        // the next poll asks again for the scanned band, which the server now has bound
        shadowOf(band).setName("bong 5");
        // A new instance of the screen registers its own scan, so the callbacks are fetched again
        // below rather than reused.
        BongSearchActivity again = Screens.open(BongSearchActivity.class, "bongGeneration", "2");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(0, new ScanResult(band, null, -50, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        RecyclerView list2 = again.findViewById(R.id.bs_recyclerview);
        Screens.until(() -> rowButton(list2) != null);
        // The same band's row now carries a different label from the one asserted at 74.
        assertEquals("已绑定", rowButton(list2).getText().toString());
    }
}
