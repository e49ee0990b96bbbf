/*
 * Checks the band SDK's pure parsing and encoding helpers without any device or link. It covers
 * heart records split across two packets, the battery charge broadcast, the heart-rate reply and
 * clamping of the vibration timeout.
 */
package cn.dalrerel.sdk;

import cn.dalrerel.sdk.model.BatteryChargeBroadcastModel;

import com.dalrerel.sdk.fsync.HeartDataSync;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Replies and broadcasts of the band, as the SDK reads them.
 */
public class BandRepliesTest {

    @Test
    public void heartRecordsStopAtTheZeroRecordAndNeedTheHeartType() {
        // header with type 0x38 at offset 4, day offset 1 at offset 6, then [hh mm hr] records
        byte[] first = {(byte) 0xFE, (byte) 0xEA, 0x10, 0x14, 0x38, 0x00, 0x01, 7, 30, 72, 7, 31};
        // The second packet continues the stream: its first byte completes the 07:31 record with
        // rate 75, and the zeros after it end the records. That leaves two records.
        byte[] second = {75, 0, 0, 0};
        List<HeartDataSync.HeartRecord> records = HeartDataSync.parseRecords(Arrays.asList(first, second));
        assertEquals(2, records.size());
        assertTrue(records.get(0).toString().contains("value=72"));
        assertTrue(records.get(1).toString().contains("value=75"));

        // This has the same layout, but the type byte at offset 4 is 0x33 instead of 0x38, so the
        // parser returns no records at all.
        byte[] notHeart = {(byte) 0xFE, (byte) 0xEA, 0x10, 0x14, 0x33, 0x00, 0x01, 7, 30, 72};
        assertEquals(0, HeartDataSync.parseRecords(Arrays.asList(notHeart)).size());
    }

    @Test
    public void onlyAFourByteChargeFrameIsABroadcast() {
        BatteryChargeBroadcastModel charging = CommandApi.parseBatteryChargeBroadcast(new byte[]{2, 2, 1, 64});
        assertTrue(charging.isCharging());
        assertEquals(64, charging.getLevel());
        // A three-byte frame and a frame whose second byte differs both give null rather than a
        // model.
        assertNull(CommandApi.parseBatteryChargeBroadcast(new byte[]{2, 2, 1}));
        assertNull(CommandApi.parseBatteryChargeBroadcast(new byte[]{2, 3, 1, 64}));
    }

    @Test
    public void heartReplyAndVibrationBounds() {
        assertEquals(180, CommandApi.parseHeartRateValueCmdRsp(new byte[]{0x26, 0x52, 0x01, (byte) 0xB4}));
        // 0xB4 read unsigned is 180. With a third byte of 0 instead of 1, the reply reads as -1
        // even though the value byte is the same.
        assertEquals(-1, CommandApi.parseHeartRateValueCmdRsp(new byte[]{0x26, 0x52, 0x00, (byte) 0xB4}));
        // a timeout above 20 is sent as 20, a negative one as 1
        assertEquals(0x14, CommandApi.encodeVibrate(99)[5]);
        assertEquals(0x01, CommandApi.encodeVibrate(-3)[5]);
    }
}
