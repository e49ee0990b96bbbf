/*
 * Unit-tests the scale protocol's frame codec, reply codec and byte helpers, with no Android
 * involved. Scale frames here are eight bytes: a 0xAC header, an address byte, payload bytes 2 to
 * 5, the frame type at index 6 and the checksum at index 7. The accumulate and split-frame tests
 * rely on state the helpers keep between calls, so the order of calls within each test matters.
 */
package com.privilor.libbodyfat.protocol;

import com.privilor.libbodyfat.entity.UserInfos;

import org.junit.Test;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The body fat scale's frame rules: the checksum covers bytes 2..6 of a 0xAC frame only, a frame
 * of another header never checks, the frame type at byte 6 chooses the reading (changing, stable,
 * status, impedance, figures, history), and a long frame waits for the frame that completes it.
 */
public class ScaleFrameRulesTest {

    /**
     * Builds an eight-byte scale frame and fills in its checksum through the codec, so every frame
     * it makes verifies.
     */
    private static byte[] frame(int b1, int b2, int b3, int b4, int b5, int type) {
        // The zero at index 7 lies outside the checksummed bytes 2 to 6, so it does not change the
        // computed sum.
        byte[] f = {(byte) 0xAC, (byte) b1, (byte) b2, (byte) b3, (byte) b4, (byte) b5, (byte) type, 0};
        f[7] = FrameCodec.checksum(f);
        return f;
    }

    @Test
    public void theChecksumCoversBytesTwoToSixOfAScaleFrame() {
        UserInfos user = new UserInfos();
        user.setId(3);
        byte[] command = FrameCodec.buildCommand(0, user, 0, (byte) 5);
        // Command 0 for user 3 at address 5 gives the payload 0xFA, 3, 0, 0 and the type 0xCC. The
        // checksum 0xC9 is the low byte of 250 + 3 + 0 + 0 + 204 = 457, which is 0x1C9.
        assertArrayEquals(new byte[]{(byte) 0xAC, 5, (byte) 0xFA, 3, 0, 0, (byte) 0xCC, (byte) 0xC9}, command);
        assertTrue(FrameCodec.verifyChecksum(command));

        byte[] otherAddress = command.clone();
        otherAddress[1] = 9;
        // The address byte is not summed, so changing it keeps the frame valid.
        assertTrue(FrameCodec.verifyChecksum(otherAddress));
        byte[] damaged = command.clone();
        damaged[3] = 4;
        // Raising byte 3 from 3 to 4 adds one to the sum, so the stored checksum no longer
        // matches.
        assertFalse(FrameCodec.verifyChecksum(damaged));

        byte[] otherHeader = command.clone();
        otherHeader[0] = (byte) 0xAB;
        // A header other than 0xAC makes checksum return -1, and verification then fails.
        assertEquals(-1, FrameCodec.checksum(otherHeader));
        assertFalse(FrameCodec.verifyChecksum(otherHeader));
    }

    @Test
    public void theTimeCommandCarriesTheHourMinuteAndSecond() {
        Calendar now = Calendar.getInstance();
        byte[] command = FrameCodec.buildCommand(2, new UserInfos(), 0, (byte) 0);
        assertEquals((byte) 0xFD, command[2]);
        // The time is turned into seconds of the day. It may be up to one second later than the
        // clock read before the build.
        int sent = command[3] * 3600 + command[4] * 60 + command[5];
        int asked = now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
        assertTrue(sent - asked >= 0 && sent - asked <= 1);
        assertTrue(FrameCodec.verifyChecksum(command));
    }

    @Test
    public void theDateCommandCarriesTheYearMonthAndDay() {
        Calendar today = Calendar.getInstance();
        byte[] command = FrameCodec.buildCommand(3, new UserInfos(), 0, (byte) 0);
        // The year is sent as its last two digits and the month is 1-based, while Calendar's month
        // is 0-based.
        assertArrayEquals(new byte[]{(byte) 0xFC, (byte) (today.get(Calendar.YEAR) % 100),
                (byte) (today.get(Calendar.MONTH) + 1), (byte) today.get(Calendar.DAY_OF_MONTH)},
                Arrays.copyOfRange(command, 2, 6));
    }

    @Test
    public void theClockRequestCarriesTheDateAndTime() {
        Calendar now = Calendar.getInstance();
        byte[] request = ReplyCodec.buildRequest(2, new UserInfos());
        assertArrayEquals(new byte[]{(byte) 0xF2, 6, (byte) (now.get(Calendar.YEAR) % 100),
                (byte) (now.get(Calendar.MONTH) + 1), (byte) now.get(Calendar.DAY_OF_MONTH)},
                Arrays.copyOfRange(request, 1, 6));
        // The time bytes at 6 to 8 come after the date and are compared in seconds, with the same
        // one-second allowance.
        int sent = request[6] * 3600 + request[7] * 60 + request[8];
        int asked = now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
        assertTrue(sent - asked >= 0 && sent - asked <= 1);
    }

    @Test
    public void theFrameTypeChoosesTheReading() {
        // Bytes 0x02 and 0x71 make 625 tenths, which is 62.5 kg. Type 0xCE reads it as changing
        // and 0xCA as stable.
        assertEquals(62.5, FrameCodec.parseResponse(frame(0, 0x02, 0x71, 0, 0, 0xCE)).get("change"));
        assertEquals(62.5, FrameCodec.parseResponse(frame(0, 0x02, 0x71, 0, 0, 0xCA)).get("stable"));
        assertEquals("low_power", FrameCodec.parseResponse(frame(0, 0, 1, 0, 0, 0xCC)).get("low_power"));
        assertEquals("change_unit_success", FrameCodec.parseResponse(frame(0, 0, 6, 0xFE, 0, 0xCC))
                .get("change_unit_success"));
        // impedance: tenths read from bytes 4..5, times ten; 0xFF at byte 3 means none measured
        assertEquals(500.0, FrameCodec.parseResponse(frame(0, 0xFD, 1, 0x01, 0xF4, 0xCB)).get(""));
        assertEquals("adc_error", FrameCodec.parseResponse(frame(0, 0xFD, 0xFF, 0, 0, 0xCB)).get("adc_error"));
        // Bytes 0x00 and 0xFD at 4 and 5 make 253 tenths, which reads as 25.3.
        assertEquals(25.3, FrameCodec.parseResponse(frame(0, 0xFE, 9, 0, 0xFD, 0xCB)).get("age"));
        assertEquals("user_id 7", FrameCodec.parseResponse(frame(0, 0xFC, 7, 0, 0, 0xCB)).get("user_id"));
        // User 0x7F is reported as no matching user rather than as a number.
        assertEquals("no matching user", FrameCodec.parseResponse(frame(0, 0xFC, 0x7F, 0, 0, 0xCB)).get("user_id"));
        assertEquals("history_data_send_over", FrameCodec.parseResponse(frame(0, 0xFE, 4, 0, 0, 0xCF))
                .get("history_data_send_over"));
        // a history answer needs 0xFE at byte 2
        assertTrue(FrameCodec.parseResponse(frame(0, 0xFD, 4, 0, 0, 0xCF)).isEmpty());
        // An unknown frame type gives an empty map, not null.
        HashMap<String, Object> unknown = FrameCodec.parseResponse(frame(0, 0, 0, 0, 0, 0x11));
        assertTrue(unknown.isEmpty());
    }

    @Test
    public void aLongFrameWaitsForItsSecondPart() {
        // A 12-byte part with 0xAC at byte 0 and 0xFF at byte 2 is taken as the head of a long
        // frame.
        byte[] head = new byte[12];
        head[0] = (byte) 0xAC;
        head[2] = (byte) 0xFF;
        assertTrue(FrameCodec.accumulateFrame(head));
        assertTrue(FrameCodec.accumulateFrame(new byte[]{1, 2, 3}));
        // the pair is used up: a lone second part is not accepted
        assertFalse(FrameCodec.accumulateFrame(new byte[]{1, 2, 3}));

        // After a new head, a part starting with 2 instead of 1 is refused.
        assertTrue(FrameCodec.accumulateFrame(head));
        assertFalse(FrameCodec.accumulateFrame(new byte[]{2, 2, 3}));
    }

    @Test
    public void aShortIsSentAsItsHighAndLowByte() {
        // 260 = 1 × 256 + 4 and 2600 = 10 × 256 + 40.
        assertArrayEquals(new byte[]{1, 4}, ByteUtils.shortToBytes(260));
        assertArrayEquals(new byte[]{10, 40}, ByteUtils.shortToBytes(2600));
    }

    @Test
    public void theUserRequestCarriesTheUsersIdSexAgeAndHeight() {
        UserInfos user = new UserInfos();
        user.setId(12);
        user.setSex(1);
        user.setAge(12);
        user.setHeight(150);
        // After 0xF1 and 5 come id 12, sex 1 and age 12, then height 150 as a high byte 0 and a
        // low byte 150.
        assertArrayEquals(new byte[]{(byte) 0xF1, 5, 12, 1, 12, 0, (byte) 150},
                Arrays.copyOfRange(ReplyCodec.buildRequest(1, user), 1, 8));
    }

    @Test
    public void aSplitFrameIsJoinedWithTheNextNumberedPart() {
        byte[] first = {5, 0, 25, 1};
        byte[] second = {6, 7, 8};
        // A part numbered 5 is returned unchanged and held. The next part, numbered 6, is returned
        // joined after it.
        assertSame(first, ByteUtils.handleFrame(first, 0));
        assertArrayEquals(new byte[]{5, 0, 25, 1, 6, 7, 8}, ByteUtils.handleFrame(second, 0));
        // the pair is used up: a later frame numbered after the first part stays as it is
        byte[] later = {6, 0, 3, 9};
        assertSame(later, ByteUtils.handleFrame(later, 0));
    }
}
