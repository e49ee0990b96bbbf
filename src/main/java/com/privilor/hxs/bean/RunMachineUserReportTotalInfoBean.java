/*
 * Holds totals for a run report as private Strings behind plain getters and setters; nothing is
 * parsed here, so callers convert the values before any numeric use.
 */
package com.privilor.hxs.bean;

public class RunMachineUserReportTotalInfoBean {

    private String total_distance;
    private String total_out_calory;
    /**
     * total_second and total_time are stored separately; neither is derived from the other in this
     * class.
     */
    private String total_second;
    private String total_time;
    /**
     * per_speed and per_velocity are likewise independent and kept exactly as set.
     */
    private String per_speed;
    private String per_velocity;

    public String getTotal_distance() {
        return total_distance;
    }

    public void setTotal_distance(String total_distance) {
        this.total_distance = total_distance;
    }

    public String getTotal_out_calory() {
        return total_out_calory;
    }

    public void setTotal_out_calory(String total_out_calory) {
        this.total_out_calory = total_out_calory;
    }

    public String getTotal_second() {
        return total_second;
    }

    public void setTotal_second(String total_second) {
        this.total_second = total_second;
    }

    public String getTotal_time() {
        return total_time;
    }

    public void setTotal_time(String total_time) {
        this.total_time = total_time;
    }

    public String getPer_speed() {
        return per_speed;
    }

    public void setPer_speed(String per_speed) {
        this.per_speed = per_speed;
    }

    public String getPer_velocity() {
        return per_velocity;
    }

    public void setPer_velocity(String per_velocity) {
        this.per_velocity = per_velocity;
    }
}
