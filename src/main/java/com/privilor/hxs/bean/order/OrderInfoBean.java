/*
 * Models one order as received: customer and order ids, dates, pricing, receiver and address
 * parts, status, line items in OrderDetail, coupon data and a nested after-service result. Gson
 * binds each field under its own Java name unless an annotation says otherwise.
 */
package com.privilor.hxs.bean.order;

import com.google.gson.annotations.SerializedName;
import com.privilor.hxs.bean.BaseBean;

import java.util.List;


public class OrderInfoBean extends BaseBean {

    public String Customer_ID;
    public String Orders_ID;
    public String OrderNo;
    public String NewOrderNo;
    public String OrderDate;
    public String UpdateDate;
    public String Price;
    public String PostageType;
    public String Amount;
    public String Receiver;
    public String MobileTel;
    public String Mobile;
    public String Tags;
    public String Province;
    public String City;
    public String County;
    public String Address;
    public int Quantity;
    public int OrderStatus;
    public List<OrderDetailBean> OrderDetail;
    public String PayMode;
    public String shipping_orderno;
    public boolean multi_logistics;

    public String OrderStatusCode;
    public String coupon_amount;
    public String actual_payment;
    public String platform;

    /**
     * Bound under these exact spellings, so incoming keys must match aferService and
     * aferServiceStatus.
     */
    public AfterService aferService;
    public int aferServiceStatus;


    public class AfterService {
        public String code;
        public ASData data;

        public class ASData {
            public String id;
            public String BrmOrderNo;
            public String Code;
            public String Msg;
            public String Data;
            public String Results;
            public String ResultsData;
        }
    }
    public boolean customer_service_button;

    /**
     * Concatenates province, city, county and street address with no separator, treating each null
     * part as empty; e.g. Province "A", City null, County "C", Address "D" gives "ACD", and all
     * null gives an empty string.
     */
    public String getOrderAddress(){
        StringBuilder stringbulid = new StringBuilder();
        stringbulid.append(Province == null ? "" : Province);
        stringbulid.append(City == null ? "" : City);
        stringbulid.append(County == null ? "" : County);
        stringbulid.append(Address == null ? "" : Address);
        return stringbulid.toString();
    }

    /**
     * Filled from the JSON key uc_id rather than couponId.
     */
    @SerializedName("uc_id")
    public String couponId;
}
