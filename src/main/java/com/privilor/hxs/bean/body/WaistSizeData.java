/*
 * Serializable record of one waist girth value and its record time, both strings with no setters.
 */
package com.privilor.hxs.bean.body;

import java.io.Serializable;

/**
 * A waist girth record (cm).
 */
public class WaistSizeData implements Serializable {
    private String value;
    private String record_time;

    public String getValue() {
        return value;
    }

    public String getRecord_time() {
        return record_time;
    }
}
