package com.privilor.hxs.bean

import android.support.annotation.Keep

/**
 * @Desc:   社区话题标签
 */
@Keep
data class CommunityTags(
        var admin_user_id: String?,
        var create_time: String?,
        var desc: String?,
        var details: String?,
        var diarys: String?,
        var end_time: String?,
        var ico: String?,
        var id: String?,
        var is_edit: String?,
        var is_sys: String?,
        var link: String?,
        var name: String?,
        var permanent: String?,
        var popularity: CommunityTagsPopularity?,
        var sort: String?,
        var start_time: String?,
        var state: String?,
        var tag_id: String?,
        var tag_name: String?,
        var tag_type_id: String?,
        var update_time: String?,
        var user_id: String?
)
