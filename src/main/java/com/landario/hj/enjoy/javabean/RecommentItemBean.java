/*
 * Holds one recommended food line, the eat_type, food name, unit and quantity, all as strings;
 * GetRecommendBean groups these in its items list.
 */
package com.landario.hj.enjoy.javabean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class RecommentItemBean extends BaseBean implements Serializable {
    private String eat_type;
    private String food_name;
    private String food_unit;
    /**
     * quantity is text, so showing it beside food_unit needs no parsing, but any arithmetic on it
     * needs a parse that handles null.
     */
    private String quantity;

    public String getEat_type() {
        return eat_type;
    }

    public void setEat_type(String eat_type) {
        this.eat_type = eat_type;
    }

    public String getFood_name() {
        return food_name;
    }

    public void setFood_name(String food_name) {
        this.food_name = food_name;
    }

    public String getFood_unit() {
        return food_unit;
    }

    public void setFood_unit(String food_unit) {
        this.food_unit = food_unit;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
