/*
 * Wraps two lists of RecordArrayBean entries, one of food records and one of sport records, inside
 * the nested Data reached through getData().
 */
package com.landario.hj.enjoy.javabean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class RecordDatesBean extends BaseBean implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        /**
         * The two lists are independent and stored by reference; either may be null or empty
         * without affecting the other.
         */
        private List<RecordArrayBean> food_record;
        private List<RecordArrayBean> sport_record;

        public List<RecordArrayBean> getFood_record() {
            return food_record;
        }

        public void setFood_record(List<RecordArrayBean> food_record) {
            this.food_record = food_record;
        }

        public List<RecordArrayBean> getSport_record() {
            return sport_record;
        }

        public void setSport_record(List<RecordArrayBean> sport_record) {
            this.sport_record = sport_record;
        }
    }
}
