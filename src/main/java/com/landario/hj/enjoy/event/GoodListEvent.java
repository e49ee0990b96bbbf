/*
 * Holds a single order row, not a list: goods name, order number and order state, all Strings with
 * plain getters and setters.
 */
package com.landario.hj.enjoy.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class GoodListEvent implements Serializable {
    private String goodsName;
    /**
     * The order number is kept as text, so leading zeros or letters survive unchanged.
     */
    private String orderNo;
    /**
     * The state is free text; nothing here limits it to a fixed set of values.
     */
    private String orderState;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }
}
