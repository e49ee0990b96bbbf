/*
 * Callbacks for load-more requests with an untyped payload, and for item clicks.
 */
package com.privilor.hxs.intf;

public interface DrCallback {
    void loadMore(Object object);
    void onItemClick(int position);
}
