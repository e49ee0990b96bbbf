package com.jalmerel.icomwellblesdk;

import com.jalmerel.icomwellblesdk.entity.SportsData;
import com.jalmerel.icomwellblesdk.listener.CommandListener;
import com.jalmerel.icomwellblesdk.utils.ResponseAnalyzer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The shoe's minute records of a day, as the SDK reads them from its sync frames.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShoeSportsDataTest {

    /** header, flag, command, length 42, day, hour, minute, type 0, walk, run, slow, medium, fast, checksum */
    private static byte[] minuteFrame(int day, int hour, int minute, int walk, int run) {
        return new byte[]{(byte) 0xA5, 0, 1, 42, (byte) day, (byte) hour, (byte) minute, 0,
                (byte) walk, (byte) run, 3, 4, 5, 0};
    }

    @Test
    public void minuteFramesOfTheDayAreDoubledAndRepeatsDropped() throws Exception {
        ResponseAnalyzer analyzer = new ResponseAnalyzer();
        analyzer.setBleManager(BLEManager.getInstance(RuntimeEnvironment.getApplication()));
        analyzer.setCurrentDay(3);
        final List<SportsData> minutes = new ArrayList<>();
        final boolean[] finished = {false};
        CommandListener.onGetSportsDataCallback callback = new CommandListener.onGetSportsDataCallback() {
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
        };
        analyzer.analyze(minuteFrame(2, 8, 0, 37, 10), 42, callback);
        analyzer.analyze(minuteFrame(2, 8, 0, 37, 10), 42, callback);
        analyzer.analyze(minuteFrame(2, 8, 1, 20, 0), 42, callback);
        analyzer.analyze(minuteFrame(5, 8, 2, 20, 0), 42, callback);
        analyzer.analyze(new byte[]{(byte) 0xA5, 0, 2, 42, 2, 0}, 42, callback);

        assertEquals(2, minutes.size());
        assertEquals(74, minutes.get(0).getWalkStep());
        assertEquals(20, minutes.get(0).getRunStep());
        assertEquals(6, minutes.get(0).getSlowStep());
        assertEquals(1, minutes.get(1).getMinutes());
        assertTrue(finished[0]);
    }
}
