/*
 * Describes one unit option for a food: its id, the unit and unit_en labels, the food_id it
 * belongs to, a weight and an admin_user_id, all kept as strings.
 */
package com.landario.hj.enjoy.javabean;

/**
 * 食材分类列表中units实体类
 */
public class CateListUnitsBean extends EnjoyBean {

    /**
     * None of these fields has an initializer, so each getter returns null until its setter runs.
     */
    private String id;
    private String unit;
    private String unit_en;
    private String food_id;
    /**
     * weight is held as text, so any arithmetic needs parsing first, for example turning "100"
     * into the int 100.
     */
    private String weight;
    private String admin_user_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnit_en() {
        return unit_en;
    }

    public void setUnit_en(String unit_en) {
        this.unit_en = unit_en;
    }

    public String getFood_id() {
        return food_id;
    }

    public void setFood_id(String food_id) {
        this.food_id = food_id;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getAdmin_user_id() {
        return admin_user_id;
    }

    public void setAdmin_user_id(String admin_user_id) {
        this.admin_user_id = admin_user_id;
    }
}
