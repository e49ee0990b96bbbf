/*
 * Plain data holders that Gson fills from a case-list response. DataList carries one page of Data
 * entries, and each Data groups community counters, the author, a plan, post info and labels.
 * Defaults give empty strings or lists when a JSON key is absent.
 */
package com.privilor.hxs.bean.home

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.privilor.hxs.bean.DynamicCommentBean

@Keep
class CaseBean  {

    /**
     * page_depend is kept as a raw string next to the list, named exactly as its JSON key.
     */
    @Keep
    data class DataList(
            var list: List<Data> = emptyList(),
            var page_depend:String=""
    )

    @Keep
    data class Data(
        var community: Community = Community(),
        var user: User = User(),
        var plan: Plan = Plan(),
        var info: Info = Info(),
        var label: List<Label> = emptyList()
    )

    @Keep
    data class Plan(
        var id:String="",
        var name:String="",
        var icon:String="",
        var url:String = ""
    )

    data class Info(
        var id:String = "",
        var title: String = "",
        var before: String = "",
        var after: String = "",
        var beforeWeight:String = "",
        var afterWeight:String = "",
        var descr: String = "",
        var content: String = "",
        var time: String  = ""
    )

    /**
     * commentHot is mapped from the comment_hot key and stays null, not empty, when that key is
     * missing.
     */
    data class Community(
        var commentNum: String = "",
        var commendNum: String = "",
        var isCommend: String = "",
        var isCollect: String = "",
        @SerializedName("comment_hot")
        var commentHot: List<DynamicCommentBean>?=null
    )

    /**
     * is_adviser defaults to null, unlike the other User fields, which default to empty strings.
     */
    data class User(
            var id: String = "",
            var headImg: String = "",
            var nickname: String = "",
            var isFollowed:String = "",
            var is_adviser:String?= null
    )

    data class Label(
        var id:String= "",
        var labelName: String= ""
    )
}
