package cn.dalrerel.sdk.util;

import cn.dalrerel.sdk.model.BongFTotalData;

/**
 * Reads the 9-byte totals value: steps, distance and calories, three bytes each, little endian.
 */
public final class BongFDataParser {
    private BongFDataParser() {
    }

    public static BongFTotalData parseTotalData(byte[] b) {
        return new BongFTotalData(u24(b, 0), u24(b, 3), u24(b, 6));
    }

    private static int u24(byte[] b, int o) {
        return (b[o] & 0xff) | ((b[o + 1] & 0xff) << 8) | ((b[o + 2] & 0xff) << 16);
    }
}
