/*
 * Serializable record of one hip girth value and when it was recorded, both kept as unparsed
 * strings.
 */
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

    public String getRecord_time() {
        return record_time;
    }
}
