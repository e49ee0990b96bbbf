/*
 * Connects the treadmill service to a TreadmillDevice on Robolectric's GATT through a broadcast,
 * then checks what the service writes and what the app reads back from the replies. Replies reach
 * the test through an observer registered on BuryDataBroadcaster under the
 * "treadmill_receive_data" tag. Running-data replies are parsed with RunCommandUtil, as the
 * running screen would parse them. The service sends from its own loop, so pump works in rounds:
 * it sleeps, lets the treadmill answer and idles the main looper. tearDown removes the observer
 * and destroys the service so that neither outlives the test.
 */
package com.privilor.runmachine;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.os.Looper;

import com.privilor.hxs.base.BuryDataBroadcaster;
import com.privilor.hxs.base.ClassObserver;
import com.privilor.runmachine.ble.RunMachineBleService;
import com.privilor.runmachine.device.TreadmillDevice;
import com.privilor.runmachine.util.RunCommandUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The treadmill at the Bluetooth boundary: the stand-in treadmill (at Robolectric's GATT) is
 * connected by the treadmill service, takes the user's figures and the time, counts down after
 * start and then reports the run; the app's parser gives the run figures the running screen
 * shows. A fault reply gives the fault state and its code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TreadmillLinkTest {
    /**
     * Kept in fields so that tearDown can clean up even when an assertion fails halfway through.
     */
    private ServiceController<RunMachineBleService> controller;
    private ClassObserver recorder;

    @After
    public void tearDown() {
        // The broadcaster is reached through getInstance, so an observer left registered would go
        // on receiving replies in later tests.
        if (recorder != null) BuryDataBroadcaster.getInstance().removeObserver(recorder);
        if (controller != null) controller.destroy();
    }

    /** Lets the service's send loop write, the treadmill answer and the replies reach the observers. */
    private static void pump(TreadmillDevice treadmill, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            // The sleep gives the service's send loop time to write before the treadmill answers.
            Thread.sleep(60);
            treadmill.answer();
            // Idling delivers the replies that were posted to the main looper to the observers.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Frames are 0x02, then the payload, then the XOR of the payload bytes, then 0x03. For
     * example, frame(0x51) is 02 51 51 03.
     */
    private static byte[] frame(int... payload) {
        byte[] f = new byte[payload.length + 3];
        f[0] = 0x02;
        for (int i = 0; i < payload.length; i++) {
            f[i + 1] = (byte) payload[i];
            // The checksum byte starts at zero in the new array and is XORed with each payload
            // byte in turn.
            f[f.length - 2] ^= (byte) payload[i];
        }
        f[f.length - 1] = 0x03;
        return f;
    }

    @Test
    public void aRunOnTheTreadmillGivesTheRunFigures() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Bluetooth is switched on before the service is created and started.
        shadowOf(adapter).setEnabled(true);
        controller = Robolectric.buildService(RunMachineBleService.class).create().startCommand(0, 1);

        final List<byte[]> replies = new ArrayList<>();
        final float[] shown = new float[5];
        recorder = new ClassObserver() {
            @Override
            public boolean onDataUpdate(String tag, Object msg) {
                if ("treadmill_receive_data".equals(tag)) {
                    byte[] f = (byte[]) msg;
                    replies.add(f);
                    // Only replies of type 0x51 with 3 at byte 2 are parsed as running data.
                    if (f[1] == 0x51 && f[2] == 3) {
                        // the running screen's reading: time, distance, calories, steps, speed
                        RunCommandUtil.getInstance().parseRunningData(f, new RunCommandUtil.IProcessDataCallback() {
                            @Override
                            public void updateRunningData(int time, int dis, float cal, int steps, float speed) {
                                shown[0] = time;
                                shown[1] = dis;
                                shown[2] = cal;
                                shown[3] = steps;
                                shown[4] = speed;
                            }
                        });
                    }
                }
                return false;
            }

            @Override
            public void postDataUpdate(String tag, Object msg) {
            }
        };
        BuryDataBroadcaster.getInstance().addObserver(recorder);

        String mac = "AA:BB:CC:DD:EE:03";
        // The connect request reaches the service as a broadcast carrying the address.
        BuryDataBroadcaster.getInstance().sendBroadcastData(app, "treadmill_try_connect", mac);
        shadowOf(Looper.getMainLooper()).idle();
        BluetoothGatt gatt = shadowOf(adapter.getRemoteDevice(mac)).getBluetoothGatts().get(0);
        // The treadmill's services are added before it reports the connection, so that service
        // discovery can find them.
        for (BluetoothGattService s : TreadmillDevice.services()) {
            shadowOf(gatt).addDiscoverableService(s);
        }
        TreadmillDevice treadmill = new TreadmillDevice(gatt, shadowOf(gatt).getGattCallback());
        treadmill.connected();
        assertNotNull(controller.get().getConnectedDevice());
        // Twenty rounds let the service send its opening commands and the treadmill answer them.
        pump(treadmill, 20);

        // first the user's figures (without a user: id 101, 66 kg, 170 cm sent as 170 - 127), then the time
        List<byte[]> written = treadmill.written();
        byte[] user = RunCommandUtil.getInstance().getUserInfoCommand();
        if (com.privilor.hxs.manger.UserSession.getInstance().getUserInfo() == null) {
            assertArrayEquals(new byte[]{0x53, 0, 101, 0, 0, 0, 66, 43}, user);
        }
        // The user command is widened to ints so the test's frame helper can wrap it for
        // comparison with the first write.
        int[] payload = new int[user.length];
        for (int i = 0; i < user.length; i++) payload[i] = user[i];
        assertArrayEquals(frame(payload), written.get(0));
        byte[] time = written.get(1);
        // A time command is type 0x50, with the year minus 2000 at byte 3.
        assertEquals(0x50, time[1]);
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 2000, time[3]);
        // The last opening write is frame(0x51), which is 02 51 51 03.
        assertArrayEquals(frame(0x51), written.get(written.size() - 1));

        // The run's figures are set before start, so the reports after the countdown carry them.
        treadmill.run(300, 1000, 52.5f, 1400, 8.5f);
        RunCommandUtil.getInstance().sendCommand(app, "start");
        shadowOf(Looper.getMainLooper()).idle();
        // Thirty-five rounds of 60 ms sleeps, about 2.1 s, leave room for the countdown before the
        // run is reported.
        pump(treadmill, 35);
        // This fails with a message if no running data arrived, before the exact figures are
        // compared.
        assertTrue("the run was reported", shown[0] > 0);
        assertEquals(300, shown[0], 0);
        assertEquals(1000, shown[1], 0);
        assertEquals(52.5f, shown[2], 1e-4);
        assertEquals(1400, shown[3], 0);
        assertEquals(8.5f, shown[4], 0);

        treadmill.fault(12);
        pump(treadmill, 12);
        byte[] last = replies.get(replies.size() - 1);
        // Status 5 marks a fault, and errorCode holds the code 12 that the treadmill reported.
        assertEquals(5, RunCommandUtil.getInstance().parseStatus(last));
        assertEquals(12, RunCommandUtil.getInstance().errorCode);
    }
}
