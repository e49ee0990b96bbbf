/*
 * Holds Gson-mapped data classes for a paged follow list: FollowBase carries the users plus a
 * page_depend string, and each FollowUser describes one account.
 */
package com.privilor.hxs.bean

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName

class FollowMoreBean {
    /**
     * Every parameter has a default, so Kotlin generates a no-argument constructor and any field
     * missing from the JSON keeps its empty value.
     */
    @Keep
    data class FollowBase(
        var list: MutableList<FollowUser> = ArrayList(),
        @SerializedName("page_depend")
        var pageDepend: String = ""
    )

    /**
     * Every field, is_follow and sort included, stays a string just as the JSON sends it; nothing
     * here parses numbers or flags.
     */
    @Keep
    data class FollowUser(
        @SerializedName("user_id")
        var userId: String = "",
        @SerializedName("title")
        var title: String = "",
        @SerializedName("sort")
        var sort: String = "",
        @SerializedName("nickname")
        var nickname: String = "",
        @SerializedName("head_img")
        var headImg: String = "",
        @SerializedName("v")
        var v: String = "",
        @SerializedName("is_follow")
        var isFollow: String = ""
    )
}
