/*
 * Holds one circle record, with counts, state and type as nullable strings and popularity as a
 * nested object.
 */
package com.privilor.hxs.bean

import android.support.annotation.Keep

@Keep
data class CommunityCircles(
        var admin_user_id: String?,//版主用户id
        var create_time: String?,
        var descr: String?,//描述
        var diarys: String?,//日志数
        var fans: String?,//粉丝数
        var id: String?,
        var images: String?,//图片
        var is_joinCircle: String?,
        var popularity: Popularity?,//人气
        var sort: String?,//排序
        var state: String?,//状态
        var title: String?,//标题
        var type_id: String?,//圈子类型
        var update_time: String?
)
