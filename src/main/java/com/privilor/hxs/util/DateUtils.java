/*
 * Day-string helpers; every method except formatDisplayDate forwards to DateUtil.
 */
package com.privilor.hxs.util;

/**
 * 日期，见 {@link DateUtil}
 */
public class DateUtils {
    /**
     * 2017-04-13 的前一天
     */
    public static String getPreviousDay(String day) {
        return DateUtil.previousDay(day);
    }

    public static String getNextDay(String day) {
        return DateUtil.nextDay(day);
    }

    /**
     * 今天，2017-04-13
     */
    public static String getToday() {
        return DateUtil.getToday();
    }

    /**
     * 2017-04-13 => 20170413
     */
    public static String formatDate(String dashedDay) {
        return DateUtil.dashedToCompact(dashedDay);
    }

    /**
     * 2017-04-13 08:30:00 (a report's record date) => 2017-04-13
     */
    public static String formatDisplayDate(String recordDate) {
        // Keeps the first 10 characters, which are the date part, so a 19-character timestamp
        // gives 10 characters. Null, or anything shorter than 10 characters, comes back unchanged.
        return recordDate == null || recordDate.length() < 10 ? recordDate : recordDate.substring(0, 10);
    }
}
