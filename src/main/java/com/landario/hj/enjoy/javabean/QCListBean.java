/*
 * Wraps a response whose data key holds a list of QCDataBean entries.
 */
package com.landario.hj.enjoy.javabean;

import java.util.List;

public class QCListBean extends BaseBean {

    private List<QCDataBean> data;

    public List<QCDataBean> getData() {
        return data;
    }

    public void setData(List<QCDataBean> data) {
        this.data = data;
    }
}
