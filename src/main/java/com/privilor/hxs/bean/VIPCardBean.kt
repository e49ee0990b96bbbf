package com.privilor.hxs.bean

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The member card: the user's beans, card number, grade and experience, and the rights of the
 * current grade. Experience values are points; the progress bar runs from the last grade's to the
 * next grade's.
 */
@Keep
data class VIPCardBean(
        var bean: String = "",
        var card_number: String = "",
        @SerializedName("grade_id")
        var currentGradeId: String = "",
        var current_grade_name: String = "",
        var last_grade_name: String = "",
        var next_grade_name: String = "",
        @SerializedName("grade_thumb_image")
        var gradeThumbImage: String = "",
        var current_exper: Float = 0f,
        var last_grade_exper: Float = 0f,
        var next_grade_exper: Float = 0f,
        var need_exper: Float = 0f,
        @SerializedName("equity")
        var equityList: List<DataBean.EquityBean>? = null)
