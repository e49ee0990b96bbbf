package com.privilor.hxs.bean

import android.support.annotation.Keep

/**
 * 这是banner 广告的bean
 */
@Keep
data class TopAd(
        var list: List<AdBean>?
)
