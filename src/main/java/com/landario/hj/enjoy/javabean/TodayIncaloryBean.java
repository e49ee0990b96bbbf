/*
 * Response wrapper for the day's intake figures. Its data holds basic in and out values, a
 * today_total, a numeric today_rate and a notice text.
 */
package com.landario.hj.enjoy.javabean;

/**
 * 今日摄入类
 */
public class TodayIncaloryBean extends BaseBean {


    private IncaloryData data;

    public IncaloryData getData() {
        return data;
    }

    public void setData(IncaloryData data) {
        this.data = data;
    }

    /**
     * This is an inner class, so creating one requires an enclosing TodayIncaloryBean.
     */
    public class IncaloryData extends EnjoyBean{

        /**
         * basic_in_calory, basic_out_calory and today_total are strings that read null until set,
         * so comparing them with today_rate or adding them up needs parsing first.
         */
        private String basic_in_calory;
        private String basic_out_calory;
        private String today_total;
        /**
         * today_rate is the only numeric field: a primitive float that reads 0.0 when the key is
         * absent, so an absent rate and a true zero look the same.
         */
        private float today_rate;
        private String notice;

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public float getToday_rate() {
            return today_rate;
        }

        public void setToday_rate(float today_rate) {
            this.today_rate = today_rate;
        }

        public String getToday_total() {
            return today_total;
        }

        public void setToday_total(String today_total) {
            this.today_total = today_total;
        }

        public String getBasic_in_calory() {
            return basic_in_calory;
        }

        public void setBasic_in_calory(String basic_in_calory) {
            this.basic_in_calory = basic_in_calory;
        }

        public String getBasic_out_calory() {
            return basic_out_calory;
        }

        public void setBasic_out_calory(String basic_out_calory) {
            this.basic_out_calory = basic_out_calory;
        }


    }
}
