/*
 * Gson-mapped response models for course data, grouped as nested classes of a holder class that
 * has no members of its own. The classes nest into one another: LessonBaseBean and
 * LessonFollowBase each pair a LessonCategory list with an item list, and AllTrainBean reaches
 * WeekLesson through WeekLessBase.plan and then each PlanBase.list. Every class carries @Keep so
 * that shrinking leaves the fields in place for Gson to match by name.
 */
package com.privilor.hxs.bean

import android.support.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * 课程相关数据类
 */
class LessonInfoBean{


    /**
     * The alternate names let Gson read either course_id or id, and either training_num or num,
     * into the same field, while writing uses only the first name. finishNum is a String but
     * trainingNum and viewsNum are Int, so code reading these counts must treat them differently.
     */
    @Keep
    data class CourseTrain(   //(课程id 标题 等级 封面 训练数 完成数 浏览数)
            @SerializedName(value = "course_id",alternate = arrayOf("id")) var courseId: String = "",
            @SerializedName("title") var title: String = "",
            @SerializedName("level") var level: String = "",
            @SerializedName("banner") var banner: String ="",
            @SerializedName(value = "training_num",alternate = arrayOf("num")) var trainingNum: Int = 0,
            @SerializedName("finish_num") var finishNum: String = "",
            @SerializedName("views_num") var viewsNum: Int = 0
    )

    /**
     * totalTime is read from total_play_time. Because every parameter has a default, a missing key
     * leaves it at 0.
     */
    @Keep
    data class CourseIndexBean(
            var list: List<String> = emptyList(),
            @SerializedName("total_play_time") var totalTime:Int = 0
    )

    @Keep
    data class LessonBaseBean(
            var category: List<LessonCategory> = emptyList(),
            var list: List<LessonList> = emptyList()
    )



    @Keep
    data class LessonCategory(    //分类
            var id: String = "",
            var name: String = ""
    )

    /**
     * The counts and the joined flag are Strings here, unlike the Int counts in CourseTrain.
     * categoryId is plain text, and nothing in this file links it to a LessonCategory.
     */
    @Keep
    data class LessonList(    //课程
            var id: String = "",
            @SerializedName("category_id") var categoryId: String = "",
            var title: String = "",
            var banner: String = "",
            var level: String = "",
            @SerializedName("train_num") var trainNum: String = "",
            @SerializedName("views_num") var viewsNum: String = "",
            @SerializedName("is_user_joined") var isUserJoined: String = ""
    )

    @Keep
    data class LessonFollowBase(
            var category: List<LessonCategory> = emptyList(),
            var list: List<LessonFollow> = emptyList()
    )

    @Keep
    data class LessonFollow(
            @SerializedName("id") var id: String = "",
            @SerializedName("views_num") var viewsNum : String = "",
            @SerializedName("title") var title: String = "",
            @SerializedName("small_title") var smallTitle: String = "",
            @SerializedName("play_time") var playTime: String = "",
            @SerializedName("calories") var calories: String = "",
            @SerializedName("images") var images: String = ""
    )

    /**
     * Neither property has a default, so both are nullable, and callers must check user and
     * basePlan for null before use.
     */
    @Keep
    data class AllTrainBean(
            var user: InfoMultiUser?,
            var basePlan: WeekLessBase?
    )

    @Keep
    data class WeekLesson(
            val id: String = "",
            @SerializedName("training_id") val trainingId: String = "",
            val title: String = "",
            @SerializedName("small_title") val smallTitle: String = "",
            @SerializedName("play_time") val playTime: String = "",
            val calories: String = "",
            val images: String = "",
            @SerializedName("is_user_finished") val isUserFinished: String = ""
    )

    /**
     * The default list is a mutable ArrayList, so callers can add to it in place.
     */
    @Keep
    data class InfoMultiUser(
            @SerializedName("start_num") val startNum: String = "",
            @SerializedName("views_num") val viewsNum: String = "",
            val list: MutableList<String> = ArrayList()
    )

    @Keep
    data class PlanBase(
            var id: String = "",
            @SerializedName("course_id") var courseId: String = "",
            var title: String = "" ,
            val list: List<LessonInfoBean.WeekLesson> = emptyList()
    )

    /**
     * num is filled from training_num. Each PlanBase in plan holds its own WeekLesson list, which
     * makes this class the root of the weekly plan tree.
     */
    @Keep
    data class WeekLessBase(
            val id: String = "" ,
            val title: String = "",
            @SerializedName("small_title") val smallTitle: String = "",
            @SerializedName("suit_crowds") val suitCrowds: String = "" ,
            val level: String = "" ,
            val banner: String = "" ,
            @SerializedName("training_num") val num: Int = 0,
            val calories: String = "",
            val plan: List<PlanBase> = ArrayList())



}
