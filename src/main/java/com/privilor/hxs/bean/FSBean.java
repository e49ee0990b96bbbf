/*
 * Holds one day's food and sport records in read-only form: the date, calorie totals, the calories
 * taken in and burned, and the two record lists. The class and its three nested types have getters
 * only and no setters or constructors, so every field can only be written by reflection and reads
 * back null when never filled. All numbers are held as strings, so callers must parse them before
 * any arithmetic.
 */
package com.privilor.hxs.bean;

import java.util.List;

/**
 * The food and sport records of a day.
 */
public class FSBean {
    private String record_date;
    private String total_calory;
    private String rest_calory;
    /**
     * In and out totals share the CaloryBean type, and each wraps only today_total.
     */
    private CaloryBean in_calory;
    private CaloryBean out_calory;
    /**
     * Either list may be null when nothing was filled, so check it before iterating.
     */
    private List<FoodRecordBean> food_record;
    private List<SportRecordBean> sport_record;

    public String getRecord_date() {
        return record_date;
    }

    public String getTotal_calory() {
        return total_calory;
    }

    public String getRest_calory() {
        return rest_calory;
    }

    public CaloryBean getIn_calory() {
        return in_calory;
    }

    public CaloryBean getOut_calory() {
        return out_calory;
    }

    public List<FoodRecordBean> getFood_record() {
        return food_record;
    }

    public List<SportRecordBean> getSport_record() {
        return sport_record;
    }

    /**
     * Calories eaten or burned on the day (kcal).
     */
    public static class CaloryBean {
        /**
         * A string holding the kcal figure; parse it before doing arithmetic.
         */
        private String today_total;

        public String getToday_total() {
            return today_total;
        }
    }

    /**
     * eat_type "1" breakfast, "2" lunch, "4" dinner.
     */
    public static class FoodRecordBean {
        private String id;
        private String food_name;
        private String quantity;
        private String food_unit;
        private String in_calory;
        private String image;
        /**
         * The code is a string, so compare with equals, e.g. "1".equals(getEat_type()) for
         * breakfast; values other than those listed above are not mapped here.
         */
        private String eat_type;

        public String getId() {
            return id;
        }

        public String getFood_name() {
            return food_name;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getFood_unit() {
            return food_unit;
        }

        public String getIn_calory() {
            return in_calory;
        }

        public String getImage() {
            return image;
        }

        public String getEat_type() {
            return eat_type;
        }
    }

    /**
     * sport_type "2" is a record from the treadmill.
     */
    public static class SportRecordBean {
        private String id;
        private String sport_name;
        private String quantity;
        private String sport_unit;
        private String out_calory;
        /**
         * A string code like eat_type; compare it to "2" with equals rather than parsing it.
         */
        private String sport_type;

        public String getId() {
            return id;
        }

        public String getSport_name() {
            return sport_name;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getSport_unit() {
            return sport_unit;
        }

        public String getOut_calory() {
            return out_calory;
        }

        public String getSport_type() {
            return sport_type;
        }
    }
}
