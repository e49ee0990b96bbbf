/*
 * Carries the creation times of three reports, body, gene and summary, each in its own nested
 * holder inside LastAllReportBeanData. The path is getData(), then getBody_report(),
 * getGene_report() or getSummary(), then getCreate_time(); any step returns null when that part
 * was never set, so a caller must check each level.
 */
package com.landario.hj.enjoy.javabean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class LastAllReportBean extends BaseBean implements Serializable {
    private LastAllReportBean.LastAllReportBeanData data;

    public LastAllReportBean.LastAllReportBeanData getData() {
        return data;
    }

    public void setData(LastAllReportBean.LastAllReportBeanData data) {
        this.data = data;
    }

    /**
     * Each of the three report holders has the same single field yet is its own type, so one
     * cannot be passed where another is expected.
     */
    public static class LastAllReportBeanData implements Serializable {
        private Body_reportBean body_report;
        private Gene_reportBean gene_report;
        private SummaryBean summary;

        public Body_reportBean getBody_report() {
            return body_report;
        }

        public void setBody_report(Body_reportBean body_report) {
            this.body_report = body_report;
        }

        public Gene_reportBean getGene_report() {
            return gene_report;
        }

        public void setGene_report(Gene_reportBean gene_report) {
            this.gene_report = gene_report;
        }

        public SummaryBean getSummary() {
            return summary;
        }

        public void setSummary(SummaryBean summary) {
            this.summary = summary;
        }

        public static class Body_reportBean implements Serializable {
            /**
             * create_time is kept as text; comparing the three reports by time needs parsing,
             * since the bean holds no date values.
             */
            private String create_time;

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }
        }

        public static class Gene_reportBean implements Serializable {
            private String create_time;

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }
        }

        public static class SummaryBean implements Serializable {
            private String create_time;

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }
        }
    }
}
