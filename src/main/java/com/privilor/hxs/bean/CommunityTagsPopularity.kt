/*
 * Holds one community tag's popularity figures as nullable Strings, reached through
 * CommunityTags.popularity.
 */
package com.privilor.hxs.bean

import android.support.annotation.Keep

/**
 * Stops code shrinking from removing or renaming this class.
 */
@Keep
data class CommunityTagsPopularity(
        var heat: String?,
        var heat_msg: String?,
        var total: String?,
        var total_msg: String?,
        var yesterday: String?,
        var yesterday_msg: String?
)
