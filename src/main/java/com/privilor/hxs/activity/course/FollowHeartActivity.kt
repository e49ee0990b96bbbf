/*
 * Declares an activity on BaseActivity that overrides the getLayoutId and initView hooks the other
 * screens here fill in.
 */
package com.privilor.hxs.activity.course

import android.os.Bundle

import com.privilor.hxs.base.BaseActivity

/**
 *  随心跟练
 */
class FollowHeartActivity :BaseActivity(){
    override fun getLayoutId(): Int {
        TODO("not implemented")
    }

    override fun initView(savedInstanceState: Bundle?) {
        TODO("not implemented")
    }

}
