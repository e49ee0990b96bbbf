package com.landario.hj.enjoy.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class FoodListEvent implements Serializable {
    private List<FoodInfo> foodList;

    public List<FoodInfo> getFoodList() {
        return foodList;
    }

    public void setFoodList(List<FoodInfo> foodList) {
        this.foodList = foodList;
    }
}
