/*
 * Carries three text fields of a response on top of BaseBean's status fields; each getter returns
 * exactly what was set, or null when nothing was assigned.
 */
package com.landario.hj.enjoy.javabean;

public class AdvancePlanBean extends BaseBean {

    /**
     * Jackson takes the property name from the accessor names, so getReduce_advise and
     * setReduce_advise bind the key reduce_advise; renaming an accessor changes which key is read.
     */
    private String reduce_advise;
    private String advise_msg;
    private String advise_plan;


    public String getReduce_advise() {
        return reduce_advise;
    }

    public void setReduce_advise(String reduce_advise) {
        this.reduce_advise = reduce_advise;
    }

    public String getAdvise_msg() {
        return advise_msg;
    }

    public void setAdvise_msg(String advise_msg) {
        this.advise_msg = advise_msg;
    }

    public String getAdvise_plan() {
        return advise_plan;
    }

    public void setAdvise_plan(String advise_plan) {
        this.advise_plan = advise_plan;
    }
}
