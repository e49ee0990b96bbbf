package com.privilor.hxs.bean.body;

import java.io.Serializable;

/**
 * A hip girth record (cm).
 */
public class HiplineSizeData implements Serializable {
    private String value;
    private String record_time;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getRecord_time() {
        return record_time;
    }

    public void setRecord_time(String record_time) {
        this.record_time = record_time;
    }
}
