/*
 * Gathers the check-in data: body measurements, three meals, a weight list, several state strings,
 * bean and day totals, a RewardList and five SportConsume entries. Every field is public and also
 * has a getter and setter, so direct field access and the accessors read and write the same
 * storage. Numeric-looking values such as totals and calories are kept as Strings, so any
 * arithmetic needs the caller to parse them first.
 */
package com.privilor.hxs.bean.body;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 签到Bean
 */
public class ClockData implements Serializable{
    /**
     * Nested beans start null until assigned, so code reading body_size, a meal or a SportConsume
     * slot must handle null.
     */
    public ThreeSize body_size;
    /**
     * The three meals share FoodData, each with its own is_finish flag and item list.
     */
    public FoodData breakfast;
    public FoodData lunch;
    public FoodData dinner;

    /**
     * Holds WeightData entries; if never set, the list is null rather than empty.
     */
    public ArrayList<WeightData> weigh_list;

    /**
     * These five state fields are free-form Strings with no validation here.
     */
    public String drink_state;
    public String dry_state;
    public String cacation_state;
    public String tempeture_state;
    public String menstruation;

    /**
     * Both counters are Strings, so a bean_total of "350" must be parsed before anything is added
     * to it.
     */
    public String bean_total;
    public String had_clock_day;

    public String init_time;  //初始体重

    public String clock_sport_introcal;//用户当日千卡成就

    /**
     * total_remain, total_sport_time and total_sport_cal are Strings too, so a missing one reads
     * as null, not zero.
     */
    public String total_remain;

    public String total_sport_time;

    public String total_sport_cal;

    /**
     * Like the other nested beans, RewardList is Serializable, so a ClockData with this set
     * serializes.
     */
    public RewardList reward_list;

    /**
     * yesterday_reach is a String, and no fixed set of values is enforced here.
     */
    public String yesterday_reach;

    /**
     * Five activity slots share SportConsume, so the same handling applies to walk, sleep, onwork,
     * outsport and homework.
     */
    public SportConsume walk;
    public SportConsume sleep;
    public SportConsume onwork;
    public SportConsume outsport;
    public SportConsume homework;

    public String getInit_time() {
        return init_time;
    }

    public void setInit_time(String init_time) {
        this.init_time = init_time;
    }

    public String getClock_sport_introcal() {
        return clock_sport_introcal;
    }

    public void setClock_sport_introcal(String clock_sport_introcal) {
        this.clock_sport_introcal = clock_sport_introcal;
    }

    public String getTotal_remain() {
        return total_remain;
    }

    public void setTotal_remain(String total_remain) {
        this.total_remain = total_remain;
    }

    public String getTotal_sport_time() {
        return total_sport_time;
    }

    public void setTotal_sport_time(String total_sport_time) {
        this.total_sport_time = total_sport_time;
    }

    public String getTotal_sport_cal() {
        return total_sport_cal;
    }

    public void setTotal_sport_cal(String total_sport_cal) {
        this.total_sport_cal = total_sport_cal;
    }

    /**
     * Returns the same RewardList object, so setter calls on it change this ClockData's reward
     * flags.
     */
    public RewardList getReward_list() {
        return reward_list;
    }

    public void setReward_list(RewardList reward_list) {
        this.reward_list = reward_list;
    }

    public String getYesterday_reach() {
        return yesterday_reach;
    }

    public void setYesterday_reach(String yesterday_reach) {
        this.yesterday_reach = yesterday_reach;
    }

    public String getBean_total() {
        return bean_total;
    }

    public void setBean_total(String bean_total) {
        this.bean_total = bean_total;
    }

    public String getHad_clock_day() {
        return had_clock_day;
    }

    public void setHad_clock_day(String had_clock_day) {
        this.had_clock_day = had_clock_day;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this bean's weigh_list.
     */
    public ArrayList<WeightData> getWeigh_list() {
        return weigh_list;
    }

    /**
     * Stores the given reference, so later changes to that list show through this bean.
     */
    public void setWeigh_list(ArrayList<WeightData> weigh_list) {
        this.weigh_list = weigh_list;
    }

    public ThreeSize getBody_size() {
        return body_size;
    }

    public void setBody_size(ThreeSize body_size) {
        this.body_size = body_size;
    }

    public FoodData getBreakfast() {
        return breakfast;
    }

    public void setBreakfast(FoodData breakfast) {
        this.breakfast = breakfast;
    }

    public FoodData getLunch() {
        return lunch;
    }

    public void setLunch(FoodData lunch) {
        this.lunch = lunch;
    }

    public FoodData getDinner() {
        return dinner;
    }

    public void setDinner(FoodData dinner) {
        this.dinner = dinner;
    }

    public String getTempeture_state() {
        return tempeture_state;
    }

    public void setTempeture_state(String tempeture_state) {
        this.tempeture_state = tempeture_state;
    }

    public String getCacation_state() {
        return cacation_state;
    }

    public void setCacation_state(String cacation_state) {
        this.cacation_state = cacation_state;
    }

    public String getDry_state() {
        return dry_state;
    }

    public void setDry_state(String dry_state) {
        this.dry_state = dry_state;
    }

    public String getDrink_state() {
        return drink_state;
    }

    public void setDrink_state(String drink_state) {
        this.drink_state = drink_state;
    }

    public String getMenstruation() {
        return menstruation;
    }

    public void setMenstruation(String menstruation) {
        this.menstruation = menstruation;
    }

    public SportConsume getWalk() {
        return walk;
    }

    public void setWalk(SportConsume walk) {
        this.walk = walk;
    }

    public SportConsume getOnwork() {
        return onwork;
    }

    public void setOnwork(SportConsume onwork) {
        this.onwork = onwork;
    }

    public SportConsume getOutsport() {
        return outsport;
    }

    public void setOutsport(SportConsume outsport) {
        this.outsport = outsport;
    }

    public SportConsume getHomework() {
        return homework;
    }

    public void setHomework(SportConsume homework) {
        this.homework = homework;
    }

    public SportConsume getSleep() {
        return sleep;
    }

    public void setSleep(SportConsume sleep) {
        this.sleep = sleep;
    }
}
