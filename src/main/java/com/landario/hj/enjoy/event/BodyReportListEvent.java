/*
 * Wraps a list of body report rows, each a creation time and an id, both kept as Strings. Nothing
 * here sorts, filters or parses them.
 */
package com.landario.hj.enjoy.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class BodyReportListEvent implements Serializable {
    /**
     * Null until set; an empty reply may leave it so, so check before iterating.
     */
    private List<BodyReportListBean> bodyReportList;

    public List<BodyReportListBean> getBodyReportList() {
        return bodyReportList;
    }

    public void setBodyReportList(List<BodyReportListBean> bodyReportList) {
        this.bodyReportList = bodyReportList;
    }

    public static class BodyReportListBean implements Serializable {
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
