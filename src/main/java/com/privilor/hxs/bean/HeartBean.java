/*
 * Holds one row of a list that mixes two kinds of row, picked by the integer type. The other three
 * fields are strings set and read through plain accessors.
 */
package com.privilor.hxs.bean;

/**
 * A row of the heart rate list: type 1 is a day title, 2 a measurement.
 */
public class HeartBean {
    /**
     * Starts at 0, which is neither 1 nor 2, so a new row matches neither kind until its type is
     * set.
     */
    private int type;
    private String title;
    private String time;
    private String content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
