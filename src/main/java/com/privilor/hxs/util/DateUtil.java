/*
 * Converts between the date text formats the app uses (dashed, dotted, compact and Chinese) and
 * builds display strings such as relative times, month-day labels and ages. Most methods create
 * their own SimpleDateFormat on each call in the default locale and time zone. The parsing ones
 * catch every exception and return a fallback instead of throwing: the input itself, today's date,
 * "刚刚" or an empty string, depending on the method. guessDatePattern picks the parse pattern for
 * formatShortDateTime and formatTimeAgo.
 */
package com.privilor.hxs.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@Deprecated
public class DateUtil {

    /**
     * This shared formatter is static; SimpleDateFormat is not thread-safe, so it is only used
     * while holding its lock.
     */
    private static SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * 返回今天的字符串，如2017年07月19日
     *
     * @return 今天的日期
     */
    public static String getTodayChinese() {
        Date today = new Date();
        SimpleDateFormat ft = new SimpleDateFormat("yyyy年MM月dd日");
        return ft.format(today);
    }

    /**
     * 获取当前年份 2012
     */

    public static int getCurrentYear() {
        Date today = new Date();
        // Formats the date and then parses the number back; the year, month and day helpers here
        // all read the default time zone.
        SimpleDateFormat ft = new SimpleDateFormat("yyyy");
        String dateString = ft.format(today);
        return Integer.parseInt(dateString);
    }

    /**
     * 当前月份 1-12
     */
    public static int getCurrentMonth() {
        Date today = new Date();
        SimpleDateFormat ft = new SimpleDateFormat("MM");
        String dateString = ft.format(today);
        return Integer.parseInt(dateString);
    }

    public static int getDayOfMonthFromMillis(long millis) {
        // Day of month, 1 to 31, for the instant in the default time zone.
        Date date = new Date(millis);
        SimpleDateFormat ft = new SimpleDateFormat("dd");
        String dateString = ft.format(date);
        return Integer.parseInt(dateString);
    }


    /**
     * 后台返回的时间格式是 2017-04-12 11:29:32
     * 传入 dateStringISO
     *
     * @return 2017年04月12日 11:29
     */
    public static String formatChineseDateTime(String dateStringISO) {
        String dateString = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat newFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        try {
            Date newDate = format.parse(dateStringISO);
            dateString = newFormat.format(newDate);
        } catch (Exception e) {
            e.printStackTrace();
            // A string that does not match "yyyy-MM-dd HH:mm:ss" is returned unchanged.
            dateString = dateStringISO;
        }
        return dateString;
    }

    /**
     * 根据参数推断格式, 返回 format格式 如 yyyy-MM-dd HH:mm:ss
     */
    public static String guessDatePattern(String dateString) {
        String DATEFORMAT_DEFAULT = "yyyy-MM-dd HH:mm:ss";
        String DATEFORMAT_MINUTE = "yyyy-MM-dd HH:mm";
        String DATEFORMAT_DATE = "yyyy-MM-dd";
        String DATEFORMAT_DEFAULT2 = "yyyy.MM.dd HH:mm:ss";
        String DATEFORMAT_MINUTE2 = "yyyy.MM.dd HH:mm";

        String pattern;
        if(null == dateString) return "";
        if (dateString.contains(".")) {
            // Only the length decides the pattern: 16 characters means minute precision, 10
            // means date only, and anything else is treated as full seconds.
            pattern = dateString.length()==16 ? DATEFORMAT_MINUTE2
                    : dateString.length()==10 ? "yyyy.MM.dd" : DATEFORMAT_DEFAULT2;
        } else {
            // Without a dot the same length rule applies to dashed text: "2017-04-12" (10
            // characters) gives "yyyy-MM-dd", and "2017-04-12 11:29" (16) gives minute precision.
            if(dateString.length() == 16){
                pattern = DATEFORMAT_MINUTE;
            }else if(dateString.length() == 10){
                pattern = DATEFORMAT_DATE;
            }else {
                pattern = DATEFORMAT_DEFAULT;
            }
        }
        return pattern;
    }


    /**
     * 后台返回的时间格式是 2017-04-12 11:29:32
     * 传入 dateStringISO
     *
     * @return 04-12 11:29
     */
    public static String formatShortDateTime(String dateStringISO) {
        String dateString = "";
        String pattern;
        // The parse pattern is guessed from the input's length and separator, while the output
        // always uses "MM-dd HH:mm" from the shared formatter.
        pattern = guessDatePattern(dateStringISO);

        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            Date newDate = format.parse(dateStringISO);
            synchronized (shortDateFormat) {
                dateString = shortDateFormat.format(newDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse failure shows "刚刚" instead of an error.
            dateString = "刚刚";
        }
        return dateString;
    }

    /**
     * 传入时间类型为 2017-04-12 11:29:32 表示从现在一共经过了多少时间
     *
     * @return 一天前
     */
    public static String formatTimeAgo(String dateString) {
        String result;
        String pattern;
        // Date-only input parses to midnight of that day, so the elapsed time counts from then.
        pattern = guessDatePattern(dateString);
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            Date newDate = format.parse(dateString);
            // A zero or negative duration, meaning now or a future time, falls through to "刚刚"
            // below.
            long duration = System.currentTimeMillis() - newDate.getTime();
            if (duration > 0) {
                // TimeUnit truncates, so each tier counts whole units: 90 minutes gives toDays 0
                // and toHours 1, hence "1小时前". Thirty-one or more whole days switch to the
                // absolute date.
                if (TimeUnit.MILLISECONDS.toDays(duration) > 30) { //超过一个月
                    SimpleDateFormat resDf = new SimpleDateFormat("yyyy年MM月dd号");
                    // The older-than-a-month case parses the input again and shows it as
                    // "yyyy年MM月dd号".
                    result = resDf.format(format.parse(dateString));
                } else if (TimeUnit.MILLISECONDS.toDays(duration) > 0) { //超过一天
                    result = TimeUnit.MILLISECONDS.toDays(duration) + "天前";
                } else if (TimeUnit.MILLISECONDS.toHours(duration) > 0) {
                    result = TimeUnit.MILLISECONDS.toHours(duration) + "小时前";
                } else if (TimeUnit.MILLISECONDS.toMinutes(duration) > 0) {
                    result = TimeUnit.MILLISECONDS.toMinutes(duration) + "分钟前";

                } else {
                    // Less than one full minute has passed.
                    result = "刚刚";
                }
            } else {
                result = "刚刚";
            }

        } catch (Exception e) {
            e.printStackTrace();
            result = "刚刚";
        }
        return result;
    }


    /**
     * 下一天
     */
    public static String nextDay(String fromDay) {
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");    // 在转型的时候，处理异常
        Calendar cd = Calendar.getInstance();
        String newDay;
        try {
            Date dd = ft.parse(fromDay);
            // Calendar.add carries into the next month and year, so "2017-12-31" becomes
            // "2018-01-01".
            cd.setTime(dd);
            //获取下一天
            cd.add(Calendar.DAY_OF_YEAR, 1);
            Date dayBeforeDate = cd.getTime();
            //把时间转化成字符串
            newDay = ft.format(dayBeforeDate);
        } catch (Exception e) {
            e.printStackTrace();
            // On bad input the result is today's date from getTodayChinese, in the "yyyy年MM月dd日"
            // form.
            newDay = getTodayChinese();
        }
        return newDay;
    }

    /**
     * 上一天
     */
    public static String previousDay(String fromDay) {
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd"); // 在转型的时候，处理异常
        Calendar cd = Calendar.getInstance();
        String newDay;
        try {
            Date dd = ft.parse(fromDay);
            // Going back carries the same way: "2017-03-01" becomes "2017-02-28".
            cd.setTime(dd);
            //先获取当前时间的上一天
            cd.add(Calendar.DAY_OF_MONTH, -1);
            Date dayBeforeDate = cd.getTime();
            //把时间转化成字符串
            newDay = ft.format(dayBeforeDate);
        } catch (Exception e) {
            e.printStackTrace();
            newDay = getTodayChinese();
        }
        return newDay;
    }

    /**
     * 20170116 转换成 2017-01-16
     */
    public static String compactToDashed(String compactDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");   // 在转型的时候，处理异常
        // "yyy" still prints the full year, so "20170116" becomes "2017-01-16".
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyy-MM-dd");
        Calendar cd = Calendar.getInstance();
        String newDay;
        try {
            Date dd = sdf.parse(compactDate);
            cd.setTime(dd);
            //把时间转化成字符串
            newDay = sdf2.format(cd.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            newDay = getTodayChinese();
        }
        return newDay;
    }

    /**
     * 在startDay基础上 增加 X
     *
     * @param startDayCompact 形如 20160116
     * @param x               控制增加或减少 -1 : 减一天 1 加一天
     * @return 20160123
     */
    public static String addDays(String startDayCompact, int x) {
        SimpleDateFormat ft = new SimpleDateFormat("yyyyMMdd");  // 在转型的时候，处理异常
        Calendar cd = Calendar.getInstance();
        String newDay;
        try {
            Date dd = ft.parse(startDayCompact);
            cd.setTime(dd);
            // A negative x moves back: "20160116" with -1 gives "20160115", and with 7 gives
            // "20160123".
            cd.add(Calendar.DAY_OF_MONTH, x);
            Date dayBeforeDate = cd.getTime();
            newDay = ft.format(dayBeforeDate);
        } catch (Exception e) {
            e.printStackTrace();
            // Falls back to today in the same compact form.
            newDay = ft.format(new Date());
        }
        return newDay;
    }


    /**
     * 返回年月日
     *
     * @return 2017-04-13
     */
    public static String getToday() {
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
        return ft.format(new Date());
    }


    /**
     * 字符串 2016-01-19 => 20160119
     */
    public static String dashedToCompact(String strung) {
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat ft2 = new SimpleDateFormat("yyyyMMdd");
        try {
            Date date = ft.parse(strung);
            return ft2.format(date);
        } catch (Exception e) {
            // Unparsable input gives "" instead of a fallback date; the method below works the
            // same way in the other direction.
            return "";
        }
    }

    /**
     * 字符串 20160119 => 2016-01-19
     */
    public static String compactToDashedParsed(String strung) {
        SimpleDateFormat ft = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat ft2 = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = ft.parse(strung);
            return ft2.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 格式化 毫秒转分秒
     */
    public static String formatMinutesSeconds(int milliSecond) {
        // Minutes of 60 or more are not rolled into hours, so 3,660,000 ms gives "61:00".
        int seconds = milliSecond / 1000;
        // The sub-second remainder is dropped: 61,999 ms gives "01:01".
        int minute = seconds / 60;
        int second = seconds % 60;
        return String.format(Locale.ENGLISH, "%02d:%02d", minute, second);
    }

    /**
     * 20170116 到 2017-01-16
     */
    public static String compactToDate(String compactString) {
        SimpleDateFormat ft = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat ft2 = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = ft.parse(compactString);
            return ft2.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            // Same conversion as compactToDashedParsed, but the failure is also printed before ""
            // is returned.
            return "";
        }
    }

    /**
     * 格式 20170116 为 1月16日
     */
    public static String formatChineseMonthDay(String dateString) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Single M and d drop leading zeros: "20170106" gives "1月6日".
        SimpleDateFormat newFormat = new SimpleDateFormat("M月d日");
        try {
            Date newDate = format.parse(dateString);
            return newFormat.format(newDate);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 格式 20170116 为 "16"
     */
    public static String getDayOfMonth(String dateCompact) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // "20170106" gives "6", not "06".
        SimpleDateFormat newFormat = new SimpleDateFormat("d");
        try {
            Date newDate = format.parse(dateCompact);
            return newFormat.format(newDate);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isToday(long timeMillis) {
        return isSameDay(timeMillis, "yyyy-MM-dd");
    }

    private static boolean isSameDay(long timeMillis, String pattern) {
        Date eaDate = new Date(timeMillis);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // Compares the two instants as formatted day strings, so any two times on the same
        // calendar day in the default time zone match.
        if (sdf.format(eaDate).equals(sdf.format(new Date()))) {
            return true;
        }
        return false;
    }

    /**
     * MMM 显示月份的英文缩写 Apr
     */
    public static String formatMonthAbbrev(long timestampMillis) {
        // Locale.ENGLISH fixes the abbreviation whatever the device language is.
        SimpleDateFormat format = new SimpleDateFormat("MMM", Locale.ENGLISH);
        return format.format(new Date(timestampMillis));
    }

    /** Whole years from a birthday (ms since 1970) to now: the year difference, less one if the birthday has not yet come this year. */
    public static int yearsSince(long birthday) {
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        Calendar now = Calendar.getInstance();
        int years = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // Born on 15 June, with today being 14 June 24 years later: the year difference is 24 and
        // the day test lowers it to 23.
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            years--;
        }
        return years;
    }
}
