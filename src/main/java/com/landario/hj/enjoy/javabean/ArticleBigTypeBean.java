/*
 * Wraps a response whose data key holds a list of AtticleBigTypeDataBean items, next to BaseBean's
 * status fields.
 */
package com.landario.hj.enjoy.javabean;

import java.util.List;

public class ArticleBigTypeBean extends BaseBean {
    private List<AtticleBigTypeDataBean> data;

    public List<AtticleBigTypeDataBean> getData() {
        return data;
    }

    public void setData(List<AtticleBigTypeDataBean> data) {
        this.data = data;
    }
}
