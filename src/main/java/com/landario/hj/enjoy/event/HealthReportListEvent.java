/*
 * Wraps a list of health report rows, each a creation time and an id kept as Strings. The shape
 * matches BodyReportListEvent's rows, but it is a separate type, so the two lists cannot be
 * swapped.
 */
package com.landario.hj.enjoy.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class HealthReportListEvent implements Serializable {
    /**
     * Null until set; check it before iterating.
     */
    private List<HealthReportListBean> healthReportList;

    public List<HealthReportListBean> getHealthReportList() {
        return healthReportList;
    }

    public void setHealthReportList(List<HealthReportListBean> healthReportList) {
        this.healthReportList = healthReportList;
    }

    public static class HealthReportListBean implements Serializable {
        private String createTime;
        /**
         * A String id, so compare it with equals, not ==.
         */
        private String id;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
