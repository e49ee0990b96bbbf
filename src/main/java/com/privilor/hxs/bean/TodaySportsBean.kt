/*
 * Holds the daily sport data exchanged with the backend. SportBean maps each JSON key of a user's
 * daily record to a property through SerializedName. SportType describes a custom sport kind, and
 * SportSetBean holds the settings flag in the {"hasGet":0} shape. Keep stops code shrinking from
 * renaming these properties, which matters most for SportSetBean, whose JSON key comes only from
 * its property name.
 */
package com.privilor.hxs.bean

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Serves only as a namespace; the nested classes are not inner, so they are built without an outer
 * instance.
 */
class TodaySportsBean {

    /*今日运动，后台返回bean*/
    @Keep
    data class SportBean(
        @SerializedName("id") var id: String,
        @SerializedName("user_id") var user_id: String,
        @SerializedName("walk_time") var walk_time: Float,
        @SerializedName("onwork_time") var onwork_time: Float,
        @SerializedName("outsport_time") var outsport_time: Float,
        @SerializedName("homework_time") var homework_time: Float,
        @SerializedName("sleep_time") var sleep_time: Float,
        @SerializedName("has_get") var has_get: String,
        @SerializedName("create_time") var create_time: String,
        @SerializedName("update_time") var update_time: String,
        @SerializedName("walk_cal") var walk_cal: Float,
        @SerializedName("onwork_cal") var onwork_cal: Float,
        @SerializedName("outsport_cal") var outsport_cal: Float,
        @SerializedName("homework_cal") var homework_cal: Float,
        @SerializedName("sleep_cal") var sleep_cal: Float,
        @SerializedName("total_sport_cal") var total_sport_cal: Float,
        @SerializedName("total_sport_time") var total_sport_time: Float
    )


    /*自定义运动类型Bean*/
    @Keep
    data class SportType(val type: Int, val img: Int, val name: String, val kcal: Int)


    /*
    * 运动设置的bean
    * {"hasGet":0}
    * */
    @Keep
    data class SportSetBean(val hasGet: Int)
}
