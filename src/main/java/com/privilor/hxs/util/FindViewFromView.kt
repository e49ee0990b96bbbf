/*
 * Looks up a child view by id under the given view on each invocation.
 */
package com.privilor.hxs.util

import android.support.annotation.IdRes
import android.view.View

internal class FindViewFromView(val thisBind: View, @IdRes val idRes: Int) : Function0<View>{
    override fun invoke(): View {
        return thisBind.findViewById(idRes)
    }
}
