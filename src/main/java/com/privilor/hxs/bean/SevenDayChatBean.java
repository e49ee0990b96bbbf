/*
 * Holds one day's step count as a date string and a count string, read through getters only.
 */
package com.privilor.hxs.bean;

/**
 * Steps of one day.
 */
public class SevenDayChatBean {
    private String record_date;
    private String nums;

    public String getRecord_date() {
        return record_date;
    }

    public String getNums() {
        return nums;
    }
}
