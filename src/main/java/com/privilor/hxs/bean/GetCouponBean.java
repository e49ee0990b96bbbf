/*
 * One coupon entry with its amount, name, rules, cover and validity fields. Two boolean flags
 * record whether it was received and whether it is finished.
 */
package com.privilor.hxs.bean;

public class GetCouponBean {

    /**
     * An int id, unlike most ids in these beans, which are strings.
     */
    private int c_id;
    /**
     * The boolean accessors are named isIs_receive and isIs_finished, which follows from the field
     * names.
     */
    private boolean is_receive;
    private boolean is_finished;
    /**
     * The amount is text, so arithmetic needs a conversion first.
     */
    private String coupon_amount;
    private String coupon_name;
    private String usage_rules;
    private String coupon_cover;
    /**
     * start_time, end_time and deadline are separate strings. None of them is derived from the
     * others.
     */
    private String start_time;
    private String end_time;
    private String deadline;


    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public int getC_id() {
        return c_id;
    }

    public void setC_id(int c_id) {
        this.c_id = c_id;
    }

    /**
     * Defaults to false when never set.
     */
    public boolean isIs_receive() {
        return is_receive;
    }

    public void setIs_receive(boolean is_receive) {
        this.is_receive = is_receive;
    }

    public boolean isIs_finished() {
        return is_finished;
    }

    public void setIs_finished(boolean is_finished) {
        this.is_finished = is_finished;
    }

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public void setCoupon_amount(String coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public String getUsage_rules() {
        return usage_rules;
    }

    public void setUsage_rules(String usage_rules) {
        this.usage_rules = usage_rules;
    }

    public String getCoupon_cover() {
        return coupon_cover;
    }

    public void setCoupon_cover(String coupon_cover) {
        this.coupon_cover = coupon_cover;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
