/*
 * Pairs a text with its type; either may be null.
 */
package com.privilor.hxs.bean.home

import android.support.annotation.Keep

@Keep
data class BirdText(
        val text: String?,
        val type: String?
)
