/*
 * Wraps one recommendation held in a nested DataBean: an id, a remark, a total calory figure and a
 * list of RecommentItemBean items, all reached through getData().
 */
package com.landario.hj.enjoy.javabean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class GetRecommendBean extends BaseBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String id;
        /**
         * items is stored by reference and may be null or empty; it is never summed here, so
         * total_calory is whatever was set and need not match the items.
         */
        private List<RecommentItemBean> items;
        private String remark;
        private String total_calory;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<RecommentItemBean> getItems() {
            return items;
        }

        public void setItems(List<RecommentItemBean> items) {
            this.items = items;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getTotal_calory() {
            return total_calory;
        }

        public void setTotal_calory(String total_calory) {
            this.total_calory = total_calory;
        }
    }
}
