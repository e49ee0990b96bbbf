package com.privilor.hxs.bean.home

import android.support.annotation.Keep

/**
 * 描述:首页-消费者数据
 */

@Keep
data class HomeConsumerBean(
        val bird_text: BirdText?,
        val bmi: String?,
        val bmi_flag: String?,
        val bmi_level: String?,
        val lose_weight: String?,
        val reduce_weight_per: String?,
        val scale_name: String?,
        val sfr: String?,
        val sfr_flag: String?,
        val sfr_level: String?,
        val weighing_nums: String?,
        val weight: String?,
        val weight_list: List<Weight>?,
        val weight_per: String?,
        val is_clock_today:Int?//今日打卡状态
)
