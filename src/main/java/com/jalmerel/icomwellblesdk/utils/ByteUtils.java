package com.jalmerel.icomwellblesdk.utils;

import com.jalmerel.icomwellblesdk.entity.DeviceErrData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Byte helpers of the shoe protocol.
 */
public final class ByteUtils {
    private ByteUtils() {
    }

    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    public static String bytesToString(byte[] bytes) {
        return toHexString(bytes);
    }

    /**
     * The next hex digit, wrapping F to "0": "9" gives "A".
     */
    public static String incrementHexDigit(String digit) {
        int v = (Integer.parseInt(digit, 16) + 1) & 0xf;
        return v == 0 ? "0" : Integer.toHexString(v).toUpperCase();
    }

    /**
     * Four bytes, most significant first, as an unsigned number.
     */
    public static long toUnsigned32(byte b3, byte b2, byte b1, byte b0) {
        return ((long) (b3 & 0xff) << 24) | ((b2 & 0xff) << 16) | ((b1 & 0xff) << 8) | (b0 & 0xff);
    }

    public static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    public static int[] concat(int[] a, int[] b) {
        int[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    /**
     * The eight bits of a byte, most significant first.
     */
    public static byte[] toBit(byte b) {
        byte[] bits = new byte[8];
        for (int i = 0; i < 8; i++) {
            bits[i] = (byte) ((b >> (7 - i)) & 1);
        }
        return bits;
    }

    /**
     * The bytes as a signed number, in the given order when bigEndian, else reversed.
     */
    public static int toInt(byte[] bytes, boolean bigEndian) {
        int v = 0;
        for (int i = 0; i < bytes.length; i++) {
            byte b = bigEndian ? bytes[i] : bytes[bytes.length - 1 - i];
            v = i == 0 ? b : (v << 8) | (b & 0xff);
        }
        return v;
    }

    /**
     * Four bytes, most significant first.
     */
    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /**
     * The records ordered by their time text (yyyy-MM-dd HH:mm:ss sorts as text).
     */
    public static List<DeviceErrData> sortByTime(List<DeviceErrData> list) {
        List<DeviceErrData> sorted = new ArrayList<>(list);
        Collections.sort(sorted, new Comparator<DeviceErrData>() {
            @Override
            public int compare(DeviceErrData a, DeviceErrData b) {
                return String.valueOf(a.getTime()).compareTo(String.valueOf(b.getTime()));
            }
        });
        return sorted;
    }
}
