/*
 * When run after being posted to a view, adds six InfoAdapterBean rows, each built from 1 and
 * null, to the adapter it was given.
 */
package com.privilor.hxs.activity

import com.privilor.hxs.adapter.InformationYSYAdatper

internal class PopulateRunnable(internal val adapter: InformationYSYAdatper) : Runnable {
    override fun run() {
        adapter.add(InformationYSYAdatper.InfoAdapterBean(1, null))
        adapter.add(InformationYSYAdatper.InfoAdapterBean(1, null))
        adapter.add(InformationYSYAdatper.InfoAdapterBean(1, null))
        adapter.add(InformationYSYAdatper.InfoAdapterBean(1, null))
        adapter.add(InformationYSYAdatper.InfoAdapterBean(1, null))
        adapter.add(InformationYSYAdatper.InfoAdapterBean(1, null))
    }
}
