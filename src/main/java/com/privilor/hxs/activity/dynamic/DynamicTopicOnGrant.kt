/*
 * A permission callback that, on grant, opens PublicDynamicActivity32 for the stored topic through
 * startTopic.
 */
package com.privilor.hxs.activity.dynamic

import android.app.Activity

import com.privilor.hxs.manger.UserPowerChecker

internal class DynamicTopicOnGrant(val activity: Activity, val topic: String) : UserPowerChecker.OnPowerCheckedListener{
    override fun onGranted(permission: String?) {
        PublicDynamicActivity32.startTopic(activity,topic)
    }
}
