/*
 * Reads the current year from a calendar in the default time zone.
 */
package cn.dalrerel.sdk.util;

import java.util.Calendar;

public final class TimeUtil {
    private TimeUtil() {
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }
}
