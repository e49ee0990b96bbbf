/*
 * Click handler that makes the given SearchSingleFragment reload its first page through onRefresh.
 */
package com.privilor.hxs.fragment

import android.view.View

internal class RefreshClickListener(private val fragment: SearchSingleFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.onRefresh()
    }
}
