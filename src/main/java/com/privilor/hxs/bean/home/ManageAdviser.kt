package com.privilor.hxs.bean.home

import android.support.annotation.Keep

/**
 * 描述:我的顾问
 */

@Keep
data class ManageAdviser(
        val brm_id: String?,
        val chat_account: String?,
        val descr: String?,
        val head_img: String?,
        val impression: List<String>?,
        val is_show: String?,
        val medal: List<String>?,
        val nickname: String?,
        val score: String?,
        val service_num: String?,
        val sex: String?,
        val show_index: String?,
        val sort: String?,
        val star: String?,
        val user_id: String?
)
