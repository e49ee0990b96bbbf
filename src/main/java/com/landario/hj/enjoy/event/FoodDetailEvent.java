package com.landario.hj.enjoy.event;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class FoodDetailEvent implements Serializable {
    private String calory;
    private ArrayList<FoodCaloryListBean> foodCaloryList;
    private ArrayList<FoodCaloryListBean> foodNutritionList;
    private String ico;
    private String name;
    private String remark;

    public String getCalory() {
        return calory;
    }

    public void setCalory(String calory) {
        this.calory = calory;
    }

    public ArrayList<FoodCaloryListBean> getFoodCaloryList() {
        return foodCaloryList;
    }

    public void setFoodCaloryList(ArrayList<FoodCaloryListBean> foodCaloryList) {
        this.foodCaloryList = foodCaloryList;
    }

    public ArrayList<FoodCaloryListBean> getFoodNutritionList() {
        return foodNutritionList;
    }

    public void setFoodNutritionList(ArrayList<FoodCaloryListBean> foodNutritionList) {
        this.foodNutritionList = foodNutritionList;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public static class ArrayList implements Serializable {
    }

    public static class FoodCaloryListBean implements Serializable {
    }

    public static class FoodNutritionListBean implements Serializable {
    }
}
