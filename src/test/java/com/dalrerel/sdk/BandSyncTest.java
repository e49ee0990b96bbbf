package com.dalrerel.sdk;

import android.app.Application;

import cn.dalrerel.sdk.BongSdk;
import cn.dalrerel.sdk.model.BongBlock;
import cn.dalrerel.sdk.model.Gender;
import cn.dalrerel.sdk.model.SportType;

import com.dalrerel.ble.BandLink;
import com.landario.hj.enjoy.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * A band's day of data in (through the stand-in band link), its steps and sleep out of the SDK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BandSyncTest {

    @Test
    public void syncedMinutesGiveStepsAndSleep() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BongSdk.initSdk(app);
        BongSdk.setUser(170, 60f, Gender.MALE);

        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -1);
        day.set(Calendar.HOUR_OF_DAY, 1);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        // Yesterday at 01:00:00 local time, in epoch seconds, marks the start of the night
        // records.
        long night = day.getTimeInMillis() / 1000;
        BandLink.reset();
        for (int m = 0; m < 6 * 60; m++) {
            // 360 minute records from 01:00 to 07:00, all zero in the first three fields. The SDK
            // has to report this stretch as deep sleep of 6 × 3600 seconds.
            BandLink.putMinute(night + m * 60L, 0, 0, 0, 55);
        }
        // The walk starts eleven hours after the night start, at 12:00 the same day.
        long walk = night + 11 * 3600;
        for (int m = 0; m < 30; m++) {
            // Thirty minutes with 100 in the second field; 30 × 100 = 3000 matches the walking
            // steps asserted below.
            BandLink.putMinute(walk + m * 60L, 3, 100, 40, 90);
        }

        BongManager band = BandConnection.connect(new BongClient(app), Device.BONG4, "AA:BB:CC:DD:EE:FF");

        final AtomicBoolean synced = new AtomicBoolean();
        final AtomicReference<Throwable> error = new AtomicReference<>();
        band.syncAuto(new ResultCallback() {
            @Override
            public void finished() {
                synced.set(true);
            }

            @Override
            public void onError(Throwable t) {
                error.set(t);
                // An error also ends the wait. It is kept so the assertion below can report it.
                synced.set(true);
            }
        });
        Screens.until(synced::get);
        assertNull(error.get());

        // The query window runs from the night start to one hour after the walk began, so it
        // covers both stretches.
        List<BongBlock> blocks = BongSdk.getBongBlockByTime(night, walk + 3600);
        int steps = 0;
        long deepSleep = 0;
        for (BongBlock b : blocks) {
            if (b.getSportType() == SportType.Walk) {
                steps += b.getSteps();
            }
            if (b.getSportType() == SportType.DeepSleep) {
                deepSleep += b.getTimeLength();
            }
        }
        assertEquals(3000, steps);
        assertEquals(6 * 3600, deepSleep);
    }
}
