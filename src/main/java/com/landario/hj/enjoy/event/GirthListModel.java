/*
 * Wraps a list of waist and hip rows. Each row has a creation time, an int id and the two
 * measurements as Strings. No logic is applied to them here.
 */
package com.landario.hj.enjoy.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class GirthListModel implements Serializable {
    /**
     * Null until set; check it before iterating.
     */
    private List<GirthListModel.WaistHipListBean> waistHipList;

    public List<GirthListModel.WaistHipListBean> getWaistHipList() {
        return waistHipList;
    }

    public void setWaistHipList(List<GirthListModel.WaistHipListBean> waistHipList) {
        this.waistHipList = waistHipList;
    }

    public static class WaistHipListBean implements Serializable {
        /**
         * Kept as text; nothing here parses it as a date or orders the rows by it.
         */
        private String createTime;
        /**
         * Kept as a String, so a chart or a difference needs parsing first, and an empty or
         * non-numeric value is not rejected here.
         */
        private String hipline;
        /**
         * The only numeric field; a row without an id reads as 0.
         */
        private int id;
        private String waistline;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getHipline() {
            return hipline;
        }

        public void setHipline(String hipline) {
            this.hipline = hipline;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getWaistline() {
            return waistline;
        }

        public void setWaistline(String waistline) {
            this.waistline = waistline;
        }
    }
}
