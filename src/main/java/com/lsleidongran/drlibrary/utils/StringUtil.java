package com.lsleidongran.drlibrary.utils;

public class StringUtil {
    /** True for null, "" and "null". */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0 || "null".equals(text);
    }
}
