/*
 * A permission callback that, once a grant is reported, opens PublicDynamicActivity32 via
 * startOpen with the stored activity and type.
 */
package com.privilor.hxs.activity.dynamic

import android.app.Activity

import com.privilor.hxs.manger.UserPowerChecker

internal class DynamicOpenOnGrant(private val activity: Activity, private val type: Int) : UserPowerChecker.OnPowerCheckedListener {
    override fun onGranted(permission: String?) {
        PublicDynamicActivity32.startOpen(activity, type)
    }
}
