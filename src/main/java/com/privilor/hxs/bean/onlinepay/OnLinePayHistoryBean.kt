/*
 * Mutable record of one past online payment order; each non-null field starts as an empty string.
 */
package com.privilor.hxs.bean.onlinepay

import android.support.annotation.Keep

/**
 * Des: 线上充值
 */
@Keep
class OnLinePayHistoryBean {
    var id: String = ""
    var order_amount: String = ""
    var create_time: String = ""
    var order_sn: String = ""
    var pay_mod: String = ""
}
