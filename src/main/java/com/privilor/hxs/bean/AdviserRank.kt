/*
 * Holds a ranking of advisers as nullable data: one cycle record paired with a list of adviser
 * profiles.
 */
package com.privilor.hxs.bean

import android.support.annotation.Keep

@Keep
class AdviserRank {

    /**
     * Both fields are nullable, so a missing cycle or list is null rather than empty.
     */
    data class AdviserRankBean (
            val cycle: Cycle?,
            val list: List<Adviser>?
    )

    data class Cycle(
            val admin_user_id: String?,
            val create_time: String?,
            val id: String?,
            val is_show: String?,
            val period: String?,
            val update_time: String?
    )

    /**
     * Rank, score and sort are strings, so ordering needs a numeric conversion first; impression
     * and medal elements are untyped.
     */
    data class Adviser(

            val brm_id: String?,
            val chat_account: String?,
            val descr: String?,
            val fans_count: Int?,
            val head_img: String?,
            val impression: List<Any>?,
            val is_show: String?,

            val medal: List<Any>?,
            val nickname: String?,
            val rank: String?,
            val score: String?,
            val service_num: String?,
            val sex: String?,
            val show_index: String?,
            val sort: String?,
            val star: String?,
            val user_id: String?

    )

}
