/*
 * Number and date text helpers. formatTimeUnit and toTwoDigitNumber both pad through the one
 * shared two-digit DecimalFormat, and DateStringProvider builds today's date string.
 */
package com.privilor.hxs.tool;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间、日期的显示格式
 */
public class InputFilterFactory {
    /**
     * 两位数字，如 5 显示为 "05"
     */
    public static final DecimalFormat dateStringProvider = new DecimalFormat("00");

    /**
     * Values with more digits are kept whole, so 123 gives "123".
     */
    public static String formatTimeUnit(int value) {
        return DateStringProvider.format(value);
    }

    public static String toTwoDigitNumber(int value) {
        return DateStringProvider.format(value);
    }

    public static class DateStringProvider {
        private static final DateStringProvider instance = new DateStringProvider();

        public static DateStringProvider getInstance() {
            return instance;
        }

        public static String format(int value) {
            return dateStringProvider.format(value);
        }

        /**
         * 今天，yyyy-MM-dd
         */
        public String getDateString() {
            // Builds a new formatter on each call and uses the device's default time zone; the
            // fixed locale keeps the output from changing with the device language.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        }

        public String getDate() {
            return getDateString();
        }
    }
}
