/*
 * Single callback asking the implementer to load the next batch of data.
 */
package com.privilor.hxs.intf;

public interface RequestToLoadMoreListener {
    void onLoadMoreRequested();
}
