/*
 * Defines Gson-mapped holders for an advisor listing: Data carries a page of AdvisorItem entries,
 * the user's own advisor and a paging value, while AdvisorItem holds one advisor's profile, rating
 * and chat fields.
 */
package com.privilor.hxs.bean.home

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class AdvisorBean {
    data class Data(
            var list: List<AdvisorItem> = emptyList(),
            @field:SerializedName("my_adviser")
            var myAdviser:AdvisorItem? = null,
            var page_depend: String = ""
    )
    data class AdvisorItem(
            var user_id:String = "",
            var brm_id:String = "",
            var service_num:String = "",
            var sort:String = "",
            var impression:List<String> = emptyList(),
            var score:String = "",
            var star:String = "",
            var medal:List<String> = emptyList(),
            var descr:String = "",
            var nickname:String = "",
            var head_img:String = "",
            var show_index:String? = null,
            var sex:String = "",
            var itemType:Int = 100,
            var chat_account:String =""
    )
}
