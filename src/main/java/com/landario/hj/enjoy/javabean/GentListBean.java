/*
 * Wraps a response whose data key holds a list of GeneDataBean entries, next to BaseBean's status
 * fields.
 */
package com.landario.hj.enjoy.javabean;

import java.util.List;

public class GentListBean extends BaseBean {

    private List<GeneDataBean> data;

    public List<GeneDataBean> getData() {
        return data;
    }

    public void setData(List<GeneDataBean> data) {
        this.data = data;
    }
}
