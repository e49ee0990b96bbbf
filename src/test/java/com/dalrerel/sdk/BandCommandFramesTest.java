package com.dalrerel.sdk;

import android.app.Application;
import android.os.Looper;

import com.dalrerel.ble.BLEInitCallback;
import com.dalrerel.ble.BandLink;
import com.dalrerel.ble.x.BongFHexUtil;
import com.dalrerel.sdk.util.ClockSettings;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The band's setting frames as the SDK writes them to the band.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BandCommandFramesTest {

    private static void await(AtomicBoolean done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.get());
    }

    private static ResultCallback flag(final AtomicBoolean done) {
        return new ResultCallback() {
            @Override
            public void finished() {
                done.set(true);
            }

            @Override
            public void onError(Throwable t) {
                throw new AssertionError(t);
            }
        };
    }

    private BongManager connect() throws InterruptedException {
        BandLink.reset();
        BongClient client = new BongClient(RuntimeEnvironment.getApplication());
        client.setDevice(Device.BONG5);
        final AtomicBoolean connected = new AtomicBoolean();
        client.connect2("AA:BB:CC:DD:EE:01", new BLEInitCallback() {
            @Override
            public void onSuccess() {
                connected.set(true);
            }

            @Override
            public boolean onFailure(int errorType) {
                return false;
            }
        });
        await(connected);
        return client.getBongManager();
    }

    private static String lastWritten() {
        List<byte[]> written = BandLink.written();
        return BongFHexUtil.bytesToHex(written.get(written.size() - 1));
    }

    @Test
    public void notDisturbCarriesItsTimesOnlyWhenOn() throws Exception {
        BongManager band = connect();
        AtomicBoolean on = new AtomicBoolean();
        band.setNotDisturb(true, 22, 0, 7, 30, flag(on));
        await(on);
        assertEquals("2900000010011600071E", lastWritten());

        AtomicBoolean off = new AtomicBoolean();
        band.setNotDisturb(false, 22, 0, 7, 30, flag(off));
        await(off);
        assertEquals("290000001000", lastWritten());
    }

    @Test
    public void alarmFrameHasLeadTimesDayBitsAndPadding() throws Exception {
        BongManager band = connect();
        // 07:30 on Monday and Sunday (day1, day7), reminded 5 minutes before
        ClockSettings alarm = new Gson().fromJson(
                "{\"isOn\":true,\"remindBefore\":5,\"time\":450,\"isDay1On\":true,\"isDay7On\":true}", ClockSettings.class);
        AtomicBoolean done = new AtomicBoolean();
        band.setAlarms(Arrays.asList(alarm), flag(done));
        await(done);
        // 23, lead times "3" + five "0", then flag byte 0x03, 07, 1E, then four empty slots
        assertEquals("23300000" + "03071E" + "000000000000000000000000", lastWritten());
    }
}
