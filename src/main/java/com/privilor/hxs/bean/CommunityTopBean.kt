package com.privilor.hxs.bean

import android.support.annotation.Keep

/**
 * Describe: 圈子 顶部数据
 */
@Keep
data class CommunityTopBean(
        var circle: Circle?,
        var tag: Tag?,
        var topAd: TopAd?,
        var favorite: CommunityFavorite?
)
