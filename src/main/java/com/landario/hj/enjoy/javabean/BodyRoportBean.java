/*
 * Wraps a response whose data key holds a list of BodyReportBeanData records, the same record type
 * that TodayWeightBean carries as a single value.
 */
package com.landario.hj.enjoy.javabean;

import com.landario.hj.enjoy.javabean.BodyReportBeanData;

import java.util.List;

public class BodyRoportBean extends BaseBean {


    private List<BodyReportBeanData> data;

    public List<BodyReportBeanData> getData() {
        return data;
    }

    public void setData(List<BodyReportBeanData> data) {
        this.data = data;
    }


}
