/*
 * Checks the treadmill's byte-level rules through RunCommandUtil and the service's hex helper,
 * without any screen. Each test calls the shared instance directly. The tests cover how commands
 * are framed, how status replies map to states, and how chart lists are cut down. The error code
 * is read from the instance's field right after the parse that set it, so the order of those two
 * calls matters.
 */
package com.privilor.runmachine.util;

import android.app.Application;

import com.privilor.runmachine.ble.RunMachineBleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The treadmill's frame rules: a command is framed 0x02, payload, XOR of the payload, 0x03; a
 * status reply gives running for states 1..4, the fault state with its unsigned code, the safety
 * lock and sleep states, and 0 for anything else; a run's chart keeps up to 120 points whole and
 * samples longer ones evenly.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TreadmillFrameRulesTest {

    @Test
    public void commandsAreFramedWithTheirXor() {
        // The payload 0x52 0x00 gives an XOR of 0x52 ^ 0x00 = 0x52.
        assertArrayEquals(new byte[]{0x02, 0x52, 0x00, 0x52, 0x03}, RunCommandUtil.getInstance().getSyncSportDataCommand());
        // A one-byte payload is its own XOR.
        assertArrayEquals(new byte[]{0x02, 0x51, 0x51, 0x03}, RunCommandUtil.getInstance().getStatusCommand());
        // Each byte is two lowercase hex digits, and 0xFF reads as ff, not as a negative value.
        assertEquals("020a51ff", RunMachineBleService.toHexString(new byte[]{0x02, 0x0A, 0x51, (byte) 0xFF}));
        // An empty array gives null, not an empty string.
        assertNull(RunMachineBleService.toHexString(new byte[0]));
    }

    @Test
    public void statusRepliesGiveTheMachinesState() {
        RunCommandUtil util = RunCommandUtil.getInstance();
        // Running states 1 to 4 all give 3.
        for (int running = 1; running <= 4; running++) {
            assertEquals(3, util.parseStatus(new byte[]{0x02, 0x51, (byte) running, 0, 0}));
        }
        // State 5 is a fault; its code is the fifth byte read unsigned, so 0xF0 gives 240 rather
        // than -16.
        assertEquals(5, util.parseStatus(new byte[]{0x02, 0x51, 5, 0, (byte) 0xF0}));
        assertEquals(240, util.errorCode);
        assertEquals(6, util.parseStatus(new byte[]{0x02, 0x51, 6, 0, 0}));
        assertEquals(7, util.parseStatus(new byte[]{0x02, 0x51, 7, 0, 0}));
        // State 0 is not a known state and gives 0.
        assertEquals(0, util.parseStatus(new byte[]{0x02, 0x51, 0, 0, 0}));
        // A reply whose second byte is not 0x51 is not a status reply and gives 0, even with state
        // 1.
        assertEquals(0, util.parseStatus(new byte[]{0x02, 0x53, 1, 0, 0}));
    }

    @Test
    public void longChartsAreSampledEvenly() {
        List<Float> short119 = new ArrayList<>();
        for (int i = 0; i < 119; i++) short119.add((float) i);
        // Below 120 points the list is kept whole, so the 60 passed in does not apply.
        assertEquals(119, RunCommandUtil.getInstance().sampleFloatList(short119, 60).split(",").length);

        List<Float> long240 = new ArrayList<>();
        for (int i = 0; i < 240; i++) long240.add((float) i);
        String[] sampled = RunCommandUtil.getInstance().sampleFloatList(long240, 60).split(",");
        // 240 points cut to 60 take every 240 / 60 = 4th point.
        assertEquals(60, sampled.length);
        assertEquals(Arrays.asList("0.0", "4.0", "8.0"), Arrays.asList(sampled).subList(0, 3));
        // The last sample is index 59 × 4 = 236, not the list's last point 239.
        assertEquals("236.0", sampled[59]);

        assertEquals("1,2", RunCommandUtil.getInstance().sampleCsv("1,2", 60));
        // A null string gives an empty result.
        assertEquals("", RunCommandUtil.getInstance().sampleCsv(null, 60));
    }
}
