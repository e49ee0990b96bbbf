package com.privilor.hxs.tim;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示格式
 */
public class TimeFormatter {
    /**
     * 时间戳(秒)显示为 yyyy-MM-dd HH:mm:ss
     */
    public static String formatDateTime(long timeSeconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(timeSeconds * 1000));
    }

    /**
     * 会话时间(秒)：今天显示 HH:mm，今年显示 MM-dd，更早显示 yyyy-MM-dd
     */
    public static String formatChatTime(long timeSeconds) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeSeconds * 1000);
        String pattern;
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
        } else if (now.get(Calendar.DAY_OF_YEAR) != time.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(time.getTime());
    }

    /**
     * 秒数显示为 HH:mm
     */
    public static String formatHoursMinutes(int seconds) {
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 3600, seconds % 3600 / 60);
    }
}
