/*
 * A named group of DoyenInfoItem entries; list defaults to empty, so a missing key still iterates.
 */
package com.privilor.hxs.bean.home

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DoyenInfo(
        @SerializedName("name")
        var name: String = "",
        @SerializedName("list")
        var list: List<DoyenInfoItem> = emptyList()
)
