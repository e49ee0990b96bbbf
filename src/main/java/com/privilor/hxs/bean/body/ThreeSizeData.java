/*
 * Keeps a list of chest, waist and hip readings, so several values per measure fit, where
 * ThreeSize holds a single object of each.
 */
package com.privilor.hxs.bean.body;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 三围Bean
 */

public class ThreeSizeData implements Serializable{


    /**
     * chest : [{"chest":"68"}]
     * waistline : [{"waist":"60"}]
     * hipline : [{"hip":"78"}]
     */

    private ArrayList<ChestSizeData> chest;
    private ArrayList<WaistSizeData> waistline;
    private ArrayList<HiplineSizeData> hipline;


    /**
     * Each getter returns its list itself rather than a copy, and returns null if the setter was
     * never called, so callers should check for null before iterating.
     */
    public ArrayList<ChestSizeData> getChest() {
        return chest;
    }

    public void setChest(ArrayList<ChestSizeData> chest) {
        this.chest = chest;
    }

    public ArrayList<WaistSizeData> getWaistline() {
        return waistline;
    }

    public void setWaistline(ArrayList<WaistSizeData> waistline) {
        this.waistline = waistline;
    }

    public ArrayList<HiplineSizeData> getHipline() {
        return hipline;
    }

    public void setHipline(ArrayList<HiplineSizeData> hipline) {
        this.hipline = hipline;
    }
}
