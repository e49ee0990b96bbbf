/*
 * Holds one food choice as plain mutable fields: the food's id, name and unit, the quantity and
 * the calories. Each field has a getter and a setter with no checks, so any value, null included,
 * is kept as given.
 */
package com.privilor.hxs.bean;

/**
 * What the food dialog chose: the food, its unit, quantity and calories.
 */
public class FFDialogBean {
    private int foodId;
    private String foodName;
    private String foodUnit;
    /**
     * Kept as text, unlike the integer id and calories, so it holds whatever string the caller
     * sets without parsing.
     */
    private String quantity;
    /**
     * Whole calories; being an int, it reads 0 until set.
     */
    private int calory;

    public int getFoodId() {
        return foodId;
    }

    public void setFoodId(int foodId) {
        this.foodId = foodId;
    }

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public String getFoodUnit() {
        return foodUnit;
    }

    public void setFoodUnit(String foodUnit) {
        this.foodUnit = foodUnit;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public int getCalory() {
        return calory;
    }

    public void setCalory(int calory) {
        this.calory = calory;
    }
}
