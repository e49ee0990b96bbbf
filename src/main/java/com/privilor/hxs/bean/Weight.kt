/*
 * One weight record: recording time and weight, both nullable strings.
 */
package com.privilor.hxs.bean

import android.support.annotation.Keep

@Keep
data class Weight(
        val record_time: String?,
        val weigh: String?
)
