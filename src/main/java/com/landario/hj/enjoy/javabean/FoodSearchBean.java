/*
 * Wraps a food search response whose data is a flat list of CateListBean, the same item type that
 * CateDataBean.Data keeps in its list.
 */
package com.landario.hj.enjoy.javabean;

import java.util.List;

/**
 * 食材搜索实体类
 */
public class FoodSearchBean extends BaseBean {

    private List<CateListBean> data;

    public List<CateListBean> getData() {
        return data;
    }

    public void setData(List<CateListBean> data) {
        this.data = data;
    }
}
