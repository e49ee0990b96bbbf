/*
 * Holds one day's heart rate readings as a date and a list of rows. Each row holds a reading nums
 * and a uniq string, all read through getters only.
 */
package com.privilor.hxs.bean;

import java.util.List;

/**
 * Heart rates of one day.
 */
public class ScheduleHeartBean {
    private String record_date;
    private List<ListBean> list;

    public String getRecord_date() {
        return record_date;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String nums;
        private String uniq;

        public String getNums() {
            return nums;
        }

        public String getUniq() {
            return uniq;
        }
    }
}
