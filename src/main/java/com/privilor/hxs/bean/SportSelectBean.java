/*
 * Records a chosen sport by id with its burned calories and its duration in minutes. Each value is
 * stored as a string that callers must parse.
 */
package com.privilor.hxs.bean;

public class SportSelectBean {

    private String id;
    private String outCal;
    private String minutes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOutCal() {
        return outCal;
    }

    public void setOutCal(String outCal) {
        this.outCal = outCal;
    }

    public String getMinutes() {
        return minutes;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }
}
