/*
 * One coupon as parsed by Gson, with SerializedName mapping snake_case JSON keys onto the Kotlin
 * properties.
 */
package com.privilor.hxs.bean.wallet

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a no-argument constructor exists and JSON keys that are
 * absent leave their property null.
 */
@Keep
data class CouponItemBean(
        var id: String? = null,
        @SerializedName("coupon_name") var couponName: String? = null,
        @SerializedName("coupon_amount") var couponAmount: String? = null,
        @SerializedName("coupon_cover") var couponCover: String? = null,
        @SerializedName("coupon_desc") var couponDesc: String? = null,
        @SerializedName("start_time") var startTime: String? = null,
        @SerializedName("end_time") var endTime: String? = null,
        @SerializedName("usage_rules") var usage_rules: String? = null,
        @SerializedName("jump_type") var jump_type: String? = null
)
