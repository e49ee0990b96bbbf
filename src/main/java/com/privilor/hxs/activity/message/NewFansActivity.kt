package com.privilor.hxs.activity.message

import android.content.Context
import android.content.Intent
import com.privilor.hxs.activity.dynamic.UserFansListActivity
import com.privilor.hxs.manger.UserSession

/**
 * The signed-in user's fans, newest first, as the fans list shows them; UserFollowView tells this
 * screen's follow-backs apart.
 */
class NewFansActivity : UserFansListActivity() {

    override fun getScreenTitle() = "新粉丝"

    companion object {
        @JvmStatic
        fun getIntent(context: Context?): Intent =
                Intent(context, NewFansActivity::class.java).putExtra(EXTRA_UID, UserSession.getInstance().userId)
    }
}
