package com.privilor.hxs.bean;

/**
 * A day of the sign-in calendar; click marks a signed day.
 */
public class CalendarBean {
    private int day;
    private boolean click;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
