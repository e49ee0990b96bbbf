/*
 * A named group of Doyen entries, read from the JSON keys name and list.
 */
package com.privilor.hxs.bean.home

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DoyenIndex(
        @SerializedName("name")
        var name: String = "",
        @SerializedName("list")
        var list: List<Doyen> = emptyList()
)
