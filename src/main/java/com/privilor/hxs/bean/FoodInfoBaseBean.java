/*
 * Holds one food's detail: the collected flag, the food itself and its nutrient rows. Every field
 * is read through getters with no setters, so each can only be written by reflection.
 */
package com.privilor.hxs.bean;

import java.util.List;

/**
 * A food with its nutrients and whether the user collected it.
 */
public class FoodInfoBaseBean {
    /**
     * An int flag rather than a boolean, so callers compare it to a number; it is 0 when never
     * filled.
     */
    private int collection;
    private FoodBean food;
    private List<NutritionBean> nutrition;

    public int getCollection() {
        return collection;
    }

    public FoodBean getFood() {
        return food;
    }

    public List<NutritionBean> getNutrition() {
        return nutrition;
    }

    public static class FoodBean {
        /**
         * The id has no getter, so it cannot be read through this class.
         */
        private String id;
        private String name;
        private String ico;
        private String weight;
        private String calory;
        private String remark;

        public String getName() {
            return name;
        }

        public String getIco() {
            return ico;
        }

        public String getWeight() {
            return weight;
        }

        public String getCalory() {
            return calory;
        }

        public String getRemark() {
            return remark;
        }
    }

    /**
     * Has the same fields as the separate NutriationBean type, but the two are distinct types and
     * are not interchangeable.
     */
    public static class NutritionBean {
        private String name;
        private String quantity;
        private String element_unit;
        private String remark;

        public String getName() {
            return name;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getElement_unit() {
            return element_unit;
        }

        public String getRemark() {
            return remark;
        }
    }
}
