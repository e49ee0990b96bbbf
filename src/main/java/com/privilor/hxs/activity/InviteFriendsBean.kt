/*
 * Data holder for one invited friend: ids, avatar, nickname, invite code and follow state.
 */
package com.privilor.hxs.activity

import android.support.annotation.Keep

@Keep
data class InviteFriendsBean(
        var id: String,
        var user_id: String,
        var head_img: String,
        var nickname: String,
        var invited_code: String,
        var is_follow:String
)
