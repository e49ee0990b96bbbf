package com.privilor.bong.ble.x;

import cn.dalrerel.sdk.codec.raw.RawDataCodec;

import com.dalrerel.ble.x.BongFHexUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the band's synced records (laid out in RawDataCodec) as "time" + marker + value text, and
 * writes the hex of commands.
 */
public final class BongRawDecoder {
    private BongRawDecoder() {
    }

    private static String format(String pattern, long seconds) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(seconds * 1000));
    }

    /**
     * The day of a raw record and its steps: "2026-12-14步:120".
     */
    public static String decodeStepData(byte[] bytes) {
        long t = RawDataCodec.decodeMinute(bytes, 0);
        int steps = ((bytes[7] & 0xff) << 8) | (bytes[8] & 0xff);
        return format("yyyy-MM-dd", t) + "步:" + steps;
    }

    /**
     * The minute of a heart record and its rate: "2026-12-14 08:30:00心率:72".
     */
    public static String decodeHeartData(byte[] bytes) {
        long t = RawDataCodec.decodeMinute(bytes, 0);
        return format("yyyy-MM-dd HH:mm:ss", t) + "心率:" + (bytes[5] & 0xff);
    }

    public static String decodeStepFrame(byte[] frame) {
        return decodeStepData(frame);
    }

    public static String decodeHeartFrame(byte[] frame) {
        return decodeHeartData(frame);
    }

    public static byte[] toBytes(String hex) {
        return BongFHexUtil.hexToBytes(hex);
    }

    /**
     * One byte as two hex digits.
     */
    public static String encodeInt(int value) {
        return String.format(Locale.ENGLISH, "%02X", value & 0xff);
    }
}
