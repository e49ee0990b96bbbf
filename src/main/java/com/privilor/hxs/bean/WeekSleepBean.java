/*
 * Mutable holder for one bar of a week sleep chart: deep, light and awake amounts as floats, a
 * date label, the bar's position and an SWBean. Floats start at 0 and references at null until
 * set; the class keeps no sum or range rule between the three amounts.
 */
package com.privilor.hxs.bean;

/**
 * A bar of the week sleep chart.
 */
public class WeekSleepBean {
    private float deep;
    private float light;
    private float awake;
    private String date;
    private int position;
    private SWBean swBean;

    public float getDeep() {
        return deep;
    }

    public void setDeep(float deep) {
        this.deep = deep;
    }

    public float getLight() {
        return light;
    }

    public void setLight(float light) {
        this.light = light;
    }

    public float getAwake() {
        return awake;
    }

    public void setAwake(float awake) {
        this.awake = awake;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public SWBean getSwBean() {
        return swBean;
    }

    public void setSwBean(SWBean swBean) {
        this.swBean = swBean;
    }
}
