/*
 * Gson maps the JSON key Quantity to num and the key goods_img to GoodImg. Every other field is
 * matched by its own name.
 */
package com.privilor.hxs.bean;

import com.google.gson.annotations.SerializedName;

public class StoreBaseBean {

    public String Produce_ID;
    @SerializedName("Quantity")
    public String num;
    public String Model;
    @SerializedName("goods_img")
    public String GoodImg;
    public String PresentPrice;
    public String Propertys;
}
