/*
 * Holds the home page reply: flags and totals for the day, plus bigFoodRecordList, food records
 * grouped by eatType. FoodRecordHelper.recordIds walks these groups and each group's
 * foodRecordList to collect foodId values. Number types are mixed: designCalory and totalCalory
 * are int, while designSportCalory, sportOutCalory, weight, changeWeight, continueDays and target
 * are Strings, so comparing them needs parsing first.
 */
package com.landario.hj.enjoy.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class HomeData implements Serializable {
    /**
     * Primitive boolean, so an absent value reads as false.
     */
    private boolean active;
    /**
     * Null until set; FoodRecordHelper.recordIds treats null as nothing to record.
     */
    private List<BigFoodRecordList> bigFoodRecordList;
    private String changeWeight;
    private String continueDays;
    /**
     * An int, while its sport counterpart designSportCalory is a String.
     */
    private int designCalory;
    private String designSportCalory;
    /**
     * isMember and isMenstruation are int flags, not booleans. This class gives no meaning to
     * their values, and an absent one reads as 0.
     */
    private int isMember;
    private int isMenstruation;
    /**
     * Kept as text and returned unchanged by getPhone.
     */
    private String phone;
    private String sportOutCalory;
    private String target;
    /**
     * Stored as given. Nothing here derives it from the records' inCalory values, so the two can
     * differ.
     */
    private int totalCalory;
    private String weight;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public List<BigFoodRecordList> getBigFoodRecordList() {
        return bigFoodRecordList;
    }

    public void setBigFoodRecordList(List<BigFoodRecordList> bigFoodRecordList) {
        this.bigFoodRecordList = bigFoodRecordList;
    }

    public String getChangeWeight() {
        return changeWeight;
    }

    public void setChangeWeight(String changeWeight) {
        this.changeWeight = changeWeight;
    }

    public String getContinueDays() {
        return continueDays;
    }

    public void setContinueDays(String continueDays) {
        this.continueDays = continueDays;
    }

    public int getDesignCalory() {
        return designCalory;
    }

    public void setDesignCalory(int designCalory) {
        this.designCalory = designCalory;
    }

    public String getDesignSportCalory() {
        return designSportCalory;
    }

    public void setDesignSportCalory(String designSportCalory) {
        this.designSportCalory = designSportCalory;
    }

    public int getIsMember() {
        return isMember;
    }

    public void setIsMember(int isMember) {
        this.isMember = isMember;
    }

    public int getIsMenstruation() {
        return isMenstruation;
    }

    public void setIsMenstruation(int isMenstruation) {
        this.isMenstruation = isMenstruation;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSportOutCalory() {
        return sportOutCalory;
    }

    public void setSportOutCalory(String sportOutCalory) {
        this.sportOutCalory = sportOutCalory;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public int getTotalCalory() {
        return totalCalory;
    }

    public void setTotalCalory(int totalCalory) {
        this.totalCalory = totalCalory;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * One meal group: an int eatType, its text eatTypeMsg and the records in it.
     */
    public static class BigFoodRecordList implements Serializable {
        /**
         * An int code for the group, with eatTypeMsg as its text; nothing here maps one to the
         * other.
         */
        private int eatType;
        private String eatTypeMsg;
        /**
         * May be null; recordIds skips such a group rather than failing.
         */
        private List<FoodRecord> foodRecordList;

        public int getEatType() {
            return eatType;
        }

        public void setEatType(int eatType) {
            this.eatType = eatType;
        }

        public String getEatTypeMsg() {
            return eatTypeMsg;
        }

        public void setEatTypeMsg(String eatTypeMsg) {
            this.eatTypeMsg = eatTypeMsg;
        }

        public List<FoodRecord> getFoodRecordList() {
            return foodRecordList;
        }

        public void setFoodRecordList(List<FoodRecord> foodRecordList) {
            this.foodRecordList = foodRecordList;
        }
    }

    /**
     * One eaten food: a String id and name, an int inCalory and an int quantity.
     */
    public static class FoodRecord implements Serializable {
        /**
         * A String, while FoodInfo's id is an int. This is the value FoodRecordHelper collects,
         * and it may be null when the reply leaves it out.
         */
        private String foodId;
        private String foodName;
        /**
         * An int, so a missing value reads as 0.
         */
        private int inCalory;
        /**
         * An int quantity beside inCalory. Nothing here multiplies them, so this class does not
         * decide whether inCalory already covers the quantity.
         */
        private int quantity;

        public String getFoodId() {
            return foodId;
        }

        public void setFoodId(String foodId) {
            this.foodId = foodId;
        }

        public String getFoodName() {
            return foodName;
        }

        public void setFoodName(String foodName) {
            this.foodName = foodName;
        }

        public int getInCalory() {
            return inCalory;
        }

        public void setInCalory(int inCalory) {
            this.inCalory = inCalory;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }
    }
}
