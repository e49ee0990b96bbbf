package com.lsleidongran.drlibrary.utils;

/**
 * Whole numbers from server text; text that is no number gives 0.
 */
public class ParseUtil {
    public static int toInt(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A view tag or other value, read as its text. */
    public static int toInt(Object value) {
        return toInt(value == null ? null : value.toString());
    }

    public static int parseInt(String text) {
        return toInt(text);
    }

    public static int parse(String text) {
        return toInt(text);
    }

    public static int parseId(String text) {
        return toInt(text);
    }
}
