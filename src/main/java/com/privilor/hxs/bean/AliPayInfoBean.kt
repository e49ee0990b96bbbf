/*
 * Holds the Alipay user lookup result: an account name plus an optional nested ReturnData parsed
 * from snake_case JSON keys through Gson's @SerializedName. Every constructor parameter has a
 * default, so Kotlin generates a no-argument constructor, and a missing key keeps its empty-string
 * or null default.
 */
package com.privilor.hxs.bean

import android.support.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * 支付宝 查 用户
 */
data class AliPayInfoBean(
        val alipayName: String = "",
        val returnData: ReturnData? = null
) : BaseBean() {
    /**
     * Status fields such as isCertified and userStatus stay as raw strings, and nothing here turns
     * them into booleans or enums.
     */
    @Keep
    data class ReturnData(
            @SerializedName(value = "code")
            val code: String = "",
            @SerializedName(value = "msg")
            val msg: String = "",
            @SerializedName(value = "city")
            val city: String = "",
            @SerializedName(value = "gender")
            val gender: String = "",
            @SerializedName(value = "is_certified")
            val isCertified: String = "",
            @SerializedName(value = "is_student_certified")
            val isStudentCertified: String = "",
            @SerializedName(value = "province")
            val province: String = "",
            @SerializedName(value = "user_id")
            val userId: String = "",
            @SerializedName(value = "user_status")
            val userStatus: String = "",
            @SerializedName(value = "user_type")
            val userType: String = "",
            @SerializedName(value = "nick_name")
            val nickName: String = ""
    )
}
