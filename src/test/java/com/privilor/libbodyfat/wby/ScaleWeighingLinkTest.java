package com.privilor.libbodyfat.wby;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;

import com.privilor.hxs.impl.ScaleHost;
import com.privilor.cic.entity.SportData;
import com.privilor.libbodyfat.device.ScaleDevice;
import com.privilor.libbodyfat.entity.BodyFatData;
import com.privilor.libbodyfat.entity.UserInfos;
import com.privilor.libbodyfat.entity.WBYBleManager;
import com.privilor.libbodyfat.protocol.FrameCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Weighing on the body fat scale at its GATT link: the stand-in scale (at Robolectric's GATT)
 * sends a weighing; the scale's link reads the frames and reports the changing and stable weights
 * and then the body figures computed from the weight, the impedance and the user. Without an
 * impedance only the weight is reported; a damaged frame is dropped; a status frame is reported
 * by its name; the user's figures go to the scale in a checked frame.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScaleWeighingLinkTest {

    static class Recorder implements WBYManagerCallbacks {
        final List<Integer> states = new ArrayList<>();
        final List<BodyFatData> data = new ArrayList<>();
        final List<String> results = new ArrayList<>();
        final UserInfos user = new UserInfos();
        boolean discovered;

        public void setBodyFatData(byte type, int code, BodyFatData d) {
            states.add(code);
            data.add(d);
        }
        public UserInfos getUserInfo() { return user; }
        public void setADC(double adc) { }
        public void setResult(String result) { results.add(result); }
        public void setAicareWei(WBYBleManager w) { }
        public void onCINCOMevent(SportData d) { }
        public void onError(String message, int errorCode) { }
        public void onDeviceConnected() { }
        public void onDeviceDisconnected() { }
        public void onLinklossOccur() { }
        public void onServicesDiscovered(boolean optional) { discovered = optional; }
        public void onDeviceNotSupported() { }
        public void onBondingRequired() { }
        public void onBonded() { }
    }

    @Test
    public void aWeighingGivesTheBodyFigures() {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Recorder recorder = new Recorder();
        recorder.user.setSex(1);
        recorder.user.setAge(30);
        recorder.user.setHeight(170);
        WBYManager link = new WBYManager();
        link.setGattCallbacks(recorder);
        String mac = "AA:BB:CC:DD:EE:05";
        link.connect(app, adapter.getRemoteDevice(mac));

        BluetoothGatt gatt = shadowOf(adapter.getRemoteDevice(mac)).getBluetoothGatts().get(0);
        ScaleDevice scale = ScaleHost.connectedAt(gatt, 2);
        assertTrue(recorder.discovered);

        link.writeUserInfos(1, recorder.user);
        byte[] user = shadowOf(gatt).getLatestWrittenBytes();
        assertArrayEquals(new byte[]{(byte) 0xAC, 0, (byte) 0xFB, 1, 30, (byte) 170, (byte) 0xCC},
                Arrays.copyOf(user, 7));
        assertTrue(FrameCodec.verifyChecksum(user));

        scale.weigh(62.5, 500);
        assertEquals(Arrays.asList(1, 1, 2, 3), recorder.states);
        assertEquals(20.8, recorder.data.get(0).getWeight(), 1e-9);
        assertEquals(62.5, recorder.data.get(2).getWeight(), 1e-9);
        BodyFatData figures = recorder.data.get(3);
        assertEquals(62.5, figures.getWeight(), 1e-9);
        assertEquals(500.0, figures.getAdc(), 1e-9);
        assertEquals(21.6, figures.getBmi(), 1e-9);
        // body fat: 1.2 * 21.6 + 0.23 * 30 - 10.8 - 5.4
        assertEquals(16.6, figures.getBfr(), 1e-9);
        assertEquals(1, figures.getSex());
        assertEquals(170f, figures.getHeight(), 0);
        assertEquals(1, link.getHistoryData().size());

        // a damaged frame is not read
        scale.send(new byte[]{(byte) 0xAC, 2, 0x03, 0x20, 0, 0, (byte) 0xCA, 0});
        assertEquals(4, recorder.states.size());

        // no impedance measured: the weight alone completes the weighing
        scale.weigh(80, 0);
        assertEquals(Arrays.asList(1, 1, 2, 3, 1, 1, 2, 3), recorder.states);
        assertEquals(80.0, recorder.data.get(7).getWeight(), 1e-9);
        assertEquals(0.0, recorder.data.get(7).getBmi(), 0);

        scale.status(1);
        assertEquals(Arrays.asList("low_power"), recorder.results);
    }
}
