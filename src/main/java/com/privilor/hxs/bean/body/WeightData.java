/*
 * Holds one weight reading, with weigh and record_time both unparsed Strings, so a missing value
 * is null and any formatting is left to the caller.
 */
package com.privilor.hxs.bean.body;

import java.io.Serializable;

public class WeightData implements Serializable{
    private String weigh;
    private String record_time;

    public String getWeigh() {
        return weigh;
    }

    public void setWeigh(String weigh) {
        this.weigh = weigh;
    }

    public String getRecord_time() {
        return record_time;
    }

    public void setRecord_time(String record_time) {
        this.record_time = record_time;
    }
}
