package com.landario.hj.enjoy.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class FoodListEvent implements Serializable {
    private List foodList;

    public List getFoodList() {
        return foodList;
    }

    public void setFoodList(List foodList) {
        this.foodList = foodList;
    }
}
