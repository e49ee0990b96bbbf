/*
 * Describes one user in a list response, mapped by Gson through @SerializedName keys such as
 * head_img to headImg.
 */
package com.privilor.hxs.bean

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * All fields, fansNum and v included, are strings defaulting to empty, so counts are not parsed
 * here.
 */
@Keep
data class DoyenListBean(
        @SerializedName("user_id")
        var userId: String = "",//用户ID
        @SerializedName("descr")
        var descr: String = "",//用户简介
        @SerializedName("nickname")
        var nickname: String = "",//用户昵称
        @SerializedName("head_img")
        var headImg: String = "",//用户头像
        @SerializedName("fans_num")
        var fansNum: String = "",//粉丝数
        @SerializedName("v")
        var v: String = "",//V认证状态
        @SerializedName("adviser")
        var adviser: String = ""//顾问类别
)
