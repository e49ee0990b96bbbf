/*
 * Holds one weight reading: when it was recorded and the weighed value, both as nullable strings.
 */
package com.privilor.hxs.bean.home

import android.support.annotation.Keep

@Keep
data class Weight(val record_time: String?, val weigh: String?)
