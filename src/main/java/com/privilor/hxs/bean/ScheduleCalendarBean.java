/*
 * Holds one month's calendar summary: month and day-count text, two messages, and a list of
 * CalendarBean entries that each carry only a record_date String, all reached through plain
 * getters and setters.
 */
package com.privilor.hxs.bean;

import java.util.List;

public class ScheduleCalendarBean {

    private String same_month;
    private String days_num;
    private String days_msg;
    private String calendar_msg;
    /**
     * Null until setCalendar is called; getCalendar returns this same list instance, so edits made
     * through it show up in this bean.
     */
    private List<CalendarBean> calendar;

    public String getSame_month() {
        return same_month;
    }

    public void setSame_month(String same_month) {
        this.same_month = same_month;
    }

    public String getDays_num() {
        return days_num;
    }

    public void setDays_num(String days_num) {
        this.days_num = days_num;
    }

    public String getDays_msg() {
        return days_msg;
    }

    public void setDays_msg(String days_msg) {
        this.days_msg = days_msg;
    }

    public String getCalendar_msg() {
        return calendar_msg;
    }

    public void setCalendar_msg(String calendar_msg) {
        this.calendar_msg = calendar_msg;
    }

    public List<CalendarBean> getCalendar() {
        return calendar;
    }

    public void setCalendar(List<CalendarBean> calendar) {
        this.calendar = calendar;
    }

    /**
     * Static nested class, so entries can be created without an outer ScheduleCalendarBean.
     */
    public static class CalendarBean {

        private String record_date;

        public String getRecord_date() {
            return record_date;
        }

        public void setRecord_date(String record_date) {
            this.record_date = record_date;
        }

    }
}
