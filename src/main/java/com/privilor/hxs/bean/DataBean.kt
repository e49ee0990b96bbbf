/*
 * Groups the Gson-mapped response models for network calls as nested data classes inside one empty
 * Serializable holder, which exists only as a namespace. Each class maps JSON keys to properties
 * through @SerializedName; a property without one is matched by its own name. Almost every
 * property has a default, so Kotlin generates a no-arg constructor; Gson starts from that
 * constructor, and any key absent from the response keeps its default. EvaluateBmiBean has no
 * defaults, so it has no such constructor. Numeric-looking values such as times, steps and prices
 * are kept as strings, and each caller must parse them.
 */
package com.privilor.hxs.bean

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 文    件：DataBean
 * 注    释：网络请求返回数据实体类存放的中转类
 */
class DataBean : Serializable {

    /**
     * Nests the shoe settings under the "shoes_configs" key. If that key is missing, the default
     * empty RunningShoes stays in place. An explicit JSON null can still be written into the
     * non-null property by Gson's reflection, so code reading runningShoes cannot fully rely on
     * the Kotlin type. Because Hardware is Serializable and holds this object, RunningShoes must
     * stay Serializable too, or Java serialization of a Hardware fails at runtime.
     */
    @Keep
    data class Hardware(var id: String = "", @SerializedName("user_id") var userId: String = "", @SerializedName("shoes_configs") var runningShoes: RunningShoes = RunningShoes()) : Serializable

    data class RunningShoes(

            // Mac地址
            @SerializedName("shoes_mac") var shoesMac: String = "",
            //运动配置:步伐
            @SerializedName("walk_step_len") var walkPace: String = "",
            @SerializedName("run_step_len") var runPace: String = "",

            //跑鞋信息
            //运动时间
            @SerializedName("use_time") var usedTime: String = "",
            //寿命
            @SerializedName("use_life") var useLife: String = "",

            //跑鞋故障
            @SerializedName("break_level") var breakLevel: String = "",
            @SerializedName("active_time") var activeTime: String = ""
    ) : Serializable


    /**
     * 体测报告数据的接收类
     */
    @Keep
    data class BodyTestReportBean(
            @SerializedName("start_time") var start_time: String = "",
            @SerializedName("end_time") var end_time: String = "",
            @SerializedName("total_second") var total_second: String = "",
            @SerializedName("walk_step") var walk_step: String = "",
            @SerializedName("slow_step") var slow_step: String = "",
            @SerializedName("fast_step") var fast_step: String = "",
            @SerializedName("run_step") var run_step: String = "",
            @SerializedName("front_foot") var front_foot: String = "",
            @SerializedName("middle_foot") var middle_foot: String = "",
            @SerializedName("inner_foot") var inner_foot: String = "",
            @SerializedName("back_foot") var back_foot: String = "",
            @SerializedName("normal_foot") var normal_foot: String = "",
            @SerializedName("outer_foot") var outer_foot: String = "",
            @SerializedName("nei_fan") var nei_fan: String = "",
            @SerializedName("normal_fan") var normal_fan: String = "",
            @SerializedName("wai_fan") var wai_fan: String = "",
            @SerializedName("jump_height") var jump_height: String = "",
            @SerializedName("pressure") var pressure: String = "",
            @SerializedName("touch_ground_time") var touch_ground_time: String = "",
            @SerializedName("in_air_time") var in_air_time: String = ""
    ) : Serializable

    /**
     * Summarises a finished test and shares several keys with BodyTestReportBean, for example
     * total_second, slow_step, inner_foot and jump_height. Pressure differs: this class reads
     * "touch_ground_pressure" while the report reads "pressure". The "exam_type" key is also read
     * by BodyTestResponseBean, where it maps to reportType. Renaming a property here is harmless,
     * because the JSON key stays fixed by the annotation.
     */
    @Keep
    data class BodyTestResultBean(
            @SerializedName("create_time") var create_time: String = "",
            @SerializedName("total_nums") var total_nums: String = "",
            @SerializedName("total_second") var total_second: String = "",
            @SerializedName("step_frequency") var step_frequency: String = "",
            @SerializedName("exam_type") var exam_type: String = "",
            @SerializedName("slow_step") var slow_step: String = "",
            @SerializedName("fast_step") var fast_step: String = "",
            @SerializedName("run_step") var run_step: String = "",
            @SerializedName("inner_foot") var inner_foot: String = "",
            @SerializedName("normal_foot") var normal_foot: String = "",
            @SerializedName("outer_foot") var outer_foot: String = "",
            @SerializedName("jump_height") var jump_height: String = "",
            @SerializedName("touch_ground_pressure") var touch_ground_pressure: String = "",
            @SerializedName("touch_ground_type") var touch_ground_type: String = "",
            @SerializedName("air_ground_rate") var air_ground_rate: String = "",
            @SerializedName("turn_type") var turn_type: String = ""
    ) : Serializable

    /**
     * 体测请求返回，获得报告ID
     */
    @Keep
    data class BodyTestResponseBean(
            //报告的id
            @SerializedName("exam_id") var reportId: String = "",
            //报告的类型
            @SerializedName("exam_type") var reportType: String = ""
    ) : Serializable


    /**
     * Holds the shoe totals for calories, seconds and distance as strings. The classes that follow
     * use the same pattern, with a few points to know. RunShoesLastSyncTime keeps is_first as an
     * Int with a default of 1. SignInfo reads the "contDays" key into countDays. Every list
     * property is nullable and stays null when its key is absent, so callers must null-check
     * before iterating.
     */
    @Keep
    data class RunShoesTotalInfo(
            //总热量
            @SerializedName("total_out_calory") var total_out_calory: String = "",
            //总时间
            @SerializedName("total_second") var total_second: String = "",
            //总距离
            @SerializedName("total_distance") var total_distance: String = ""
    ) : Serializable


    /**
     * 跑鞋更新时间
     */
    @Keep
    data class RunShoesLastSyncTime(
            //首次是否更新
            @SerializedName("is_first") var is_first: Int = 1,
            //上次更新时间
            @SerializedName("update_last_time") var update_last_time: String = ""
    ) : Serializable

    /**
     * 签到数据
     */
    @Keep
    data class SignInfo(@SerializedName("contDays") var countDays: String = "",
                        var list: List<Sign>? = null) : Serializable

    /**
     * 签到日数据
     */
    @Keep
    data class Sign(var isToday: Boolean = false,
                    var isSign: Boolean = false,
                    var beans: String = "0",
                    @SerializedName("Y") var year: String = "",
                    @SerializedName("m") var month: String = "",
                    @SerializedName("d") var day: String = "") : Serializable

    /**
     * 热门兑换
     */
    @Keep
    data class HotExchangeGood(@SerializedName("goods_id") var goodId: String = "",
                               @SerializedName("original_price") var price: String = "",
                               var type: String = "",
                               var img: String = "",
                               var name: String = "") : Serializable

    /**
     * 测评Bmi的实体类
     */
    @Keep
    data class EvaluateBmiBean(
            @SerializedName("sex")
            val sex: String,
            @SerializedName("content")
            val content: String,
            @SerializedName("initial_weight")
            val initial_weight: String,
            @SerializedName("target_weight")
            val target_weight: String,
            @SerializedName("height")
            val height: String,
            @SerializedName("bmi")
            val bmi: String,
            @SerializedName("bmi_level")
            val bmi_level: String
    ) : Serializable


    /**
     * vip专属权益页面最外层数据集合Bean
     */
    @Keep
    data class VipRightsData(
            @SerializedName("default_grade_id")
            var currentGradeId: String = "",
            var list: List<VipRightsGroup>? = null) : Serializable

    /**
     * vip专属权益页面嵌套分组集合单独数据
     */
    @Keep
    data class VipRightsGroup(
            @SerializedName("grade_id")
            var gradeId: String = "",
            @SerializedName("grade_name")
            var gradeName: String = "",
            @SerializedName("grade_image")
            var gradeImage: String = "",
            @SerializedName("grade_thumb_image")
            var gradeThumbImage: String = "",
            @SerializedName("equity")
            var equityList: List<EquityBean>? = null) : Serializable

    /**
     * 会员专属vip权益页面的单项权益Bean类
     */
    @Keep
    data class EquityBean(
            @SerializedName("grade_id")
            var gradeId: String = "",
            @SerializedName("equity_id")
            var equityId: String = "",
            var sort: String? = "",
            var name: String = "",
            @SerializedName("ico")
            var icon: String = "",
            @SerializedName("popup_picture")
            var popupPicture: String = "",
            var describe: String = ""
    ) : Serializable
}
