/*
 * Holds one user entry: an image list plus follow, self and adviser flags kept as strings.
 */
package com.privilor.hxs.bean

import android.support.annotation.Keep

@Keep
data class CommunityFavorite(
        var user_id: String?,
        var images: List<String>?,
        var is_follow: String?,//是否已关注
        var head_img: String?,//头像url
        var nickname: String?,//用户昵称
        var is_mine: String?,//是否自己
        var is_adviser: String?,//是否教练
        var v: String?
)
