/*
 * Holds a checkout order as plain public fields, with no parceling and no methods. The goods and
 * coupon items are non-static inner classes, so each instance is tied to an enclosing
 * CartOrderNewBean.
 */
package com.privilor.hxs.bean;

import java.util.List;

/**
 * 结算产品;封装在一个list当中列表当中
 */

public class CartOrderNewBean {

    public AddressBean address;
    public String postage_type;
    public String amount;
    public String balance;
    public List<GoodListBean> goods_info;

    public class GoodListBean {
        public String goods_id;
        public String title;
        public String img;
        public String sku_id;
        public String attr;
        public String price;
        public String num;
        public String stock;
    }

    public boolean coupon;
    public String coupon_amount;
    public String uc_id;
    public List<CouponBean> coupon_data;

    public class CouponBean {
        public String id;
        public String coupon_name;
        public String coupon_cover;
        public String coupon_amount;
        public String usage_rules;
        public String start_time;
        public String end_time;
        /**
         * isChecked starts false on each new coupon.
         */
        public boolean isChecked = false;
    }
}
