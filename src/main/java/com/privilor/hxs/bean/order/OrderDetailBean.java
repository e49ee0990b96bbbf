/*
 * Describes one ordered product: id, quantity, price and amount strings, platform, date, model,
 * images and properties.
 */
package com.privilor.hxs.bean.order;

import com.privilor.hxs.bean.BaseBean;

public class OrderDetailBean extends BaseBean {


    public String Produce_ID;

    public int Quantity;
    public String Price;
    public String Amount;

    public String platform;

    public String OrderDate;

    public String Model;
    public String ImgList;
    public String Propertys;

    @Deprecated
    public String bean_price;
}
