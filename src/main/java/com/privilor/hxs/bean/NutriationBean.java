package com.privilor.hxs.bean;

/**
 * A nutrient of a food as the server sends it.
 */
public class NutriationBean {
    private String name;
    private String quantity;
    private String element_unit;
    private String remark;

    public String getName() {
        return name;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getElement_unit() {
        return element_unit;
    }

    public String getRemark() {
        return remark;
    }
}
