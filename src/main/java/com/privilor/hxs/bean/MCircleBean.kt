/*
 * Holds the data shapes for circle screens, parsed from JSON with Gson and handed on to list
 * adapters. Every constructor parameter has a default, so Kotlin also generates a no-argument
 * constructor; Gson can build each object through it, and keys missing from the JSON keep their
 * defaults. @Keep marks the classes to survive code shrinking, so the reflective field lookup
 * still finds them. Lists of typed rows are built from CircleAdapterData, which pairs any item
 * with an int view type.
 */
package com.privilor.hxs.bean

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Only groups nested classes; it has no state or behaviour of its own.
 */
class MCircleBean {
    @Keep
    data class CircleBeanBase(var list: MutableList<CircleAdapterData> = mutableListOf(), var page_depend: String = "")

    /**
     * The inner circleInfo reuses DiraryBean.Diary rather than a circle-specific class, so its
     * fields follow that class.
     */
    @Keep
    data class CircleHome(@field:SerializedName("id") var id: String = "",
                          @field:SerializedName("circle_id") var circleId: String = "",
                          @field:SerializedName("user_id") var userId: String = "",
                          @field:SerializedName("state") var state: String = "",
                          @field:SerializedName("circleInfo") var circleInfo: DiraryBean.Diary = DiraryBean.Diary(),
                          @field:SerializedName("create_time") var createTime: String = "",
                          @field:SerializedName("update_time") var updateTime: String = "")

    /**
     * Nested objects default to fresh instances and lists to empty mutable lists, so readers get
     * empty values rather than null when a key is absent.
     */
    @Keep
    data class CircleHomeInfo(@field:SerializedName("popularity") var popularity: Popularity = Popularity(),
                              @field:SerializedName("circleInfo") var circleInfo: CircleInfoBean = CircleInfoBean(),
                              @field:SerializedName("myCircle") var myCircle: MyCircleOBean = MyCircleOBean(),
                              @field:SerializedName("circleMainInfo") var circleMainInfo: MutableList<CircleUserInfo> = mutableListOf(),
                              @field:SerializedName("circleActiveUser") var circleActiveUser: MutableList<CircleUserInfo> = mutableListOf())

    /**
     * Keys map by property name, and total_msg and today_msg are read-only once constructed,
     * unlike the other three.
     */
    @Keep
    data class Popularity(var total: String = "",
                          var yesterday: String = "",
                          var yesterday_msg: String = "",
                          val total_msg: String = "",
                          val today_msg: String = "")

    /**
     * Both flags are strings, so callers compare text values rather than booleans.
     */
    @Keep
    data class MyCircleOBean(var is_joinCircle: String = "",
                             var is_circleMain: String = "")

    /**
     * Numeric-looking values such as weights, day counts and calories are kept as strings, so any
     * arithmetic must parse them first.
     */
    @Keep
    data class CircleUserInfo(@field:SerializedName("id") var id: String = "",
                              @field:SerializedName("user_id") var user_id: String = "",
                              @field:SerializedName("head_img") var head_img: String = "",
                              @field:SerializedName("nickname") var nickname: String = "",
                              @field:SerializedName("descr") var descr: String = "",
                              @field:SerializedName("mobile") var mobile: String = "",
                              @field:SerializedName("sex") var sex: String = "",
                              @field:SerializedName("birthday") var birthday: String = "",
                              @field:SerializedName("body_high") var body_high: String = "",
                              @field:SerializedName("province") var province: String = "",
                              @field:SerializedName("city") var city: String = "",
                              @field:SerializedName("vocation") var vocation: String = "",
                              @field:SerializedName("continuous_food_days") var continuous_food_days: String = "",
                              @field:SerializedName("continuous_sport_days") var continuous_sport_days: String = "",
                              @field:SerializedName("continuous_weight") var continuous_weight: String = "",
                              @field:SerializedName("total_out_calory") var total_out_calory: String = "",
                              @field:SerializedName("first_weight") var first_weight: String = "",
                              @field:SerializedName("start_weigh") var start_weigh: String = "",
                              @field:SerializedName("desc_weight") var desc_weight: String = "",
                              @field:SerializedName("invited_code") var invited_code: String = "",
                              @field:SerializedName("is_shield") var is_shield: String = "",
                              @field:SerializedName("scale_descr") var scale_descr: String = "",
                              @field:SerializedName("v") var v: String = "",
                              @field:SerializedName("create_time") var createTime: String = "",
                              @field:SerializedName("update_time") var updateTime: String = "")


    /**
     * type defaults to -1 when no view type is set; item is untyped, so consumers cast it
     * according to type.
     */
    @Keep
    data class CircleAdapterData(var item: Any? = null,
                                 var type: Int = -1)

    data class CircleInfoAdapterData(var item: Any? = null,
                                     var type: Int = -1)
}
