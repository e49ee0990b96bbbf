package cn.dalrerel.sdk.util;

import java.util.Arrays;

public final class ByteUtil {
    private ByteUtil() {
    }

    /**
     * The first max bytes, or all when shorter.
     */
    public static byte[] limitLength(byte[] bytes, int max) {
        return bytes.length > max ? Arrays.copyOf(bytes, max) : bytes;
    }
}
