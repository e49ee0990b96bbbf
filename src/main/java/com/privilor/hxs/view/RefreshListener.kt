/*
 * A listener whose onRefresh only defers to the adapter default.
 */
package com.privilor.hxs.view

import com.yan.pullrefreshlayout.PullRefreshLayout

class RefreshListener : PullRefreshLayout.OnRefreshListenerAdapter() {
    override fun onRefresh() {
        super.onRefresh()
    }
}
