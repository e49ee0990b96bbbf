/*
 * Builds frames for the band's vendor protocol by formatting hex strings and converting them with
 * BongFHexUtil. Each frame starts FE EA 10, followed by a total-length byte and a command byte.
 * The helpers are static and keep no state. encodeChunks also splits a long text frame into
 * 20-byte packets.
 */
package com.dalrerel.ble.bongf.protocol;

import android.util.Log;

import cn.dalrerel.sdk.util.ByteUtil;

import com.dalrerel.ble.x.BongFHexUtil;

import java.util.Arrays;
import java.util.TimeZone;

public final class BongFCoder {

    public static byte[] encodeTimeSync(){
        long current = System.currentTimeMillis();
        // Milliseconds to whole hours, truncated: +5:30 gives 5.
        int zoneH = TimeZone.getDefault().getOffset(current) / 1000 / (3600); //时区偏移
        byte value = (byte)zoneH;
        Log.i("BongFCoder", "encodeTime: zoneH = " + zoneH);
        // Seconds fill four big-endian bytes, and a negative zone byte prints unsigned, so -8
        // becomes F8.
        return BongFHexUtil.hexToBytes(String.format("FEEA100A31%08X%02X", current / 1000, value));
    }
    
    public static byte[][] encodeChunks(int category, String message) {
        // Text is capped at 240 bytes of the platform default encoding, and len counts the 6
        // header bytes, so 10 text bytes give 0x10.
        byte[] content = ByteUtil.limitLength(message.getBytes(), 240);
        int len = 6 + content.length;
        byte[] header = BongFHexUtil.hexToBytes(String.format("FEEA10%02X41%02X", len, category));
        header = BongFHexUtil.appendBytes(header, content);
        int length = header.length;
        // split into 20-byte packets, the last one holds the remainder
        byte[][] result = new byte[(length + 19) / 20][];
        int offset = 0;
        int i = 0;
        while (offset + 20 < length) {
            result[i++] = Arrays.copyOfRange(header, offset, offset + 20);
            offset += 20;
        }
        result[i] = Arrays.copyOfRange(header, offset, length);
        return result;
    }

    public static byte[] encodeSettings(int inCall, int lowBattery, int longTimeNoMove, int stepShake) {
        return BongFHexUtil.hexToBytes(String.format("FEEA100971%02X%02X%02X%02X", inCall, lowBattery, longTimeNoMove, stepShake));
    }

    public static byte[] encodeStepGoal(int goal) {
        // The goal is sent divided by 5, so 1000 becomes C8.
        return BongFHexUtil.hexToBytes(String.format("FEEA10061F%02X", goal / 5));
    }

    public static byte[] encodeUserProfile(int height, int weight, int age, int gender, int stride) {
        // Stride is clamped to 180 before encoding.
        stride = stride > 180 ? 180 : stride;
        String value = String.format("FEEA100A38%02X%02X%02X%02X%02X", height, weight, age, gender, stride);
        return BongFHexUtil.hexToBytes(value);
    }

    public static byte[] encodeMode(int modeValue) {
        return BongFHexUtil.hexToBytes(String.format("FEEA100633%02X", modeValue));
    }
}
