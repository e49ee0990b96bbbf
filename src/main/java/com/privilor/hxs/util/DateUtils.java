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
     * 20170413 => 2017-04-13
     */
    public static String formatDisplayDate(String compactDay) {
        return DateUtil.compactToDashedParsed(compactDay);
    }
}
