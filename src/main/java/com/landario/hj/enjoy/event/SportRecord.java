/*
 * Holds one logged sport: its own id, the sport's id, a continueTime and an outCalory, all four
 * primitive ints with plain accessors.
 */
package com.landario.hj.enjoy.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class SportRecord implements Serializable {
    private int continueTime;
    private int id;
    /**
     * An int, unlike the String calory fields elsewhere, so it reads 0 until set and needs no
     * parsing.
     */
    private int outCalory;
    private int sportId;

    public int getContinueTime() {
        return continueTime;
    }

    public void setContinueTime(int continueTime) {
        this.continueTime = continueTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOutCalory() {
        return outCalory;
    }

    public void setOutCalory(int outCalory) {
        this.outCalory = outCalory;
    }

    public int getSportId() {
        return sportId;
    }

    public void setSportId(int sportId) {
        this.sportId = sportId;
    }
}
