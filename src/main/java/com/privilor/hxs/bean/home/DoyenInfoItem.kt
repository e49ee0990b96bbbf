/*
 * A user entry that extends Doyen's fields with fans_num, v and adviser, all kept as the strings
 * the JSON sends.
 */
package com.privilor.hxs.bean.home

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DoyenInfoItem(
        @SerializedName("user_id")
        var userId: String = "",
        @SerializedName("descr")
        var descr: String = "",
        @SerializedName("nickname")
        var nickname: String = "",
        @SerializedName("head_img")
        var headImg: String = "",
        @SerializedName("fans_num")
        var fansNum: String = "",
        @SerializedName("v")
        var v: String = "",
        @SerializedName("adviser")
        var adviser: String = ""
)
