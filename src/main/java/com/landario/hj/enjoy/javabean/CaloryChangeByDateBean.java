/*
 * Wraps a reply whose data part holds two calorie figures, in_calory and out_calory, both kept as
 * strings.
 */
package com.landario.hj.enjoy.javabean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class CaloryChangeByDateBean extends BaseBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean is static so it can be built without an outer object. It is Serializable because
     * serializing the outer bean writes this field too.
     */
    public static class DataBean implements Serializable {
        private String in_calory;
        private String out_calory;

        public String getIn_calory() {
            return in_calory;
        }

        public void setIn_calory(String in_calory) {
            this.in_calory = in_calory;
        }

        public String getOut_calory() {
            return out_calory;
        }

        public void setOut_calory(String out_calory) {
            this.out_calory = out_calory;
        }
    }
}
