/*
 * Holds note data that Gson maps from JSON by the names in each @SerializedName, with string
 * defaults so that absent keys stay empty rather than null. DataList pairs one page of notes with
 * the page_depend value that goes with that page. Each Data note carries its own UserInfo author.
 */
package com.privilor.hxs.bean.home

import android.support.annotation.Keep
import android.text.TextUtils
import com.google.gson.annotations.SerializedName

/**
 * @title 笔记bean
 */
@Keep
class NoteBean {


    data class DataList(
        //笔记数据
        var list: List<Data> = listOf(),
        //分页依赖
        var page_depend: String = ""
    )

    /**
     * Every count and flag is kept as a String, so callers must parse it themselves.
     */
    data class Data(
        @SerializedName("id")
        var id :String = "",
        @SerializedName("content")
        var content :String = "",
        @SerializedName("createTime")
        var createTime :String = "",
        @SerializedName("images")
        var images :List<String> = listOf(),
        @SerializedName("emotion")
        var emotion :String = "",
        @SerializedName("weight")
        var weight :String = "",
        @SerializedName("steps")
        var steps :String = "",
        @SerializedName("diet")
        var diet :String = "",
        @SerializedName("drink")
        var drink :String = "",
        @SerializedName("sports")
        var sports :String = "",
        @SerializedName("excretion")
        var excretion :String = "",
        @SerializedName("commentNum")
        var commentNum :String = "",
        @SerializedName("commendNum")
        var commendNum :String = "",
        @SerializedName("isCommend")
        var isCommend :String = "",
        @SerializedName("isFollowed")
        var isFollowed :String = "",
        @SerializedName("user_info")
        var userInfo: UserInfo = UserInfo(),
        @SerializedName("isCollect")
        var isCollect: String = "",
        @SerializedName("imageWaterMark")
        var imageWaterMark :List<String>? = listOf(),
        @SerializedName("video")
        var video :String = "",
        @SerializedName("cover_img")
        var cover_img :String = ""
    ){
        // notes are considered equal when their ids match
        override fun equals(other: Any?): Boolean {
            return if (other is Data){
                // Only ids are compared. Two notes with id "5" but different content are equal, so
                // distinct() or a HashSet keeps just one of them.
                TextUtils.equals(this.id,other.id)
            } else {
                // This falls back to reference equality, which gives false for any argument that
                // is not a Data, null included.
                super.equals(other)
            }
        }

        // hash by id alone so it stays consistent with equals
        override fun hashCode(): Int {
            return id.hashCode()
        }
    }




    /**
     * These are the author fields nested under the user_info key of each note.
     */
    data class UserInfo(
        @SerializedName("name")
        var name :String = "",
        @SerializedName("id")
        var id :String = "",
        @SerializedName("diary_number")
        var diaryNumber :String = ""
    )

}
