package com.landario.hj.enjoy.javabean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class LastAllReportBean extends BaseBean implements Serializable {
    private LastAllReportBean.LastAllReportBeanData data;

    public LastAllReportBean.LastAllReportBeanData getData() {
        return data;
    }

    public void setData(LastAllReportBean.LastAllReportBeanData data) {
        this.data = data;
    }

    public static class LastAllReportBeanData implements Serializable {
    }
}
