package com.privilor.hxs.bean;

import java.util.List;

/**
 * A shop floor and its goods.
 */
public class HomeFloorData {
    public String id;
    public String name;
    public List<FloorGoodsData> goods_list;
}
