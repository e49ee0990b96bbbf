/*
 * A permission callback holding the arguments of a post request and forwarding them unchanged to
 * PublicDynamicActivity32.startPost once granted.
 */
package com.privilor.hxs.activity.dynamic

import android.app.Activity

import com.privilor.hxs.manger.UserPowerChecker

internal class DynamicPostOnGrant(private val activity: Activity, private val type: Int, private val text: String, private val itemId: Boolean) : UserPowerChecker.OnPowerCheckedListener {
    override fun onGranted(permission: String?) {
        PublicDynamicActivity32.startPost(activity,type,text,itemId)
    }
}
