/*
 * Holds weight data: an info text, a link, a list of dated weight records, and a rank block with
 * label, rank, top text and weight loss. Every value is a string read through getters only, so it
 * can only be set by reflection.
 */
package com.privilor.hxs.bean;

import java.util.List;

/**
 * Weight records and the weight loss rank.
 */
public class ScheduleWeightBean {
    private String info;
    private String scale_link;
    private List<ListBean> list;
    private Rank rank;

    public String getInfo() {
        return info;
    }

    public String getScale_link() {
        return scale_link;
    }

    public List<ListBean> getList() {
        return list;
    }

    public Rank getRank() {
        return rank;
    }

    public static class ListBean {
        /**
         * Weight as text; parse it before drawing or comparing.
         */
        private String weight;
        private String record_date;

        public String getWeight() {
            return weight;
        }

        public String getRecord_date() {
            return record_date;
        }
    }

    public static class Rank {
        private String label;
        private String rank;
        private String top_text;
        /**
         * Also text; parse it before any arithmetic.
         */
        private String weight_loss;

        public String getLabel() {
            return label;
        }

        public String getRank() {
            return rank;
        }

        public String getTop_text() {
            return top_text;
        }

        public String getWeight_loss() {
            return weight_loss;
        }
    }
}
