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

    public void setMonth(int month) {
        this.month = month;
    }

    public SlimBean.ListBean getChart() {
        return chart;
    }

    public void setChart(SlimBean.ListBean chart) {
        this.chart = chart;
    }
}
