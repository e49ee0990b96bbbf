package com.privilor.hxs.bean;

/**
 * A goods item of a shop floor.
 */
public class FloorGoodsData {
    public String id;
    public String title;
    public String img;
    public String price;
    public String s_volume;
}
