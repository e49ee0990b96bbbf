package com.dalrerel.ble.bong.request;

/**
 * Outcome of a request whose write carries no reply data.
 */
public interface XResponse {
    void onError(Exception ex);

    void onCommandSuccess();
}
