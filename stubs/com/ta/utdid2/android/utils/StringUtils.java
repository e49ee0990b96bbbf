// Stand-in for StringUtils of Alibaba's utdid library (com.ta.utdid2, not served).
package com.ta.utdid2.android.utils;

public class StringUtils {
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
