/*
 * One entry of a day's record. Food fields (food_id, food_name, food_unit, quantity, in_calory)
 * and sport fields (sport_id, sport_name, sport_unit, continue_time, out_calory) sit side by side
 * with shared id, user, plan and date fields. RecordsDataBean groups these entries into its
 * eat_type lists, and TodayRecordBean carries them as one flat list. Every value is stored as a
 * string.
 */
package com.landario.hj.enjoy.javabean;

/**
 * 今日记录中的列表的多种item内容
 */
public class EatTypeBean extends EnjoyBean {

    /**
     * This first block of fields has no initializer, so each getter returns null until its setter
     * runs.
     */
    private String id;
    private String food_id;
    private String food_name;
    private String eat_type;
    private String food_unit;
    /**
     * quantity is text, so summing or scaling it needs parsing first, for example "2" to 2 before
     * multiplying.
     */
    private String quantity;
    /**
     * in_calory is also text, so a total such as "120" plus "80" must be parsed into numbers, or
     * string concatenation yields "12080".
     */
    private String in_calory;
    private String user_id;
    private String slim_plan_id;
    /**
     * is_recipes is a string rather than a boolean, so callers compare its text instead of testing
     * it directly.
     */
    private String is_recipes;
    /**
     * record_date, create_time and update_time are kept as the raw strings from the response, with
     * no date parsing here.
     */
    private String record_date;
    private String create_time;
    private String update_time;

    /**
     * The sport fields start as the empty string, so their getters return "" rather than null when
     * the response omits the key; a setter called with null still stores null.
     */
    private String continue_time  = "";
    private String sport_id  = "";
    private String sport_name  = "";
    private String sport_unit  = "";
    private String out_calory  = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFood_id() {
        return food_id;
    }

    public void setFood_id(String food_id) {
        this.food_id = food_id;
    }

    public String getFood_name() {
        return food_name;
    }

    public void setFood_name(String food_name) {
        this.food_name = food_name;
    }

    public String getEat_type() {
        return eat_type;
    }

    public void setEat_type(String eat_type) {
        this.eat_type = eat_type;
    }

    public String getFood_unit() {
        return food_unit;
    }

    public void setFood_unit(String food_unit) {
        this.food_unit = food_unit;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getIn_calory() {
        return in_calory;
    }

    public void setIn_calory(String in_calory) {
        this.in_calory = in_calory;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getSlim_plan_id() {
        return slim_plan_id;
    }

    public void setSlim_plan_id(String slim_plan_id) {
        this.slim_plan_id = slim_plan_id;
    }

    public String getIs_recipes() {
        return is_recipes;
    }

    public void setIs_recipes(String is_recipes) {
        this.is_recipes = is_recipes;
    }

    public String getRecord_date() {
        return record_date;
    }

    public void setRecord_date(String record_date) {
        this.record_date = record_date;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getContinue_time() {
        return continue_time;
    }

    public void setContinue_time(String continue_time) {
        this.continue_time = continue_time;
    }

    public String getSport_id() {
        return sport_id;
    }

    public void setSport_id(String sport_id) {
        this.sport_id = sport_id;
    }

    public String getSport_name() {
        return sport_name;
    }

    public void setSport_name(String sport_name) {
        this.sport_name = sport_name;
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
}
