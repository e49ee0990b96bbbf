/*
 * Formats bytes as upper-case hex, two digits per byte with no separators. Null gives an empty
 * string, and toHexString is the same call.
 */
package com.dalrerel.ble;

/**
 * Hex text of frames for the logs.
 */
public final class BleUtils {
    private BleUtils() {
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking keeps negative bytes to two digits, so 0x9C prints as 9C.
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    public static String toHexString(byte[] bytes) {
        return bytesToHex(bytes);
    }
}
