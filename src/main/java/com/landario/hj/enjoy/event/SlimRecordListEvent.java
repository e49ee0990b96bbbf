/*
 * Holds one record's summary: a comment, a creation time, calories in and out and a weight change,
 * all five kept as Strings with plain accessors.
 */
package com.landario.hj.enjoy.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class SlimRecordListEvent implements Serializable {
    private String comment;
    private String createTime;
    /**
     * The calorie and weight-change values are text, so they hold whatever was set, and a reader
     * must parse them before comparing or summing; each is null until set.
     */
    private String inCalory;
    private String outCalory;
    private String weightChanges;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getInCalory() {
        return inCalory;
    }

    public void setInCalory(String inCalory) {
        this.inCalory = inCalory;
    }

    public String getOutCalory() {
        return outCalory;
    }

    public void setOutCalory(String outCalory) {
        this.outCalory = outCalory;
    }

    public String getWeightChanges() {
        return weightChanges;
    }

    public void setWeightChanges(String weightChanges) {
        this.weightChanges = weightChanges;
    }
}
