package com.dalrerel.ble.x;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Hex, bit-string and frame helpers for the band's commands and replies.
 */
public final class BongFHexUtil {
    private BongFHexUtil() {
    }

    /**
     * "D00102" gives {0xD0, 0x01, 0x02}; null or empty gives an empty array.
     */
    public static byte[] hexToBytes(String hex) {
        if (hex == null || hex.isEmpty()) {
            return new byte[0];
        }
        int len = hex.length() / 2;
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * A string of 0 and 1 (its length a multiple of 8) as hex, two digits per byte: "00000101" gives "05".
     */
    public static String binaryToHex(String bits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i + 8 <= bits.length(); i += 8) {
            sb.append(String.format("%02X", Integer.parseInt(bits.substring(i, i + 8), 2)));
        }
        return sb.toString();
    }

    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(millis));
    }

    public static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    public static byte[] appendBytes(byte[] a, byte[] b) {
        return concat(a, b);
    }

    public static byte[] copyRange(byte[] data, int from, int to) {
        return Arrays.copyOfRange(data, from, to);
    }

    /**
     * The frames of one reply, joined in order.
     */
    public static byte[] joinFrames(List<byte[]> frames) {
        byte[] out = new byte[0];
        for (byte[] f : frames) {
            if (f != null) {
                out = concat(out, f);
            }
        }
        return out;
    }
}
