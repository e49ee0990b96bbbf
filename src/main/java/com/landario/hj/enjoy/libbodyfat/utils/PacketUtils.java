package com.landario.hj.enjoy.libbodyfat.utils;

/**
 * The scale's 8-byte packets (also sent in its advertisement): [0] 0xAC, [1] device type,
 * [2..3] weight x10, [4..5] temperature x10 (signed), [6] state (0xCE changing, 0xCA stable),
 * [7] checksum = sum of bytes 2 to 6, low 8 bits.
 */
public class PacketUtils {
    public static final byte HEADER = (byte) 0xAC;

    public static boolean isChecksumValid(byte[] data) {
        if (data == null || data.length < 8 || data[0] != HEADER) {
            return false;
        }
        int sum = 0;
        for (int i = 2; i <= 6; i++) {
            sum += data[i] & 0xff;
        }
        return (byte) sum == data[7];
    }

    public static boolean isValidPacket(byte[] data) {
        return isChecksumValid(data);
    }

    /** The signed tenths in bytes hi and lo, as a value. */
    public static double parseTemperature(int hi, int lo, byte[] data) {
        return (short) (((data[hi] & 0xff) << 8) | (data[lo] & 0xff)) / 10.0;
    }

    public static double parseTemp(int hi, int lo, byte[] data) {
        return parseTemperature(hi, lo, data);
    }
}
