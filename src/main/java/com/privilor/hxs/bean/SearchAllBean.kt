/*
 * Holds one search response split by category: users, articles, diaries, tags, trainings and
 * circles. Each category is a nullable list, so a category missing from the payload is read as
 * null rather than as an empty list. Gson fills these objects by reflection. The outer class uses
 * its property names as JSON keys, while the nested types use their @SerializedName keys. The
 * trainings list uses the nested Training type, and the other lists reuse types declared
 * elsewhere.
 */
package com.privilor.hxs.bean

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.privilor.hxs.util.KotlinBean

@Keep
class SearchAllBean(
        val users:List<DiraryBean.UserInfo>?,
        val articles:List<HomeArticle.Art>?,
        val diarys:List<DiraryBean.Diary>?,
        val tags: List<KotlinBean.HotTagItem>?,
        val trainings:List<Training>?,
        val circles:List<MyCircleBean>?
): BaseBean(){
    /**
     * 人气
     */
    @Keep
    data class Popularity(
            @SerializedName("total")
            val total: String = "",
            @SerializedName("yesterday")
            val yesterday: String = ""
    )    /**
     * 用户分享
     */
    @Keep
    data class Article(
            @SerializedName("commend_num")
            var commendNum: String = "",
            @SerializedName("create_time")
            var createTime: String = "",
            @SerializedName("id")
            var id: String = "",
            @SerializedName("images")
            var images: List<String> = listOf(),
            @SerializedName("show_type")
            var showType: String = "",
            @SerializedName("source")
            var source: String = "",
            @SerializedName("title")
            var title: String = "",
            @SerializedName("user_id")
            var userId: String = "",
            @SerializedName("comment_num")
            var whisperNum: String = "",
            @SerializedName("time_specification")
            var timeSpecification: String = "",
            @SerializedName("is_commend")
            var isCommend: String = "",
            @SerializedName("nickname")
            var nickname: String = "",
            @SerializedName("head_img")
            var headImg: String = "",
            @SerializedName("is_follow")
            var isFollow: String = "",
            @SerializedName("author_user")
            var authorUser: DiraryBean.UserInfo = DiraryBean.UserInfo()
    )

    /**
     * 课程
     */
    @Keep
    data class Training(
            @SerializedName("id")
            val id: String = "",
            @SerializedName("training_id")
            val trainingId: String = "",
            @SerializedName("title")
            val title: String = "",
            @SerializedName("small_title")
            val smallTitle: String = "",
            @SerializedName("play_time")
            val playTime: String = "",
            @SerializedName("calories")
            val calories: String = "",
            @SerializedName("images")
            val images: String = ""
    )
}
