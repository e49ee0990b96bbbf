/*
 * Turns second and millisecond counts into zero-padded clock strings for display; formatDuration
 * picks mm:ss or hh:mm:ss and padTwoDigits pads each field.
 */
package com.privilor.hxs.nim.util;

/**
 * 时间格式化工具类<br>
 */
public class TimeFormat {


    /**
     * 返回传入秒数的换算值。<br>
     * 当秒数不足一小时时，以 mm:ss 的格式显示，精度为秒<br>
     * 当秒数不小于一小时且小于100小时时，以 hh:mm:ss 的格式显示，精度为秒<br>
     * 当秒数不小于100小时时，统一显示为“99:59:59”<br>
     * 例如, 15 => "00:15", 615 => "10:15", 3895 => "01:04:55"
     *
     * @param seconds 传入的秒数
     * @return 计算后得到的时间格式字符串
     */
    public static String formatDuration(int seconds) {
        String format = "00:00";

        if (seconds <= 0) {
            return format;
        }

        final int minutes = seconds / 60;
        if (minutes < 60) {
            seconds = seconds % 60;
            format = padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
        } else {
            final int hours = minutes / 60;
            // Caps from 100 whole hours up; 359999 s is exactly 99 h 59 min 59 s and still goes
            // through the normal path, giving the same text.
            if (hours > 99) {
                return "99:59:59";
            }
            final int min = minutes % 60;
            // Strips whole hours and minutes: 3895 s is 64 min, so 1 h and 4 min, leaving 3895 -
            // 3600 - 240 = 55 s.
            seconds = seconds - hours * 3600 - min * 60;
            format = padTwoDigits(hours) + ":" + padTwoDigits(min)
                    + ":" + padTwoDigits(seconds);
        }
        return format;
    }

    public static String padTwoDigits(int i) {
        // Only 0 to 9 get a leading zero; negatives and values of 10 or more print as they are.
        return (i >= 0 && i < 10) ? ("0" + Integer.toString(i)) : ("" + i);
    }

    /**
     * 格式化毫秒为时间格式--00:00
     *
     * @param mis 毫秒数
     * @return mm:ss 格式的字符串
     */
    public static String formatMillis(int mis) {
        // Leftover milliseconds are dropped and minutes never wrap into hours, so 6,000,000 ms
        // gives "100:00".
        int totalSeconds = mis / 1000;
        int min = totalSeconds / 60;
        int second = totalSeconds % 60;
        String s_min = String.valueOf(min);
        String s_second = String.valueOf(second);

        StringBuilder time = new StringBuilder();
        time.append(min >= 10 ? s_min : "0" + s_min);
        time.append(":");
        time.append(second >= 10 ? s_second : "0" + s_second);
        return time.toString();
    }
}
