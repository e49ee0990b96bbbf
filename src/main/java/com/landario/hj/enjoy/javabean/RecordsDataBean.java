/*
 * Response wrapper for a day's records. Its data is one object that splits EatTypeBean entries
 * into four lists, one per property name.
 */
package com.landario.hj.enjoy.javabean;

import java.util.List;

/**
 * 今日记录整个数据的实体内容
 */
public class RecordsDataBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    /**
     * This is an inner class, so it needs an enclosing RecordsDataBean. Lists exist only for the
     * suffixes 0, 1, 2 and 4, so a key such as eat_type_3 has no property and is dropped, because
     * EnjoyBean ignores unknown keys.
     */
    public class DataBean extends EnjoyBean{
        /**
         * Each list is null when its key is absent from the response, so check for null before
         * iterating.
         */
        private List<EatTypeBean> eat_type_0;
        private List<EatTypeBean> eat_type_1;
        private List<EatTypeBean> eat_type_2;
        private List<EatTypeBean> eat_type_4;

        public List<EatTypeBean> getEat_type_0() {
            return eat_type_0;
        }

        public void setEat_type_0(List<EatTypeBean> eat_type_0) {
            this.eat_type_0 = eat_type_0;
        }

        public List<EatTypeBean> getEat_type_1() {
            return eat_type_1;
        }

        public void setEat_type_1(List<EatTypeBean> eat_type_1) {
            this.eat_type_1 = eat_type_1;
        }

        public List<EatTypeBean> getEat_type_2() {
            return eat_type_2;
        }

        public void setEat_type_2(List<EatTypeBean> eat_type_2) {
            this.eat_type_2 = eat_type_2;
        }

        public List<EatTypeBean> getEat_type_4() {
            return eat_type_4;
        }

        public void setEat_type_4(List<EatTypeBean> eat_type_4) {
            this.eat_type_4 = eat_type_4;
        }
    }

}
