/*
 * Holds one sport entry: an int id and category id, name, icon and calory Strings, and a sportTime
 * kept as a boxed Integer, with plain accessors.
 */
package com.landario.hj.enjoy.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class Sport implements Serializable {
    private String calory;
    private String ico;
    private int id;
    private String name;
    /**
     * A primitive int, so it reads 0 until set.
     */
    private int sportCategoryId;
    /**
     * A boxed Integer, unlike the other numbers, so it can be null; unboxing it into an int while
     * it is null throws NullPointerException.
     */
    private Integer sportTime;

    public String getCalory() {
        return calory;
    }

    public void setCalory(String calory) {
        this.calory = calory;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSportCategoryId() {
        return sportCategoryId;
    }

    public void setSportCategoryId(int sportCategoryId) {
        this.sportCategoryId = sportCategoryId;
    }

    public Integer getSportTime() {
        return sportTime;
    }

    public void setSportTime(Integer sportTime) {
        this.sportTime = sportTime;
    }
}
