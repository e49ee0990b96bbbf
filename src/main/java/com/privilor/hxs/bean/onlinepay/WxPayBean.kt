/*
 * Mutable payment result holding order number, pay time, pay mode and amount, all starting as
 * empty strings.
 */
package com.privilor.hxs.bean.onlinepay

import android.support.annotation.Keep

/**
 * Des: 微信支付
 */
@Keep
class WxPayBean {

    var order_sn : String = ""
    var pay_time : String =""
    var pay_mod : String=""
    var order_amount : String = ""

}
