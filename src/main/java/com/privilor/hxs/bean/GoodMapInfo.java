/*
 * Detail of one points-mall item, with prices and stock kept as strings. img holds one image and
 * img_list holds several.
 */
package com.privilor.hxs.bean;

import java.util.List;

/**
 * 積分商城 詳情
 */

public class GoodMapInfo extends BaseBean {

    public String id;
    public String name;
    public String img;
    public String light_points;
    public String bean_price;
    public String present_price;
    public String price_choose;
    public String viewed;
    public String admin_user_id;
    public String content;
    public String properties;
    public String create_time;
    public String update_time;
    public String type_id;
    public String brm_id;
    public String inventory_number;
    public List<String> img_list;
    /**
     * Price, with a capital letter, is a field separate from present_price and bean_price. Nothing
     * links their values.
     */
    public String Price;
}
