/*
 * Reacts to a pull-down refresh by re-enabling load-more and having the fragment request its first
 * page again.
 */
package com.privilor.hxs.fragment.viewpager

import com.privilor.hxs.widget.AnPullHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * 下拉刷新监听
 *
 */
internal class RefreshListener(private val layout: SmartRefreshLayout, private val fragment: V32Fragment, private val header: AnPullHeader) : OnRefreshListener {

    override fun onRefresh(it: RefreshLayout) {


        // Undoes the setNoMoreData(true) that an empty page leaves behind.
        layout.setNoMoreData(false)

        fragment.startMainHttp()
    }
}
