package com.dalrerel.ble.codec;

import com.dalrerel.ble.x.BongFHexUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Splits the body fat scale's reply into 40-byte record lines.
 */
public final class FitParser {
    public static final int LINE = 40;

    private FitParser() {
    }

    /**
     * The frames joined and cut into lines; a shorter rest is kept as the last line.
     */
    public static List<byte[]> splitFrames(List<byte[]> frames) {
        byte[] all = BongFHexUtil.joinFrames(frames);
        List<byte[]> lines = new ArrayList<>();
        for (int i = 0; i < all.length; i += LINE) {
            lines.add(Arrays.copyOfRange(all, i, Math.min(all.length, i + LINE)));
        }
        return lines;
    }

    /**
     * Two bytes, high first, as an unsigned number.
     */
    public static int usShort(byte high, byte low) {
        return ((high & 0xff) << 8) | (low & 0xff);
    }
}
