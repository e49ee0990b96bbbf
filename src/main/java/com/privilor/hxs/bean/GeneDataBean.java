/*
 * Holds one gene report as ten strings read through getters only, so each field can only be set by
 * reflection or by deserialization. Because the class is Serializable and every field is a String,
 * a whole report can be written and read back as one unit through Java serialization.
 */
package com.privilor.hxs.bean;

import java.io.Serializable;

/**
 * A gene report.
 */
public class GeneDataBean implements Serializable {
    private String id;
    private String username;
    private String sex;
    private String age;
    /**
     * Text, not a number; parse it before comparing or calculating.
     */
    private String bmi;
    private String check_num;
    private String check_result;
    private String collect_time;
    private String receive_time;
    private String report_time;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getBmi() {
        return bmi;
    }

    public String getCheck_num() {
        return check_num;
    }

    public String getCheck_result() {
        return check_result;
    }

    public String getCollect_time() {
        return collect_time;
    }

    public String getReceive_time() {
        return receive_time;
    }

    public String getReport_time() {
        return report_time;
    }
}
