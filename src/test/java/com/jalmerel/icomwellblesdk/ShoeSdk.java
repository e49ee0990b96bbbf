package com.jalmerel.icomwellblesdk;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.landario.hj.enjoy.Screens;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: the shoe SDK started afresh on the test's bound service, with Bluetooth on. */
public final class ShoeSdk {
    private ShoeSdk() {
    }

    /** The SDK keeps its API and manager for the process; a fresh pair binds to this test's service. */
    public static BLEApi start() throws Exception {
        Screens.swap("com.jalmerel.icomwellblesdk.BLEApi", "instance", null);
        Screens.swap("com.jalmerel.icomwellblesdk.BLEApi", "bleManager", null);
        Screens.swap("com.jalmerel.icomwellblesdk.BLEManager", "instance", null);
        Screens.bound(BLEService.class);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BLEApi api = BLEApi.getInstance(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        return api;
    }
}
