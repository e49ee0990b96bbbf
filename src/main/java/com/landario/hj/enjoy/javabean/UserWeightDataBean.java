/*
 * Response wrapper whose data object carries four weight figures as text: now_weight,
 * total_weight_days, start_weight and desc_weight.
 */
package com.landario.hj.enjoy.javabean;

public class UserWeightDataBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * This is an inner class, so creating one requires an enclosing UserWeightDataBean.
     */
    public class Data extends EnjoyBean{

        /**
         * All four fields are strings with no initializer, so each reads null until set and must
         * be parsed before arithmetic, for example "62.5" to the double 62.5.
         */
        private String now_weight;
        private String total_weight_days;
        private String start_weight;
        private String desc_weight;

        public String getNow_weight() {
            return now_weight;
        }

        public void setNow_weight(String now_weight) {
            this.now_weight = now_weight;
        }

        public String getTotal_weight_days() {
            return total_weight_days;
        }

        public void setTotal_weight_days(String total_weight_days) {
            this.total_weight_days = total_weight_days;
        }

        public String getStart_weight() {
            return start_weight;
        }

        public void setStart_weight(String start_weight) {
            this.start_weight = start_weight;
        }

        public String getDesc_weight() {
            return desc_weight;
        }

        public void setDesc_weight(String desc_weight) {
            this.desc_weight = desc_weight;
        }
    }
}
