package com.dalrerel.sdk.command;

import com.dalrerel.sdk.ResultCallback;

/**
 * Each heart poll reports its value through onReadBatter.
 */
public interface HeartCallback extends ResultCallback {
    void onReadBatter(int heart);
}
