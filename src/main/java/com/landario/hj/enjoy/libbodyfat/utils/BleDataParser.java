package com.landario.hj.enjoy.libbodyfat.utils;

import android.content.Context;

/**
 * Reads the scale's advertisement and packets (see {@link PacketUtils}).
 */
public class BleDataParser {
    /** Where the 8-byte packet starts in an advertisement: its 0xAC header, or -1. */
    public static int findStartIndex(byte[] scanRecord) {
        if (scanRecord == null) {
            return -1;
        }
        for (int i = 0; i + 8 <= scanRecord.length; i++) {
            if (scanRecord[i] == PacketUtils.HEADER) {
                return i;
            }
        }
        return -1;
    }

    public static int findDataIndex(byte[] scanRecord) {
        return findStartIndex(scanRecord);
    }

    /** The weight (kg) in bytes hi and lo, in tenths. */
    public static double parseWeight(int hi, int lo, byte[] data) {
        return (((data[hi] & 0xff) << 8) | (data[lo] & 0xff)) / 10.0;
    }

    public static String toHex(byte b) {
        return String.format("%02X", b & 0xff);
    }

    public static String byteToHex(byte b) {
        return toHex(b);
    }

    public static String toHexString(byte b) {
        return toHex(b);
    }

    /** 1 男 (man), otherwise 女 (woman), as the scale counts sex. */
    public static String getSexName(Context context, int sex) {
        return sex == 1 ? "男" : "女";
    }
}
