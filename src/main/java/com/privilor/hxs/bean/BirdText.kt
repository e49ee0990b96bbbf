/*
 * Pairs an optional adviser id with optional text, both nullable.
 */
package com.privilor.hxs.bean

import android.support.annotation.Keep

@Keep
data class BirdText(
    val adviser_id: Int?,
    val text: String?
)
