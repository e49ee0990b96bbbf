/*
 * Narrows the follow-list screen to fans by overriding only the title and the per-page request,
 * while loading, paging, refresh and the empty state stay in UserFollowListActivity.
 */
package com.privilor.hxs.activity.dynamic

import android.content.Context
import android.content.Intent
import com.privilor.hxs.api.CommunityApi
import com.privilor.hxs.bean.BaseInnerListBean
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.UserFansBean
import com.privilor.hxs.network.ApiClient
import io.reactivex.Observable

/**
 * The fans of one user (uid): UserFollowListActivity's screen on the fans list, which the server pages
 * from 1.
 */
open class UserFansListActivity : UserFollowListActivity() {

    override fun getScreenTitle() = "粉丝"

    /**
     * page + 1 turns the screen's page 0 into request page 1 and page 2 into page 3, each asking
     * for ROWS rows.
     */
    override fun request(page: Int): Observable<BaseMapBean<BaseInnerListBean<UserFansBean>>> =
            ApiClient.createTenth(this).createService(CommunityApi::class.java).getFansList(uid, page + 1, ROWS)

    companion object {
        // The uid goes in under the base class's key, so initView reads it unchanged.
        @JvmStatic
        fun getIntent(context: Context?, uid: String?): Intent = Intent(context, UserFansListActivity::class.java).putExtra(EXTRA_UID, uid)
    }
}
