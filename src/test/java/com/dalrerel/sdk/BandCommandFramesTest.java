package com.dalrerel.sdk;

import android.app.Application;

import com.dalrerel.ble.BandLink;
import com.dalrerel.sdk.util.ClockSettings;
import com.google.gson.Gson;
import com.landario.hj.enjoy.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;

/**
 * The band's setting frames as the SDK writes them to the band.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BandCommandFramesTest {

    /**
     * Raises the flag when the call finishes. Any reported error fails the test by throwing from
     * the callback.
     */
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

    private BongManager connect() throws Exception {
        // Clearing the link first stops a frame from an earlier test from being read as this
        // test's last write.
        BandLink.reset();
        return BandConnection.connect(new BongClient(RuntimeEnvironment.getApplication()), Device.BONG5, "AA:BB:CC:DD:EE:01");
    }

    @Test
    public void notDisturbCarriesItsTimesOnlyWhenOn() throws Exception {
        BongManager band = connect();
        AtomicBoolean on = new AtomicBoolean();
        band.setNotDisturb(true, 22, 0, 7, 30, flag(on));
        Screens.until(on::get);
        // With the mode on, the times follow the flag byte as 16 00 07 1E, that is 22:00 and 07:30
        // in hex.
        assertEquals("2900000010011600071E", BandConnection.lastWritten());

        AtomicBoolean off = new AtomicBoolean();
        band.setNotDisturb(false, 22, 0, 7, 30, flag(off));
        Screens.until(off::get);
        // With the mode off, the frame stops after the flag byte 00 and the times are left out,
        // even though the same times were passed.
        assertEquals("290000001000", BandConnection.lastWritten());
    }

    @Test
    public void alarmFrameHasLeadTimesDayBitsAndPadding() throws Exception {
        BongManager band = connect();
        // 07:30 on Monday and Sunday (day1, day7), reminded 5 minutes before
        ClockSettings alarm = new Gson().fromJson(
                "{\"isOn\":true,\"remindBefore\":5,\"time\":450,\"isDay1On\":true,\"isDay7On\":true}", ClockSettings.class);
        AtomicBoolean done = new AtomicBoolean();
        band.setAlarms(Arrays.asList(alarm), flag(done));
        Screens.until(done::get);
        // 23, lead times "3" + five "0", then flag byte 0x03, 07, 1E, then four empty slots
        assertEquals("23300000" + "03071E" + "000000000000000000000000", BandConnection.lastWritten());
    }
}
