/*
 * Three names for one parse; trim allows surrounding spaces, so " 3.5 " gives 3.5.
 */
package com.privilor.hxs.util;

/**
 * 转为 double；null、非数字返回 0
 */
public class DoubleParser {
    public static double parse(Object object) {
        try {
            // Java's parser also accepts "1e3", giving 1000.0, and "NaN", which is returned as NaN
            // rather than 0.
            return Double.parseDouble(object.toString().trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static double toDouble(Object object) {
        return parse(object);
    }

    public static double parseDouble(Object object) {
        return parse(object);
    }
}
