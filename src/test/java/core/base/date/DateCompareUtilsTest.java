/*
 * Checks DateCompareUtils' birthday rules: age from a birth date, with null giving 0, and whether
 * a formatted date string lies on or before a given day, with unparseable text failing.
 */
package core.base.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;

/** The birthday rules of the profile and visitor screens. */
public class DateCompareUtilsTest {
    /**
     * Goes back whole years, then moves by days, so a positive days gives a birthday still to come
     * this year.
     */
    private static Date yearsAgo(int years, int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -years);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    @Test
    public void ageCountsAYearOnTheBirthdayItselfAndNotTheDayBefore() {
        assertEquals(26, DateCompareUtils.getAge(yearsAgo(26, 0)));
        // A birthday tomorrow, 26 years back, gives 25, one less than the same date today.
        assertEquals(25, DateCompareUtils.getAge(yearsAgo(26, 1)));
        assertEquals(0, DateCompareUtils.getAge(null));
    }

    @Test
    public void ageOfABirthdayInALeapYearCountsOnTheSameDate() {
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        // The day is capped at 28 so the date exists in that month of 2000; on the 31st, for
        // example, the birth date is the 28th, the birthday has passed and the age is the current
        // year minus 2000.
        born.set(2000, now.get(Calendar.MONTH), Math.min(now.get(Calendar.DAY_OF_MONTH), 28));
        int expected = now.get(Calendar.YEAR) - 2000 - (now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH) ? 1 : 0);
        assertEquals(expected, DateCompareUtils.getAge(born.getTime()));
    }

    @Test
    public void aBirthdayMayBeTodayButNotTomorrow() {
        Date now = new Date();
        assertTrue(DateCompareUtils.isNotAfter(DateCompareUtils.formatDate(now.getTime()), now));
        // 86,400,000 ms is one day, so this formats tomorrow's date.
        assertFalse(DateCompareUtils.isNotAfter(DateCompareUtils.formatDate(now.getTime() + 86400000L), now));
        assertFalse(DateCompareUtils.isBefore(DateCompareUtils.formatDate(now.getTime()), now));
        assertFalse(DateCompareUtils.isNotAfter("not a day", now));
    }
}
