/*
 * Holds one record row with food fields (name, unit, in_calory) and sport fields (name, unit,
 * out_calory) side by side, plus a shared quantity, all as strings.
 */
package com.landario.hj.enjoy.javabean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class TodayRecordDataBean extends BaseBean implements Serializable {
    private String food_name;
    private String food_unit;
    /**
     * in_calory and out_calory are separate fields, so intake and output stay apart; both are
     * text, either may be null, and each must be parsed before summing.
     */
    private String in_calory;
    private String out_calory;
    /**
     * quantity is shared by both halves of the row; the bean does not say whether it goes with
     * food_unit or sport_unit.
     */
    private String quantity;
    private String sport_name;
    private String sport_unit;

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

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getSport_name() {
        return sport_name;
    }

    public void setSport_name(String sport_name) {
        this.sport_name = sport_name;
    }

    public String getSport_unit() {
        return sport_unit;
    }

    public void setSport_unit(String sport_unit) {
        this.sport_unit = sport_unit;
    }
}
