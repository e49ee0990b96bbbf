/*
 * Carries a weight goal in text form: a starting weight with its message and log, a target weight
 * with its message, and a lower and an upper bound for the target. All seven values are strings
 * and the class does no parsing or validation. Nothing here stops a target outside its bounds or a
 * minimum above the maximum.
 */
package com.privilor.hxs.bean;

public class TargetBean {

    private String initial_weight;
    private String initial_msg;
    private String target_weight;
    private String target_msg;
    /**
     * The bounds are strings, so comparing them as text would put "9" after "10". Parse them as
     * numbers before comparing.
     */
    private String target_min_value;
    private String target_max_value;
    private String initial_log;

    public String getInitial_weight() {
        return initial_weight;
    }

    public void setInitial_weight(String initial_weight) {
        this.initial_weight = initial_weight;
    }

    public String getInitial_msg() {
        return initial_msg;
    }

    public void setInitial_msg(String initial_msg) {
        this.initial_msg = initial_msg;
    }

    public String getTarget_weight() {
        return target_weight;
    }

    public void setTarget_weight(String target_weight) {
        this.target_weight = target_weight;
    }

    public String getTarget_msg() {
        return target_msg;
    }

    public void setTarget_msg(String target_msg) {
        this.target_msg = target_msg;
    }

    public String getTarget_min_value() {
        return target_min_value;
    }

    public void setTarget_min_value(String target_min_value) {
        this.target_min_value = target_min_value;
    }

    public String getTarget_max_value() {
        return target_max_value;
    }

    public void setTarget_max_value(String target_max_value) {
        this.target_max_value = target_max_value;
    }

    public String getInitial_log() {
        return initial_log;
    }

    public void setInitial_log(String initial_log) {
        this.initial_log = initial_log;
    }
}
