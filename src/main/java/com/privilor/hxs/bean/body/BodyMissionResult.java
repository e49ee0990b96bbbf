/*
 * Holds five String flags and counters for a mission result, with the getters and setters declared
 * above the private fields they wrap.
 */
package com.privilor.hxs.bean.body;

import java.io.Serializable;

public class BodyMissionResult implements Serializable {

    /**
     * Every value stays a String and nothing here parses it, so a caller checking is_done or
     * has_get must compare against the exact text stored.
     */
    public String getIs_done() {
        return is_done;
    }

    public void setIs_done(String is_done) {
        this.is_done = is_done;
    }

    public String getHas_get() {
        return has_get;
    }

    public void setHas_get(String has_get) {
        this.has_get = has_get;
    }

    public String getReward_bean() {
        return reward_bean;
    }

    public void setReward_bean(String reward_bean) {
        this.reward_bean = reward_bean;
    }

    public String getClocked_day() {
        return clocked_day;
    }

    public void setClocked_day(String clocked_day) {
        this.clocked_day = clocked_day;
    }

    public String getHas_clock() {
        return has_clock;
    }

    public void setHas_clock(String has_clock) {
        this.has_clock = has_clock;
    }

    /**
     * A field that was never set stays null, and its getter then returns null.
     */
    private String is_done;//(签到-权益，签到-体重)

    private String has_get;//(签到权益，签到体重)

    private String reward_bean;//(签到 - 吃, 签到-动)

    private String clocked_day;//(签到 - 吃, 签到-动)

    private String has_clock;//(签到 - 吃, 签到 - 动)
}
