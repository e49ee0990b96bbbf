/*
 * Holds the Gson-mapped models for one day's diet record: an outer record with user and timestamp
 * strings, plus breakfast, lunch and dinner lists of item entries. Gson matches fields by the
 * SerializedName strings, so those strings must match the JSON keys. Every value, including weight
 * and cal, is kept as a String.
 */
package com.privilor.hxs.bean

import android.support.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Has no members of its own and only groups the two nested models.
 */
class TodayDiet {
    /**
     * Keep stops code shrinking from removing these fields, which Gson reads by reflection.
     */
    @Keep
    data class TodayDietBean(
            @SerializedName("id")
            val id: String,
            @SerializedName("user_id")
            val user_id: String,
            @SerializedName("has_get")
            val has_get: String,
            @SerializedName("record_time")
            val record_time: String,
            @SerializedName("create_time")
            val create_time: String,
            @SerializedName("update_time")
            val update_time: String,
            @SerializedName("breakfast")
            val breakfast: MutableList<DietBean>,
            @SerializedName("lunch")
            val lunch: MutableList<DietBean>,
            @SerializedName("dinner")
            val dinner: MutableList<DietBean>
    )

    /**
     * Every field except the two timestamps has an empty-string default, so code can build an item
     * from those two alone.
     */
    @Keep
    data class DietBean(
            @SerializedName("id")
            var id: String = "",
            @SerializedName("diet_id")
            var diet_id: String = "",
            @SerializedName("option")
            var option: String = "",

            @SerializedName("img")
            var img: String = "",

            @SerializedName("thumb")
            var thumb: String = "",

            @SerializedName("title")
            var title: String = "",

            @SerializedName("from")
            var from: String = "",
            @SerializedName("weight")
            var weight: String = "",

            @SerializedName("cal")
            var cal: String = "",
            @SerializedName("create_time")
            val create_time: String,
            @SerializedName("update_time")
            val update_time: String
    )
}
