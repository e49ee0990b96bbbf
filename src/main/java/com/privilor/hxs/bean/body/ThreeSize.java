/*
 * Holds one chest, one waistline and one hipline object plus an int is_show, whereas ThreeSizeData
 * keeps a list of each.
 */
package com.privilor.hxs.bean.body;

import java.io.Serializable;

/**
 * 三围Bean
 */

public class ThreeSize implements Serializable{

    /**
     * is_show defaults to 0 when never set, and nothing in this class reads it.
     */
    private int is_show;
    /**
     * The three measurement objects start null, and the getters return the same references held
     * here.
     */
    private ChestSizeData chest;
    private WaistSizeData waistline;
    private HiplineSizeData hipline;

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public ChestSizeData getChest() {
        return chest;
    }

    public void setChest(ChestSizeData chest) {
        this.chest = chest;
    }

    public WaistSizeData getWaistline() {
        return waistline;
    }

    public void setWaistline(WaistSizeData waistline) {
        this.waistline = waistline;
    }

    public HiplineSizeData getHipline() {
        return hipline;
    }

    public void setHipline(HiplineSizeData hipline) {
        this.hipline = hipline;
    }
}
