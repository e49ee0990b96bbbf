/*
 * Renders epoch milliseconds as yyyy-MM-dd HH:mm:ss in the device's default time zone.
 */
package cn.dalrerel.sdk.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtil {
    private TimeUtil() {
    }

    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(millis));
    }
}
