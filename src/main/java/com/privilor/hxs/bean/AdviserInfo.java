/*
 * Adds one private adviserType string, reached only through its getter and setter, to the shared
 * BaseNetBean fields.
 */
package com.privilor.hxs.bean;

public class AdviserInfo extends BaseNetBean {

    /**
     * 营养顾问：3  健身顾问：4
     */
    private String adviserType;

    public String getAdviserType() {
        return adviserType;
    }

    public void setAdviserType(String adviserType) {
        this.adviserType = adviserType;
    }
}
