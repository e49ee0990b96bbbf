package com.privilor.hxs.bean;

import java.util.List;

/**
 * The food and sport records of a day.
 */
public class FSBean {
    private List<FoodRecordBean> food_record;
    private List<SportRecordBean> sport_record;

    public List<FoodRecordBean> getFood_record() {
        return food_record;
    }

    public void setFood_record(List<FoodRecordBean> food_record) {
        this.food_record = food_record;
    }

    public List<SportRecordBean> getSport_record() {
        return sport_record;
    }

    public void setSport_record(List<SportRecordBean> sport_record) {
        this.sport_record = sport_record;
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
        private String eat_type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFood_name() {
            return food_name;
        }

        public void setFood_name(String food_name) {
            this.food_name = food_name;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getFood_unit() {
            return food_unit;
        }

        public void setFood_unit(String food_unit) {
            this.food_unit = food_unit;
        }

        public String getIn_calory() {
            return in_calory;
        }

        public void setIn_calory(String in_calory) {
            this.in_calory = in_calory;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getEat_type() {
            return eat_type;
        }

        public void setEat_type(String eat_type) {
            this.eat_type = eat_type;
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
        private String sport_type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSport_name() {
            return sport_name;
        }

        public void setSport_name(String sport_name) {
            this.sport_name = sport_name;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getSport_unit() {
            return sport_unit;
        }

        public void setSport_unit(String sport_unit) {
            this.sport_unit = sport_unit;
        }

        public String getOut_calory() {
            return out_calory;
        }

        public void setOut_calory(String out_calory) {
            this.out_calory = out_calory;
        }

        public String getSport_type() {
            return sport_type;
        }

        public void setSport_type(String sport_type) {
            this.sport_type = sport_type;
        }
    }
}
