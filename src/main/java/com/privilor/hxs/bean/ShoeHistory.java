/*
 * Holds one day's smart shoe record: today's and overall figures, step values, timestamps and a
 * list of ShoeRun entries, all private and reached through plain getters and setters. Every field
 * starts null, and the values stay as Strings, so sums or comparisons need parsing by the caller.
 */
package com.privilor.hxs.bean;

import java.util.List;

/**
 * 智能鞋历史记录
 */
public class ShoeHistory {
    private String id;
    private String user_id;
    /**
     * The today_* and total_* fields are stored independently; none of them is computed from
     * run_list in this class.
     */
    private String today_distance;
    private String today_out_calory;
    private String today_nums;
    private String today_second;
    private String total_nums;
    private String total_second;
    /**
     * run_id is kept apart from id and user_id, and nothing here links it to any entry in
     * run_list.
     */
    private String run_id;
    private String run_step;
    /**
     * record_date, create_time and update_time are kept as received text; no date parsing happens
     * in this class.
     */
    private String record_date;
    private String create_time;
    private String update_time;
    /**
     * slow_step and fast_step are separate Strings; nothing here checks how they relate to
     * run_step.
     */
    private String slow_step;
    private String fast_step;
    /**
     * Null until setRun_list is called; getRun_list returns the stored list itself, so changes
     * made through it alter this record.
     */
    private List<ShoeRun> run_list;

    public List<ShoeRun> getRun_list() {
        return run_list;
    }

    /**
     * Stores the reference it is given, so a later change to the caller's list also shows up here.
     */
    public void setRun_list(List<ShoeRun> run_list) {
        this.run_list = run_list;
    }

    public String getToday_distance() {
        return today_distance;
    }

    public void setToday_distance(String today_distance) {
        this.today_distance = today_distance;
    }

    public String getToday_out_calory() {
        return today_out_calory;
    }

    public void setToday_out_calory(String today_out_calory) {
        this.today_out_calory = today_out_calory;
    }

    public String getToday_nums() {
        return today_nums;
    }

    public void setToday_nums(String today_nums) {
        this.today_nums = today_nums;
    }

    public String getToday_second() {
        return today_second;
    }

    public void setToday_second(String today_second) {
        this.today_second = today_second;
    }

    public String getTotal_nums() {
        return total_nums;
    }

    public void setTotal_nums(String total_nums) {
        this.total_nums = total_nums;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTotal_second() {
        return total_second;
    }

    public void setTotal_second(String total_second) {
        this.total_second = total_second;
    }

    public String getRun_id() {
        return run_id;
    }

    public void setRun_id(String run_id) {
        this.run_id = run_id;
    }

    public String getSlow_step() {
        return slow_step;
    }

    public void setSlow_step(String slow_step) {
        this.slow_step = slow_step;
    }

    public String getFast_step() {
        return fast_step;
    }

    public void setFast_step(String fast_step) {
        this.fast_step = fast_step;
    }




    /**
     * Returns run_step exactly as set; no total is built from slow_step and fast_step.
     */
    public String getRun_step() {
        return run_step;
    }

    public void setRun_step(String run_step) {
        this.run_step = run_step;
    }

    public String getRecord_date() {
        return record_date;
    }

    public void setRecord_date(String record_date) {
        this.record_date = record_date;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }


}
