/*
 * Delegates number parsing to DoubleParser.parse and returns its result unchanged.
 */
package com.privilor.hxs.util;

/**
 * 数字解析，见 {@link DoubleParser}
 */
public class NumberUtils {
    public static double parseDouble(Object o) {
        return DoubleParser.parse(o);
    }
}
