package com.privilor.hxs.bean;

/**
 * A cart line sent for the stock check (as JSON).
 */
public class CartItemNewBean {
    private String sku_id;
    private String num;

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
