package com.privilor.hxs.impl;

import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.landario.hj.enjoy.App;
import com.privilor.cic.entity.SportData;
import com.privilor.hxs.intf.WeightScaleHostInterface;
import com.privilor.libbodyfat.device.ScaleDevice;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the host of a scale (or aerobic machine) action, keeping what the action hands it;
 * and the stand-in device at the app's GATT link.
 */
public class ScaleHost implements WeightScaleHostInterface {
    public final List<Integer> states = new ArrayList<>();
    public final List<Object> data = new ArrayList<>();
    public final List<String> sport = new ArrayList<>();
    public SportData last;
    public Object found;
    public boolean connected;
    public int deviceStat = -1;

    public void onScanDevice(int f, Object d) { found = d; }
    public void onScanComplete(int f, int c) { }
    public void onDeviceNotSupported(int f) { }
    public void onBletoothError(int e, int f, String d) { }
    public void onConnected(int f, Object c) { connected = true; }
    public void onDisconnected(int f, Object d) { }
    public void onServerDisconnected(int f) { }
    public void onConnectStart(int f, Object d) { }
    public void onServicesDiscovered(int f, boolean ok) { }
    public void onReceivedData(int f, int state, Object origin, Object d) {
        states.add(state);
        data.add(d);
    }
    public void onDeviceStatChange(int f, int stat) { deviceStat = stat; }
    public void onDeviceTimeOut(int f, boolean c, boolean w) { }
    public void onCINCOMevent(int f, SportData d) {
        // the parser hands one shared object; the figures of each frame are kept as text
        last = d;
        sport.add(f + ":" + d.runStatus + "," + d.mode + "," + d.keyCode + "," + d.strong + "," + d.time
                + "," + d.warnC + "," + d.rotTimes);
    }

    /** The actions start their SDKs and read the session's preferences through the application object. */
    public static void appInstance() throws Exception {
        Application base = RuntimeEnvironment.getApplication();
        App app = new App();
        Method attach = Application.class.getDeclaredMethod("attach", Context.class);
        attach.setAccessible(true);
        attach.invoke(app, base.getBaseContext());
        Field instance = App.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, app);
    }

    /**
     * The scale answers the app's scan under its name; the app starts the scale service for its
     * address, whose link reaches the stand-in scale (of the body fat type), connected.
     */
    public static ScaleDevice foundAndConnected(Service service, BluetoothDevice found, String name) {
        shadowOf(found).setName(name);
        for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())) {
            scan.onLeScan(found, -40, new byte[0]);
        }
        return startedAndConnected(service, found, "com.icare.itmp.EXTRA_DEVICE_ADDRESS", 2);
    }

    /**
     * The app has asked for the device: the service gets the start that carries the device's
     * address under that extra, and its link reaches the stand-in device of that type, connected.
     */
    public static ScaleDevice startedAndConnected(Service service, BluetoothDevice device, String addressExtra, int type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && !started.hasExtra(addressExtra)) { }
        service.onStartCommand(started, 0, 1);
        return connectedAt(shadowOf(device).getBluetoothGatts().get(0), type);
    }

    /** The stand-in device of that type at the app's GATT link, its service offered and the link up. */
    public static ScaleDevice connectedAt(BluetoothGatt gatt, int type) {
        shadowOf(gatt).addDiscoverableService(ScaleDevice.service());
        ScaleDevice device = new ScaleDevice(gatt, shadowOf(gatt).getGattCallback(), type);
        device.connected();
        return device;
    }
}
