/*
 * Forwards a click on any view to the fragment's onRefresh, restarting its search.
 */
package com.privilor.hxs.fragment

import android.view.View

internal class RetryClickListener internal constructor(private val fragment: SearchAllFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.onRefresh()
    }
}
