/*
 * Callbacks signalling that a data request finished or should be retried.
 */
package com.privilor.hxs.intf;

public interface FooterReloadListener {
    void onRequestDataFinish();
    void onRequestReloadData();
}
