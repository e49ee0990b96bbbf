/*
 * Wraps a plan summary of days, words and total rate, each held as a string in the nested DataBean
 * returned by getData().
 */
package com.landario.hj.enjoy.javabean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class IsPlanBean extends BaseBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * plan_days and total_rate are text, not numbers; a caller that shows a count or
         * percentage must parse them and handle null.
         */
        private String plan_days;
        private String plan_words;
        private String total_rate;

        public String getPlan_days() {
            return plan_days;
        }

        public void setPlan_days(String plan_days) {
            this.plan_days = plan_days;
        }

        public String getPlan_words() {
            return plan_words;
        }

        public void setPlan_words(String plan_words) {
            this.plan_words = plan_words;
        }

        public String getTotal_rate() {
            return total_rate;
        }

        public void setTotal_rate(String total_rate) {
            this.total_rate = total_rate;
        }
    }
}
