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

    public static class LastAllReportBeanData implements Serializable {
        private String body_report;
        private String gene_report;
        private String summary;

        public String getBody_report() {
            return body_report;
        }

        public void setBody_report(String body_report) {
            this.body_report = body_report;
        }

        public String getGene_report() {
            return gene_report;
        }

        public void setGene_report(String gene_report) {
            this.gene_report = gene_report;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }
    }
}
