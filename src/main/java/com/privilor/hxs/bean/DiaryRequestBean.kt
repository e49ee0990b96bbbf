/*
 * Carries one diary entry for a plan as a Gson-mapped data class, with JSON keys taken from each
 * @SerializedName rather than the property names.
 */
package com.privilor.hxs.bean

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-argument constructor also exists; only planId and weight
 * are numeric, and every other field, even images and steps, is a single string.
 */
@Keep
data class DiaryRequestBean(
        @SerializedName("planId")
        var planId: Int = 0,//计划id
        @SerializedName("content")
        var content: String = "",//日志内容
        @SerializedName("images")
        var images: String = "",//图片
        @SerializedName("emotion")
        var emotion: String = "",//心情
        @SerializedName("weight")
        var weight: Float = 0.toFloat(),//体重
        @SerializedName("steps")
        var steps: String = "",//步数
        @SerializedName("diet")
        var diet: String = "",//饮食
        @SerializedName("drink")
        var drink: String = "",//饮品
        @SerializedName("sports")
        var sports: String = "",//运动
        @SerializedName("excretion")
        var excretion: String = "",//排泄
        @SerializedName("video")
        var video: String = "",//视频
        @SerializedName("cover_img")
        var cover_img: String=""//视频封面
)
