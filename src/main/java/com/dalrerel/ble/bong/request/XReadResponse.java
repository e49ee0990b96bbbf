package com.dalrerel.ble.bong.request;

import java.util.List;

/**
 * Gets each reply frame, then all frames once the read is over.
 */
public interface XReadResponse extends XResponse {
    void onReceivePerFrame(byte[] readData);

    void onReceive(List<byte[]> readData);
}
