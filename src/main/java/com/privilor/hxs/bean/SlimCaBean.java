package com.privilor.hxs.bean;

/**
 * A day of the slimming calendar.
 */
public class SlimCaBean {
    private int month;
    private SlimBean.ListBean chart;

    public int getMonth() {
        return month;
    }

    public SlimBean.ListBean getChart() {
        return chart;
    }
}
