/*
 * A record of five private strings reached only through plain getters and setters. It extends and
 * implements nothing, so it lacks BaseBean's JSON and Parcel helpers.
 */
package com.privilor.hxs.bean;

public class BodyExam {
    private String exam_id;
    private String exam_type;
    private String create_time;
    /**
     * Counts and seconds are stored as strings, so callers must parse them before doing
     * arithmetic.
     */
    private String total_nums;
    private String total_second;

    public String getExam_id() {
        return exam_id;
    }
    public void setExam_id(String exam_id) {
        this.exam_id = exam_id;
    }
    public String getExam_type() {
        return exam_type;
    }
    public void setExam_type(String exam_type) {
        this.exam_type = exam_type;
    }
    public String getCreate_time() {
        return create_time;
    }
    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
    public String getTotal_nums() {
        return total_nums;
    }
    public void setTotal_nums(String total_nums) {
        this.total_nums = total_nums;
    }
    public String getTotal_second() {
        return total_second;
    }
    public void setTotal_second(String total_second) {
        this.total_second = total_second;
    }

}
