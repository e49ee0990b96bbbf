/*
 * Holds the Gson-mapped shapes of an article record: Art is the top-level entry and nests
 * MediaData, RelateUser and DiraryBean.UserInfo objects. Each property's @SerializedName gives the
 * exact JSON key it reads from and writes to. Every property has a default, so Kotlin also
 * generates a no-argument constructor, and a key missing from the JSON keeps its default.
 */
package com.privilor.hxs.bean

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The outer class has no members of its own and only groups the three nested types, which are
 * referenced as HomeArticle.Art, HomeArticle.MediaData and HomeArticle.RelateUser.
 */
class HomeArticle {
    /**
     * Only commendNum and commentNum are typed Int, so Gson reads those two keys as numbers, while
     * the other counts and the is_ flags stay as raw strings. commentHot defaults to null rather
     * than an empty list, so callers must null-check it.
     */
    @Keep
    data class Art(
            @SerializedName("id") var id: String = "",
            @SerializedName("link") var link: String = "",
            @SerializedName("title") var title: String = "",
            @SerializedName("descr") var descr: String = "",
            @SerializedName("images") var images: List<String> = emptyList(),
            @SerializedName("media_data") var mediaData: MediaData = MediaData(),
            @SerializedName("vote_theme_id") var voteThemeId: String = "",
            @SerializedName("article_type_id") var articleTypeId: String = "",
            @SerializedName("show_type") var showType: String = "",
            @SerializedName("whisper_num") var whisperNum: String = "",
            @SerializedName("commend_num") var commendNum: Int = 0,
            @SerializedName("views_num") var viewsNum: String = "",
            @SerializedName("wx_share_num") var wxShareNum: String = "",
            @SerializedName("qq_share_num") var qqShareNum: String = "",
            @SerializedName("wb_share_num") var wbShareNum: String = "",
            @SerializedName("source") var source: String = "",
            @SerializedName("state") var state: String = "",
            @SerializedName("user_id") var userId: String = "",
            @SerializedName("admin_user_id") var adminUserId: String = "",
            @SerializedName("online_time") var onlineTime: String = "",
            @SerializedName("create_time") var createTime: String = "",
            @SerializedName("update_time") var updateTime: String = "",
            @SerializedName("relate_uid") var relateUid: String = "",
            @SerializedName("relate_user") var relateUser: RelateUser = RelateUser(),
            @SerializedName("author_user") var authorUser: DiraryBean.UserInfo = DiraryBean.UserInfo(),
            @SerializedName("comment_num") var commentNum: Int = 0,
            @SerializedName("is_mine") var isMine: String = "",
            @SerializedName("is_collect") var isCollect: String = "",
            @SerializedName("is_follow") var isFollow: String = "",
            @SerializedName("time_specification") var timeSpecification: String = "",
            @SerializedName("data_type") var dataType: String = "",
            @SerializedName("is_commend") var isCommend: String = "",
            @SerializedName("comment_hot") var commentHot: List<DynamicCommentBean>?=null
    )

    /**
     * An article without media still gets a MediaData whose fields are all empty strings, because
     * the mediaData property defaults to a new instance.
     */
    @Keep
    data class MediaData(
            @SerializedName("id") var id: String = "",
            @SerializedName("name") var name: String = "",
            @SerializedName("descr") var descr: String = "",
            @SerializedName("size") var size: String = "",
            @SerializedName("play_time") var playTime: String = "",
            @SerializedName("link") var link: String = "",
            @SerializedName("cover") var cover: String = ""
    )

    /**
     * isAdviser is the only nullable field here and defaults to null, while the other fields
     * default to empty strings.
     */
    @Keep
    data class RelateUser(
            @SerializedName("nickname") var nickname: String = "",
            @SerializedName("head_img") var headImg: String = "",
            @SerializedName("is_follow") var isFollow: String = "",
            @SerializedName("id") var id: String = "",
            @SerializedName("v") var v: String = "",
            @SerializedName("is_adviser")  var isAdviser: String?=null
    )
}
