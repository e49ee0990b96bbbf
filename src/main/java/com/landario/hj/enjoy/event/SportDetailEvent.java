/*
 * Wraps one sport's detail, a nested SportBean holding name, icon, calory and remark, all as
 * Strings. The wrapper holds only the bean reference, which is null until setSport runs, so
 * readers must check it before calling the SportBean getters.
 */
package com.landario.hj.enjoy.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class SportDetailEvent implements Serializable {
    private SportBean sport;

    public SportBean getSport() {
        return sport;
    }

    public void setSport(SportBean sport) {
        this.sport = sport;
    }

    /**
     * Static nested and Serializable in its own right, so it can be built and passed without a
     * SportDetailEvent.
     */
    public static class SportBean implements Serializable {
        private String calory;
        private String ico;
        private String name;
        private String remark;

        public String getCalory() {
            return calory;
        }

        public void setCalory(String calory) {
            this.calory = calory;
        }

        public String getIco() {
            return ico;
        }

        public void setIco(String ico) {
            this.ico = ico;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
