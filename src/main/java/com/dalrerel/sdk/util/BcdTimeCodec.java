/*
 * Formats a timestamp as a ten-character hex string of year, month, day, hour and minute read in a
 * fixed GMT+8 zone, and reads a two-part version number from a hex response string.
 */
package com.dalrerel.sdk.util;

import java.util.Calendar;
import java.util.TimeZone;

public final class BcdTimeCodec {
    public static final TimeZone GMT8_ZONE = TimeZone.getTimeZone("GMT+08:00");

    public static String formatBcdTime(long ts) {
        Calendar calender = Calendar.getInstance();
        calender.setTimeInMillis(ts);
        // Setting the zone after the instant makes the later get calls read fields in GMT+8 rather
        // than the device zone.
        calender.setTimeZone(GMT8_ZONE);
        int year = (calender.get(Calendar.YEAR)) % 100;
        int month = calender.get(Calendar.MONTH) + 1;
        int date = calender.get(Calendar.DAY_OF_MONTH);
        int hour = calender.get(Calendar.HOUR_OF_DAY);
        int minute = calender.get(Calendar.MINUTE);
        // Each field is written in hex, with a leading zero when it is at most 15; minute 30 gives
        // "1e", minute 5 gives "05".
        return (year > 15 ? "" : "0") + Integer.toHexString(year)
                + (month > 15 ? "" : "0") + Integer.toHexString(month)
                + (date > 15 ? "" : "0") + Integer.toHexString(date)
                + (hour > 15 ? "" : "0") + Integer.toHexString(hour)
                + (minute > 15 ? "" : "0") + Integer.toHexString(minute);
    }

    /**
     * Characters 12-13 and 14-15 are parsed as hex, so "...0102" yields "1.2"; any failure,
     * including a short or null string, yields "0.0".
     */
    public static String parseVersion(String r) {
        try {
            String version_h = r.substring(12, 14);
            int v_h = Integer.parseInt(version_h, 16);

            String version_l = r.substring(14, 16);
            int v_l = Integer.parseInt(version_l, 16);

            return v_h + "." + v_l;
        } catch (Exception e) {
            e.printStackTrace();
            return "0.0";
        }
    }
}
