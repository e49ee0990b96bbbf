/*
 * Holds one food's detail. It has a top-level calory, ico, name and remark, plus two ArrayLists:
 * one of calory rows (calory, unit, weight) and one of nutrition rows (name, content). Every value
 * is a String, and nothing here parses, totals or checks them against each other.
 */
package com.landario.hj.enjoy.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class FoodDetailEvent implements Serializable {
    /**
     * A String, unlike FoodInfo's int calory; convert it before comparing or summing.
     */
    private String calory;
    /**
     * Declared as ArrayList rather than List, so the setter accepts only an ArrayList. Like the
     * nutrition list, it stays null until set.
     */
    private ArrayList<FoodCaloryListBean> foodCaloryList;
    private ArrayList<FoodNutritionListBean> foodNutritionList;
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

    public ArrayList<FoodNutritionListBean> getFoodNutritionList() {
        return foodNutritionList;
    }

    public void setFoodNutritionList(ArrayList<FoodNutritionListBean> foodNutritionList) {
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

    /**
     * Each row pairs a calory with a weight and its unit, all as Strings.
     */
    public static class FoodCaloryListBean implements Serializable {
        private String calory;
        private String unit;
        private String weight;

        public String getCalory() {
            return calory;
        }

        public void setCalory(String calory) {
            this.calory = calory;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }
    }

    /**
     * A nutrient's name and its content as text, with no unit field of its own.
     */
    public static class FoodNutritionListBean implements Serializable {
        private String content;
        private String name;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
