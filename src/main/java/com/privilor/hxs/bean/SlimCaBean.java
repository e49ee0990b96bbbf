package com.privilor.hxs.bean;

/**
 * A day of the slimming calendar.
 */
public class SlimCaBean {
    private int month;
    private SlimBean.ListBean chart;

    /** A recorded day (its day of the month, in month) with a chart of state 0: a marked day. */
    public SlimCaBean(int month) {
        this.month = month;
        this.chart = new SlimBean.ListBean();
    }

    public int getMonth() {
        return month;
    }

    public SlimBean.ListBean getChart() {
        return chart;
    }
}
