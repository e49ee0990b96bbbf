package com.privilor.hxs.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * An order created for payment and what the pay channel needs: the Alipay order string or the
 * WeChat pay request.
 */
public class PayBean implements Serializable {
    public String OrderNo;
    public String orderNo;
    public String is_main;
    public String alipay;
    public WxPay wxpay;

    public static class WxPay implements Serializable {
        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        public String sign;
        @SerializedName("package")
        public String packageValue;
    }
}
