/*
 * Wraps a response whose data is a single BodyReportBeanData, the same record kind that
 * BodyRoportBean holds in a list.
 */
package com.landario.hj.enjoy.javabean;

import com.landario.hj.enjoy.javabean.BodyReportBeanData;

public class TodayWeightBean extends BaseBean {


    private BodyReportBeanData data;

    public BodyReportBeanData getData() {
        return data;
    }

    public void setData(BodyReportBeanData data) {
        this.data = data;
    }

}
