/*
 * Wraps a response whose data key holds a list of CollectListBean entries, next to BaseBean's
 * status fields.
 */
package com.landario.hj.enjoy.javabean;

import java.util.List;

/**
 * 收藏
 */
public class CollectListDataBean extends BaseBean {

    private List<CollectListBean>  data;

    public List<CollectListBean> getData() {
        return data;
    }

    public void setData(List<CollectListBean> data) {
        this.data = data;
    }
}
