/*
 * Response wrapper whose data is one object rather than a list. That object holds two lists,
 * category and list, so callers go through getData() before they can reach either one.
 */
package com.landario.hj.enjoy.javabean;

import java.util.List;

/**
 * 食材分类列表实体类
 */
public class CateDataBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, so constructing one requires an enclosing CateDataBean
     * instance.
     */
    public class Data extends EnjoyBean{
        private List<CateGoryBean> category;
        private List<CateListBean> list;

        public List<CateGoryBean> getCategory() {
            return category;
        }

        public void setCategory(List<CateGoryBean> category) {
            this.category = category;
        }

        public List<CateListBean> getList() {
            return list;
        }

        public void setList(List<CateListBean> list) {
            this.list = list;
        }
    }

}
