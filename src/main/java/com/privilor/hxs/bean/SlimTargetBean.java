/*
 * Holds a weight goal as four strings: starting weight, target weight, a creation time and a
 * message. Weights are kept as text, so any arithmetic or comparison needs the caller to parse
 * them and to handle empty or non-numeric values.
 */
package com.privilor.hxs.bean;

public class SlimTargetBean {

    private String initial_weight;
    private String target_weight;
    private String create_time;
    private String target_msg;

    public String getInitial_weight() {
        return initial_weight;
    }

    public void setInitial_weight(String initial_weight) {
        this.initial_weight = initial_weight;
    }

    public String getTarget_weight() {
        return target_weight;
    }

    public void setTarget_weight(String target_weight) {
        this.target_weight = target_weight;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getTarget_msg() {
        return target_msg;
    }

    public void setTarget_msg(String target_msg) {
        this.target_msg = target_msg;
    }
}
