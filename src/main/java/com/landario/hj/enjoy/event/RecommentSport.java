/*
 * Holds one suggested sport: an int id, a name, an icon String, a calory String, an int time and a
 * gottenTime String, with plain accessors and no checks.
 */
package com.landario.hj.enjoy.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class RecommentSport implements Serializable {
    /**
     * Calories are kept as a String while time is an int, so a reader doing arithmetic must parse
     * this value first.
     */
    private String calory;
    private String gottenTime;
    private String ico;
    private int id;
    private String name;
    /**
     * A primitive int, so it reads 0 until set.
     */
    private int time;

    public String getCalory() {
        return calory;
    }

    public void setCalory(String calory) {
        this.calory = calory;
    }

    public String getGottenTime() {
        return gottenTime;
    }

    public void setGottenTime(String gottenTime) {
        this.gottenTime = gottenTime;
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

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
