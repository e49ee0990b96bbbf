package com.lsleidongran.drlibrary.utils;

/**
 * Numbers from server text; text that is no number gives 0.
 */
public class NumberUtil {
    public static double parseDouble(String text) {
        return parseNumber(text).doubleValue();
    }

    public static Number parseNumber(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
