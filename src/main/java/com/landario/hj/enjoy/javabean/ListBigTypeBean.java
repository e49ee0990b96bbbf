/*
 * Wraps a response whose data key holds a list of ListBigTypeDataBean groups, each with its own
 * nested list.
 */
package com.landario.hj.enjoy.javabean;

import java.util.List;

public class ListBigTypeBean extends BaseBean {

    private List<ListBigTypeDataBean> data;

    public List<ListBigTypeDataBean> getData() {
        return data;
    }

    public void setData(List<ListBigTypeDataBean> data) {
        this.data = data;
    }
}
