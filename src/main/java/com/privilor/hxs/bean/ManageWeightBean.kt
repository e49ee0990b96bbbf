package com.privilor.hxs.bean

import android.support.annotation.Keep
import com.privilor.hxs.bean.home.ManageAdviser

/**
 * Desc: 体重管理首页
 */
@Keep
data class ManageWeightBean(
    val beauty_weight: String?,
    val bird_text: BirdText?,
    val bmi: String?,
    val bmi_level: String?,
    val lose_weight: String?,
    val reduce_weight_per: String?,
    val target_weight: String?,
    val weighing_nums: Int?,
    val weight: String?,
    val weight_list: List<Weight>?,
    val weight_per: String?,
    val weight_adviser: ManageAdviser?,
    val is_clock_today: Int?,  // 是否打卡
    var cur_date: String?  // 当前日期
)
