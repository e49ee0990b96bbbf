package com.dalrerel.ble.bong.request;

import java.util.List;

/**
 * Gets each completed frame group, then all groups once the read is over.
 */
public interface XDetailResponse extends XResponse {
    void onReceivePerFrame(List<byte[]> group);

    void onReceive(List<List<byte[]>> groups);
}
