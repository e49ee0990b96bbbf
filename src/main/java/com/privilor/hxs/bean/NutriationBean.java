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

    public void setName(String name) {
        this.name = name;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getElement_unit() {
        return element_unit;
    }

    public void setElement_unit(String element_unit) {
        this.element_unit = element_unit;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
