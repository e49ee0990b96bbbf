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

    public void setInfo(String info) {
        this.info = info;
    }

    public String getScale_link() {
        return scale_link;
    }

    public void setScale_link(String scale_link) {
        this.scale_link = scale_link;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public Rank getRank() {
        return rank;
    }

    public void setRank(Rank rank) {
        this.rank = rank;
    }

    public static class ListBean {
        private String weight;
        private String record_date;

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getRecord_date() {
            return record_date;
        }

        public void setRecord_date(String record_date) {
            this.record_date = record_date;
        }
    }

    public static class Rank {
        private String rank;
        private String top_text;
        private String weight_loss;

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getTop_text() {
            return top_text;
        }

        public void setTop_text(String top_text) {
            this.top_text = top_text;
        }

        public String getWeight_loss() {
            return weight_loss;
        }

        public void setWeight_loss(String weight_loss) {
            this.weight_loss = weight_loss;
        }
    }
}
