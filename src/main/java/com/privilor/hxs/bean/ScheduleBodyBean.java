package com.privilor.hxs.bean;

/**
 * A key and value row of the body data form.
 */
public class ScheduleBodyBean {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
