/*
 * Looks up a view by id in the activity each time it is invoked as a function.
 */
package com.privilor.hxs.util

import android.app.Activity
import android.support.annotation.IdRes
import android.view.View

internal class FindViewFromActivity(val thisBind: Activity, @IdRes val idRes: Int) : Function0<View> {
    override fun invoke(): View {
        return thisBind.findViewById(idRes)
    }
}
