/*
 * Holds one night's sleep: the date, start and end, the total split into deep, light and awake
 * minutes, and a score and level, all as strings read through getters only.
 */
package com.privilor.hxs.bean;

/**
 * Sleep of one night; times in minutes.
 */
public class SWBean {
    private String record_date;
    private String start_time;
    private String end_time;
    /**
     * Durations are text and may be null; parse each one before arithmetic.
     */
    private String total;
    private String deep;
    private String light;
    private String awake;
    private String score;
    private String level;

    public String getRecord_date() {
        return record_date;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getTotal() {
        return total;
    }

    public String getDeep() {
        return deep;
    }

    public String getLight() {
        return light;
    }

    public String getAwake() {
        return awake;
    }

    public String getScore() {
        return score;
    }

    public String getLevel() {
        return level;
    }
}
