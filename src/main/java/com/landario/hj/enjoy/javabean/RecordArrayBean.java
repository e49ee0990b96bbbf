/*
 * One per-date summary holding record_date together with in_calory and out_calory, all as text.
 */
package com.landario.hj.enjoy.javabean;

/**
 * 选择上个月的
 */
public class RecordArrayBean extends EnjoyBean {

    /**
     * These fields have no initializers, so each getter returns null until its setter runs, and
     * the calorie values must be parsed before any arithmetic.
     */
    private String record_date;
    private String in_calory;
    private String out_calory;

    public String getOut_calory() {
        return out_calory;
    }

    public void setOut_calory(String out_calory) {
        this.out_calory = out_calory;
    }

    public String getRecord_date() {
        return record_date;
    }

    public void setRecord_date(String record_date) {
        this.record_date = record_date;
    }

    public String getIn_calory() {
        return in_calory;
    }

    public void setIn_calory(String in_calory) {
        this.in_calory = in_calory;
    }



}
