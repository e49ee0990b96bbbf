/*
 * Wraps a response whose data key holds a list of ThinListDataBean entries, next to BaseBean's
 * status fields.
 */
package com.landario.hj.enjoy.javabean;

import java.util.List;

public class ThinListBean extends BaseBean {

    private List<ThinListDataBean> data;

    public List<ThinListDataBean> getData() {
        return data;
    }

    public void setData(List<ThinListDataBean> data) {
        this.data = data;
    }
}
