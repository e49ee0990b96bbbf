package com.landario.hj.enjoy.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class FoodCategoryListEvent implements Serializable {
    private List<FoodCategoryListBean> foodCategoryList;

    public List<FoodCategoryListBean> getFoodCategoryList() {
        return foodCategoryList;
    }

    public void setFoodCategoryList(List<FoodCategoryListBean> foodCategoryList) {
        this.foodCategoryList = foodCategoryList;
    }

    /** One category of the list (CategoryList is abstract, so the reply's rows are read as this). */
    public static class FoodCategoryListBean extends CategoryList implements Serializable {
        private int id;
        private String ico;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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
    }
}
