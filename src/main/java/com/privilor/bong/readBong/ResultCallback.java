/*
 * Callback with two outcomes: an error carrying its cause, or completion.
 */
package com.privilor.bong.readBong;

public interface ResultCallback {

    void onError(Throwable t);

    void finished();
}
