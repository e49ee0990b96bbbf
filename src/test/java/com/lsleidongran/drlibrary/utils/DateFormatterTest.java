/*
 * Plain JUnit tests, with no Android runner, of the date, reminder time and number helpers; each
 * check pairs one input with its expected output.
 */
package com.lsleidongran.drlibrary.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The dates and reminder times of the record, plan and reminder screens. */
public class DateFormatterTest {
    @Test
    public void daysStepAcrossMonthAndYearEnds() {
        assertEquals("2027-01-01", DateFormatter.nextDay("2026-12-31"));
        assertEquals("2026-02-28", DateFormatter.previousDay("2026-03-01"));
        // 2024 is a leap year, so two days after 2024-02-28 passes 02-29 and lands on 03-01; the
        // next check asks for that February's length.
        assertEquals("03-01", DateFormatter.offsetDayLabel("2024-02-28", 2));
        assertEquals(29, DateFormatter.getDaysOfMonth(2024, 2));
    }

    @Test
    public void serverTimesShowTheirDayFromTextOrSeconds() {
        assertEquals("2026-12-14", DateFormatter.formatDate("2026-12-14 08:30:00"));
        assertEquals("2026-12-14 08:30", DateFormatter.formatDateTime("2026-12-14 08:30:00"));
        assertEquals("", DateFormatter.formatDate(null));
    }

    @Test
    public void reminderTimesGoBetweenTheStoredAndTheShownForm() {
        // The stored form writes 点 and 分 with an unpadded hour and the shown form pads it, so
        // 8点30分 becomes 08:30. Text that is in neither form comes back unchanged.
        assertEquals("08:30", DateFormatter.formatDisplayTime("8点30分"));
        assertEquals("08点05分", DateFormatter.parseDisplayTime("08:05"));
        assertEquals("soon", DateFormatter.formatDisplayTime("soon"));
    }

    @Test
    public void serverNumbersThatAreNoNumberCountAsZero() {
        assertEquals(42, ParseUtil.toInt(" 42 "));
        // toInt trims spaces but takes only whole numbers, so 4.5 and null both give 0.
        assertEquals(0, ParseUtil.toInt("4.5"));
        assertEquals(0, ParseUtil.toInt((Object) null));
    }
}
