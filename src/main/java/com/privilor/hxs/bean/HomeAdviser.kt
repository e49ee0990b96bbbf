/*
 * Maps one adviser record from JSON through Gson, with each property bound to its SerializedName
 * key.
 */
package com.privilor.hxs.bean

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so callers must handle keys the JSON leaves out.
 */
@Keep
data class HomeAdviser(
    @SerializedName("user_id")
    var userId: String? = null,
    @SerializedName("chat_account")
    var chatAccount: String? = null,
    @SerializedName("nickname")
    var nickName: String? = null,
    @SerializedName("head_img")
    var headImg: String? = null,
    @SerializedName("img_url")
    var imgUrl: String? = null,
    @SerializedName("sex")
    var sex: String? = null
)
