/*
 * Wraps a response whose data key holds a list of AdDataBean entries, next to BaseBean's status
 * fields.
 */
package com.landario.hj.enjoy.javabean;

import java.util.List;

public class ADBean extends BaseBean {
    private List<AdDataBean> data;

    public List<AdDataBean> getData() {
        return data;
    }

    public void setData(List<AdDataBean> data) {
        this.data = data;
    }
}
