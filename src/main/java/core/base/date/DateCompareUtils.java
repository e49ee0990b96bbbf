package core.base.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the older screens write them ("yyyy-MM-dd") and compare them.
 */
public class DateCompareUtils {
    public static final String PATTERN = "yyyy-MM-dd";

    /** Today as "yyyy-MM-dd". */
    public static String getDate() {
        return formatDate(System.currentTimeMillis());
    }

    public static String formatDate(long millis) {
        return new SimpleDateFormat(PATTERN, Locale.getDefault()).format(new Date(millis));
    }

    /** The date written in the pattern, or null when it can't be read. */
    public static Date parseDate(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    public static long toMillis(Date date) {
        return date == null ? 0 : date.getTime();
    }

    /** Whole years from the date to now (0 for none). */
    public static int getAge(Date birthday) {
        if (birthday == null) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTime(birthday);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || now.get(Calendar.MONTH) == born.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return Math.max(age, 0);
    }

    /** The day written as "yyyy-MM-dd" is before the given day's date. */
    public static boolean isBefore(String day, Date date) {
        Date d = parseDate(day, PATTERN);
        Date ref = parseDate(formatDate(date.getTime()), PATTERN);
        return d != null && d.before(ref);
    }

    /** The day written as "yyyy-MM-dd" is the given day's date or before it. */
    public static boolean isNotAfter(String day, Date date) {
        Date d = parseDate(day, PATTERN);
        Date ref = parseDate(formatDate(date.getTime()), PATTERN);
        return d != null && !d.after(ref);
    }

    public static boolean isBeforeOrSame(String day, Date date) {
        return isNotAfter(day, date);
    }
}
