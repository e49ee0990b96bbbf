package com.landario.hj.enjoy.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class FoodCategoryListEvent implements Serializable {
    private List<CategoryListBean> foodCategoryList;

    public List<CategoryListBean> getFoodCategoryList() {
        return foodCategoryList;
    }

    public void setFoodCategoryList(List<CategoryListBean> foodCategoryList) {
        this.foodCategoryList = foodCategoryList;
    }
}
