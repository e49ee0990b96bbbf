/*
 * Runs the shoe SDK against Robolectric's Bluetooth shadows, with the test playing the shoe's
 * side. Each test starts a fresh SDK with ShoeSdk.start and asks it to connect to an address. It
 * then answers the scan with shoeAnswersTheScan and reports the connection and, where needed,
 * service discovery and descriptor writes through the captured GATT callback. Incoming data is
 * injected as characteristic-changed callbacks carrying frames built by frame. Results come back
 * through listener callbacks, waited on with Screens.until or short polling loops.
 */
package com.jalmerel.icomwellblesdk;

import com.landario.hj.enjoy.Screens;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import com.jalmerel.icomwellblesdk.entity.SportsData;
import com.jalmerel.icomwellblesdk.listener.CommandListener;
import com.jalmerel.icomwellblesdk.listener.OnDeviceConnectionStateChangeListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The running shoe at the Bluetooth boundary: a stand-in shoe (Robolectric's GATT) is found by the
 * scan, connects, and answers the day's sync with minute frames built from the given steps; the
 * SDK's service, manager and analyzer read them back: counts doubled, repeated minutes and
 * minutes of another day dropped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShoeLinkTest {
    /**
     * The standard client characteristic configuration descriptor UUID, 0x2902, which a central
     * writes to turn notifications on.
     */
    private static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Builds a primary service in which every characteristic allows write and notify and carries a
     * CCC descriptor, so the SDK can enable notifications on any of them.
     */
    private static BluetoothGattService service(UUID uuid, UUID... characteristics) {
        BluetoothGattService s = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (UUID c : characteristics) {
            BluetoothGattCharacteristic ch = new BluetoothGattCharacteristic(c,
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                    BluetoothGattCharacteristic.PERMISSION_WRITE | BluetoothGattCharacteristic.PERMISSION_READ);
            ch.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
            s.addCharacteristic(ch);
        }
        return s;
    }

    /** A reply frame: A5, size flag, status, type, data, checksum. */
    private static byte[] frame(int status, int type, int... data) {
        // There are five fixed bytes plus the data. For example, frame(2, 42, 4) gives A5 03 02 2A
        // 04, then a checksum of 0xA5 + 0x03 + 0x02 + 0x2A + 0x04 = 0xD8.
        byte[] f = new byte[5 + data.length];
        f[0] = (byte) 0xA5;
        // The size byte counts status, type and data, hence 2 plus the data length.
        f[1] = (byte) (2 + data.length);
        f[2] = (byte) status;
        f[3] = (byte) type;
        // The checksum is the sum of every earlier byte, wrapping past 255 as byte arithmetic
        // does.
        byte sum = (byte) (f[0] + f[1] + f[2] + f[3]);
        for (int i = 0; i < data.length; i++) {
            f[4 + i] = (byte) data[i];
            sum += (byte) data[i];
        }
        f[f.length - 1] = sum;
        return f;
    }

    /** The shoe, ICW-RS1, answers the scan for mac; its GATT offers the FFF0 service. */
    private static BluetoothGatt shoeAnswersTheScan(BluetoothAdapter adapter, String mac) {
        BluetoothDevice shoe = adapter.getRemoteDevice(mac);
        shadowOf(shoe).setName("ICW-RS1");
        // Passes the device to the single scan callback the SDK registered, as if the shoe
        // advertised at -40 with an empty record. The GATT the SDK then opens to it is read back
        // as the first one.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(shoe, -40, new byte[0]);
        BluetoothGatt gatt = shadowOf(shoe).getBluetoothGatts().get(0);
        // Services only become discoverable once added to the shadow GATT, so FFF0 and its four
        // characteristics must be added here.
        shadowOf(gatt).addDiscoverableService(service(BLEConfig.SERVICE_UUID_FFF0, BLEConfig.CHARACTERISTIC_UUID_FFF1,
                BLEConfig.CHARACTERISTIC_UUID_FFF2, BLEConfig.CHARACTERISTIC_UUID_FFF3, BLEConfig.CHARACTERISTIC_UUID_FFF4));
        return gatt;
    }

    @Test
    public void aPhoneOnADottedReleaseFindsTheShoesServicesOnceConnected() throws Exception {
        // The release string contains a dot, 9.0, rather than being a bare major number.
        ShadowBuild.setVersionRelease("9.0");
        BLEApi api = ShoeSdk.start();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        String mac = "AA:BB:CC:DD:EE:F2";
        assertTrue(api.connectDevice(mac, new OnDeviceConnectionStateChangeListener() {
            @Override
            public void onDeviceConnectionStateChanged(int state) {
            }
        }));
        BluetoothGatt gatt = shoeAnswersTheScan(adapter, mac);
        shadowOf(gatt).notifyConnection(mac);
        // Only the connection is reported and discovery is not called by hand, so FFF0 being
        // present shows the SDK discovered services on connecting.
        shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        assertNotNull(gatt.getService(BLEConfig.SERVICE_UUID_FFF0));
    }

    @Test
    public void aSecondConnectWhileTheFirstIsConnectingStartsNoSecondScan() throws Exception {
        BLEApi api = ShoeSdk.start();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        String mac = "AA:BB:CC:DD:EE:F3";
        OnDeviceConnectionStateChangeListener listener = new OnDeviceConnectionStateChangeListener() {
            @Override
            public void onDeviceConnectionStateChanged(int state) {
            }
        };
        assertTrue(api.connectDevice(mac, listener));
        shoeAnswersTheScan(adapter, mac);
        // The first connect is still in progress for the same address. The second call still
        // returns true, and the adapter must hold no scan callback afterwards.
        assertTrue(api.connectDevice(mac, listener));
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
    }

    @Test
    public void aDestroyedServiceClosesTheShoesLinkAndNoLongerHearsBluetooth() throws Exception {
        BLEApi api = ShoeSdk.start();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        String mac = "AA:BB:CC:DD:EE:F4";
        assertTrue(api.connectDevice(mac, new OnDeviceConnectionStateChangeListener() {
            @Override
            public void onDeviceConnectionStateChanged(int state) {
            }
        }));
        BluetoothGatt gatt = shoeAnswersTheScan(adapter, mac);
        // A one-element array lets the anonymous connection hand the bound service out to the
        // test.
        final BLEService[] service = new BLEService[1];
        Application app = RuntimeEnvironment.getApplication();
        app.bindService(new Intent(app, BLEService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service[0] = ((BLEService.BLEBinder) binder).getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // Idling the main looper delivers the binding, so service[0] is set before it is used.
        shadowOf(Looper.getMainLooper()).idle();
        // onDestroy is called directly. Both checks below then look at what it left behind: a
        // closed GATT, and no receiver still filtering for adapter state changes.
        service[0].onDestroy();
        assertTrue(shadowOf(gatt).isClosed());
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            assertFalse(receiver.intentFilter.hasAction(BluetoothAdapter.ACTION_STATE_CHANGED));
        }
    }

    @Test
    public void theShoesMinutesOfTheDayComeBack() throws Exception {
        BLEApi api = ShoeSdk.start();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

        // One-element arrays let the anonymous listeners set flags the test then polls.
        final boolean[] connected = {false};
        String mac = "AA:BB:CC:DD:EE:F1";
        assertTrue(api.connectDevice(mac, new OnDeviceConnectionStateChangeListener() {
            @Override
            public void onDeviceConnectionStateChanged(int state) {
                // Only state 1000 counts as connected here; the SDK may report other states first.
                if (state == 1000) connected[0] = true;
            }
        }));

        // the shoe answers the scan
        BluetoothGatt gatt = shoeAnswersTheScan(adapter, mac);
        shadowOf(gatt).addDiscoverableService(service(BLEConfig.SERVICE_UUID_FE59, BLEConfig.CHARACTERISTIC_UUID_8EC90003));
        BluetoothGattCallback callback = shadowOf(gatt).getGattCallback();
        shadowOf(gatt).notifyConnection(mac);
        callback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        // If connecting did not already discover services, discovery is reported by hand so the
        // lookups below find FFF0.
        if (gatt.getServices().isEmpty()) {
            callback.onServicesDiscovered(gatt, BluetoothGatt.GATT_SUCCESS);
        }
        BluetoothGattCharacteristic notify = gatt.getService(BLEConfig.SERVICE_UUID_FFF0)
                .getCharacteristic(BLEConfig.CHARACTERISTIC_UUID_FFF2);
        BluetoothGattCharacteristic alternate = gatt.getService(BLEConfig.SERVICE_UUID_FFF0)
                .getCharacteristic(BLEConfig.CHARACTERISTIC_UUID_FFF4);
        Thread.sleep(2500);
        // Both notification descriptors, on FFF2 and FFF4, are reported as written before the test
        // waits for the connected state.
        callback.onDescriptorWrite(gatt, notify.getDescriptor(CCC), BluetoothGatt.GATT_SUCCESS);
        callback.onDescriptorWrite(gatt, alternate.getDescriptor(CCC), BluetoothGatt.GATT_SUCCESS);
        Screens.until(() -> connected[0]);

        // the day's sync
        Calendar start = Calendar.getInstance();
        // The range runs from midnight today to now. Only hours and minutes are zeroed; seconds
        // and milliseconds keep their current values.
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        Date end = new Date();
        final List<SportsData> minutes = new ArrayList<>();
        final boolean[] finished = {false};
        assertTrue(api.getSportsData(start.getTime(), end, new CommandListener.onGetSportsDataCallback() {
            @Override
            public void onReceive(SportsData data) {
                minutes.add(data);
            }

            @Override
            public void onFinish() {
                finished[0] = true;
            }

            @Override
            public void onFail(int errorCode) {
            }
        }));
        byte[] written = null;
        // Polls up to 100 times, 20 ms apart (about 2 s), since the request may reach the GATT
        // after getSportsData has returned.
        for (int i = 0; i < 100 && written == null; i++) {
            Thread.sleep(20);
            written = shadowOf(gatt).getLatestWrittenBytes();
        }
        assertNotNull("the sync request reached the shoe", written);
        // Frames carry the day of the month counted from zero, so today is DAY_OF_MONTH minus one
        // and day + 1 is another day.
        int day = start.get(Calendar.DAY_OF_MONTH) - 1;
        // a repeated minute and a minute of another day are not reported
        for (byte[] f : new byte[][]{frame(1, 42, day, 9, 0, 0, 40, 5, 3, 4, 5), frame(1, 42, day, 9, 0, 0, 40, 5, 3, 4, 5),
                frame(1, 42, day, 9, 1, 0, 20, 0, 1, 1, 1), frame(1, 42, day + 1, 9, 2, 0, 20, 0, 1, 1, 1),
                frame(2, 42, day)}) {
            // Frames arrive in order as notifications on FFF2: two identical 09:00 minutes, 09:01,
            // a 09:02 of another day, then the status-2 frame after which onFinish is awaited.
            notify.setValue(f);
            callback.onCharacteristicChanged(gatt, notify);
        }
        Screens.until(() -> finished[0]);
        // Only 09:00 and 09:01 come back: the duplicate and the other day's minute are dropped.
        assertEquals(2, minutes.size());
        // The counts are doubled: walk 40, run 5 and slow 3 read back as 80, 10 and 6.
        assertEquals(80, minutes.get(0).getWalkStep());
        assertEquals(10, minutes.get(0).getRunStep());
        assertEquals(6, minutes.get(0).getSlowStep());
        // The second minute is 09:01, and its walk count of 20 doubles to 40.
        assertEquals(1, minutes.get(1).getMinutes());
        assertEquals(40, minutes.get(1).getWalkStep());
    }
}
