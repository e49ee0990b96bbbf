/*
 * Holds a food category page as two lists: the categories, and the foods listed for one of them.
 * Each food carries its weight, calories and a list of units, and each unit pairs a unit name with
 * its weight in grams. All fields are strings or lists read through getters only, so they can only
 * be set by reflection and are null when absent.
 */
package com.privilor.hxs.bean;

import java.util.List;

/**
 * A food category page: the categories and the foods of the chosen one.
 */
public class FoodFactoryBean {
    private List<CategoryBean> category;
    private List<ListBean> list;

    public List<CategoryBean> getCategory() {
        return category;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class CategoryBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class ListBean {
        private String info;
        private String id;
        private String name;
        private String ico;
        private String weight;
        /**
         * Calories as text; callers parse it, and it may be null.
         */
        private String calory;
        /**
         * Lets one food be measured in several units; the list may be null or empty.
         */
        private List<UnitsBean> units;

        public String getInfo() {
            return info;
        }

        public String getId() {
            return id;
        }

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

        public List<UnitsBean> getUnits() {
            return units;
        }

        /**
         * A unit of a food and its weight in grams.
         */
        public static class UnitsBean {
            /**
             * Unit name and its gram weight are both strings, so converting a quantity needs the
             * weight parsed first.
             */
            private String unit;
            private String weight;

            public String getUnit() {
                return unit;
            }

            public String getWeight() {
                return weight;
            }
        }
    }
}
