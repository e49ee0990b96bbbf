/*
 * One user entry filled by Gson; every field defaults to an empty string, so an absent JSON key
 * leaves it blank.
 */
package com.privilor.hxs.bean.home

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Doyen(
        @SerializedName("user_id")
        var userId: String = "",
        @SerializedName("descr")
        var descr: String = "",
        @SerializedName("nickname")
        var nickname: String = "",
        @SerializedName("head_img")
        var headImg: String = ""
)
