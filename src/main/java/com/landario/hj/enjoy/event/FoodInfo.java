/*
 * One food list entry with int calory, weight, id and category id, and String ico and name.
 * FoodListEvent holds a list of these. There is no logic; absent numbers read as 0.
 */
package com.landario.hj.enjoy.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class FoodInfo implements Serializable {
    /**
     * An int, so a missing value reads as 0 rather than null, and fractional values cannot be
     * held.
     */
    private int calory;
    /**
     * Links the food to a category by its int id, the same type as CategoryListBean's id.
     */
    private int foodCategoryId;
    private String ico;
    /**
     * An int id, while HomeData.FoodRecord keeps foodId as a String; matching the two needs a
     * conversion.
     */
    private int id;
    private String name;
    private int weight;

    public int getCalory() {
        return calory;
    }

    public void setCalory(int calory) {
        this.calory = calory;
    }

    public int getFoodCategoryId() {
        return foodCategoryId;
    }

    public void setFoodCategoryId(int foodCategoryId) {
        this.foodCategoryId = foodCategoryId;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
