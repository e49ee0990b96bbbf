package com.privilor.libbodyfat;

import com.landario.hj.enjoy.Screens;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Looper;

import com.privilor.hxs.bean.WeightScaleResultBean;
import com.privilor.hxs.impl.LvWeightScaleActionImpl;
import com.privilor.hxs.impl.ScaleHost;
import com.privilor.libbodyfat.device.ScaleDevice;
import com.privilor.libbodyfat.entity.BodyFatData;
import com.privilor.libbodyfat.protocol.FrameCodec;
import com.privilor.libbodyfat.wby.WBYService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Weighing on the Lv body fat scale: the stand-in scale (at Robolectric's GATT) sends a weighing;
 * the scale service and the app's scale action hand the host the changing and stable weights and
 * then the body figures, computed from the weight, the impedance and the user, as the report
 * shows them. A low-power frame reaches the host as the device's state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LvScaleWeighingTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aWeighingGivesTheBodyFigures() {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = Screens.bluetoothLowEnergyOn();
        WBYService service = Screens.bound(WBYService.class);

        LvWeightScaleActionImpl action = new LvWeightScaleActionImpl();
        ScaleHost host = new ScaleHost();
        action.addCallback(host);
        action.init(app);
        // init's bind (no address yet) is recorded too; the address goes with connect
        shadowOf(app).clearStartedServices();
        Calendar born = Calendar.getInstance();
        born.add(Calendar.YEAR, -30);
        action.updateUserInfo("1001", 170f, true, born.getTimeInMillis());

        String mac = "AA:BB:CC:DD:EE:01";
        action.connect(mac);
        idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(mac, started.getStringExtra("com.icare.itmp.EXTRA_DEVICE_ADDRESS"));
        service.onStartCommand(started, 0, 1);

        BluetoothGatt gatt = shadowOf(adapter.getRemoteDevice(mac)).getBluetoothGatts().get(0);
        ScaleDevice scale = ScaleHost.connectedAt(gatt, 2);
        idle();
        assertTrue(host.connected);

        // the user's figures go to the scale once the link is up: sex, age, height, checked frame
        action.updateUserInfo("1001", 170f, true, born.getTimeInMillis());
        byte[] user = shadowOf(gatt).getLatestWrittenBytes();
        assertEquals(8, user.length);
        assertArrayEquals(new byte[]{(byte) 0xAC, 0, (byte) 0xFB, 1, 30, (byte) 170, (byte) 0xCC},
                java.util.Arrays.copyOf(user, 7));
        assertTrue(FrameCodec.verifyChecksum(user));

        scale.weigh(62.5, 500);
        idle();
        assertEquals(java.util.Arrays.asList(1, 1, 2, 3), host.states);
        assertEquals(20.8, ((BodyFatData) host.data.get(0)).getWeight(), 1e-9);
        assertEquals(62.5, ((BodyFatData) host.data.get(2)).getWeight(), 1e-9);

        WeightScaleResultBean report = WeightScaleResultBean.tranData((BodyFatData) host.data.get(3));
        assertEquals(62.5, report.getWeight(), 1e-9);
        assertEquals(500.0, report.getAdc(), 1e-9);
        assertEquals(21.6, report.getBmi(), 1e-9);
        // body fat 1.2 * 21.6 + 0.23 * 30 - 10.8 - 5.4
        assertEquals(16.6, report.getBfr(), 1e-9);
        assertEquals(1, report.getSex());
        assertEquals(170f, report.getHeight(), 1e-6);
        assertEquals(1, service.getBodyFatHistory().size());

        scale.status(1);
        idle();
        assertEquals(1, host.deviceStat);
    }
}
