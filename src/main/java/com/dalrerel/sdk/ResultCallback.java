package com.dalrerel.sdk;

/**
 * Outcome of one device command: finished() on success, onError on failure.
 */
public interface ResultCallback {
    void finished();

    void onError(Throwable t);
}
