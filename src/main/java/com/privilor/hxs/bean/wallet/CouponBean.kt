/*
 * Coupon counts split by state: unused, used and expired.
 */
package com.privilor.hxs.bean.wallet

import android.support.annotation.Keep

@Keep
data class CouponBean(var unused: Int, var used: Int, var expired: Int)
