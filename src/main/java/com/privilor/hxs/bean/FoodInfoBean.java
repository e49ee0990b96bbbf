/*
 * Holds one nutrient row for display: the element name, its standard value, a remark and a
 * selected flag, each set through a setter.
 */
package com.privilor.hxs.bean;

/**
 * One nutrient row of a food.
 */
public class FoodInfoBean {
    private String elementName;
    private String standard;
    private String remark;
    /**
     * Has a setter but no getter, so within this class it is written and never read; it starts
     * false.
     */
    private boolean selector;

    public String getElementName() {
        return elementName;
    }

    public void setElementName(String elementName) {
        this.elementName = elementName;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSelector(boolean selector) {
        this.selector = selector;
    }
}
