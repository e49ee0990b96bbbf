/*
 * A Runnable that appends six fixed entries to the given adapter, with first arguments 0, 1, 1, 0,
 * 1, 1 and null as the second; each run adds another six.
 */
package com.privilor.hxs.fragment

import com.privilor.hxs.adapter.InformationYSYAdatper

internal class ItemsSeeder(private val adapter: InformationYSYAdatper) : Runnable {

    override fun run() {
        adapter.add(InformationYSYAdatper.InfoAdapterBean(0, null))
        adapter.add(InformationYSYAdatper.InfoAdapterBean(1, null))
        adapter.add(InformationYSYAdatper.InfoAdapterBean(1, null))
        adapter.add(InformationYSYAdatper.InfoAdapterBean(0, null))
        adapter.add(InformationYSYAdatper.InfoAdapterBean(1, null))
        adapter.add(InformationYSYAdatper.InfoAdapterBean(1, null))
    }
}
