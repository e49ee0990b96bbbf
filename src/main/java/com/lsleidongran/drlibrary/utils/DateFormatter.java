package com.lsleidongran.drlibrary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the older screens show them ("yyyy-MM-dd"), send them ("yyyy-MM-dd"), store days
 * ("yyyyMMdd") and reminder times ("8点30分", shown as "08:30").
 */
public class DateFormatter {
    private static final String DAY = "yyyy-MM-dd";

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    private static Date parse(String text, String pattern) {
        try {
            return format(pattern).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    private static String shift(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date == null ? new Date() : date);
        c.add(Calendar.DAY_OF_MONTH, days);
        return format(DAY).format(c.getTime());
    }

    public static Date now() {
        return new Date();
    }

    /** Today, "yyyy-MM-dd". */
    public static String today() {
        return format(DAY).format(new Date());
    }

    public static String getToday() {
        return today();
    }

    /** Tomorrow as "yyyyMMdd", the day part of a reminder time. */
    public static String getTomorrow() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        return format("yyyyMMdd").format(c.getTime());
    }

    public static String toDayString(Date date) {
        return format(DAY).format(date);
    }

    /** The day days away from date, "yyyy-MM-dd". */
    public static String shiftDate(Date date, int days) {
        return shift(date, days);
    }

    public static String shiftDayString(String day, int days) {
        return shift(parse(day, DAY), days);
    }

    /** Label of the day days away from the given day: "MM-dd". */
    public static String offsetDayLabel(String day, int days) {
        Date d = parse(shift(parse(day, DAY), days), DAY);
        return format("MM-dd").format(d);
    }

    public static String nextDay(String day) {
        return shift(parse(day, DAY), 1);
    }

    public static String previousDay(String day) {
        return shift(parse(day, DAY), -1);
    }

    public static String toRequestDate(String day) {
        Date d = parse(day, DAY);
        return d == null ? day : format(DAY).format(d);
    }

    public static String toQueryDate(String day) {
        return toRequestDate(day);
    }

    /** The day part of a server time ("yyyy-MM-dd HH:mm:ss" or seconds since 1970). */
    public static String formatDate(String time) {
        Date d = serverTime(time);
        return d == null ? (time == null ? "" : time) : format(DAY).format(d);
    }

    public static String formatDateTime(String time) {
        Date d = serverTime(time);
        return d == null ? (time == null ? "" : time) : format("yyyy-MM-dd HH:mm").format(d);
    }

    private static Date serverTime(String time) {
        if (time == null || time.isEmpty()) {
            return null;
        }
        if (time.matches("\\d+")) {
            long value = Long.parseLong(time);
            return new Date(time.length() <= 10 ? value * 1000 : value);
        }
        Date d = parse(time, "yyyy-MM-dd HH:mm:ss");
        return d != null ? d : parse(time, DAY);
    }

    /** "8点30分" as "08:30". */
    public static String formatDisplayTime(String time) {
        Date d = parse(time, "H点mm分");
        return d == null ? time : format("HH:mm").format(d);
    }

    /** "08:30" as "08点30分". */
    public static String parseDisplayTime(String time) {
        Date d = parse(time, "HH:mm");
        return d == null ? time : format("HH点mm分").format(d);
    }

    /** Days in the month (1-12) of the year. */
    public static int getDaysOfMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Day of the week of a "yyyy-MM-dd" day, 0 for Sunday to 6. */
    public static int getDayOfWeek(String day) {
        Calendar c = Calendar.getInstance();
        Date d = parse(day, DAY);
        if (d != null) {
            c.setTime(d);
        }
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }
}
