/*
 * Turns a diary post from the server into Kotlin objects through Gson, with SerializedName binding
 * each JSON key. Diary is the root and nests TypeContentJson, UserInfo, a list of Tag, CircleInfo
 * and LocationInfo, plus beans declared elsewhere, so one parse fills the whole tree. Every class
 * except ImageInfo gives all its properties defaults. Kotlin then emits a no-argument constructor
 * that Gson can call, so keys missing from a payload keep their defaults. Most flags and counters
 * arrive as strings.
 */
package com.privilor.hxs.bean

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Holds no state of its own; it only groups the nested classes, which callers name as
 * DiraryBean.Diary, DiraryBean.Tag and so on.
 */
class DiraryBean{

    /**
     * Keep stops the shrinker from removing or renaming classes whose properties are filled only
     * by reflection. Author data appears twice: as top-level nickname, head_img, sex and v, and as
     * a nested user_info object. Each keeps its default if the payload leaves it out. images,
     * imageWaterMark and tagList are nullable, so callers check them before iterating. is_mine is
     * the one flag typed as Int, defaulting to 0.
     */
    @Keep
    data class Diary (
        @SerializedName("id") var id:String="",
        @SerializedName("user_id") var userId:String="",
        @SerializedName("title") var title:String="",
        @SerializedName("content") var content:String="",
        @SerializedName("images") var images:List<String>? = emptyList(),
        @SerializedName("imageWaterMark") var imageWaterMark:List<String>? = emptyList(),
        @SerializedName("ip") var ip:String="",
        @SerializedName("sensitive_words") var sensitiveWords:String="",
        @SerializedName("state") var state:String="",
        @SerializedName("channel") var channel:String="",
        @SerializedName("type") var type:String="",
        @SerializedName("nid") var nid:String="",
        @SerializedName("type_content") var typeContent:String="",
        @SerializedName("is_private") var isPrivate:String="",
        @SerializedName("is_white") var isWhite:String="",
        @SerializedName("circle_id") var circleId:String="",
        @SerializedName("heat_num") var heatNum:String="",
        @SerializedName("create_time") var createTime:String="",
        @SerializedName("update_time") var updateTime:String="",
        @SerializedName("time_specification") var time_specification:String = "",
        @SerializedName("is_show") var isShow:String="",
        @SerializedName("did") var did:String="",
        @SerializedName("is_follow") var isFollow:String="",
        @SerializedName("type_content_json") var typeContentJson: TypeContentJson = TypeContentJson(),
        @SerializedName("tag_list") var tagList:List<Tag>? =  ArrayList(),
        @SerializedName("nickname") var nickname:String = "",
        @SerializedName("head_img") var headImg:String = "",
        @SerializedName("v") var v:String = "",
        @SerializedName("sex") var sex:String="",
        @SerializedName("user_info") var userInfo: UserInfo = UserInfo(),
        @SerializedName("is_mine") var isMine:Int=0,
        @SerializedName("commend_num") var commendNum:String = "",
        @SerializedName("comment_num") var commentNum:String = "",
        @SerializedName("collect_num") var collectNum:String = "",
        @SerializedName("is_commend") var isCommend:String = "",
        @SerializedName("is_collect") var isCollect:String = "",
        @SerializedName("delExplainUrl") var delExplainUrl:String = "",
        @SerializedName("data_type") var dataType:String = "",
        @SerializedName("content_list") var contentList: DynamicContentListBean= DynamicContentListBean(),
        @SerializedName("circle_info") var circleInfo: CircleInfo=CircleInfo(),
        @SerializedName("location_info") var locationInfo: LocationInfo=LocationInfo(),
        @SerializedName("isTop") var isTop:String = "",
        @SerializedName("comment_hot") var commentHot: List<DynamicCommentBean> = emptyList(),
        @SerializedName("is_adviser") var isAdviser: String? = null,
        @SerializedName("relate_user") var relateUser: HomeArticle.RelateUser = HomeArticle.RelateUser(),
        @SerializedName("show_type") var showType: String = ""
        )

        /**
         * All four values stay strings, including fileSize and time, so callers convert them
         * before any arithmetic.
         */
        @Keep
        data class TypeContentJson(
        @SerializedName("fileSize")  var fileSize:String="",
        @SerializedName("time") var time:String="",
        @SerializedName("url")  var url:String="", //资源地址
        @SerializedName("images") var images:String="" //, 分割

    )

    /**
     * The author id is read from either user_id or id. If both keys are present, Gson keeps the
     * one that appears last, so {"user_id":"7","id":"9"} gives userId "9". isAdviser defaults to
     * null, so a missing key reads differently from "0".
     */
    @Keep
    data class UserInfo(
        @SerializedName(value = "user_id", alternate = ["id"]) var userId: String = "",
        @SerializedName("nickname") var nickname: String = "",
        @SerializedName("head_img") var headImg: String = "",
        @SerializedName("v") var v: String = "",
        /**性别 0男 1女*/
        @SerializedName("sex") var sex: String = "",
        /**认证身份*/
        @SerializedName("title") var title: String = "",
        /*描述*/
        @SerializedName("descr") var descr: String = "",
        /**是否为顾问 0否  1 是 */
        @SerializedName("is_adviser") var isAdviser: String? = null,
        /**是否被关注 */
        @SerializedName("is_follow") var isfollow: String = ""
    )

    /**
     * Both id and tag_id are mapped, and both name and tag_name, so a payload that sends only one
     * of each pair leaves the other empty.
     */
    @Keep
    data class Tag(
        @SerializedName("id") var id: String = "",
        @SerializedName("user_id") var userId: String = "",
        @SerializedName("ico") var ico: String = "",
        @SerializedName("name") var name: String = "",
        @SerializedName("desc") var desc: String = "",
        @SerializedName("link") var link: String = "",
        @SerializedName("tag_type_id") var tagTypeId: String = "",
        @SerializedName("is_edit") var isEdit: String = "",
        @SerializedName("is_sys") var isSys: String = "",
        @SerializedName("details") var details: String = "",
        @SerializedName("state") var state: String = "",
        @SerializedName("permanent") var permanent: String = "",
        @SerializedName("start_time") var startTime: String = "",
        @SerializedName("end_time") var endTime: String = "",
        @SerializedName("admin_user_id") var adminUserId: String = "",
        @SerializedName("create_time") var createTime: String = "",
        @SerializedName("update_time") var updateTime: String = "",
        @SerializedName("tag_id") var tagId: String = "",
        @SerializedName("tag_name") var tagName: String = ""

    )
    /**
     * isJoinCircle and isCircleMain default to "0" rather than an empty string, so a payload that
     * omits them reads the same as one that sends "0".
     */
    @Keep
    data class CircleInfo(
        @SerializedName("id") var id :String="",
        @SerializedName("type_id") var type_id :String="",
        @SerializedName("title") var title :String="",
        @SerializedName("descr") var descr :String="",
        @SerializedName("images") var images :String="",
        @SerializedName("state") var state :String="",
        @SerializedName("is_joinCircle") var isJoinCircle :String="0",
        @SerializedName("admin_user_id") var adminUserId :String="",
        @SerializedName("is_circleMain") var isCircleMain :String="0",
        @SerializedName("popularity") var popularity : PopularBean=PopularBean()
    )
    /**
     * Coordinates arrive as strings under the keys long and lat; callers parse them before numeric
     * use.
     */
    @Keep
    data class LocationInfo(
        @SerializedName("id") var id :String="",
        @SerializedName("province") var province :String="",
        @SerializedName("city") var city :String="",
        @SerializedName("district") var district :String="",
        @SerializedName("address") var address :String="",
        @SerializedName("address_name") var address_name :String="",
        @SerializedName("long") var long :String="",
        @SerializedName("lat") var lat :String=""
    )

    /**
     * height and width have no defaults, so there is no no-argument constructor and code that
     * builds one must pass both.
     */
    @Keep
    data class ImageInfo (
        var height :String,
        var width :String
    )

}
