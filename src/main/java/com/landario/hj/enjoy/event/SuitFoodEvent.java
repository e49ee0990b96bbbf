/*
 * Describes one set meal: a calorie text, an eating state text, an integer id and its list of
 * FoodInfo items. Each value is read and written through plain getters and setters.
 */
package com.landario.hj.enjoy.event;

import java.util.List;

/**
 * 套餐详情
 */

public class SuitFoodEvent {
    private String calory;

    private String eatState;

    private int suitId;

    /**
     * Null until setFoodList is called; after that it holds the caller's list itself, not a copy.
     */
    private List<FoodInfo> foodList;

    public String getCalory() {
        return calory;
    }

    public void setCalory(String calory) {
        this.calory = calory;
    }

    public String getEatState() {
        return eatState;
    }

    public void setEatState(String eatState) {
        this.eatState = eatState;
    }

    public List<FoodInfo> getFoodList() {
        return foodList;
    }

    public void setFoodList(List<FoodInfo> foodList) {
        this.foodList = foodList;
    }

    public int getSuitId() {
        return suitId;
    }

    public void setSuitId(int suitId) {
        this.suitId = suitId;
    }
}
