/*
 * Holds one coupon record parsed by Gson, binding snake_case JSON keys to Kotlin properties; every
 * constructor parameter has a default, so a key absent from the JSON leaves null, or false for the
 * two flags.
 */
package com.privilor.hxs.bean.wallet

import android.support.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class CouponShopBean(
        var id: String? = null,
        @SerializedName(value = "c_id")
        var c_id: String? = null,
        @SerializedName("is_receive")
        var isReceive: Boolean? = false,
        @SerializedName("is_finished")
        var isFinished: Boolean? = false,
        @SerializedName(value = "coupon_amount")
        var couponAmount: String? = null,
        @SerializedName(value = "coupon_name")
        var couponName: String? = null,
        @SerializedName(value = "usage_rules")
        var usageRules: String? = null,
        @SerializedName(value = "start_time")
        var startTime: String? = null,
        @SerializedName(value = "end_time")
        var endTime: String? = null,
        @SerializedName(value = "coupon_cover")
        var couponCover: String? = null
)
