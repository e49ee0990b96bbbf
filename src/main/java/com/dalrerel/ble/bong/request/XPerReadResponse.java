package com.dalrerel.ble.bong.request;

/**
 * Gets each reply frame as it arrives.
 */
public interface XPerReadResponse extends XResponse {
    void onReceive(byte[] readData);
}
