/*
 * Wraps a nested DataBean holding three integer series, food, sport and weighing, plus the last
 * and next end dates as text. The outer bean carries only that DataBean; callers reach the lists
 * through getData(), which is null until set.
 */
package com.landario.hj.enjoy.javabean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class FancyDataBean extends BaseBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * The lists are stored and returned by reference, so a caller that changes a returned list
         * changes the bean's list too; nothing ties the three lists to the same length.
         */
        private List<Integer> food;
        private String last_end_date;
        private String next_end_date;
        private List<Integer> sport;
        private List<Integer> weighing;

        public List<Integer> getFood() {
            return food;
        }

        public void setFood(List<Integer> food) {
            this.food = food;
        }

        public String getLast_end_date() {
            return last_end_date;
        }

        public void setLast_end_date(String last_end_date) {
            this.last_end_date = last_end_date;
        }

        public String getNext_end_date() {
            return next_end_date;
        }

        public void setNext_end_date(String next_end_date) {
            this.next_end_date = next_end_date;
        }

        public List<Integer> getSport() {
            return sport;
        }

        public void setSport(List<Integer> sport) {
            this.sport = sport;
        }

        public List<Integer> getWeighing() {
            return weighing;
        }

        public void setWeighing(List<Integer> weighing) {
            this.weighing = weighing;
        }
    }
}
