/*
 * Holds mutable data-class models for one note entry, nested in a single container. Data composes
 * UserInfo, Community, Plan and IconInfo, plus a list of AdvisorBean.AdvisorItem. CustomType pairs
 * an Int type with an untyped item. Every property has a default, so each class can be built with
 * no arguments. Counts, weight and steps are kept as strings.
 */
package com.privilor.hxs.bean.home

import android.support.annotation.Keep

@Keep
class NoteInfoBean {
    /**
     * plan and isDisplayLine default to null, so a construction may omit them, and they read as
     * null when absent.
     */
    data class Data (var id: String = "",
                     var userInfo: UserInfo = UserInfo(),
                     var community: Community = Community(),
                     var createTime: String = "",
                     var plan: Plan? = null,
                     var emotion: String = "",
                     var weight: String = "",
                     var steps: String = "",
                     var iconInfo: IconInfo = IconInfo(),
                     var content: String = "",
                     var adviser: List<AdvisorBean.AdvisorItem> = emptyList(),
                     var images: List<String> = emptyList(),
                     var isDisplayLine: String? = null,
                     var imageWaterMark: List<String>? = emptyList(),
                     var video: String= "",
                     var cover_img: String = "")

    /**
     * Only is_adviser is nullable here, so it reads null when absent, unlike the empty-string
     * defaults.
     */
    data class UserInfo (var id: String = "",
                         var name: String = "",
                         var headImg: String = "",
                         var diary_number: String = "",
                         var isFollowed: String = "",
                         var is_adviser: String? = null)

    data class Community (var commentNum: String = "",
                          var commendNum: String = "",
                          var isCommend: String = "",
                          var isCollect: String = "",
                          var viewsNum: String = "")

    data class Plan (var name: String = "",
                     var icon: String = "",
                     var url: String = "")

    data class IconInfo (var diet: String = "",
                         var drink: String = "",
                         var sports: String = "",
                         var excretion: String = "")


    /**
     * Because item is Any?, a reader must check or cast it before use.
     */
    data class CustomType(var type: Int = 0,var item:Any? = null)
}
