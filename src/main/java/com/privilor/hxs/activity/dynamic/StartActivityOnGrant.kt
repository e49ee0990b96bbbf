/*
 * A permission callback that, on grant, starts PublicDynamicActivity32 from the stored context
 * using its getStartIntent.
 */
package com.privilor.hxs.activity.dynamic

import android.content.Context

import com.privilor.hxs.manger.UserPowerChecker

internal class StartActivityOnGrant(private val context: Context) : UserPowerChecker.OnPowerCheckedListener {
    override fun onGranted(permission: String?) {
        context.startActivity(PublicDynamicActivity32.getStartIntent(context))
    }
}
